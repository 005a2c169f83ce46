/*
 * Scrolls to the adapter position of whichever child takes focus, so D-pad moves keep the focused
 * item on screen.
 */
package com.symerex.client.connect.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that scrolls the item getting focus fully into view (D-pad navigation).
 */
public class ScrollOnFocusRecyclerView extends RecyclerView {

    public ScrollOnFocusRecyclerView(Context context) {
        super(context);
    }

    public ScrollOnFocusRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollOnFocusRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        // The base call keeps the normal focus bookkeeping; the scroll only follows it.
        super.requestChildFocus(child, focused);
        int position = getChildAdapterPosition(child);
        // A child not bound to an adapter position, such as one being removed, gives NO_POSITION
        // and causes no scroll.
        if (position != NO_POSITION) {
            smoothScrollToPosition(position);
        }
    }
}
