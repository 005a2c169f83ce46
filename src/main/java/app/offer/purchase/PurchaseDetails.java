/*
 * Null-tolerant read view over one PurchasedData record: status, trial state and remaining time,
 * creation time and the SKUs it grants. A null record is replaced by an empty one and a missing
 * SKU list by a new empty list, so getters never need a null check on the record.
 */
package app.offer.purchase;

import com.symerex.client.rest.data.PurchasedData;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's purchase record of one offer (purchases.json), kept by VendingManager.
 */
public class PurchaseDetails {

    private final PurchasedData data;

    public PurchaseDetails(PurchasedData data) {
        this.data = data != null ? data : new PurchasedData();
    }

    public PurchasedData getData() {
        return data;
    }

    public String getOfferId() {
        return data.offer_id;
    }

    public String getOfferType() {
        return data.offer_type;
    }

    public String getStatus() {
        return data.status;
    }

    public boolean hasTrial() {
        return data.has_trial;
    }

    public long getTrialRemainingDuration() {
        return data.trial_remaining_duration;
    }

    public long getCreatedTime() {
        return data.created_time;
    }

    public List<String> getSkuIds() {
        // The empty list is new on each call and is not stored in the record.
        return data.sku_ids != null ? data.sku_ids : new ArrayList<>();
    }

    @Override
    public String toString() {
        return "PurchaseDetails{offerId=" + data.offer_id + ", status=" + data.status + ", hasTrial=" + data.has_trial
                + ", trialRemaining=" + data.trial_remaining_duration + ", skus=" + data.sku_ids + '}';
    }
}
