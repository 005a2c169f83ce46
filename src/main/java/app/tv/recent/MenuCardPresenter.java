/*
 * Builds each row as a vertical LinearLayout holding the standard list row with an inline
 * container below it, and returns it as a CardViewHolder. The constructor and setter options
 * (shared view pool, card spacing, side padding, selected index) are stored and applied to the
 * row's grid when rows are created or bound. A value of -1 in an int option means keep the
 * default.
 */
package app.tv.recent;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.RowPresenter;
import androidx.recyclerview.widget.RecyclerView;

import com.symerex.client.connect.core.inline.SimpleInlineContainer;

import app.inline.InlineView;

/**
 * The card row presenter of TV rows screens (home modules, details, search, profiles, filtered
 * live, nav menu recents): a ListRowPresenter whose rows carry an inline details slot below the
 * cards, where a clicked card's details are injected (see InlineDetailsPresenter).
 */
public class MenuCardPresenter extends ListRowPresenter {
    /**
     * When null, each row keeps its own pool of card views.
     */
    private RecyclerView.RecycledViewPool recycledViewPool;
    /**
     * Read only in createRowViewHolder, so set it before rows are created. Rows made earlier keep
     * their old spacing.
     */
    private int gridViewHorizontalMargin = -1;
    private int paddingLeftRight = -1;
    /**
     * The card to select on every bind. A value of -1 leaves selection to the grid.
     */
    private int activeIndex = -1;

    public MenuCardPresenter() {
        super();
    }

    public MenuCardPresenter(int focusZoomFactor) {
        super(focusZoomFactor);
    }

    public MenuCardPresenter(int focusZoomFactor, boolean useFocusDimmer) {
        super(focusZoomFactor, useFocusDimmer);
    }

    /**
     * A grid row (profiles): the cards get the horizontal padding and the card at activeIndex is
     * selected when the row is bound.
     */
    public MenuCardPresenter(int focusZoomFactor, boolean useFocusDimmer, int paddingLeftRight, int activeIndex) {
        super(focusZoomFactor, useFocusDimmer);
        this.paddingLeftRight = paddingLeftRight;
        this.activeIndex = activeIndex;
    }

    /** Rows share this pool of card views, so scrolling between rows re-uses cards. */
    public MenuCardPresenter(RecyclerView.RecycledViewPool recycledViewPool) {
        super();
        this.recycledViewPool = recycledViewPool;
    }

    /** The space between cards of a row, in pixels. */
    public void setGridViewHorizontalMargin(int margin) {
        this.gridViewHorizontalMargin = margin;
    }

    /** A card row with an inline details slot below it. */
    public static class ViewHolder extends ListRowPresenter.ViewHolder {
        private final SimpleInlineContainer inlineContainer;

        public ViewHolder(View rootView, ListRowPresenter.ViewHolder rowHolder, ListRowPresenter presenter,
                          SimpleInlineContainer inlineContainer) {
            // Reuses the base holder's grid view, so this holder and the base holder work on the
            // same grid.
            super(rootView, rowHolder.getGridView(), presenter);
            this.inlineContainer = inlineContainer;
        }

        public InlineView getInlineContainer() {
            // Returned as InlineView, the type screens use to inject details.
            return inlineContainer;
        }
    }

    /** The holder type screens test for before injecting inline details. */
    public static class CardViewHolder extends ViewHolder {
        public CardViewHolder(View rootView, ListRowPresenter.ViewHolder rowHolder, ListRowPresenter presenter,
                              SimpleInlineContainer inlineContainer) {
            super(rootView, rowHolder, presenter, inlineContainer);
        }
    }

    @Override
    protected RowPresenter.ViewHolder createRowViewHolder(ViewGroup parent) {
        LinearLayout root = new LinearLayout(parent.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // The base row view is built inside the root, then the inline slot goes below it.
        ListRowPresenter.ViewHolder base = (ListRowPresenter.ViewHolder) super.createRowViewHolder(root);
        // base.view is built with root as its parent but must still be added. It goes first so the
        // inline slot lies beneath the cards.
        root.addView(base.view);
        SimpleInlineContainer inlineContainer = new SimpleInlineContainer(parent.getContext());
        root.addView(inlineContainer.getView());

        if (recycledViewPool != null) {
            // A shared pool lets card views move between rows instead of being created for each
            // row.
            base.getGridView().setRecycledViewPool(recycledViewPool);
        }
        if (gridViewHorizontalMargin >= 0) {
            base.getGridView().setHorizontalSpacing(gridViewHorizontalMargin);
        }
        if (paddingLeftRight >= 0) {
            // Only left and right padding change; the grid's top and bottom padding are kept.
            base.getGridView().setPadding(paddingLeftRight, base.getGridView().getPaddingTop(),
                    paddingLeftRight, base.getGridView().getPaddingBottom());
        }
        // Always a CardViewHolder, which is why the bind below can cast to ViewHolder.
        return new CardViewHolder(root, base, this, inlineContainer);
    }

    @Override
    protected void onBindRowViewHolder(RowPresenter.ViewHolder holder, Object item) {
        super.onBindRowViewHolder(holder, item);
        // Runs on every bind, so a re-bound row jumps back to activeIndex instead of keeping its
        // last focused card.
        if (activeIndex >= 0) {
            ((ViewHolder) holder).getGridView().setSelectedPosition(activeIndex);
        }
    }
}
