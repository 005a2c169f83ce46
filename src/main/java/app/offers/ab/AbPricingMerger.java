/*
 * Rewrites the offer list for A/B pricing tests. RelatedOffersCall, an RxJava Func1 for flatMap,
 * indexes the incoming items by offer id, reads per-offer overrides from the experiment registry,
 * then fetches related offers and purchase details from VendingManager before mergeOfferIds swaps
 * ids in that index. The singleton's offerAliases map is the shared state: the merge path and the
 * no-related-offers path clear it, the merge refills it, and getAlternativeOfferIfAvailable reads
 * it afterwards.
 */
package app.offers.ab;

import android.util.Log;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.featureflags.FeatureFlags;
import com.symerex.client.vending.VendingManager;
import com.symerex.client.vending.constants.VendingConstants;

import app.experiments.ExperimentRegistry;
import app.offer.item.OfferItem;
import app.offer.purchase.PurchaseDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.functions.Func1;

public class AbPricingMerger {

    private static final String TAG = "l";
    private static AbPricingMerger instance;

    /**
     * Map of original offer ids and the alternatives to be displayed instead.
     * This map is populated in {@link #mergeOfferIds}.
     */
    private Map<String, String> offerAliases;

    private AbPricingMerger() {
        offerAliases = new HashMap<>();
    }

    /**
     * Creates the instance on first call and returns that same instance, with the same
     * offerAliases, every time after.
     */
    public static AbPricingMerger getInstance() {
        if (instance == null) {
            instance = new AbPricingMerger();
        }

        return instance;
    }

    /**
     * Edits originalOffers in place in two passes: first, test overrides replace offers not
     * currently owned; then an owned alternative takes the slot of the offer it is related to. The
     * emitted list is built from the map's values, so it follows HashMap order, not input order;
     * each item keeps the display position it inherited.
     */
    private Observable<List<OfferItem>> mergeOfferIds(Map<String, String> testMappings,
                                                      Map<String, PurchaseDetails> purchasedDetails,
                                                      Map<String, OfferItem> originalOffers,
                                                      Map<String, List<String>> allRelatedOffers) {
        Log.d(TAG, "AB Pricing Test: Starting merging offer ids into final list...");
        Log.d(TAG, "AB Pricing Test: Original offers from aggregator: " + originalOffers);

        for (String originalOfferId : testMappings.keySet()) {
            PurchaseDetails details = purchasedDetails.get(originalOfferId);

            // A missing purchase record gives a null status, which counts as not purchased; an
            // EXPIRED record also counts as not purchased, so the test offer replaces it.
            VendingConstants.PURCHASED_STATUS status = details != null ?
                    VendingConstants.PURCHASED_STATUS.fromString(details.getStatus()) : null;

            boolean isPurchased = status != null && status != VendingConstants.PURCHASED_STATUS.EXPIRED;
            if (isPurchased) {
                // An offer that is purchased and not expired keeps its original id.
                continue;
            }

            String testOfferId = testMappings.get(originalOfferId);

            // Example: with mapping A to A2 and no active purchase of A, entry A becomes an item
            // with id A2 and A's thumbnail, formats and position, and offerAliases maps A to A2.
            // The put precedes the remove, which relies on loadExperimentOverrides never mapping
            // an id to itself.
            OfferItem originalOfferItem = originalOffers.get(originalOfferId);

            // Replace the original offer with the test offer id.
            originalOffers.put(testOfferId, new OfferItem(testOfferId,
                    originalOfferItem.getThumbnailId(),
                    originalOfferItem.getThumbnailFormats(),
                    originalOfferItem.getDisplayPosition()));

            // Removing the original offer from the map
            originalOffers.remove(originalOfferId);

            offerAliases.put(originalOfferId, testOfferId);
        }

        // Need to process purchased offers to backward map it in offerAliases,
        // for the case when one of the offers in the AB test was purchased before,
        // and now it should replace "winner" offer in the list of offers.
        for (String purchasedOfferId : purchasedDetails.keySet()) {
            List<String> relatedOfferIds = allRelatedOffers.get(purchasedOfferId);
            boolean relatedOfferExists = originalOffers.get(purchasedOfferId) != null;

            // Skips the purchased offer when it is already shown, has no related offers, or when
            // it or any related offer is an override key, as the first pass handles those ids.
            if (relatedOfferExists || relatedOfferIds == null
                    || hasOfferOrAlternative(testMappings, purchasedOfferId, relatedOfferIds)) {
                continue;
            }

            // We don't care here about whether there is more that one alternatives purchased.
            // Take the first one and display it instead. Make sure to remove the winner from original map.
            OfferItem winnerOfferItem = null;
            // The winner is the first related id, in list order, still present in the map.
            for (String relatedOfferId : relatedOfferIds) {
                if (originalOffers.containsKey(relatedOfferId)) {
                    winnerOfferItem = originalOffers.get(relatedOfferId);
                    break;
                }
            }

            // A purchased offer whose related offers are all absent from the map is logged and
            // left out.
            if (winnerOfferItem == null) {
                Log.e(TAG, "AB Pricing Test: Winner offer is not found, while one of the alternatives " +
                        "was purchased! Purchased offer id: " + purchasedOfferId);
                continue;
            }

            // Example: W is shown, purchased P lists W as related, neither is under test; W's
            // entry becomes an item with id P and W's thumbnail, formats and position, and
            // offerAliases maps W to P.
            originalOffers.put(purchasedOfferId, new OfferItem(purchasedOfferId,
                    winnerOfferItem.getThumbnailId(),
                    winnerOfferItem.getThumbnailFormats(),
                    winnerOfferItem.getDisplayPosition()));

            // Removing the winner offer from the map
            originalOffers.remove(winnerOfferItem.getOfferId());

            offerAliases.put(winnerOfferItem.getOfferId(), purchasedOfferId);
        }

        Log.d(TAG, "AB Pricing Test: AB Test mappings: " + testMappings);
        Log.d(TAG, "AB Pricing Test: Related offers: " + allRelatedOffers);
        Log.d(TAG, "AB Pricing Test: Purchase details: " + purchasedDetails);
        Log.d(TAG, "AB Pricing Test: Final modified list of offers: " + originalOffers);
        Log.d(TAG, "AB Pricing Test: Merging of offer ids is completed!");

        return Observable.from(originalOffers.values()).toList();
    }

