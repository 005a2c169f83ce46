package app.blur;

import androidx.annotation.Nullable;

import com.symerex.client.rest.data.OfferInfo;
import com.symerex.client.vending.VendingManager;
import com.symerex.client.vending.constants.VendingConstants;

import app.util.DataUtils;
import app.offer.Offer;
import app.offer.details.OfferDetails;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Utility class for dealing with offers
 */
public class OfferUtils {
    /**
     * Every offer, free or not, is read through VendingManager's shared offers map.
     */
    public static final String TAG = OfferUtils.class.getSimpleName();

    /**
     * Returns a list of free-type offerIds
     *
     * @return the list of free offer ids
     */
    public static List<String> getFreeOfferIds() {
        ArrayList<String> freeOfferIds = new ArrayList<>();
        Map<String, Offer> offers = VendingManager.getInstance().getOffers();
        for (Map.Entry<String, Offer> entry : offers.entrySet()) {
            Offer offer = entry.getValue();
            // The type comparison ignores case and is written constant-first, so a null offer type
            // just fails the match.
            if ("free".equalsIgnoreCase(offer.getOfferDetails().getOfferType())) {
                freeOfferIds.add(offer.getOfferDetails().getOfferId());
            }
        }

        return freeOfferIds;
    }

    /**
     * Returns a list of free-type skuids
     *
     * @return the list of free sku ids
     */
    public static List<String> getFreeSkuIds() {
        ArrayList<String> freeSkuIds = new ArrayList<>();
        Map<String, Offer> offers = VendingManager.getInstance().getOffers();
        Iterator<Map.Entry<String, Offer>> iterator = offers.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Offer> entry = iterator.next();
            Offer offer = entry.getValue();
            // Here the comparison runs on the offer type itself, so a null offer type throws.
            if (offer.getOfferDetails().getOfferType().equalsIgnoreCase("free")) {
                // A free offer adds all of its skus, so offers sharing a sku produce duplicates.
                freeSkuIds.addAll(offer.getOfferDetails().getSkus());
            }
            // Each visited entry is removed from the map returned by getOffers, so after this loop
            // that map is empty, and any later reader of it sees no offers.
            iterator.remove();
        }

