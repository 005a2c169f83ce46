/*
 * Opens the shop from the signed-in app's side menu and follows two flows: subscribing through the
 * offers dialog and confirmation, and registering a partner account from an offer's page, which is
 * linked when that page resumes. openShop taps the menu row, takes the started link from
 * StartedAppOnBackend.next, checks its path and target, and builds ShopActivity through open. open
 * records every controller so teardown can destroy the ones still alive. tapShop and cell are
 * package-visible statics that OfferUnsubscribeTest also uses. Purchase progress is read from the
 * AccountNavigator singleton's state machine, and teardown cancels it so no flow leaks into the
 * next test.
 */
package com.symerex.client.connect.mobile.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.symerex.client.connect.mobile.StartedAppOnBackend.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.Constants;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.connect.mobile.StartedAppOnBackend;
import com.symerex.client.connect.mobile.webview.PostTransactionWebFragment;
import com.symerex.client.connect.mobile.webview.WebFragment;
import com.symerex.client.connect.mobile.webview.WebViewActivity;
import com.symerex.client.vending.VendingManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.deeplink.DeepLinks;
import app.dictionary.ClientDictionary;
import app.offers.ab.AccountNavigator;
import app.offers.ab.PurchaseStateMachine;
import app.ui.core.DrawerBaseActivity;
import app.ui.core.menu.MenuEntry;

