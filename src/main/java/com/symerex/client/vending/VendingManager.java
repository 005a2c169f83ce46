/*
 * A singleton cache of offer details and of the active profile's purchases, both keyed by offer
 * id. refreshSubscriptions refills the cache as a whole, and synchronized accessors read it,
 * pairing each offer with its purchase. SKU queries walk the display-sorted offers and filter them
 * by SKU overlap and purchase state. purchase and cancel post a transaction and refresh the cache
 * before they report to the callback on the main thread. startPeriodicRefresh repeats the refresh
 * on a timer.
 */
package com.symerex.client.vending;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.symerex.client.auth.AuthController;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.rest.CoreAPI;
import com.symerex.client.rest.data.CancelPostData;
import com.symerex.client.rest.data.OfferData;
import com.symerex.client.rest.data.OfferIdsResponse;
import com.symerex.client.rest.data.PurchasePostData;
import com.symerex.client.rest.data.PurchasedData;
import com.symerex.client.rest.data.RelatedOffer;
import com.symerex.client.rest.data.TransactionResponse;
import com.symerex.client.vending.constants.VendingConstants;
import com.symerex.client.vending.error.VendingException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.blur.ConfigResolver;
import app.logging.AppLogger;
import app.offer.Offer;
import app.offer.details.OfferDetails;
import app.offer.purchase.PurchaseCallback;
import app.offer.purchase.PurchaseDetails;
import retrofit2.Response;
import rx.Completable;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The offers of the service and the user's purchases of them (CoreAPI offer/purchase calls). Billing
 * happens outside the app: a purchase counts only once the backend reports it active.
 */
public class VendingManager {

    public static final String TAG = "VendingManager";

    public enum ErrorType { GENERIC_ERROR, NETWORK_ERROR, SERVER_ERROR }

    public enum PurchaseStatus { NOT_PURCHASED, PURCHASED, IN_TRIAL }

    /**
     * Created on the first getInstance call, under the class lock, and reused after that.
     */
    private static VendingManager instance;

    /**
     * Insertion-ordered, so iteration follows the server's offer order; store replaces the
     * contents as a whole.
     */
    private final Map<String, OfferDetails> offerDetails = new LinkedHashMap<>();
    /**
     * An offer with no entry here is paired with a null purchase.
     */
    private final Map<String, PurchaseDetails> purchases = new LinkedHashMap<>();
    private final VendingState state = new VendingState();
    private Subscription periodicRefresh;

    public static synchronized VendingManager getInstance() {
        if (instance == null) {
            instance = new VendingManager();
        }
        return instance;
    }

    // ------------------------------------------------------------------ offers

    public synchronized Map<String, Offer> getOffers() {
        // Each Offer is built fresh from the cached details and the purchase with the same id; the
        // returned map is a copy that callers may change.
        Map<String, Offer> offers = new LinkedHashMap<>();
        for (OfferDetails details : offerDetails.values()) {
            offers.put(details.getOfferId(), new Offer(details, purchases.get(details.getOfferId())));
        }
        return offers;
    }

    public synchronized Offer getOffer(String offerId) {
        // A null or unknown id gives null.
        OfferDetails details = offerId != null ? offerDetails.get(offerId) : null;
        return details != null ? new Offer(details, purchases.get(offerId)) : null;
    }

    /** The offers by display position (offers without one keep the server's order). */
    public List<Offer> getSortedOffers() {
        // This method sorts a snapshot taken by getOffers. The sort is stable: positions 2, 0, 2
        // become 0, 2, 2, with the two 2s in snapshot order.
        List<Offer> sorted = new ArrayList<>(getOffers().values());
        Collections.sort(sorted, (a, b) -> Long.compare(a.getOfferDetails().getDisplayPosition(),
                b.getOfferDetails().getDisplayPosition()));
        return sorted;
    }

    public synchronized Map<String, OfferDetails> getAllOfferDetails() {
        return new LinkedHashMap<>(offerDetails);
    }

    /**
     * The offers holding any of the SKUs. With purchasedOnly, only those the user has purchased or
     * is in trial of.
     */
    public List<OfferDetails> getOfferDetailsBySkuIds(List<String> skuIds, boolean purchasedOnly) {
        List<OfferDetails> result = new ArrayList<>();
        // A null SKU list matches nothing, and so does an empty one, because disjoint is then
        // true.
        if (skuIds == null) {
            return result;
        }
        for (Offer offer : getSortedOffers()) {
            // Offer SKUs [a, b] and the query [b, c] share b, so disjoint is false and the offer
            // matches.
            if (!Collections.disjoint(offer.getOfferDetails().getSkus(), skuIds)
                    && (!purchasedOnly || offer.isPurchased() || offer.isInTrial())) {
                result.add(offer.getOfferDetails());
            }
        }
        return result;
    }

    // ------------------------------------------------------------------ purchases

