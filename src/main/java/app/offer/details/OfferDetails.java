/*
 * Null-tolerant read view over one OfferData record. The constructor swaps a null record for an
 * empty one, and list getters swap missing lists for new empty ones. Billing and trial getters
 * return "" when their enclosing block is missing, so callers can chain calls without checking the
 * record. Extended properties are found by name with a linear scan, which isSuspended builds on.
 */
package app.offer.details;

import com.symerex.client.rest.data.OfferData;

import java.util.ArrayList;
import java.util.List;

/**
 * An offer's catalog details (offers.json), read by the offer screens, the purchase flow and the
 * SKU lookups of VendingManager.
 */
public class OfferDetails {

    private final OfferData data;

    public OfferDetails(OfferData data) {
        // getData therefore never returns null, and every getter reads OfferData's defaults for an
        // empty record.
        this.data = data != null ? data : new OfferData();
    }

    public OfferData getData() {
        return data;
    }

    public String getOfferId() {
        return data.offer_id;
    }

    public String getName() {
        return data.name;
    }

    public String getDescription() {
        return data.description;
    }

    public String getShortDescription() {
        return data.short_description;
    }

    public String getOfferType() {
        return data.offer_type;
    }

    public String getPurchaseType() {
        return data.purchase_type;
    }

    public String getThirdPartyCatalogName() {
        return data.thirdparty_catalog_name;
    }

    public String getThumbnailId() {
        return data.thumbnail_id;
    }

    public List<String> getThumbnailFormats() {
        // The empty list is new on each call and not stored, so adding to it never reaches the
        // record.
        return data.thumbnail_format_list != null ? data.thumbnail_format_list : new ArrayList<>();
    }

    public long getDisplayPosition() {
        return data.display_position;
    }

    public List<String> getSkus() {
        return data.sku != null ? data.sku : new ArrayList<>();
    }

    public String getPrice() {
        // Only a missing billing block gives ""; a present block with no price still returns its
        // null field.
        return data.billing != null ? data.billing.price : "";
    }

    public String getCurrencyCode() {
        return data.billing != null ? data.billing.currency_code : "";
    }

    public String getBillingPeriod() {
        return data.billing != null ? data.billing.billing_period : "";
    }

    public String getTrialType() {
        // Both billing and trial_info must be present; either one missing gives "".
        return data.billing != null && data.billing.trial_info != null ? data.billing.trial_info.trial_type : "";
    }

    public String getTrialBillingCycle() {
        return data.billing != null && data.billing.trial_info != null ? data.billing.trial_info.trial_billing_cycle : "";
    }

    public String getTrialBillingPeriod() {
        return data.billing != null && data.billing.trial_info != null ? data.billing.trial_info.trial_billing_period : "";
    }

    /** The value of the named extended property, or "" when the offer has none of that name. */
    public String getExtendedProperty(String name) {
        // Scans in list order and returns the first match, so a duplicate name yields its first
        // value, which may itself be null. Null entries and entries without a name are skipped,
        // and a null name never matches.
        if (data.extended_properties_list != null && data.extended_properties_list.extended_property != null) {
            for (OfferData.OfferExtendedProperty property : data.extended_properties_list.extended_property) {
                if (property != null && property.name != null && property.name.equals(name)) {
                    return property.value;
                }
            }
        }
        return "";
    }

    /** The offer has been given notice: it is sold until its availability end date, then ends. */
    public boolean hasBeenGivenNotice() {
        // An empty end date counts the same as none.
        return data.availability_end_date != null && !data.availability_end_date.isEmpty();
    }

    /** A suspended offer is no longer sold: its "suspended" extended property is "true". */
    public boolean isSuspended() {
        // Compared ignoring case, so "TRUE" also counts; a missing property gives "" and so false.
        return "true".equalsIgnoreCase(getExtendedProperty("suspended"));
    }

    @Override
    public String toString() {
        return "OfferDetails{offerId=" + data.offer_id + ", name=" + data.name + ", offerType=" + data.offer_type
                + ", purchaseType=" + data.purchase_type + ", skus=" + data.sku + '}';
    }
}
