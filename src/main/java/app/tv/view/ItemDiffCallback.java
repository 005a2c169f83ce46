/*
 * DiffCallback compares old and new items pairwise. Two ContentData are the same item when their
 * type and id match, and unchanged when their titles are equal, so a change to any other field
 * does not count as a change. Other kinds of item, and a ContentData paired with anything else,
 * fall back to equals in both checks.
 */
package app.tv.view;

import androidx.annotation.NonNull;
import androidx.leanback.widget.DiffCallback;

import com.symerex.client.connect.core.datasources.ContentData;

import java.util.Objects;

/**
 * Lets a row adapter update its items in place (ArrayObjectAdapter.setItems): content with the
 * same id and type is the same item, and it changed when its title differs.
 */
public class ItemDiffCallback extends DiffCallback<Object> {

    @Override
    public boolean areItemsTheSame(@NonNull Object oldItem, @NonNull Object newItem) {
        if (oldItem instanceof ContentData && newItem instanceof ContentData) {
            ContentData oldData = (ContentData) oldItem;
            ContentData newData = (ContentData) newItem;
            // Objects.equals lets two null ids match, so two items of the same type with no id
            // count as the same item.
            return oldData.getType() == newData.getType() && Objects.equals(oldData.getId(), newData.getId());
        }
        return oldItem.equals(newItem);
    }

    @Override
    public boolean areContentsTheSame(@NonNull Object oldItem, @NonNull Object newItem) {
        if (oldItem instanceof ContentData && newItem instanceof ContentData) {
            // Example: same type and id, with the title going from "News" to "News at 9", is
            // reported as the same item with changed contents rather than a new item.
            return Objects.equals(((ContentData) oldItem).getTitle(), ((ContentData) newItem).getTitle());
        }
        return oldItem.equals(newItem);
    }
}