    /**
     * True when the purchased id or any related id is a key of testMappings; the caller has
     * already checked that relatedOffers is non-null.
     */
    private boolean hasOfferOrAlternative(Map<String, String> testMappings,
                                          String purchasedOfferId, List<String> relatedOffers) {
        if (testMappings.containsKey(purchasedOfferId)) {
            return true;
        } else {
            for (String relatedOffer : relatedOffers) {
                if (testMappings.containsKey(relatedOffer)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * With duplicate ids the later item replaces the earlier one.
     */
    private Map<String, OfferItem> indexByOfferId(List<OfferItem> originalOffers) {
        Map<String, OfferItem> offers = new HashMap<>();
        for (OfferItem originalOffer : originalOffers) {
            offers.put(originalOffer.getOfferId(), originalOffer);
        }
        return offers;
    }

    /**
     * Looks up offer_id_ followed by each id, defaulting to the id itself, and keeps only
     * differing values. Example: if offer_id_A yields A2 the result holds A to A2; if it yields A,
     * A is left out.
     */
    private Map<String, String> loadExperimentOverrides(Set<String> originalOffersId) {
        ExperimentRegistry experimentRegistry =
                AppManager.getModels().getExperimentModel();

        Map<String, String> overrideMappings = new HashMap<>();
        for (String originalOfferId : originalOffersId) {
            String testOfferId = experimentRegistry.getValue(
                    "offer_id_" + originalOfferId, originalOfferId);
            if (!testOfferId.equals(originalOfferId)) {
                overrideMappings.put(originalOfferId, testOfferId);
            }
        }

        return overrideMappings;
    }

    /**
     * Returns the alternative offer id that should be displayed in the app,
     * or the original offer id when there is no alternative.
     */
    public String getAlternativeOfferIfAvailable(String originalOfferId) {
        // Before any merge, or after a run that cleared the map, the input id comes back
        // unchanged.
        String alternativeOfferId = offerAliases.get(originalOfferId);
        return alternativeOfferId != null ? alternativeOfferId : originalOfferId;
    }

    public class RelatedOffersCall implements Func1<List<OfferItem>, Observable<List<OfferItem>>> {

        @Override
        public Observable<List<OfferItem>> call(final List<OfferItem> originalOfferItems) {

            // With tests disabled the list passes through and offerAliases keeps what the last run
            // left.
            if (!FeatureFlags.getEnableAbTests()) {
                Log.d(TAG, "AB Pricing Test: A/B disabled. Skipping transformation");
                return Observable.just(originalOfferItems);
            }

            // Keep a map of original offers so that it can be updated.
            final Map<String, OfferItem> original = indexByOfferId(originalOfferItems);

            // Build the map of original offer ids to test offer ids
            final Map<String, String> testOffers = loadExperimentOverrides(
                    original.keySet());

            final VendingManager vendingManager = VendingManager.getInstance();
            // TV devices skip the request; the emitted null map is treated as no related offers.
            return (AppManager.isTVDevice() ? Observable.<Map>just(null) : vendingManager.requestRelatedOffers(new ArrayList<>(original.keySet())))
                    .flatMap(allRelatedOffers -> resolveRelatedOffers(original,
                            originalOfferItems, vendingManager, testOffers, allRelatedOffers));
        }

        private Observable resolveRelatedOffers(Map<String, OfferItem> original,
                                                List<OfferItem> originalOfferItems,
                                                VendingManager vendingManager,
                                                Map<String, String> testOffers, Map allRelatedOffers) {
            // Here the original list object is emitted and the overrides in testOffers are not
            // applied.
            if (allRelatedOffers == null || allRelatedOffers.isEmpty()) {
                Log.d(TAG, "AB Pricing Test: No active tests or related offers found. " +
                        "Proceeding with unmodified list of offers: " + original);

                offerAliases.clear();
                return Observable.just(originalOfferItems);
            }

            return vendingManager.requestPurchasedDetailsObservable()
                    .flatMap(purchaseList -> mergeWithPurchases(testOffers, original, allRelatedOffers, purchaseList));
        }

        private Observable mergeWithPurchases(Map<String, String> testOffers, Map<String, OfferItem> original,
                                              Map allRelatedOffers, Map<String, PurchaseDetails> purchaseList) {
            offerAliases.clear();
            return mergeOfferIds(testOffers, purchaseList, original, allRelatedOffers);
        }
    }
}
