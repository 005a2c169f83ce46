package app.ui.rows;

import android.content.Context;

import d.r.j.a2;
import d.r.j.t1;
import d.r.j.u1;
import d.r.j.x0;

import app.badge.data.BadgeSource;
import app.core.AppResources;
import app.tv.recent.MenuCardPresenter;
import app.tv.recent.MenuGrid;
import app.tv.recent.MenuRow;
import app.tv.recent.RecentSection;

/**
 * Picks a presenter by item type. Tests run most specific first: MenuRow and MenuGrid are tested
 * before x0, so a subclass of x0 of either type gets its own presenter instead of the plain row
 * one.
 */
public class ContentPresenterSelector extends u1 {
    private final RecentSection contentPresenter;
    private final MenuCardPresenter rowPresenter;
    private final MenuCardPresenter headeredRowPresenter;
    private final MenuCardPresenter posterPresenter;
    private final t1[] presenters;

    public ContentPresenterSelector(Context context, BadgeSource badgeSource) {
        // One header presenter instance is shared by both row presenters below.
        a2 headerPresenter = new a2(AppResources.LayoutIds.browse_row_header_layout);
        contentPresenter = new RecentSection(badgeSource);
        // Poster grid presenter: no header, only the poster row margin.
        posterPresenter = new MenuCardPresenter(0, false);
        int margin = context.getResources().getDimensionPixelSize(AppResources.DimenIds.poster_row_margin);
        posterPresenter.setGridViewHorizontalMargin(margin);
        rowPresenter = new MenuCardPresenter();
        rowPresenter.setHeaderPresenter(headerPresenter);
        headeredRowPresenter = new MenuCardPresenter();
        headeredRowPresenter.setGridViewHorizontalMargin(context.getResources().getDimensionPixelSize(AppResources.DimenIds.poster_row_margin));
        headeredRowPresenter.setHeaderPresenter(headerPresenter);
        // Fixed list of every presenter this selector can return except contentPresenter.
        presenters = new t1[] {rowPresenter, headeredRowPresenter, posterPresenter};
    }

    @Override
    public t1 getPresenter(Object item) {
        if (item instanceof MenuRow) return headeredRowPresenter;
        if (item instanceof MenuGrid) return posterPresenter;
        if (item instanceof x0) return rowPresenter;
        if (item instanceof RecentSection.Header) return contentPresenter;
        // Anything unrecognised, including null, falls back to the plain row presenter.
        return rowPresenter;
    }

    @Override
    public t1[] getPresenters() {
        return presenters;
    }

}
