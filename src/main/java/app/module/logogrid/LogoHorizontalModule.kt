/*
 * Shows content items as logos in a horizontal free-scroll row. createViewHolder inflates the logo
 * layout into an ItemViewHolder, and bind sets the description before delegating to a shared
 * ItemBinder.
 */
package app.module.logogrid

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import app.modules.ModuleDecorator
import app.ui.blur.ItemBinder
import app.ui.core.presenter.ItemPresenter
import com.buckeye.tv.platform.R
import com.symerex.client.connect.core.datasources.ContentData

open class LogoHorizontalModule : ItemPresenter<ContentData, ItemViewHolder>() {

    private val itemBinder = ItemBinder<ItemViewHolder>()

    override fun bind(data: ContentData, itemVH: ItemViewHolder, activity: Activity, loggingDecorator: ModuleDecorator) {
        // The first metadata line serves as the accessibility description
        itemVH.parent?.contentDescription = data.formatMetadata()[0]
        itemBinder.bind(data, itemVH, activity, loggingDecorator)
    }

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // The parent only supplies layout params here, and the caller attaches the inflated view.
        val itemView = layoutInflater.inflate(R.layout.module_logo_horizontal_free_scroll_item, parent,false)
        return ItemViewHolder(itemView)
    }

}
