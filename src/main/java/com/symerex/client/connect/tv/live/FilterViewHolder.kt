/*
 * Holds one row of the transition overlay's filter list, exposing the row view as view.
 */
package com.symerex.client.connect.tv.live

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class FilterViewHolder(val view: View, itemView: View) : RecyclerView.ViewHolder(itemView)
