/*
 * A Leanback rows fragment that keeps a reference to its VerticalGridView and lets callers
 * register a child-selection listener before or after the view exists. setOnItemSelectedListener
 * adds the listener at once if the grid is there, and onViewCreated adds the stored one to each
 * newly created grid.
 */
package app.ui.details2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.VerticalGridView;

import androidx.leanback.app.RowsSupportFragment;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;

/**
 * Rows fragment that exposes its vertical grid view
 */
public class VerticalGridFragment extends RowsSupportFragment {
    
    private VerticalGridView gridView;
    private OnChildViewHolderSelectedListener itemSelectedListener;

    /**
     * Default constructor
     */
    public VerticalGridFragment() {
        super();
    }

    public VerticalGridView getGridView() {
        return gridView;
    }

    public void hideRowTitle() {
        setExpand(false);
    }

    public void showRowTitle() {
        setExpand(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The grid is looked up in the view the superclass built; if it is not found, creation
        // stops with an IllegalStateException instead of leaving getGridView null.
        gridView = findGridViewFromRoot(view);
        
        if (gridView == null) {
            throw new IllegalStateException("Failed to find Vertical Grid View. Has Leanback changed the view id?");
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (itemSelectedListener != null) {
          
            gridView.addOnChildViewHolderSelectedListener(itemSelectedListener);
        }
    }

    /**
     * Sets an {@link OnChildViewHolderSelectedListener} object to be called when the focused item of the row changes.
     */
    public void setOnItemSelectedListener(OnChildViewHolderSelectedListener listener) {
        // Only the latest listener is stored, but each call adds to a live grid without removing
        // earlier ones, so several calls leave several listeners attached.
        itemSelectedListener = listener;
        BaseGridView view = gridView;
        if (view != null) {
           
            view.addOnChildViewHolderSelectedListener(listener);
        }
    }
}
