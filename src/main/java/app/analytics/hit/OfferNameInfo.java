package app.analytics.hit;

/**
 * Offer 1 aka Offer Name dimension provides information on the specific trial or service offer.
 *
 * Dimension Name                  Dimension Index
 *     Offer Name                        55
 */
public class OfferNameInfo  extends CustomHitData {

    /**
     * Uses index 55, which differs from the Offer Name index 44 in OfferInfo2.
     */
    public OfferNameInfo(String offerName) {
        setDimension(55, offerName);
    }

    /**
     * @param offerName string describing offer
     */
    public void setOfferName(String offerName) {
        setDimension(55, offerName);
    }


}
