/*
 * Reworks nested flings for an app bar: onNestedPreScroll stores the latest pre-scroll direction,
 * and onNestedFling reads it to decide whether to negate the velocity and, for RecyclerView
 * targets, whether to report the fling as consumed.
 */
package com.symerex.client.connect.mobile.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

/**
 * A behavior for the app bar that adjusts nested flings coming from a recycler view.
 * The fling velocity is reversed when it opposes the last scroll direction, and an upward fling
 * is reported as consumed once the recycler view has scrolled past the first few items.
 */

public final class FlingBehavior extends AppBarLayout.Behavior {

	/**
	 * True when the latest pre-scroll had a positive dy; false until the first pre-scroll arrives.
	 */
	private boolean scrollingDown;


	private static final int TOP_CHILD_FLING_THRESHOLD = 3;

	public FlingBehavior(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onNestedFling(CoordinatorLayout coordinatorLayout,
			AppBarLayout child, View target, float velocityX, float velocityY,
			boolean consumed) {

		// response to normal scroll and opposite direction
		float adjustedVelocityY = velocityY;
		// Negates the velocity when its sign disagrees with the stored direction, e.g. velocityY
		// 1200 after a last dy of -5 becomes -1200.
		if((velocityY > 0 && !scrollingDown) || (velocityY < 0 && scrollingDown)) {
			adjustedVelocityY = -velocityY;
		}

		if (target instanceof RecyclerView && adjustedVelocityY < 0) {
			final RecyclerView recycler = (RecyclerView) target;
			final int firstPosition = recycler.getChildAdapterPosition(recycler.getChildAt(0));
			// With the first visible child at adapter position 4 or later the fling counts as
			// consumed; at positions 0 to 3 it does not.
			consumed = firstPosition > TOP_CHILD_FLING_THRESHOLD;
		}

		return super.onNestedFling(coordinatorLayout, child, target, velocityX, adjustedVelocityY,
				consumed);
	}

	@Override
	public void onNestedPreScroll(CoordinatorLayout coordinatorLayout,
			AppBarLayout child, View target, int dx, int dy, int[] consumed) {
		super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
		scrollingDown = (dy > 0);
	}

}
