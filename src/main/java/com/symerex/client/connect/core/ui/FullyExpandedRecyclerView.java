/*
 * Measures the list with an unbounded height so the layout manager lays out every item, and leaves
 * all scrolling to the page that contains it.
 */
package com.symerex.client.connect.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that is as tall as all of its items (for lists inside a scrolling page); it doesn't
 * scroll by itself.
 */
public class FullyExpandedRecyclerView extends RecyclerView {

    public FullyExpandedRecyclerView(Context context) {
        super(context);
        setNestedScrollingEnabled(false);
    }

    public FullyExpandedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }

    public FullyExpandedRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The parent's height spec is ignored. MeasureSpec keeps its mode in the top two bits, so
        // the largest size it can carry is Integer.MAX_VALUE shifted down by two, and AT_MOST lets
        // the list end at its content's height.
        super.onMeasure(widthSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }
}
