package app.offers.ab;

/** The offers list's presenter, as its screen drives it. */
public interface OffersContract {

    /** Shows the visible offers (or the error when there are none). */
    void loadData();

    /** The screen went away: nothing may be shown on it any more. */
    void onViewDetached();
}
