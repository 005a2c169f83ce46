/*
 * Adds the same fixed gap below every item of a RecyclerView by setting only the bottom offset and
 * leaving the other sides untouched.
 */
package app.ui.alert;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BottomSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public BottomSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = spacing;
    }
}
