package app.tv.seriesinfo;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.leanback.widget.Presenter;

import app.epg.Channel;

/**
 * A card presenter that can play a live channel preview inside one of its cards.
 */
public interface LiveInlinePlayerListener {

    /** Starts the channel's preview in the card of the view holder. */
    void initLiveInlinePlayer(@NonNull Activity activity, @NonNull Presenter.ViewHolder viewHolder, @NonNull Channel channel);

    /** Stops and removes the preview started in the card of the view holder. */
    void cleanUpLiveInlinePlayer(@NonNull Presenter.ViewHolder viewHolder);
}
