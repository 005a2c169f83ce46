package app.ui.rows;

import android.content.Context;

import com.symerex.client.connect.core.datasources.ContentData;

import d.r.j.f_2;
import d.r.j.o0;
import d.r.j.t1;
import d.r.j.y0;

import app.dictionary.ClientDictionary;
import app.core.AppResources;
import app.tv.recent.MenuCardPresenter;
import app.tv.recent.MenuRow;

import java.util.List;

public class RowFactory {


    /**
     * Wraps the content in a MenuRow titled from the dictionary's related-content string. Items
     * are inserted at position 0 in list order.
     */
    public static MenuRow createRowForContent( final List<? extends ContentData> content, t1 presenter) {
        f_2 adapter = new f_2(presenter);
        adapter.addAll(0, content);
        String title = ClientDictionary.getInstance().getString(AppResources.StringIds.you_might_like_title);
        o0 header = new o0(0, title);
        return new MenuRow(header,adapter);
    }

    /**
     * Presenter for related rows with the poster row margin. The caller sets its header.
     */
    public static y0 createRowPresenter(Context context) {
        int margin = context.getResources().getDimensionPixelSize(AppResources.DimenIds.poster_row_margin);
        MenuCardPresenter presenter = new MenuCardPresenter();
        presenter.setGridViewHorizontalMargin(margin);
        return presenter;
    }

}
