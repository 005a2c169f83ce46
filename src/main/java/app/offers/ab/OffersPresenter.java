package app.offers.ab;

import com.symerex.client.vending.VendingManager;

import androidx.annotation.MainThread;

import app.offer.Offer;
import app.util.DataUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads offers from VendingManager, filters them and hands them to the view.
 */
public final class OffersPresenter implements OffersContract {
    private OffersView view;

    public OffersPresenter(OffersView view) {
        this.view = view;
    }

    @Override
    @MainThread
    public void loadData() {
        // Runs synchronously; loading is hidden only after items or the error have been shown.
        List<Offer> allOffers = getSortedVisibleOffers();
        showOffers(allOffers);
        view.hideLoading();
    }

    /**
     * Returns the sorted offers, leaving out suspended offers that are neither
     * in trial nor purchased.
     *
     * @return The offer list.
     */
    private List<Offer> getSortedVisibleOffers() {
        final List<Offer> all = new ArrayList<>();
        final VendingManager vendingManager = VendingManager.getInstance();
        List<Offer> offers = vendingManager.getSortedOffers();
        for (Offer offer : offers) {
            boolean isHidden = offer.getOfferDetails().isSuspended();
            boolean isTrialOrPurchased = offer.isInTrial() || offer.isPurchased();
            // A suspended offer is added to the list only if it is currently
            // in trial or purchased.
            if (isHidden && !isTrialOrPurchased) {
                continue;
            }
            all.add(offer);
        }

        return all;
    }

    /**
     * Displays the offers, or an error when there are none.
     *
     * @param allOffers List of offers, that should be displayed.
     */
    private void showOffers(List<Offer> allOffers) {
        if (DataUtils.isEmpty(allOffers)) {
            // An empty list is reported through the error view with no error object.
            view.showError(null);
        } else {
            view.displayItems(allOffers);
        }
    }

    @Override
    public void onViewDetached() {
        // Any call after this that reaches the view throws a NullPointerException.
        view = null;
    }
}
