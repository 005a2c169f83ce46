package com.symerex.client.connect.mobile.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static com.symerex.client.connect.mobile.StartedAppOnBackend.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.Constants;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.connect.mobile.MainActivity;
import com.symerex.client.connect.mobile.StartedAppOnBackend;
import com.symerex.client.connect.mobile.webview.PostTransactionWebFragment;
import com.symerex.client.connect.mobile.webview.WebFragment;
import com.symerex.client.connect.mobile.webview.WebViewActivity;
import com.symerex.client.vending.VendingManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import app.content.source.ContentDataMapper;
import app.deeplink.DeepLinks;
import app.dictionary.ClientDictionary;
import app.offers.ab.AccountNavigator;
import app.offers.ab.PurchaseStateMachine;
import app.ui.core.menu.MenuEntry;

/**
 * The menu's Shop entry opens the shop (/shop), which lists the stand-in's offers with
 * their subscribe buttons. An offer's Register account opens the partner's page; its
 * redirect hands back the account, which is linked when the offer's page comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopListTest {
    @Rule
    public final StartedAppOnBackend started = new StartedAppOnBackend();
    private Application app;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        started.signIn();
        waitFor(() -> VendingManager.getInstance().getOffer("offer-basic") != null);
    }

    @After
    public void cancelFlowAndClose() {
        AccountNavigator.getInstance().purchaseCancel();
        for (ActivityController<?> screen : opened) {
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
    }

    private <T extends android.app.Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        opened.add(controller);
        return controller.setup();
    }

    @Test
    public void menuOpensTheShopListingTheOffers() throws Exception {
        MainActivity main = open(MainActivity.class, null).get();
        idle();
        ListView menu = main.findViewById(R.id.menu_list);
        String title = ClientDictionary.getInstance().getString(R.string.menu_shop);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (title.equals(((MenuEntry) menu.getAdapter().getItem(i)).getTitle())) {
                menu.performItemClick(null, i, menu.getAdapter().getItemId(i));
            }
        }
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals("/shop", link.getData().getPath());
        assertEquals(ShopActivity.class.getName(), link.resolveActivity(app.getPackageManager()).getClassName());
        ShopActivity shop = open(ShopActivity.class, link).get();

        ListView offers = shop.findViewById(R.id.shop_offers_list);
        ListAdapter cells = offers.getAdapter();
        assertEquals(VendingManager.getInstance().getSortedOffers().size(), cells.getCount());
        View basic = cells.getView(0, null, offers); // offer-basic comes first
        basic.findViewById(R.id.dialog_offer_list_cell_btnDetail).performClick();
        ShadowActivity.IntentForResult details = shadowOf(shop).getNextStartedActivityForResult();
        assertEquals(DeepLinks.getOfferDetails("offer-basic"), details.intent.getData().toString());
        assertEquals(Constants.COMING_BACK_FROM_DETAILS, details.requestCode);
        Button subscribe = basic.findViewById(R.id.dialog_offer_list_cell_btnSubscribe);
        assertEquals("9.99 USD / month", subscribe.getText().toString());
        subscribe.performClick();
        idle();
        assertEquals(PurchaseStateMachine.StateNames.READY_TO_PURCHASE,
                AccountNavigator.getInstance().getStateMachine().getCurrentStateName());

        // On the shop, the menu's shop entry does not open it again.
        shop.selectItem(new MenuEntry("ShopActivity", title, 1));
        for (Intent i; (i = shadowOf(shop).getNextStartedActivity()) != null; ) { // else only "who's watching"
            assertNotEquals("/shop", i.getData().getPath());
        }
    }

    @Test
    public void partnerAccountFromThePartnersPageIsLinkedWhenTheOfferPageReturns() throws Exception {
        // The partner offer's tile links to /shop/external/offer/offer-partner (DeepLinks.getExternalOfferDetails).
        String tileLink = DeepLinks.getDetailsPath(ContentDataMapper.fromOffer(VendingManager.getInstance().getOffer("offer-partner")), false);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(tileLink)).setPackage(app.getPackageName());
        assertEquals(OfferDetailsActivity.class.getName(), link.resolveActivity(app.getPackageManager()).getClassName());
        ActivityController<OfferDetailsActivity> page = open(OfferDetailsActivity.class, link);
        waitFor(() -> page.get().findViewById(R.id.actionsheet_register_account) != null);
        page.get().findViewById(R.id.actionsheet_register_account).performClick();
        Intent partnerPage = shadowOf(page.get()).getNextStartedActivity();
        assertEquals("https://streammate.example.com/link", partnerPage.getStringExtra("webViewUrl"));
        page.pause().stop();
        ActivityController<WebViewActivity> web = open(WebViewActivity.class, partnerPage);
        // The partner's page itself resuming leaves the flow where it is.
        assertEquals(PurchaseStateMachine.StateNames.ACCOUNT_CREATION,
                AccountNavigator.getInstance().getStateMachine().getCurrentStateName());

        PostTransactionWebFragment fragment = (PostTransactionWebFragment) web.get().getSupportFragmentManager().findFragmentByTag(WebFragment.TAG);
        shadowOf(fragment.webView).getWebViewClient().shouldOverrideUrlLoading(fragment.webView, "http://redirect/?partner_account_id=sm-4242");
        assertTrue(web.get().isFinishing());
        web.pause(); // the finished page goes, the offer's page comes back
        page.restart().resume();
        web.stop().destroy();

        String[] linked = {null};
        waitFor(() -> {
            try {
                linked[0] = AppManager.getModels().getSecureRestConnectorWithRetries().getCoreServices(app)
                        .getPartnerAccount(AppManager.getDependencyProvider().provideAuthController().getAccessTokenBearer(),
                                ProfileManager.getInstance().getActiveProfileId(), "streammate")
                        .toBlocking().value().partner_account_id;
            } catch (RuntimeException notYet) {
                return false;
            }
            return true;
        });
        assertEquals("sm-4242", linked[0]);
        assertEquals(PurchaseStateMachine.StateNames.IDLE, AccountNavigator.getInstance().getStateMachine().getCurrentStateName());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
