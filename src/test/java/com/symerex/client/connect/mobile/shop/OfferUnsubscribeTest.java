package com.symerex.client.connect.mobile.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static com.symerex.client.connect.mobile.StartedAppOnBackend.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.mobile.MainActivity;
import com.symerex.client.connect.mobile.StartedAppOnBackend;
import com.symerex.client.vending.VendingManager;
import com.symerex.client.vending.constants.VendingConstants;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.offers.ab.AccountNavigator;
import app.offers.ab.PurchaseStateMachine;

/**
 * The shop's details of a subscribed offer open the offer's page, whose action sheet offers Unsubscribe; the
 * confirmation shows the survey and its positive button cancels the package on the backend. The
 * sheet's rule: no Unsubscribe once cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class OfferUnsubscribeTest {
    private static final String OFFER = "offer-basic";
    @Rule
    public final StartedAppOnBackend started = new StartedAppOnBackend(OFFER);

    @After
    public void tearDown() {
        AccountNavigator.getInstance().purchaseCancel();
    }

    private static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void unsubscribingFromTheOffersPageCancelsThePackage() throws Exception {
        // Billing is outside the app: the test's own purchase, paid by the test.
        MainActivity main = started.startAndSignIn();
        assertEquals(VendingConstants.PURCHASE_STATE.MRC_ACTIVE, VendingManager.getInstance().getOffer(OFFER).getPurchaseState());

        ShopListTest.tapShop(main);
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, StartedAppOnBackend.next()).setup().get();
        ShopListTest.cell(shop, OFFER).findViewById(R.id.dialog_offer_list_cell_btnDetail).performClick();
        Intent link = shadowOf(shop).getNextStartedActivityForResult().intent;
        assertEquals(OfferDetailsActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        OfferDetailsActivity page = Robolectric.buildActivity(OfferDetailsActivity.class, link).setup().get();
        idle(5);
        page.findViewById(R.id.actionsheet_unsubscribe).performClick();
        idle(5);

        Dialog confirmation = ShadowDialog.getLatestDialog();
        LinearLayout reasons = confirmation.findViewById(R.id.unsubscribe_reason_parent);
        assertEquals(3, reasons.getChildCount());
        ((CheckBox) reasons.getChildAt(0)).setChecked(true);
        confirmation.findViewById(R.id.dialog_offers_positive_btn).performClick();
        waitFor(() -> VendingManager.getInstance().getOffer(OFFER).getPurchaseState() == VendingConstants.PURCHASE_STATE.MRC_CANCELED);
        assertEquals(VendingConstants.PURCHASE_STATE.MRC_CANCELED, VendingManager.getInstance().getOffer(OFFER).getPurchaseState());
        idle(5);
        assertEquals(PurchaseStateMachine.StateNames.IDLE, AccountNavigator.getInstance().getStateMachine().getCurrentStateName());

        // A cancelled subscription has nothing left to unsubscribe from: the sheet drops the option.
        ShopListTest.cell(shop, OFFER).findViewById(R.id.dialog_offer_list_cell_btnDetail).performClick();
        OfferDetailsActivity again = Robolectric.buildActivity(OfferDetailsActivity.class,
                shadowOf(shop).getNextStartedActivityForResult().intent).setup().get();
        idle(5);
        assertNotNull(again.findViewById(R.id.actionsheet_pricing));
        assertNull(again.findViewById(R.id.actionsheet_unsubscribe));
    }
}
