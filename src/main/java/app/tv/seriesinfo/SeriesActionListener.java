/*
 * One callback for every row action. The action's id says which was pressed, and the content comes
 * alongside rather than inside the action.
 */
package app.tv.seriesinfo;

import androidx.leanback.widget.Action;

import com.symerex.client.connect.core.datasources.ContentData;

/**
 * Receives the actions of a details or series info row (1 play, 2 content info, 3 refresh rows)
 * together with the content they apply to.
 */
public interface SeriesActionListener {
    void onItemClicked(Action action, ContentData content);
}
