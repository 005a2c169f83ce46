/*
 * Static helpers for row content: one wraps a list of content in a MenuRow under the localized
 * you-might-like title, and the other builds a margined card row presenter.
 */
package app.ui.rows;

import android.content.Context;

import com.symerex.client.connect.core.datasources.ContentData;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.ListRowPresenter;

import app.dictionary.ClientDictionary;
import app.core.AppResources;
import app.tv.recent.MenuCardPresenter;
import app.tv.recent.MenuRow;

import java.util.List;

public class RowFactory {


    /**
     * All items are added in list order with no cap. Returning a MenuRow lets a class-based
     * presenter selector map it to its MenuRow presenter, as MovieDetailsFragment does.
     */
    public static MenuRow createRowForContent( final List<? extends ContentData> content, Presenter presenter) {
        ArrayObjectAdapter adapter = new ArrayObjectAdapter(presenter);
        adapter.addAll(0, content);
        String title = ClientDictionary.getInstance().getString(AppResources.StringIds.you_might_like_title);
        HeaderItem header = new HeaderItem(0, title);
        return new MenuRow(header,adapter);
    }

    /**
     * A MenuCardPresenter with the poster_row_margin horizontal margin and no header presenter;
     * callers set the header themselves, as MovieDetailsFragment does.
     */
    public static ListRowPresenter createRowPresenter(Context context) {
        int margin = context.getResources().getDimensionPixelSize(AppResources.DimenIds.poster_row_margin);
        MenuCardPresenter presenter = new MenuCardPresenter();
        presenter.setGridViewHorizontalMargin(margin);
        return presenter;
    }

}
