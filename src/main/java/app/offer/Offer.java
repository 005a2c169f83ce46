/*
 * Wraps an offer's catalog details with an optional purchase record and derives from them one
 * purchase state, whether the offer counts as bought, and partner-app links read from extended
 * properties. getPurchaseState is the core: the offer type is checked first, then the purchase
 * record's status, then the offer's trial type. isInTrial and toString call it on each use instead
 * of storing a result, so the state is recomputed from the current fields every time. Both fields
 * are set only by the constructor.
 */
package app.offer;

import com.symerex.client.vending.constants.VendingConstants.PURCHASED_STATUS;
import com.symerex.client.vending.constants.VendingConstants.PURCHASE_STATE;

import app.support.StringHelpers;
import app.offer.details.OfferDetails;
import app.offer.purchase.PurchaseDetails;

import static com.symerex.client.vending.constants.VendingConstants.PURCHASE_STATE.MRC_ACTIVE;
import static com.symerex.client.vending.constants.VendingConstants.PURCHASE_STATE.MRC_CANCELED;
import static com.symerex.client.vending.constants.VendingConstants.PURCHASE_STATE.TRIAL_ACTIVE;
import static com.symerex.client.vending.constants.VendingConstants.PURCHASE_STATE.TRIAL_CANCELED;

public class Offer {

    private OfferDetails offerDetails;
    /**
     * Null means the user holds no purchase record for this offer; getPurchaseState then decides
     * only from the offer's type and trial type.
     */
    private PurchaseDetails purchasedDetails; // optional

    // constructor
    public Offer(OfferDetails offerDetails, PurchaseDetails purchasedDetails) {
        this.offerDetails = offerDetails;
        this.purchasedDetails = purchasedDetails;
    }

    /**
     * True only for trial type "opt-out" or "opt-in" in any letter case; a null or other trial
     * type gives false, because equalsIgnoreCase is called on the literal.
     */
    private boolean hasTrialType() {
        return "opt-out".equalsIgnoreCase(offerDetails.getTrialType()) ||
                "opt-in".equalsIgnoreCase(offerDetails.getTrialType());
    }

    public OfferDetails getOfferDetails() {
        return offerDetails;
    }

    public String getOfferId() {
        return offerDetails.getOfferId();
    }

    /**
     * Precedence: a "free" offer is FREE whatever the purchase says; otherwise a purchase record
     * decides; with no record, a trial-capable offer is TRIAL_AVAILABLE. Anything left over stays
     * MRC_AVAILABLE. Example: status ACTIVE with trial remaining duration 5 gives TRIAL_ACTIVE,
     * and with 0 gives MRC_ACTIVE.
     */
    public PURCHASE_STATE getPurchaseState() {
        PURCHASE_STATE purchaseState = PURCHASE_STATE.MRC_AVAILABLE;
        if ("free".equalsIgnoreCase(offerDetails.getOfferType())) {
            purchaseState = PURCHASE_STATE.FREE;
        } else if (purchasedDetails != null) {
            // If the stored status maps to null, no case runs and the result stays MRC_AVAILABLE.
            PURCHASED_STATUS purchaseStatus = PURCHASED_STATUS.fromString(
                    purchasedDetails.getStatus());
            if (purchaseStatus != null) {
                switch (purchaseStatus) {
                    case ACTIVE: {
                        purchaseState = purchasedDetails.getTrialRemainingDuration() > 0 ?
                                TRIAL_ACTIVE : MRC_ACTIVE;
                        break;
                    }
                    case CANCELED: {
                        purchaseState = purchasedDetails.getTrialRemainingDuration() > 0 ?
                                TRIAL_CANCELED : MRC_CANCELED;
                        break;
                    }
                    case EXPIRED: {
                        // An expired purchase offers the trial again only when that purchase never
                        // used a trial and the offer supports one; otherwise the offer is
                        // MRC_AVAILABLE again.
                        if (!purchasedDetails.hasTrial() && hasTrialType()) {
                            purchaseState = PURCHASE_STATE.TRIAL_AVAILABLE;
                        }
                        break;
                    }
                    // The switch has no default, so any other status keeps MRC_AVAILABLE.
                    case SCHEDULED: {
                        purchaseState = PURCHASE_STATE.PREPAID;
                        break;
                    }
                }
            }
        } else if (hasTrialType()) {
            purchaseState = PURCHASE_STATE.TRIAL_AVAILABLE;
        }
        return purchaseState;
    }

    public PurchaseDetails getPurchasedDetails() {
        return purchasedDetails;
    }

    /**
     * Recomputes the state up to twice; true for both active and cancelled trials.
     */
    public boolean isInTrial() {
        return getPurchaseState().equals(TRIAL_ACTIVE) ||
                getPurchaseState().equals(TRIAL_CANCELED);
    }

    /**
     * Compares the raw status strings, so a scheduled (PREPAID) or expired purchase does not count
     * as bought, while an active or cancelled one, trial or not, does.
     */
    public boolean isPurchased() {
        return "free".equalsIgnoreCase(offerDetails.getOfferType()) ||
                (purchasedDetails != null &&
                        (PURCHASED_STATUS.ACTIVE.getValue()
                                .equalsIgnoreCase(purchasedDetails.getStatus()) ||
                                PURCHASED_STATUS.CANCELED.getValue()
                                        .equalsIgnoreCase(purchasedDetails.getStatus())));
    }

    /** The partner app's package (extended property "package_name"), or "". */
    public String getPackageName() {
        return offerDetails.getExtendedProperty("package_name");
    }

    /** The link that opens the partner app (extended property "open_url"), or "". */
    public String getOpenUrl() {
        return offerDetails.getExtendedProperty("open_url");
    }

    /** The link that installs the partner app (extended property "install_url"), or "". */
    public String getInstallUrl() {
        return offerDetails.getExtendedProperty("install_url");
    }

    /**
     * Offers whose purchase type is "external_app", in any letter case, count as services.
     */
    public boolean isService() {
        return "external_app".equalsIgnoreCase(offerDetails.getPurchaseType());
    }

    @Override
    public String toString() {
        return StringHelpers.startBuilder("Offer{OfferDetails=[")
                .append(offerDetails != null ? offerDetails.toString() : "null")
                .append("], PurchaseDetails=[")
                .append(purchasedDetails != null ? purchasedDetails.toString() : "null")
                .append("], purchaseState=")
                .append(getPurchaseState().toString())
                .append(", isPurchased=")
                .append(isPurchased())
                .append('}')
                .toString();
    }

}