    public boolean isPurchasedBySkuIds(List<String> skuIds) {
        // Trials count as purchased here; only NOT_PURCHASED gives false.
        return getPurchaseStatusBySkuIds(skuIds) != PurchaseStatus.NOT_PURCHASED;
    }

    public PurchaseStatus getPurchaseStatusBySkuIds(List<String> skuIds) {
        PurchaseStatus status = PurchaseStatus.NOT_PURCHASED;
        // Only purchased or in-trial offers come back, so the first purchased one gives PURCHASED.
        // Any other match must be in trial, which gives IN_TRIAL, and no match gives
        // NOT_PURCHASED.
        for (OfferDetails details : getOfferDetailsBySkuIds(skuIds, true)) {
            Offer offer = getOffer(details.getOfferId());
            if (offer.isPurchased()) {
                return PurchaseStatus.PURCHASED;
            }
            status = PurchaseStatus.IN_TRIAL;
        }
        return status;
    }

    /** The first of the SKUs that a purchased (or in trial) offer holds, else null. */
    public String getPurchasedSkuId(List<String> skuIds) {
        if (skuIds == null) {
            return null;
        }
        for (String skuId : skuIds) {
            // Each SKU is checked on its own, so the result follows the order of skuIds: [x, y]
            // with only y purchased gives y.
            if (!getOfferDetailsBySkuIds(Collections.singletonList(skuId), true).isEmpty()) {
                return skuId;
            }
        }
        return null;
    }

    public List<String> getPurchasedOrInTrialOfferIds() {
        List<String> ids = new ArrayList<>();
        for (Offer offer : getSortedOffers()) {
            if (offer.isPurchased() || offer.isInTrial()) {
                ids.add(offer.getOfferId());
            }
        }
        return ids;
    }

    public VendingState getState() {
        return state;
    }

    // ------------------------------------------------------------------ server calls

    private CoreAPI coreApi() {
        return AppManager.getModels().getSecureRestConnectorWithRetries().getCoreServices(AppManager.getContext());
    }

    private static String bearer() {
        // Null when there is no auth controller; requestPurchasedData then loads no purchases.
        AuthController auth = AppManager.getDependencyProvider().provideAuthController();
        return auth != null ? auth.getAccessTokenBearer() : null;
    }

    private static String profileId() {
        return ProfileManager.getInstance().getActiveProfileId();
    }

    /** Loads all offers and the active profile's purchases; completes when both are stored. */
    public Completable refreshSubscriptions() {
        return Observable.fromCallable(() -> {
                    // Runs blocking inside fromCallable, which subscribeOn below moves to an io
                    // thread; a failed response or an empty body becomes a SERVER_ERROR.
                    Response<OfferIdsResponse> ids = coreApi().getOfferIds("all", null, 0, 1000, null).execute();
                    if (!ids.isSuccessful() || ids.body() == null) {
                        throw new VendingException(ErrorType.SERVER_ERROR, "offer ids: HTTP " + ids.code());
                    }
                    return ids.body().offer_ids;
                })
                .flatMap(ids -> ids.isEmpty() ? Observable.just(new ArrayList<OfferData>())
                        : coreApi().getOfferDetailsObservable(join(ids), null).map(r -> r.offers))
                .flatMap(offers -> requestPurchasedData().map(bought -> {
                    // toCompletable drops this flag, so the periodic refresh measures changes on
                    // its own.
                    boolean changed = store(offers, bought);
                    return changed;
                }))
                .subscribeOn(Schedulers.io())
                .toCompletable();
    }

    /**
     * Replaces both maps under the instance lock, so readers never see offers from one refresh
     * with purchases from another. Only purchase statuses by offer id count as a change: a
     * purchase that appears, disappears or switches status counts, and a change to offer details
     * alone does not.
     */
    private synchronized boolean store(List<OfferData> offers, List<PurchasedData> bought) {
        Map<String, String> before = statusMap();
        offerDetails.clear();
        for (OfferData data : offers) {
            offerDetails.put(data.offer_id, new OfferDetails(data));
        }
        purchases.clear();
        for (PurchasedData data : bought) {
            purchases.put(data.offer_id, new PurchaseDetails(data));
        }
        state.setIsInitialized(true);
        boolean changed = !before.equals(statusMap());
        // Without a context the broadcast is skipped, but the return value still reports the
        // change.
        if (changed && AppManager.getContext() != null) {
            LocalBroadcastManager.getInstance(AppManager.getContext())
                    .sendBroadcast(new Intent(VendingConstants.INTENT_ACTION_SUBSCRIPTION_CHANGED));
        }
        return changed;
    }

    private Map<String, String> statusMap() {
        Map<String, String> map = new HashMap<>();
        for (PurchaseDetails p : purchases.values()) {
            map.put(p.getOfferId(), p.getStatus());
        }
        return map;
    }

