/*
 * Forwards a tap on a content tab's filter bar to that tab's fragment, passing the tapped view
 * along; the listener holds the fragment for as long as the view keeps the listener.
 */
package app.client.shared.core.ui;

import android.view.View;

import com.symerex.client.connect.mobile.BaseContentFragment;

/**
 * Opens the filter dialog of a content tab when its filter bar is tapped.
 */
public final class FilterBarClickListener implements View.OnClickListener {
    private final BaseContentFragment fragment;

    public FilterBarClickListener(BaseContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onFilterButtonClick(view);
    }
}
