/*
 * Wraps an inner FrameLayout as an InlineView: callers place detail views in it, ask whether it is
 * showing or has focusable content, and move focus into it. The inner Container overrides focus
 * search. Moving up from inside the details lands on the view given to setFocusUpView whenever the
 * normal search would leave the container or find nothing.
 */
package com.symerex.client.connect.core.inline;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.inline.InlineView;

import java.util.ArrayList;

/**
 * A plain FrameLayout slot for inline details. Moving focus up out of the details returns it to
 * the view set with setFocusUpView (the item the details belong to).
 */
public class SimpleInlineContainer implements InlineView
{
    private final Container container;
    private View focusUpView;
    private boolean pendingUpdate;

    public SimpleInlineContainer(Context context) {
        container = new Container(context);
        // Margin layout params are set here because setNegativeTopMargin casts to them, so they
        // must remain margin params.
        container.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public ViewGroup getView() {
        return container;
    }

    @Override
    public void focus() {
        container.requestFocus(View.FOCUS_DOWN);
    }

    @Override
    public boolean isVisible() {
        // An empty container, or one with zero height because it is not yet laid out, counts as
        // hidden even when VISIBLE.
        return container.getChildCount() > 0 && container.getHeight() > 0 && container.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean canFocusDown() {
        ArrayList<View> focusables = new ArrayList<>();
        // Collects every focusable view inside the container for a downward move; a single one is
        // enough for true.
        container.addFocusables(focusables, View.FOCUS_DOWN);
        return !focusables.isEmpty();
    }

    @Override
    public void setFocusUpView(View view) {
        focusUpView = view;
    }

    @Override
    public void setPendingUpdate(boolean pending) {
        pendingUpdate = pending;
    }

    /**
     * Pulls the slot up by the given dimension so the details overlap the row above them.
     */
    public void setNegativeTopMargin(int dimenResId) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
        // Example: a dimension of 24 pixels sets topMargin to -24.
        params.topMargin = -container.getResources().getDimensionPixelSize(dimenResId);
        container.setLayoutParams(params);
    }

    private class Container extends FrameLayout
    {
        Container(Context context) {
            super(context);
        }

        @Override
        public View focusSearch(View focused, int direction) {
            View next = super.focusSearch(focused, direction);
            // Leaving the details upwards goes back to the item they were opened from.
            if (direction == View.FOCUS_UP && focusUpView != null && (next == null || !isDescendant(next))) {
                return focusUpView;
            }
            return next;
        }

        private boolean isDescendant(View view) {
            // Walks up the parent chain until a parent that is not a View, such as the view root,
            // ends the walk.
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v == this) {
                    return true;
                }
            }
            return false;
        }
    }
}
