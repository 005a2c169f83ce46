/*
 * Adds a network name, an inline-playability flag and a content hash to InlineModel for items of a
 * list that is refreshed from recents.
 */
package app.content;

import androidx.annotation.NonNull;

import app.inline.InlineModel;

/**
 * An inline model shown in a list that is refreshed from recents: it names its network, tells
 * whether it plays inline, and gives a hash that changes when its loaded content changes.
 */
public interface RecentListCallbackSource extends InlineModel {

    @NonNull
    String getNetwork();

    boolean isInlinePlayable();

    int getHashCode();
}
