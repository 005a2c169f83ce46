/*
 * Builds the list of action labels shown for one offer and carries out the label the user picks.
 * Both constructors load the base labels from resources. load() fetches the offer when only an id
 * was given, then prepareActions drops the unsubscribe or pricing label by purchase state and
 * prepends an open or download label. When the offer has a post-transaction URL, the user is
 * logged in and there is no external account, it also prepends a register label. getOptions and
 * getSelectedOption reflect this only after load() completes.
 */
package app.ui.actionsheet;

import android.app.Activity;
import android.content.Context;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.login.LoginController;
import com.symerex.client.connect.core.login.LoginStatus;
import com.symerex.client.connect.mobile.shop.BaseOfferDetailsModel;
import com.symerex.client.vending.constants.VendingConstants;

import analytics.events.Analytics;
import app.blur.AppUtils;
import app.deeplink.Navigator2;
import app.offer.Offer;
import app.offers.ab.AccountNavigator;
import app.util.DataUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Completable;
import rx.functions.Action1;
import rx.functions.Func0;

public class OfferActionSheet {

    private static final String TAG = "z";

    private Context context;
    private List<String> options;
    private String selectedOption;
    private Offer offer;
    private String offerId;

    /**
     * Leaves offer null; load() must complete before getOffer returns an offer.
     */
    public OfferActionSheet(String offerId) {
        this.offerId = offerId;
        initOptions();
    }

    /**
     * The offer must be non-null here, and load() then skips the fetch.
     */
    public OfferActionSheet(Offer offer) {
        this.offer = offer;
        this.offerId = offer.getOfferId();
        initOptions();
    }

    /**
     * Inserting at index 0 puts the launch label first and preselects it; a register label added
     * later goes in front of it and takes the selection.
     */
    private void addOpenOrInstallOption(){
        String launchLabel = getPackageActionLabel(offer, context);
        if (DataUtils.isValid(launchLabel)) {
            options.add(0, launchLabel);
            selectedOption = launchLabel;
        }
    }

    /**
     * Only a trial or purchase with a package name gets a label: open when the package is
     * installed, download otherwise.
     */
    private String getPackageActionLabel(Offer offer, Context context) {
        if (offer.isInTrial() || offer.isPurchased()) {
            if (DataUtils.isValid(offer.getPackageName())) {
                return context.getString(AppUtils.isPackageInstalled(offer.getPackageName(), context)
                    ? R.string.actionsheet_open_app
                    : R.string.actionsheet_download_app);
            }
        }
        return "";
    }

    private void initOptions(){
        context = AppManager.getContext();
        String[] optionArray = context.getResources().getStringArray(R.array.actionsheet_options);
        // Copied into an ArrayList because the list from Arrays.asList is fixed-size, and
        // prepareActions adds and removes labels.
        options = new ArrayList<>(Arrays.asList(optionArray));
        selectedOption = "";
    }

