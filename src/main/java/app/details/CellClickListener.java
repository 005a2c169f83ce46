/*
 * Passes a tap on to the adapter's openPlayback with the content item and the integer it was built
 * with; it keeps no state beyond its three final fields.
 */
package app.details;

import android.view.View;

import com.symerex.client.connect.core.datasources.ContentData;

public final class CellClickListener implements View.OnClickListener {
	public final int position;
	public final ContentData data;
	public final DetailsSectionAdapter adapter;

	public CellClickListener(DetailsSectionAdapter adapter, ContentData data, int position) {
		this.adapter = adapter;
		this.data = data;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		adapter.openPlayback(data, position);
	}
}
