/*
 * Starts the TV app signed in with a profile picked, then drives Home as a user would. It opens
 * Home from the menu, waits for a row whose first card has the wanted ContentData type, selects
 * that row and lays the screen out so the row's card views exist. It then clicks the card with the
 * wanted id. Each test checks the type of screen the host shows next and what that screen lists.
 * Rows are always read through the TitleRowsFragment tagged "ModulesFragment"; the grid screen is
 * instead searched for a RecyclerView with items.
 */
package app.main.client.connect.tv.network;

import static app.tv.StartedTvOnBackend.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.app.RowsSupportFragment;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.ShadowOverlayContainer;
import androidx.recyclerview.widget.RecyclerView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.main.client.connect.tv.details.NetworkDetailsFragment;
import app.main.client.connect.tv.service.ServiceFragment;
import app.tv.StartedTvOnBackend;
import app.tv.menu.BaseUiFragment;
import app.tv.menu.UiFragmentInterface;
import app.ui.rows.TitleRowsFragment;

/**
 * On the TV (signed in on the backend stand-in): a network card of the home screen opens the
 * network's page, a service bundle card the service's page, each with its screen's rows for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class TvNetworkPageTest {
    @Rule
    public final StartedTvOnBackend app = new StartedTvOnBackend();
    private UiFragmentInterface host;

    @Before
    public void signInAndStart() throws Exception {
        // host returns the fragment shown now; every helper reads the current screen through it
        // again after each click.
        host = app.startSignedIn();
        app.pickProfile();
    }

    /** The rows of a ModulesFragment screen (its TitleRowsFragment's rows). */
    private static RowsSupportFragment rows(BaseUiFragment screen) {
        // A screen without a child fragment of that tag gives null here, and the following call
        // then throws, failing the test rather than returning empty rows.
        return ((TitleRowsFragment) screen.getChildFragmentManager().findFragmentByTag("ModulesFragment")).getRowsSupportFragment();
    }

    /** Index of the first row whose first item is of the type, or -1. */
    private static int rowOf(RowsSupportFragment rows, ContentData.Type type) {
        ObjectAdapter adapter = rows.getAdapter();
        // A null adapter, before rows are set, gives -1, so waitFor keeps polling instead of
        // failing.
        for (int i = 0; adapter != null && i < adapter.size(); i++) {
            ObjectAdapter items = adapter.get(i) instanceof ListRow ? ((ListRow) adapter.get(i)).getAdapter() : null;
            // Only the first item of each ListRow decides; other row kinds, empty rows and
            // non-ContentData items are skipped. With rows [SERVICE cards, NETWORK cards], asking
            // for NETWORK returns 1.
            if (items != null && items.size() > 0 && items.get(0) instanceof ContentData && ((ContentData) items.get(0)).getType() == type) {
                return i;
            }
        }
        return -1;
    }

    /** Opens Home from the menu and clicks its card of the given type and id; returns the screen it opened. */
    private BaseUiFragment openFromHome(ContentData.Type type, String id) throws InterruptedException {
        // The menu tab may not exist until the activity has finished starting, hence the wait
        // before the click.
        waitFor(() -> app.tv.get().findViewById(R.id.tv_home_menu_tab) != null);
        app.tv.get().findViewById(R.id.tv_home_menu_tab).performClick();
        // Runs the posted navigation so getUIFragment returns Home before its rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        BaseUiFragment home = host.getUIFragment();
        waitFor(() -> rowOf(rows(home), type) >= 0);
        int row = rowOf(rows(home), type);
        // false selects without smooth scrolling, so the row is in place as soon as the screen is
        // laid out below.
        rows(home).setSelectedPosition(row, false);
        // Scrolled to the row: lay the screen out again as the next frame would.
        home.getView().measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        // A full 1920 by 1080 pass after the selection; without it the selected row's card views
        // may not exist yet to be clicked.
        home.getView().layout(0, 0, 1920, 1080);
        ObjectAdapter cards = ((ListRow) rows(home).getAdapter().get(row)).getAdapter();
        int card = 0;
        // Walks the row's cards until the id matches, so the id must be one of that row's cards or
        // the loop runs past the last one.
        while (!id.equals(((ContentData) cards.get(card)).getId())) {
            card++;
        }
        // leanback may wrap a card in a shadow container; the card itself takes the click.
        ListRowPresenter.ViewHolder holder = (ListRowPresenter.ViewHolder) rows(home).findRowViewHolderByPosition(row);
        // findViewHolderForAdapterPosition only finds cards that have views after the layout
        // above; a card far along the row would give null here.
        View cardView = holder.getGridView().findViewHolderForAdapterPosition(card).itemView;
        (cardView instanceof ShadowOverlayContainer ? ((ViewGroup) cardView).getChildAt(0) : cardView).performClick();
        // Lets the click's navigation finish before the new screen is read from host.
        shadowOf(Looper.getMainLooper()).idle();
        return host.getUIFragment();
    }

    /** The first item of a rows page, once its rows have loaded. */
    private static ContentData firstItem(BaseUiFragment page) throws InterruptedException {
        // Waits for at least one row; that row's first item is then taken to be a ContentData
        // inside a ListRow.
        waitFor(() -> rows(page).getAdapter().size() > 0);
        return (ContentData) ((ListRow) rows(page).getAdapter().get(0)).getAdapter().get(0);
    }

    @Test
    public void networkTileOnHomeOpensTheNetworksPageWithItsRows() throws Exception {
        BaseUiFragment page = openFromHome(ContentData.Type.NETWORK, "CLF");
        assertTrue(page instanceof NetworkFragment);
        // The network screen's rows, narrowed to Cinema Life's own titles.
        assertTrue(firstItem(page).getProviderNetworks().contains("CLF"));
    }

    @Test
    public void serviceTileOnHomeOpensTheServicesPage() throws Exception {
        BaseUiFragment page = openFromHome(ContentData.Type.SERVICE, "KDZ");
        assertTrue(page instanceof ServiceFragment);
        // The service screen's rows for the bundle's provider network.
        assertTrue(firstItem(page).getProviderNetworks().contains("KDZ"));
    }

    @Test
    public void subNavigationButtonOnHomeOpensItsGrid() throws Exception {
        // An ACTION_BUTTON card opens a NetworkDetailsFragment, whose grid is not read through
        // rows(), hence items() below.
        BaseUiFragment page = openFromHome(ContentData.Type.ACTION_BUTTON, "btn-all-movies");
        assertTrue(page instanceof NetworkDetailsFragment);
        // The button's own query (the movies) fills the grid.
        waitFor(() -> page.getView() != null && items(page.getView()) > 0);
        assertTrue(items(page.getView()) > 0);
    }

    /**
     * Depth-first search for the first RecyclerView holding items; returns its item count, or 0
     * when none is found.
     */
    private static int items(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null
                && ((RecyclerView) view).getAdapter().getItemCount() > 0) {
            return ((RecyclerView) view).getAdapter().getItemCount();
        }
        int count = 0;
        // The count == 0 condition stops at the first child subtree that found items; a
        // RecyclerView with no adapter or no items is searched through its children like any
        // ViewGroup.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount() && count == 0; i++) {
            count = items(((ViewGroup) view).getChildAt(i));
        }
        return count;
    }
}
