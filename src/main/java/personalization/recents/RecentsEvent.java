/*
 * Pairs a RecentsListItem with a confirmation flag that starts false and can only be set, never
 * cleared.
 */
package personalization.recents;

import com.symerex.client.rest.data.RecentsListItem;

/**
 * One recents entry (something the profile watched): the item as the backend knows it, and whether
 * the backend has confirmed it. A new event is unconfirmed until {@link #onServerConfirmed()}.
 */
public class RecentsEvent {
    private final RecentsListItem data;
    /**
     * Defaults to false for every new event.
     */
    private boolean serverConfirmed;

    public RecentsEvent(RecentsListItem data) {
        this.data = data;
    }

    public RecentsListItem getData() {
        return data;
    }

    public boolean isServerConfirmed() {
        return serverConfirmed;
    }

    public void onServerConfirmed() {
        // One-way: nothing in the class clears the flag again.
        serverConfirmed = true;
    }
}