    private Completable prepareActions() {
        VendingConstants.PURCHASE_STATE state = offer.getPurchaseState();
        // Only an active trial or subscription has something to unsubscribe from (not a cancelled
        // or never bought one), and it needs no subscribing again. remove() does nothing if the
        // label is not in the list.
        if (state != VendingConstants.PURCHASE_STATE.TRIAL_ACTIVE && state != VendingConstants.PURCHASE_STATE.MRC_ACTIVE) {
            options.remove(context.getString(R.string.actionsheet_option_unsubscribe));
        } else {
            options.remove(context.getString(R.string.pricing_title));
        }

        // Each call of prepareActions prepends again, so running it twice adds the launch label
        // twice.
        addOpenOrInstallOption();

        String postTransactionUrl = offer.getOfferDetails().getData()
                .getExtendedProperty("post_transaction_url");

        LoginController loginController = AppManager.getDependencyProvider().provideLoginController();
        // The account-state request uses the login's bearer token, so it is made only for a
        // logged-in user and only when the offer has a post-transaction URL.
        if (DataUtils.isValid(postTransactionUrl)
                && loginController.getLoginStatus() == LoginStatus.LoggedIn)
        {
            // The returned Completable finishes only after the account state arrives; a failed
            // request ends it in error, and load() reports that error to its subscriber.
            return BaseOfferDetailsModel.getExternalAccountState(context,offer, loginController.getAuthController().getAccessTokenBearer())
                .doOnSuccess(this::addRegisterOption)
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throw new IllegalStateException(throwable);
                    }
                })
                .toCompletable();
        } else {
            return Completable.complete();
        }
    }

    public Completable load() {
        return fetchOfferIfMissing()
                .andThen(Completable.defer(new Func0<Completable>() {
                    @Override
                    public Completable call() {
                        return createActions(OfferActionSheet.this);
                    }
                }));
    }

    /**
     * Static and usable without a sheet: true when the offer has any one of a package name, open
     * URL, install URL or partner_name property; false for null.
     */
    public static boolean hasLaunchTarget(Offer offer) {
        return offer != null && (DataUtils.isValid(offer.getPackageName()) || DataUtils.isValid(offer.getOpenUrl()) || DataUtils.isValid(offer.getInstallUrl()) || DataUtils.isValid(offer.getOfferDetails().getExtendedProperty("partner_name")));
    }

    private static Completable createActions(OfferActionSheet sheet) {
        return sheet.prepareActions();
    }

    private static Offer assignOffer(OfferActionSheet sheet, Offer offer) {
        sheet.offer = offer;
        return offer;
    }

    private void addRegisterOption(BaseOfferDetailsModel.ExternalAccountState state) {
        if (BaseOfferDetailsModel.ExternalAccountState.NO_ACCOUNT == state) {
            options.add(0, context.getString(R.string.actionsheet_register));
            selectedOption = context.getString(R.string.actionsheet_register);
        }
    }

    private Completable fetchOfferIfMissing() {
        if (offer == null) {
            // The fetched offer is stored through assignOffer before the Completable completes, so
            // the deferred step sees it.
            return BaseOfferDetailsModel.loadExtendedOffer(offerId).doOnSuccess(new Action1<Offer>() {
                @Override
                public void call(Offer offer) {
                    assignOffer(OfferActionSheet.this, offer);
                }
            }).toCompletable();
        } else {
            return Completable.complete();
        }
    }

    public List<String> getOptions() {
        return options;
    }

    public Offer getOffer(){
        return offer;
    }

    public String getSelectedOption(){
        return selectedOption;
    }

    /**
     * Acts on the offer argument, not the field. Only the register, download and open labels do
     * anything here. For download and open, a valid URL is logged and opened externally; otherwise
     * the package goes to AppUtils.openPlayStoreForPackage or AppUtils.launchApp.
     */
    public void onOptionSelected(Activity activity, Offer offer, String action) {
        if (context.getString(R.string.actionsheet_register).equalsIgnoreCase(action)) {
            AccountNavigator.getInstance().dispatchAccountCreationFromIdle(activity, offer);

        }
        else if (context.getString(R.string.actionsheet_download_app).equalsIgnoreCase(action)) {
            String packageName = offer.getPackageName();
            String targetUrl = offer.getInstallUrl();
            if (DataUtils.isValid(targetUrl)) {
                Analytics.logExternalLinkSelected(targetUrl);
                Navigator2.goToExternal(activity, targetUrl);
            } else {
                AppUtils.openPlayStoreForPackage(packageName, activity);
            }
        }
        else if (context.getString(R.string.actionsheet_open_app).equalsIgnoreCase(action)) {
            String packageName = offer.getPackageName();
            String targetUrl = offer.getOpenUrl();
            if (DataUtils.isValid(targetUrl)) {
                Analytics.logExternalLinkSelected(targetUrl);
                Navigator2.goToExternal(activity, targetUrl);
            } else {
                AppUtils.launchApp(activity, packageName);
            }
        }
    }
}