/**
 * The menu's Shop entry opens the shop (/shop), which lists the stand-in's offers with their
 * subscribe buttons; a subscription goes through the offers dialog and the confirmation, and stays
 * unpaid until billing (outside the app) confirms it. An offer's Register account opens the
 * partner's page; its redirect hands back the account, which is linked when the offer's page comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopListTest {
    @Rule
    public final StartedAppOnBackend started = new StartedAppOnBackend();
    /**
     * One application instance serves the package-manager lookups and the core-service call that
     * reads the linked account.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controllers built by open, kept so teardown can finish whatever each test left running.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void cancelFlowAndClose() {
        AccountNavigator.getInstance().purchaseCancel();
        for (ActivityController<?> screen : opened) {
            // The partner test destroys the web activity itself, so the destroyed check keeps
            // teardown from running that lifecycle again.
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
    }

    /**
     * The controller is recorded before setup, so it is in the teardown list even if setup throws.
     */
    private <T extends android.app.Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        opened.add(controller);
        // Returns the controller rather than the activity, so a caller can drive further lifecycle
        // steps, as the partner test does.
        return controller.setup();
    }

    /** Taps the side menu's Shop row of the screen. */
    static void tapShop(DrawerBaseActivity screen) {
        ListView menu = screen.findViewById(R.id.menu_list);
        String title = ClientDictionary.getInstance().getString(R.string.menu_shop);
        // Every row whose title equals the dictionary's menu_shop string is clicked; if none
        // matches, nothing is clicked.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (title.equals(((MenuEntry) menu.getAdapter().getItem(i)).getTitle())) {
                menu.performItemClick(null, i, menu.getAdapter().getItemId(i));
            }
        }
    }

    /** The shop's cell of the offer. */
    static View cell(ShopActivity shop, String offerId) {
        ListView offers = shop.findViewById(R.id.shop_offers_list);
        // Items are matched by their offer details' id; the first match wins.
        for (int i = 0; i < offers.getAdapter().getCount(); i++) {
            if (offerId.equals(((app.offer.Offer) offers.getAdapter().getItem(i)).getOfferDetails().getOfferId())) {
                // With no view to reuse, the adapter builds a new cell for that row, and clicks on
                // it run the adapter's own listeners.
                return offers.getAdapter().getView(i, null, offers);
            }
        }
        // An id with no item in the list fails the calling test at once instead of returning null.
        throw new AssertionError("no cell of " + offerId);
    }

    private ShopActivity openShop() throws Exception {
        tapShop(started.startAndSignIn());
        Intent link = StartedAppOnBackend.next();
        // The link's path must be exactly /shop; the shop is then built from this same intent.
        assertEquals("/shop", link.getData().getPath());
        assertEquals(ShopActivity.class.getName(), link.resolveActivity(app.getPackageManager()).getClassName());
        return open(ShopActivity.class, link).get();
    }

    @Test
    public void menuOpensTheShopWhereASubscriptionStaysUnpaidUntilBillingConfirms() throws Exception {
        ShopActivity shop = openShop();
        ListAdapter cells = ((ListView) shop.findViewById(R.id.shop_offers_list)).getAdapter();
        // The list shows exactly one cell per offer in VendingManager's sorted list.
        assertEquals(VendingManager.getInstance().getSortedOffers().size(), cells.getCount());
        View basic = cell(shop, "offer-basic");
        basic.findViewById(R.id.dialog_offer_list_cell_btnDetail).performClick();
        ShadowActivity.IntentForResult details = shadowOf(shop).getNextStartedActivityForResult();
        assertEquals(DeepLinks.getOfferDetails("offer-basic"), details.intent.getData().toString());
        // The details page must be started with the deep link for the offer and the
        // COMING_BACK_FROM_DETAILS request code.
        assertEquals(Constants.COMING_BACK_FROM_DETAILS, details.requestCode);
        Button subscribe = basic.findViewById(R.id.dialog_offer_list_cell_btnSubscribe);
        // The subscribe button's label carries the offer's price and period, compared as exact
        // text.
        assertEquals("9.99 USD / month", subscribe.getText().toString());
        subscribe.performClick();
        // The tap moves the purchase flow asynchronously, so waitFor polls until it reaches
        // READY_TO_PURCHASE.
        waitFor(() -> PurchaseStateMachine.StateNames.READY_TO_PURCHASE.equals(
                AccountNavigator.getInstance().getStateMachine().getCurrentStateName()));

        // The offers dialog lists the offer; its subscribe asks for the confirmation.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_offers_list) != null
                && ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_offers_list)).getAdapter() != null);
        // The preceding wait makes sure the latest dialog is the offers dialog and its list
        // already has an adapter, so row 0 exists here.
        ListView offers = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_offers_list);
        offers.getAdapter().getView(0, null, offers).findViewById(R.id.dialog_offer_list_cell_btnSubscribe).performClick();
        // Waits until the newest dialog is both showing and the confirmation, identified by its
        // confirmation text view.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_offer_confirmation_text) != null);
        // Showing the confirmation leaves the flow in PAYMENT until the positive button is
        // pressed.
        assertEquals(PurchaseStateMachine.StateNames.PAYMENT, AccountNavigator.getInstance().getStateMachine().getCurrentStateName());
        Dialog confirmation = ShadowDialog.getLatestDialog();
        confirmation.findViewById(R.id.dialog_offers_positive_btn).performClick();

        // Billing is outside the app: the purchase reaches the backend, unpaid, and the flow ends in its error.
        waitFor(() -> PurchaseStateMachine.StateNames.ERROR.equals(AccountNavigator.getInstance().getStateMachine().getCurrentStateName()));
        // The flow ended in ERROR, and the offer must still read as not purchased.
        assertFalse(VendingManager.getInstance().getOffer("offer-basic").isPurchased());
        // markPurchasePaid returns true here, which shows the backend holds a purchase for the
        // offer that was still unpaid.
        assertTrue(started.backend.markPurchasePaid("offer-basic"));
    }

    @Test
    public void partnerAccountFromThePartnersPageIsLinkedWhenTheOfferPageReturns() throws Exception {
        ShopActivity shop = openShop();
        cell(shop, "offer-partner").findViewById(R.id.dialog_offer_list_cell_btnDetail).performClick();
        Intent link = shadowOf(shop).getNextStartedActivityForResult().intent;
        assertEquals(OfferDetailsActivity.class.getName(), link.resolveActivity(app.getPackageManager()).getClassName());
        ActivityController<OfferDetailsActivity> page = open(OfferDetailsActivity.class, link);
        // The Register account option appears only after the page has loaded, so waitFor polls for
        // it.
        waitFor(() -> page.get().findViewById(R.id.actionsheet_register_account) != null);
        page.get().findViewById(R.id.actionsheet_register_account).performClick();
        // The partner page is started as a plain activity, not for a result; its URL travels in
        // the webViewUrl extra.
        Intent partnerPage = shadowOf(page.get()).getNextStartedActivity();
        assertEquals("https://streammate.example.com/link", partnerPage.getStringExtra("webViewUrl"));
        // The offer page is paused and stopped as it would be once another activity covers it.
        page.pause().stop();
        ActivityController<WebViewActivity> web = open(WebViewActivity.class, partnerPage);
        // The partner's page itself resuming leaves the flow where it is.
        assertEquals(PurchaseStateMachine.StateNames.ACCOUNT_CREATION,
                AccountNavigator.getInstance().getStateMachine().getCurrentStateName());

        // The fragment under WebFragment.TAG must be a PostTransactionWebFragment, or the cast
        // throws.
        PostTransactionWebFragment fragment = (PostTransactionWebFragment) web.get().getSupportFragmentManager().findFragmentByTag(WebFragment.TAG);
        // Calling the client's shouldOverrideUrlLoading directly plays the redirect, whose
        // partner_account_id query parameter carries the account.
        shadowOf(fragment.webView).getWebViewClient().shouldOverrideUrlLoading(fragment.webView, "http://redirect/?partner_account_id=sm-4242");
        assertTrue(web.get().isFinishing());
        web.pause(); // the finished page goes, the offer's page comes back
        page.restart().resume();
        // The lifecycle order follows the platform: the finishing page pauses, the offer page
        // restarts and resumes, then the finished page stops and is destroyed.
        web.stop().destroy();

        // A one-element array lets the lambda store the result, since captured locals must be
        // effectively final.
        String[] linked = {null};
        waitFor(() -> {
            try {
                // Fetches the active profile's partner account from core services and blocks for
                // the value.
                linked[0] = AppManager.getModels().getSecureRestConnectorWithRetries().getCoreServices(app)
                        .getPartnerAccount(AppManager.getDependencyProvider().provideAuthController().getAccessTokenBearer(),
                                ProfileManager.getInstance().getActiveProfileId(), "streammate")
                        .toBlocking().value().partner_account_id;
            } catch (RuntimeException notYet) {
                // A RuntimeException counts as not linked yet, so waitFor tries again.
                return false;
            }
            return true;
        });
        assertEquals("sm-4242", linked[0]);
        // Once the account is linked, the purchase flow is back in IDLE.
        assertEquals(PurchaseStateMachine.StateNames.IDLE, AccountNavigator.getInstance().getStateMachine().getCurrentStateName());
    }
}
