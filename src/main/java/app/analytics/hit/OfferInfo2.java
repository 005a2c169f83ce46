package app.analytics.hit;

/**
 * Offer Info 2 dimensions and metrics provide information on the specific trial or service offer.
 *
 * Dimension Name                  Dimension Index         Metric Index
 * Offer ID                            45                     --
 * Offer Name                          44                     --
 * Offer Price                         109                    21
 * Offer Type                          46                     --
 * Offer Unsubscribe Reason            102                    --
 * Offer Unsubscribe Reason Count      --                     19
 * Trial Availability                  99                     --
 */
public class OfferInfo2 extends CustomHitData {

    /**
     * Creates an instance OfferInfo.
     */
    public OfferInfo2() {
    }

    /**
     * Creates an instance of OfferInfo with the given values.
     *
     * @param offerID   the offer ID
     * @param offerType the offer type
     */
    public OfferInfo2(String offerID, String offerType) {
        // Only ID and type are set here; name, price and the other offer fields stay unset until
        // their setters are called.
        setDimension(45, offerID);
        setDimension(46, offerType);
    }

    /**
     * @return the value of offer ID custom dimension.
     */
    public String getOfferID() {
        return getDimension(45);
    }

    /**
     * @return the value of offer name custom dimension.
     */
    public String getOfferName() {
        return getDimension(44);
    }


    /**
     * @return the value of offer type custom dimension.
     */
    public String getOfferType() {
        return getDimension(46);

    }

    /**
     * @return the value of offer unsubscribe reason custom dimension.
     */
    public String getOfferUnsubscribeReason() {
        return getDimension(102);
    }

    /**
     * @return the value of trial availability custom dimension.
     */
    public String getTrialAvailability() {
        return getDimension(99);
    }

    /**
     * @return the value of offer unsubscribe reason count metric, or "0" if not set.
     */
    public String getUnsubscribeReasonCount() {
        // The metric is read twice, and another thread may change it between the reads; a float
        // such as 3.0 is rendered as "3.0", not "3".
        return getMetric(19) != null ? String.valueOf(getMetric(19)) : "0";
    }

    /**
     * @param offerID the offer ID
     */
    public void setOfferID(String offerID) {
        setDimension(45, offerID);
    }

    /**
     * @param offerName the offer name
     */
    public void setOfferName(String offerName) {
        setDimension(44, offerName);
    }

    /**
     * @param offerPrice Price details of the product
     */
    public void setOfferPrice(String offerPrice) {
        // Price text stays in dimension 109; metric 21 gets the parsed float, or 0 for text such
        // as a currency-prefixed price.
        setDimension(109, offerPrice);
        setMetric(21, offerPrice);
    }

    /**
     * @param offerType the offer type
     */
    public void setOfferType(String offerType) {
        setDimension(46, offerType);
    }

    /**
     * @param offerUnsubscribeReason the reason for unsubscribing.
     */
    public void setOfferUnsubscribeReason(String offerUnsubscribeReason) {
        setDimension(102, offerUnsubscribeReason);
    }

    /**
     * @param unsubscribeReasonCount count corresponding to the unsubscribe reason.
     */
    public void setOfferUnsubscribeReasonCount(String unsubscribeReasonCount) {
        // Stored only as metric 19; there is no matching dimension.
        setMetric(19, unsubscribeReasonCount);
    }

    /**
     * @param trialAvailability whether a trial is available for the offer.
     */
    public void setTrialAvailability(String trialAvailability) {
        setDimension(99, trialAvailability);
    }
}
