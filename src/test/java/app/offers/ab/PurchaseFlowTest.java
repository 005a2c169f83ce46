package app.offers.ab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.connect.mobile.StartedAppOnBackend;
import com.symerex.client.vending.VendingManager;
import com.symerex.client.vending.constants.VendingConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.offer.Offer;
import app.statemachine.StateMachine;
import platform.client.app.common.core.account.AccountCreationModel;

/**
 * Through the app's purchase flow (AccountNavigator, injected at start, and its
 * PurchaseStateMachine) against the backend stand-in. Billing is outside the app, so a purchase
 * stays unpaid until the test itself marks it paid.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseFlowTest {
    private static final String OFFER = "offer-basic";
    @Rule
    public final StartedAppOnBackend started = new StartedAppOnBackend();
    private AccountNavigator navigator;
    private AppCompatActivity screen;

    @Before
    public void signIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        started.storeToken();
        new ProfileManager.InitAndFetchProfilesTask(ProfileManager.getInstance(), app, null).toCompletable().await();
        VendingManager.getInstance().refreshSubscriptions().await();
        if (!ImagePipelineFactory.hasBeenInitialized()) {
            Fresco.initialize(app); // the offers list shows the offers' images
        }
        screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        navigator = AccountNavigator.getInstance();
    }

    @After
    public void tearDown() {
        navigator.purchaseCancel();
    }

    /** Idles the main thread until the flow leaves the given state (the backend answers on io). */
    private String waitToLeave(String state) throws InterruptedException {
        StateMachine machine = navigator.getStateMachine();
        for (int i = 0; i < 250 && state.equals(machine.getCurrentStateName()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return machine.getCurrentStateName();
    }

    private Offer offer() {
        return VendingManager.getInstance().getOffer(OFFER);
    }

    @Test
    public void subscribingStaysUnpaidUntilBillingConfirmsThenUnsubscribesWithTheSurvey() throws Exception {
        assertFalse(offer().isPurchased());
        navigator.subscribeOrStartTrial(false, offer().getOfferDetails());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PurchaseStateMachine.StateNames.READY_TO_PURCHASE, navigator.getStateMachine().getCurrentStateName());
        navigator.subscribeOrStartTrial(false, offer().getOfferDetails()); // the list's subscribe button
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PurchaseStateMachine.StateNames.PAYMENT, navigator.getStateMachine().getCurrentStateName());

        navigator.processSubscription(); // the confirmation's positive button
        assertEquals(PurchaseStateMachine.StateNames.ERROR, waitToLeave(PurchaseStateMachine.StateNames.PROCESSING_PAYMENT));
        assertFalse(offer().isPurchased());

        assertTrue(started.backend.markPurchasePaid(OFFER));
        VendingManager.getInstance().refreshSubscriptions().await();
        assertEquals(VendingConstants.PURCHASE_STATE.MRC_ACTIVE, offer().getPurchaseState());

        navigator.finishError();
        StateMachine machine = navigator.getStateMachine();
        machine.set(PurchaseStateMachine.ContextKeys.OFFER_DETAILS, offer().getOfferDetails());
        machine.dispatch(PurchaseStateMachine.TransitionNames.IdleTransitions.UNSUBSCRIBE);
        shadowOf(Looper.getMainLooper()).idle();
        navigator.processUnsubscribe(); // the unsubscribe confirmation's positive button
        assertEquals(PurchaseStateMachine.StateNames.IDLE, waitToLeave(PurchaseStateMachine.StateNames.PROCESSING_UNSUBSCRIBE));
        assertEquals(VendingConstants.PURCHASE_STATE.MRC_CANCELED, offer().getPurchaseState());
    }

    /** The account the partner's page gives is linked when the user comes back from it. */
    @Test
    public void partnerAccountFromThePartnersPageIsLinkedOnReturn() throws Exception {
        navigator.dispatchAccountCreationFromIdle(screen, VendingManager.getInstance().getOffer("offer-partner"));
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals("/web", web.getData().getPath());

        AccountCreationModel.getInstance().setPartnerAccountId("sm-4242"); // the page's redirect
        navigator.resumeOffer(); // the screen underneath resumes
        String linked = null;
        for (int i = 0; i < 250 && linked == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                linked = AppManager.getModels().getSecureRestConnectorWithRetries().getCoreServices(screen)
                        .getPartnerAccount(AppManager.getDependencyProvider().provideAuthController().getAccessTokenBearer(),
                                ProfileManager.getInstance().getActiveProfileId(), "streammate")
                        .toBlocking().value().partner_account_id;
            } catch (RuntimeException notYet) {
                Thread.sleep(20);
            }
        }
        assertEquals("sm-4242", linked);
        assertEquals(PurchaseStateMachine.StateNames.IDLE, navigator.getStateMachine().getCurrentStateName());
    }
}