        return freeSkuIds;
    }

    /**
     * Returns a list of premium offerIds that are not currently subscribed
     *
     * @return the list of premium offer ids
     */
    public static List<String> getPremiumOfferIds() {
        ArrayList<String> premiumOfferIds = new ArrayList<>();
        Map<String, Offer> offers = VendingManager.getInstance().getOffers();
        for (Map.Entry<String, Offer> entry : offers.entrySet()) {
            Offer offer = entry.getValue();
            // A subscription offer counts as premium only while none of its skus is purchased.
            if ("subscription".equalsIgnoreCase(offer.getOfferDetails().getOfferType()) &&
                !VendingManager.getInstance().isPurchasedBySkuIds(offer.getOfferDetails().getSkus())) {
                premiumOfferIds.add(offer.getOfferDetails().getOfferId());
            }
        }

        return premiumOfferIds;
    }

    /**
     * Returns a list of premium skuids that are not currently subscribed
     *
     * @return the list of premium sku ids
     */
    public static List<String> getPremiumSkuIds() {
        ArrayList<String> premiumSkuIds = new ArrayList<>();
        Map<String, Offer> offers = VendingManager.getInstance().getOffers();
        Iterator<Map.Entry<String, Offer>> iterator = offers.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Offer> entry = iterator.next();
            Offer offer = entry.getValue();
            // As in getFreeSkuIds, the type is called on directly and each visited entry is
            // removed from the map.
            if (offer.getOfferDetails().getOfferType().equalsIgnoreCase("subscription")) {
                List<String> skuIds = offer.getOfferDetails().getSkus();
                if (!VendingManager.getInstance().isPurchasedBySkuIds(skuIds)) {
                    premiumSkuIds.addAll(skuIds);
                }
            }
            iterator.remove();
        }

        return premiumSkuIds;
    }

    /**
     * Returns the list of purchased or in-trial offerIds
     *
     * @return the list of purchased or in-trial offer ids
     */
    public static List<String> getPurchasedOrInTrialOfferIds() {
        List<String> purchasedIds = VendingManager.getInstance().getPurchasedOrInTrialOfferIds();
        return purchasedIds;
    }

    /**
     * Iterates over the provided list and returns the valid skus
     *
     * @return the list of skus associated with the provided offerIds
     */
    public static List<String> getSkuIdsFromOffers(List<OfferInfo> offers) {
        ArrayList<String> skuIds = new ArrayList<>();
        if (DataUtils.isValid(offers)) {
            Map<String, OfferDetails> offerDetailsMap = VendingManager.getInstance().getAllOfferDetails();
            for (OfferInfo offer : offers) {
                // Offer ids with no known details are skipped; an empty or invalid input gives an
                // empty list, never null.
                if (offerDetailsMap.containsKey(offer.offer_id)) {
                    skuIds.addAll(offerDetailsMap.get(offer.offer_id).getSkus());
                }
            }
        }
        return skuIds;
    }

    /**
     * Iterates over the provided list and returns the skus associated with the valid offers
     *
     * @return the list of skus associated with the provided offerIds
     */
    public static @Nullable List<String> getSkusfromOfferId (List<String> offerIdList) {
        // Unlike getSkuIdsFromOffers, this returns null for an invalid input list or a null
        // details map, but an empty list when no ids match.
        if (DataUtils.isValid(offerIdList)) {
            List<String> skuIdList = new ArrayList<>();
            Map<String, OfferDetails> offerDetailsMap = VendingManager.getInstance().getAllOfferDetails();
            if (offerDetailsMap != null) {
                for (String offerId : offerIdList) {
                    if (offerDetailsMap.containsKey(offerId)) {
                        skuIdList.addAll(offerDetailsMap.get(offerId).getSkus());
                    }
                }
                return skuIdList;
            }
        }
        return null;
    }

    /**
     * Returns a list of currently subscribed offerIds
     *
     * @return the list of currently subscribed offer ids
     */
    public static List<String> getSubscribedOfferIds() {
        ArrayList<String> subscribedOfferIds = new ArrayList<>();
        Map<String, Offer> offers = VendingManager.getInstance().getOffers();
        for (Map.Entry<String, Offer> entry : offers.entrySet()) {
            Offer offer = entry.getValue();
            // This is the complement of getPremiumOfferIds: subscription offers with at least one
            // purchased sku.
            if ("subscription".equalsIgnoreCase(offer.getOfferDetails().getOfferType()) &&
                VendingManager.getInstance().isPurchasedBySkuIds(offer.getOfferDetails().getSkus())) {
                subscribedOfferIds.add(offer.getOfferDetails().getOfferId());
            }
        }

        return subscribedOfferIds;
    }

    /**
     * Returns a list of currently subscribed skuids
     *
     * @return the list of currently subscribed sku ids
     */
    public static List<String> getSubscribedSkuIds() {
        ArrayList<String> subscribedSkuIds = new ArrayList<>();
        Map<String, Offer> offers = VendingManager.getInstance().getOffers();
        Iterator<Map.Entry<String, Offer>> iterator = offers.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Offer> entry = iterator.next();
            Offer offer = entry.getValue();
            // Entries are again removed as visited, so each of the three sku getters empties the
            // offers map.
            if (offer.getOfferDetails().getOfferType().equalsIgnoreCase("subscription")) {
                List<String> skuIds = offer.getOfferDetails().getSkus();
                if (VendingManager.getInstance().isPurchasedBySkuIds(skuIds)) {
                    subscribedSkuIds.addAll(skuIds);
                }
            }
            iterator.remove();
        }

        return subscribedSkuIds;
    }

    /** Returns true if a free trial is available for the given skus. */
    public static boolean hasFTDialogffer(List<String> skuIds) {
        // An empty or null list is rejected first, so findTrialOffer is only reached with at least
        // one sku.
        return DataUtils.hasFirstItem(skuIds) && findTrialOffer(skuIds) != null;
    }

    /** Returns the first non-suspended offer for the skus whose trial is available, if none is purchased. */
    private static @Nullable Offer findTrialOffer(List<String> skuIds) {

        if (!DataUtils.hasFirstItem(skuIds)) return null;

        // Any purchased sku means no trial is offered, even if another offer would still allow
        // one.
        if(VendingManager.getInstance().isPurchasedBySkuIds(skuIds)) {
            return null;
        }

        // The first matching offer in the order returned wins; suspended offers and those without
        // an available trial are passed over.
        for (OfferDetails offerDetails : VendingManager.getInstance().getOfferDetailsBySkuIds(skuIds, false)) {
            Offer offer = VendingManager.getInstance().getOffer(offerDetails.getOfferId());
            if (offer != null) {
                if (!offer.getOfferDetails().isSuspended() &&
                     (offer.getPurchaseState() == VendingConstants.PURCHASE_STATE.TRIAL_AVAILABLE)) {
                    return offer;
                }
            }
        }

        return null;
    }

    /**
     * Convert SKU IDs to purchase status mapping based on its respective FreeTrial and purchase state
     *
     */
    public static VendingManager.PurchaseStatus getBadgeStatus(List<String> skuIds) {
        VendingManager.PurchaseStatus status = VendingManager.PurchaseStatus.NOT_PURCHASED;
        // Null skus report NOT_PURCHASED without consulting VendingManager.
        if (skuIds == null) {
            return status;
        } else if (hasFTDialogffer(skuIds)) {
            status = VendingManager.PurchaseStatus.PURCHASED;
        } else {
            status = VendingManager.getInstance().getPurchaseStatusBySkuIds(skuIds);

        }
        return status;
    }
}
