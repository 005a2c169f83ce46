/*
 * Screen side of the offers list: it shows the given offers, shows an error, and hides the loading
 * indicator.
 */
package app.offers.ab;

import java.util.List;

import app.offer.Offer;

/** The screen that lists the offers (OffersPresenter). */
public interface OffersView {

    void displayItems(List<Offer> offers);

    /** message may be null: the screen's own "no offers" text is shown. */
    void showError(String message);

    void hideLoading();
}
