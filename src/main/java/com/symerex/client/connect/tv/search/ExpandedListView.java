/*
 * A ListView that sizes itself to fit every row instead of scrolling. It measures with an AT_MOST
 * height spec set to the largest value a measured size can hold, then copies the resulting height
 * into its own layout params.
 */
package com.symerex.client.connect.tv.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class ExpandedListView
    extends ListView {
  public ExpandedListView(Context context) {
    super(context);
  }

  public ExpandedListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ExpandedListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public ExpandedListView(Context context, AttributeSet attrs,
                          int defStyle, int defStyleRes) {
    super(context, attrs, defStyle, defStyleRes);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // measure against the largest possible height so every row is laid out
    int expandSpec = MeasureSpec.makeMeasureSpec(
        View.MEASURED_SIZE_MASK,
        MeasureSpec.AT_MOST);
    super.onMeasure(widthMeasureSpec, expandSpec);
    ViewGroup.LayoutParams params = getLayoutParams();
    // Storing the measured height in the layout params fixes the view at its full content height
    // for the parent's later layout passes.
    params.height = getMeasuredHeight();
  }
}
