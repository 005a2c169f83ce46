package app.tv.recent;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.buckeye.tv.platform.R;
import com.symerex.client.auth.data.AuthenticationInfo;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.login.LoginStatus;
import com.symerex.client.connect.core.login.mobiidm.IdmAuthAPI;
import com.symerex.client.connect.core.login.mobiidm.TokenRequestPostData;
import com.symerex.client.connect.tv.presenters.DraweeCardView;
import com.symerex.client.personalization.PrefsDataModel;
import com.symerex.client.rest.MobiRestConnector;
import com.symerex.client.rest.data.RecentsListItem;
import com.symerex.client.vending.VendingManager;
import com.symerex.client.vending.error.VendingException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.core.config.ConfigOverrides;
import app.offer.purchase.PurchaseCallback;
import app.tv.TvActivity;
import app.tv.controller.TvControllerFragment;
import app.tv.menu.NavMenuFragment;
import app.tv.menu.UiFragmentInterface;
import stub.backend.BackendServer;

/**
 * Job 13 on TV: what the signed-in profile left unfinished shows in the menu's recently watched
 * row (NavMenuFragment, RecentlyWatchedPresenter cards); what it watched to the end does not.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class TvRecentsRowTest {
    private BackendServer backend;
    private ActivityController<TvActivity> launch;

    @Before
    public void signIn() throws Exception {
        backend = BackendServer.start(0);
        ConfigOverrides.set("settings.host", backend.url());
        ConfigOverrides.set("settings.secure_host", backend.url());
        ConfigOverrides.set("in_home.check_enabled", false); // watching at home
        TokenRequestPostData login = new TokenRequestPostData();
        login.grant_type = "password";
        login.email = "viewer@example.com";
        login.password = "Correct-Horse-7";
        AppManager.getDependencyProvider().provideAuthController().storeAuthenticationInfo(AuthenticationInfo.from(
                new MobiRestConnector("http", backend.host(), backend.port(), "buckeye", "tv", "1")
                        .getNewService(RuntimeEnvironment.getApplication(), IdmAuthAPI.class)
                        .getAuthTokenFromIdmAuth("authentication", login).execute().body(), null));
        AppManager.getDependencyProvider().provideLoginController().tryToLogin();
        waitFor(() -> AppManager.getDependencyProvider().provideLoginController().getLoginStatus() == LoginStatus.LoggedIn);
        // The movies are sold in the basic pack: the test's own purchase, paid by the test (billing is outside).
        VendingManager.getInstance().purchase("offer-basic", "", new PurchaseCallback() {
            @Override public void onSuccess() { }
            @Override public void onFailure(VendingException e) { }
        });
        waitFor(() -> backend.markPurchasePaid("offer-basic"));
        VendingManager.getInstance().refreshSubscriptions().await();
    }

    @After
    public void stop() {
        if (launch != null) {
            launch.pause().stop().destroy();
        }
        ConfigOverrides.set("settings.host", null);
        ConfigOverrides.set("settings.secure_host", null);
        ConfigOverrides.set("in_home.check_enabled", null);
        backend.stop();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static RecentsListItem watched(String id, String position) {
        RecentsListItem item = new RecentsListItem();
        item.ref_id = id;
        item.ref_type = "vod";
        item.category = "movies";
        item.current_stream_position = position;
        item.duration = "5400";
        return item;
    }

    @Test
    public void menuShowsTheUnfinishedMovieInTheRecentlyWatchedRow() throws Exception {
        PrefsDataModel prefs = AppManager.getModels().getPrefDataModel();
        assertTrue(prefs.addRecentEvent(watched("mv-lantern", "600")).toBlocking().value());
        assertTrue(prefs.addRecentEvent(watched("mv-orbit", "5400")).toBlocking().value());

        launch = Robolectric.buildActivity(TvActivity.class).setup();
        java.lang.reflect.Field field = TvControllerFragment.class.getDeclaredField("uiFragmentHost");
        field.setAccessible(true);
        UiFragmentInterface host = (UiFragmentInterface) field.get(launch.get().getSupportFragmentManager().findFragmentById(R.id.tv_controller_frame));
        List<String> texts = new ArrayList<>();
        waitFor(() -> {
            View menu = host.getUIFragment().getView();
            // The row arrives on the io thread; lay the menu out again as the next frame would.
            menu.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
            menu.layout(0, 0, 1920, 1080);
            texts.clear();
            collect(menu, texts);
            return texts.stream().anyMatch(t -> t.startsWith("The Last Lantern"));
        });
        System.out.println(host.getUIFragment().getClass().getSimpleName() + " shows " + texts);
        assertTrue(host.getUIFragment() instanceof NavMenuFragment);
        assertTrue(texts.stream().anyMatch(t -> t.startsWith("The Last Lantern")));
        assertFalse(texts.stream().anyMatch(t -> t.startsWith("Orbit of Nine")));
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof DraweeCardView && view.getContentDescription() != null) {
            out.add(view.getContentDescription().toString()); // an image card: its title in the description
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
