package app.analytics.hit;

/**
 * The Subscription info dimension provides an indication of subscription level for the particular user.
 * The Subscription Info custom dimensions is specified below:
 * Dimension Name                        Dimension Index
 *     Subscription Status                     71
 */
public class SubscriptionInfo extends CustomHitData {

    /**
     * Leaves index 71 unset, so getSubscriptionInfo returns null until a value is set.
     */
    public SubscriptionInfo() {
    }

    /**
     *
     * @return the Subscription info custom dimension value.
     */
    public String getSubscriptionInfo() {
        return getDimension(71);
    }

    /**
     *
     * @param subscriptionStatus An indicator that determines user status.
     */
    public void setSubscriptionInfo(String subscriptionStatus) {
        setDimension(71, subscriptionStatus);
    }

    public SubscriptionInfo(String subscriptionStatus) {
        setDimension(71, subscriptionStatus);
    }
}
