/*
 * A bar view that inflates its layout when constructed and stays hidden until show is called. show
 * attaches the given click listener to the bar's button, makes the bar visible, moves focus to the
 * button, and posts a SnackBarHider to run after LENGTH_LONG milliseconds. dismiss, hide and
 * hideView each only set visibility to GONE.
 */
package com.symerex.client.connect.tv.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.symerex.client.connect.core.ui.AnimatedButton;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.buckeye.tv.platform.R;
import app.tv.view.SnackBarHider;

public class TvSnackBar
    extends FrameLayout {

  /**
   * Delay in milliseconds before the hider posted by show runs; it is public and not final, so
   * other code can change it for later calls.
   */
  public static long LENGTH_LONG = 3000;

  public TvSnackBar(@NonNull Context context) {
    super(context);
    initView();
  }

  public TvSnackBar(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public TvSnackBar(@NonNull Context context, @Nullable AttributeSet attrs,
                    @AttrRes int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  public TvSnackBar(@NonNull Context context, @Nullable AttributeSet attrs,
                    @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initView();
  }

  private void initView() {
    FrameLayout.inflate(getContext(), R.layout.tv_snack_bar, this);

    // Starting as GONE means the bar appears only once show runs.
    setVisibility(View.GONE);
  }

  private void hideView() {
    setVisibility(View.GONE);
  }

  public void dismiss() {
    setVisibility(View.GONE);
  }

  public void hide() {
    setVisibility(View.GONE);
  }

  public void show(View.OnClickListener listener) {
    // The view is cast to AnimatedButton, so the layout's snack_bar_button must be one, or the
    // cast throws.
    Button btn = (AnimatedButton) findViewById(R.id.snack_bar_button);

    btn.setOnClickListener(listener);
    setVisibility(View.VISIBLE);
    btn.requestFocus();

    //hide the snackbar after LENGTH_LONG milliseconds
    postDelayed(new SnackBarHider(this), LENGTH_LONG);
  }
}
