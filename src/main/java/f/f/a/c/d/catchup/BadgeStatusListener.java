/*
 * Callback handed to the recording action: when a status change reports online, it has the
 * presenter rebind badges for the same content item and tile holder it was created with.
 */
package f.f.a.c.d.catchup;

import com.symerex.client.connect.core.datasources.ContentData;

import androidx.leanback.widget.Presenter;

import app.recording.PlaybackSettings;

public final class BadgeStatusListener implements PlaybackSettings {
    public final CatchupTilePresenter presenter;
    public final ContentData data;
    public final Presenter.ViewHolder holder;

    public BadgeStatusListener(CatchupTilePresenter presenter, ContentData data, Presenter.ViewHolder holder) {
        this.presenter = presenter;
        this.data = data;
        this.holder = holder;
    }

    @Override
    public final void onStatusChanged(boolean isOnline, int padding) {
        if (isOnline) {
            this.presenter.bindBadges(this.data, this.holder);
        }
    }
}
