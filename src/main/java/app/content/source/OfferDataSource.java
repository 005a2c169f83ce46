/*
 * Emits the vending manager's offers as content data, filtered and sorted by an OfferRequest. All
 * offers arrive in one pass, and the more-data flag is cleared while they are read, so a later
 * call while the flag is false returns nothing. Suspended offers are dropped unless they are in
 * trial or purchased. The catalog, purchase type and purchase state lists filter only when
 * DataUtils.isValid accepts them. The kept offers are sorted once, by created time or by display
 * position, and then mapped one by one.
 */
package app.content.source;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.vending.VendingManager;

import app.blur.AppUtils;
import app.offer.Offer;
import app.util.DataUtils;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import rx.Observable;

/**
 * DataSource to get offers from the Vending Manager and filter/sort by the specified parameters.
 * Filters:
 * - catalogs - List of the third party catalog names to filter by, optional
 * - purchaseTypes - List of the purchase types to filter by, optional
 * - purchaseStates - List of the purchase states to filter by, optional
 */
public class OfferDataSource extends ContentDataSource<OfferRequest> {

    /**
     * Injected through the second constructor; the no-argument constructor passes the shared
     * VendingManager instance.
     */
    private VendingManager vendingManager;

    public OfferDataSource() {
        this(VendingManager.getInstance());
    }

    public OfferDataSource(VendingManager vendingManager) {
        super(Type.OFFER, OfferRequest.class);
        this.vendingManager = vendingManager;
    }

    @Override
    public boolean requiresAuth() {
        return false;
    }

    @Override
    public Observable<ContentData> createObservable(OfferRequest request) {

        // Because the whole result comes in one pass, a further page request after
        // fromCollectionFinal has cleared the flag yields an empty stream.
        if (!hasMoreData()) {
            return Observable.empty();
        }

        List<String> purchaseTypes = request.getPurchaseTypes();
        boolean hasPurchaseTypes = DataUtils.isValid(purchaseTypes);

        List<String> purchaseStates = request.getPurchaseStates();
        boolean hasPurchaseStates = DataUtils.isValid(purchaseStates);

        List<String> catalogs = request.getCatalogs();
        boolean hasCatalogs = DataUtils.isValid(catalogs);

        Comparator<Offer> defaultDisplayPositionComparator = AppUtils.getSortingForOfferByDisplayPosition();
        Comparator<Offer> createdTimeComparator = AppUtils.getSortingForOfferByCreatedTime();

        // Wrapping the full collection as a single item makes fromCollectionFinal run once per
        // subscription, clearing the flag before any offer is emitted.
        return Observable.just(vendingManager.getOffers().values())
                .flatMap(this::fromCollectionFinal)
                .filter(offer -> {
                    // filter out suspended offers not purchased yet
                    if (offer.getOfferDetails().isSuspended() && !offer.isInTrial() && !offer.isPurchased()) {
                        return Boolean.FALSE;
                    }

                    if (hasCatalogs && !catalogs.contains(offer.getOfferDetails().getThirdPartyCatalogName())) {
                        return Boolean.FALSE;
                    }

                    if (hasPurchaseTypes && !purchaseTypes.contains(offer.getOfferDetails().getPurchaseType())) {
                        return Boolean.FALSE;
                    }

                    // States are compared by the enum constant name, so request values must match
                    // those names exactly, case included.
                    if (hasPurchaseStates && !purchaseStates.contains(offer.getPurchaseState().name())) {
                        return Boolean.FALSE;
                    }

                    return Boolean.TRUE;
                })
                .toSortedList((offer1, offer2) -> request.getSortType() == OfferRequest.CREATED_TIME
                        ? createdTimeComparator.compare(offer1, offer2)
                        : defaultDisplayPositionComparator.compare(offer1, offer2))
                .flatMap(Observable::from).map(OfferDataSource::toContentData);
    }

    private Observable<Offer> fromCollectionFinal(Collection<Offer> offers) {
        setHasMoreData(false);
        return Observable.from(offers);
    }

    public static Observable<Offer> fromList(List<Offer> offers) {
        return Observable.from(offers);
    }


    /**
     * Mapping target used by createObservable on each sorted offer.
     */
    public static ContentData toContentData(Offer offer) {
        return ContentDataMapper.fromOffer(offer);
    }

}
