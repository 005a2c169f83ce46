/*
 * Holds one offer: flat fields for identity, naming, availability dates, SKUs and thumbnails, plus
 * nested objects for billing with trial details, activation windows, payment options, restrictions
 * and a list of name/value extended properties. Each field starts out non-null: strings empty,
 * lists empty and each nested object freshly built. An instance made by the no-arg constructor can
 * therefore be walked down to any nested field at once. getExtendedProperty reads the extended
 * property list through the extended_properties_list wrapper.
 */
package com.symerex.client.rest.data;

import java.util.ArrayList;
import java.util.List;

public class OfferData {

    public boolean catchup_enabled = false;
    public String offer_id = "";
    public String vid = "";
    public String offer_type = "";
    public String purchase_type = "";
    public String name = "";
    public String description = "";
    public String short_description = "";
    public String terms_and_condition = "";
    public String availability_start_date = "";
    public String availability_end_date = "";
    public String external_product_id = "";
    public String external_campaign_id = "";
    public String thumbnail_id = "";
    /**
     * The only numeric field; display_position is a long that defaults to 0.
     */
    public long display_position = 0;
    public List<String> sku = new ArrayList<>();
    public String rights_destination = "";
    public String thirdparty_catalog_id = "";
    public String thirdparty_catalog_name = "";
    public List<String> thumbnail_format_list = new ArrayList<>();
    public OfferBillingData billing = new OfferBillingData();
    public OfferActivationData activation = new OfferActivationData();
    public OfferPaymentOptionsData payment_options = new OfferPaymentOptionsData();
    public OfferRestrictionsData restrictions = new OfferRestrictionsData();
    public OfferExtendedPropertiesList extended_properties_list = new OfferExtendedPropertiesList();

    public static class OfferBillingData {
        public String billing_type = "";
        public String price = "";
        public String currency_code = "";
        public String billing_period = "";
        public String billing_cycle = "";
        public String billing_description = "";
        /**
         * Trial details sit inside billing, so they are reached as billing.trial_info.
         */
        public OfferTrialData trial_info = new OfferTrialData();
    }

    public static class OfferTrialData {
        public String trial_type = "";
        public String trial_billing_period = "";
        public String trial_billing_cycle = "";
        public String trial_description = "";
        public String trial_price = "";
        public String trial_currency_code = "";
    }

    public static class OfferActivationData {
        public String viewing_window = "";
        public String activation_window = "";
    }

    public static class OfferPaymentOptionsData {
        public String in_app_billing = "";
        public String point_of_sale_billing = "";
    }

    public static class OfferRestrictionsData {
        public String quality = "";
    }

    public static class OfferExtendedProperty {
        public String name = "";
        public String value = "";
    }

    public static class OfferExtendedPropertiesList {
        public List<OfferExtendedProperty> extended_property = new ArrayList<>();
    }

    /**
     * Returns the value of the first extended property whose name equals key. It returns an empty
     * string when the list is null or empty, when key is null or empty, or when no name matches.
     * For example, entries [quality=HD, quality=SD] with key "quality" give "HD", because the loop
     * stops at the first match.
     */
    public String getExtendedProperty(String key) {
        String value = "";
        if(extended_properties_list.extended_property != null &&
                !extended_properties_list.extended_property.isEmpty() &&
                key != null && !key.isEmpty()) {
            for (OfferExtendedProperty property : extended_properties_list.extended_property) {
                // The match is exact and case-sensitive. property.name is dereferenced, so an
                // entry with a null name throws instead of being skipped. A matched entry with a
                // null value returns null rather than the empty default.
                if (property.name.equals(key)) {
                    value = property.value;
                    break;
                }
            }
        }
        return value;
    }
}
