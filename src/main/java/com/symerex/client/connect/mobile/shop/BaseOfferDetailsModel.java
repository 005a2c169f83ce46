/*
 * Two static Single factories that share no state. loadExtendedOffer answers from VendingManager's
 * cache when it can; otherwise it refreshes subscriptions and looks again, failing the Single if
 * the id is still unknown. getExternalAccountState asks the core services about the active
 * profile's account with the offer's partner and maps the reply to an ExternalAccountState.
 */
package com.symerex.client.connect.mobile.shop;

import android.content.Context;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.vending.VendingManager;

import app.offer.Offer;
import app.util.DataUtils;
import retrofit2.HttpException;
import rx.Single;
import rx.schedulers.Schedulers;

/**
 * The shop's offer details: loads an offer by id and tells whether the user already holds an
 * account with the offer's partner (extended property "partner_name").
 */
public class BaseOfferDetailsModel {

    public enum ExternalAccountState {
        NO_ACCOUNT,
        HAS_ACCOUNT
    }

    /** The offer with its purchase record, from VendingManager (refreshed when it doesn't know the id yet). */
    public static Single<Offer> loadExtendedOffer(final String offerId) {
        final VendingManager vendingManager = VendingManager.getInstance();
        Offer known = vendingManager.getOffer(offerId);
        // A cached offer is returned without any refresh.
        if (known != null) {
            return Single.just(known);
        }
        // The lookup runs only after the refresh completes. If the refresh fails, the Single fails
        // with that error and the lookup is never made.
        return vendingManager.refreshSubscriptions().andThen(Single.fromCallable(() -> {
            Offer offer = vendingManager.getOffer(offerId);
            if (offer == null) {
                throw new IllegalArgumentException("No offer " + offerId);
            }
            return offer;
        }));
    }

    /** The partner's answer for the active profile; a 404 means there is no account yet. */
    public static Single<ExternalAccountState> getExternalAccountState(Context context, Offer offer, String bearer) {
        String partnerName = offer.getOfferDetails().getExtendedProperty("partner_name");
        // An answer whose partner_account_id fails DataUtils.isValid counts as NO_ACCOUNT, the
        // same as a 404; any other error is passed on. The request runs on the io scheduler, so
        // subscribers must move to the main thread themselves.
        return AppManager.getModels().getSecureRestConnectorWithRetries().getCoreServices(context)
                .getPartnerAccount(bearer, ProfileManager.getInstance().getActiveProfileId(), partnerName)
                .map(account -> DataUtils.isValid(account.partner_account_id)
                        ? ExternalAccountState.HAS_ACCOUNT : ExternalAccountState.NO_ACCOUNT)
                .onErrorResumeNext(error -> error instanceof HttpException && ((HttpException) error).code() == 404
                        ? Single.just(ExternalAccountState.NO_ACCOUNT) : Single.error(error))
                .subscribeOn(Schedulers.io());
    }
}
