/*
 * Binds a list row holding a single button that opens an external local-channels app. The button's
 * visibility is recomputed on every bind from AppUtils.isExternalLocalChannelsAllowed(), so a row
 * reused after that setting changes picks up the new state. A click reads the target package name
 * from the client config at that moment and hands it to Navigator2, which opens that app or its
 * Play Store page. The bound data item is ignored, and the attach and detach hooks do nothing.
 */
package app.epg2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.buckeye.tv.platform.R;

import app.blur.AppUtils;
import app.core.AppServices;
import app.deeplink.Navigator2;
import app.modules.ModuleDecorator;
import app.presenter.ItemBinder;
import app.support.StringHelpers;

public class LocalChannelsRowPresenter implements ItemBinder<Object, LocalChannelsRowPresenter.LocalChannelsViewHolder> {

	/**
	 * Used for navigation on click instead of the activity passed to bind.
	 */
	private Activity activity;

	public static class LocalChannelsViewHolder extends RecyclerView.ViewHolder {

		public Button button;

		public LocalChannelsViewHolder(View itemView) {
			super(itemView);
			button = itemView.findViewById(R.id.local_channels_btn);
		}

	}

	public LocalChannelsRowPresenter(Activity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public LocalChannelsViewHolder createViewHolder(ViewGroup parent) {
		View view = StringHelpers.inflateLayout(parent, R.layout.external_local_channels_button_row, parent, false);
		return new LocalChannelsViewHolder(view);
	}

	@Override
	public void onAttached(LocalChannelsViewHolder holder) {

	}

	@Override
	public void onDetached(LocalChannelsViewHolder holder) {

	}

	@Override
	public void bind(Object o, LocalChannelsViewHolder viewHolder, Activity activity, ModuleDecorator moduleDecorator) {
		// GONE rather than INVISIBLE, so a hidden button takes no space in the row.
		viewHolder.button.setVisibility(AppUtils.isExternalLocalChannelsAllowed() ? View.VISIBLE : View.GONE);
		viewHolder.button.setOnClickListener((v) -> {
			tuneToExternalApp(v);
		});
	}

	/**
	 * The package name is read on each click, not cached, so a config change applies on the next
	 * tap.
	 */
	private void tuneToExternalApp(View view) {
		String packageName = AppServices.getClientConfig()
			.getString("external_local_channels_app_package_name_mobile");
		Navigator2.goToExternalAppOrItsPlayStorePage(activity, packageName);
	}
}
