/*
 * Inflates the lazy-loading spinner layout for a row. When the presenter has a positive height and
 * the bound item is a SeriesInfoMarker, it sets the spinner to that height and centers it in its
 * parent. For other items, or a height of zero or less, the inflated layout is left as is, and
 * unbinding does nothing.
 */
package app.tv.recent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.leanback.widget.Presenter;

import app.core.AppResources;
import app.tv.seriesinfo.SeriesInfoMarker;

public class LazySpinnerPresenter extends Presenter
{
	private int lazySpinnerHeight;

	public LazySpinnerPresenter(int lazySpinnerHeight)
	{
		this.lazySpinnerHeight = lazySpinnerHeight;
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, Object item)
	{
		if (lazySpinnerHeight > 0 && item instanceof SeriesInfoMarker)
		{
			View contentView = viewHolder.view;

			View lazySpinner = contentView.findViewById(AppResources.ViewIds.spinner_lazy);
			// The cast requires the spinner's direct parent in tv_lazy_spinner to be a
			// RelativeLayout; any other parent makes binding throw ClassCastException.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lazySpinner.getLayoutParams();
			layoutParams.height = lazySpinnerHeight;
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
			layoutParams.addRule(RelativeLayout.END_OF);
			lazySpinner.setLayoutParams(layoutParams);
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent)
	{
		return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutIds.tv_lazy_spinner, parent, false));
	}

	@Override
	public void onUnbindViewHolder(ViewHolder viewHolder)
	{
	}
}