    private Observable<List<PurchasedData>> requestPurchasedData() {
        String profileId = profileId();
        // Without an active profile or a bearer, the purchase list is empty, so a refresh then
        // clears all cached purchases.
        if (profileId == null || bearer() == null) {
            return Observable.just(new ArrayList<>());
        }
        return coreApi().getPurchased(bearer(), profileId, null, null, null, null).map(r -> r.purchase_infos);
    }

    /** The purchases of the active profile by offer id. */
    public Observable<Map<String, PurchaseDetails>> requestPurchasedDetailsObservable() {
        // Leaves the cache untouched; a later duplicate offer id overwrites an earlier one.
        return requestPurchasedData().map(list -> {
            Map<String, PurchaseDetails> map = new LinkedHashMap<>();
            for (PurchasedData data : list) {
                map.put(data.offer_id, new PurchaseDetails(data));
            }
            return map;
        });
    }

    /** Related offers of each offer id: offer id to its related offer details. */
    public Observable<Map> requestRelatedOffers(List<String> offerIds) {
        // The offer ids are sent comma-joined in one request; for a duplicate offer id the last
        // related entry wins.
        return coreApi().getRelatedOffers(join(offerIds)).map(r -> {
            Map<String, Object> map = new LinkedHashMap<>();
            for (RelatedOffer related : r.related_offers) {
                map.put(related.offer_id, related.related_offer_details);
            }
            return (Map) map;
        });
    }

    /**
     * Asks the backend to buy the offer. Succeeds only once the purchase is active there; an unpaid
     * (pending) purchase fails with GENERIC_ERROR.
     */
    public void purchase(String offerId, String userAgent, PurchaseCallback callback) {
        transact(offerId, callback, () -> coreApi().purchase(bearer(), new PurchasePostData(offerId, ""),
                profileId(), ConfigResolver.getCarrier()).execute());
    }

    public void cancel(String offerId, String userAgent, PurchaseCallback callback) {
        transact(offerId, callback, () -> coreApi().cancel(bearer(), new CancelPostData(offerId),
                profileId(), ConfigResolver.getCarrier()).execute());
    }

    /**
     * A blocking server call that transact runs inside fromCallable; an IOException from it
     * reaches the error handler as a NETWORK_ERROR.
     */
    private interface Call {
        Response<TransactionResponse> run() throws IOException;
    }

    private void transact(String offerId, PurchaseCallback callback, Call call) {
        // The HTTP result is checked first, then the cache is refreshed, and the status is judged
        // only after the refresh completes; a refresh error reaches onFailure in place of the
        // transaction's status.
        Observable.fromCallable(() -> {
                    Response<TransactionResponse> response = call.run();
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new VendingException(ErrorType.SERVER_ERROR, "transaction: HTTP " + response.code());
                    }
                    return response.body();
                })
                .flatMap(txn -> refreshSubscriptions().andThen(Observable.just(txn)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(txn -> {
                    // Only "completed", in any case, counts as success; any other status fails
                    // with a message that names the offer and the status.
                    if ("completed".equalsIgnoreCase(txn.status)) {
                        callback.onSuccess();
                    } else {
                        callback.onFailure(new VendingException(ErrorType.GENERIC_ERROR,
                                "Transaction of " + offerId + " is " + txn.status));
                    }
                }, error -> {
                    AppLogger.getLog().e(TAG, "transaction of {} failed: {}", offerId, error);
                    // VendingExceptions, such as the SERVER_ERROR thrown above, pass through
                    // unchanged; every other error is wrapped as a NETWORK_ERROR.
                    callback.onFailure(error instanceof VendingException ? (VendingException) error
                            : new VendingException(ErrorType.NETWORK_ERROR, error));
                });
    }

    /** Refreshes every durationSeconds; onDone gets whether any purchase changed. */
    public synchronized void startPeriodicRefresh(long durationSeconds, Action1<Boolean> onDone) {
        // Any earlier timer is stopped first, so at most one periodic refresh runs at a time.
        stopPeriodicRefresh();
        // The first tick comes after one full period; a value of 300 gives refreshes at 300 s, 600
        // s and so on.
        periodicRefresh = Observable.interval(durationSeconds, durationSeconds, TimeUnit.SECONDS)
                .concatMap(tick -> {
                    // Statuses are captured before each refresh and compared after it, so onDone
                    // gets true only for a change made by that refresh.
                    Map<String, String> before = statusMap();
                    // A failed refresh reports false and does not end the timer.
                    return refreshSubscriptions().andThen(Observable.fromCallable(() -> !before.equals(statusMap())))
                            .onErrorReturn(e -> false);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onDone, e -> AppLogger.getLog().e(TAG, "periodic refresh failed: {}", e));
    }

    public synchronized void stopPeriodicRefresh() {
        if (periodicRefresh != null) {
            periodicRefresh.unsubscribe();
            periodicRefresh = null;
        }
    }

    private static String join(List<String> ids) {
        // Joins the ids with commas: [a, b] gives "a,b".
        return android.text.TextUtils.join(",", ids);
    }
}
