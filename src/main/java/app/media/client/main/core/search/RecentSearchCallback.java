package app.media.client.main.core.search;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Told by {@link RecentSearchStore} when its list of recent searches changes.
 */
public interface RecentSearchCallback {

    /** The whole list was replaced (e.g. cleared). */
    void setItems(@NonNull List<String> items);

    /** A search was added; the list holds the newest first. */
    void updateItems(@NonNull List<String> items);
}
