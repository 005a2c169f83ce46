/*
 * Chooses the row presenter for each row item from four presenters built once in the constructor,
 * so all rows of one type share the same presenter instance.
 */
package app.ui.rows;

import android.content.Context;

import androidx.leanback.widget.RowHeaderPresenter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;
import androidx.leanback.widget.ListRow;

import app.badge.data.ModuleActionListener;
import app.core.AppResources;
import app.tv.recent.MenuCardPresenter;
import app.tv.recent.MenuGrid;
import app.tv.recent.MenuRow;
import app.tv.recent.RecentSection;
import app.tv.recent.SectionProvider;

/**
 * Picks a presenter by item type. Tests run most specific first: MenuRow and MenuGrid are tested
 * before ListRow, so a subclass of ListRow of either type gets its own presenter instead of the plain row
 * one.
 */
public class ContentPresenterSelector extends PresenterSelector {
    /**
     * Used only for SectionProvider.FullBleedRow items.
     */
    private final RecentSection contentPresenter;
    private final MenuCardPresenter rowPresenter;
    private final MenuCardPresenter headeredRowPresenter;
    private final MenuCardPresenter posterPresenter;
    /**
     * Holds the three card presenters in the order plain, headered, poster.
     */
    private final Presenter[] presenters;

    public ContentPresenterSelector(Context context, ModuleActionListener badgeSource) {
        // One header presenter with the browse header layout is shared by the plain and headered
        // row presenters; the poster presenter has none.
        RowHeaderPresenter headerPresenter = new RowHeaderPresenter(AppResources.LayoutIds.browse_row_header_layout);
        contentPresenter = new RecentSection(badgeSource);
        // Poster rows and headered rows get the poster_row_margin horizontal margin, while plain
        // rows keep the default.
        posterPresenter = new MenuCardPresenter(0, false);
        int margin = context.getResources().getDimensionPixelSize(AppResources.DimenIds.poster_row_margin);
        posterPresenter.setGridViewHorizontalMargin(margin);
        rowPresenter = new MenuCardPresenter();
        rowPresenter.setHeaderPresenter(headerPresenter);
        headeredRowPresenter = new MenuCardPresenter();
        headeredRowPresenter.setGridViewHorizontalMargin(context.getResources().getDimensionPixelSize(AppResources.DimenIds.poster_row_margin));
        headeredRowPresenter.setHeaderPresenter(headerPresenter);
        presenters = new Presenter[] {rowPresenter, headeredRowPresenter, posterPresenter};
    }

    @Override
    public Presenter getPresenter(Object item) {
        if (item instanceof MenuRow) return headeredRowPresenter;
        if (item instanceof MenuGrid) return posterPresenter;
        if (item instanceof ListRow) return rowPresenter;
        if (item instanceof SectionProvider.FullBleedRow) return contentPresenter;
        // Any other item falls back to the plain row presenter, so this never returns null.
        return rowPresenter;
    }

    @Override
    public Presenter[] getPresenters() {
        return presenters;
    }

}
