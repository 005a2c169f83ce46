/*
 * Takes the offer id from the launching link, lets OfferActionSheet load the offer, then fills in
 * the title, the description and one button per option on the main thread. Each button's id comes
 * from ViewHelper.getIdFromTitle, and onOptionClicked dispatches on that id. Pricing, unsubscribe
 * and cancel are handled here; any other option goes back to the action sheet. The load
 * subscription is kept so onDestroy can end it.
 */
package com.symerex.client.connect.mobile.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.buckeye.tv.platform.R;
import com.symerex.client.vending.constants.VendingConstants;

import java.util.List;

import app.offer.Offer;
import app.offers.ab.AccountNavigator;
import app.playback.options3.ViewHelper;
import app.ui.actionsheet.OfferActionSheet;
import app.ui.actionsheet.ShopScreen;
import app.ui.alert.dialog.AuthError;
import app.ui.core.DrawerBaseActivity;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The shop's page of one offer (links /shop/offer/{id} and /shop/external/offer/{id}, which an
 * offer tile opens): the offer's name and description and its action sheet (OfferActionSheet),
 * one button per option with the id ViewHelper.getIdFromTitle gives it.
 */
public class OfferDetailsActivity extends DrawerBaseActivity implements ShopScreen {

    private OfferActionSheet actionSheet;
    private Subscription loading;

    @Override
    public AuthError.ErrorCallback getOnErrorListener() {
        return null;
    }

    @Override
    public void refreshUI(String action) {
    }

    @Override
    public String getScreenName() {
        return "Shop/Pack Details Page";
    }

    @Override
    public List<String> getOfferSkuIds() {
        // Null until the action sheet holds an offer, so callers that ask before the load
        // completes get null.
        return actionSheet != null && actionSheet.getOffer() != null ? actionSheet.getOffer().getOfferDetails().getSkus() : null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_details);
        // The id is the link's last path segment in both link forms, e.g. a link ending in
        // offer/42 gives 42.
        actionSheet = new OfferActionSheet(getIntent().getData().getLastPathSegment());
        // If the load fails, an error dialog is shown and no offer content is drawn.
        loading = actionSheet.load()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showOffer, error -> new AuthError.ErrorDialog(error).show());
    }

    private void showOffer() {
        Offer offer = actionSheet.getOffer();
        ((TextView) findViewById(R.id.offer_details_title)).setText(offer.getOfferDetails().getName());
        ((TextView) findViewById(R.id.offer_details_description)).setText(offer.getOfferDetails().getDescription());
        LinearLayout actions = findViewById(R.id.offer_details_actions);
        // Cleared first so that a second showOffer call replaces the buttons instead of adding
        // duplicates.
        actions.removeAllViews();
        for (String option : actionSheet.getOptions()) {
            Button button = new Button(this);
            button.setId(ViewHelper.getIdFromTitle(this, option));
            button.setText(option);
            // Each listener captures offer and option, so a click acts on the offer that was shown
            // when its button was built.
            button.setOnClickListener(view -> onOptionClicked(view, offer, option));
            actions.addView(button);
        }
        // The screen view is logged only once the content is shown, not in onCreate.
        logScreenView();
    }

    private void onOptionClicked(View view, Offer offer, String option) {
        int id = view.getId();
        if (id == R.id.actionsheet_pricing) {
            // The flag is true only for the TRIAL_AVAILABLE purchase state.
            AccountNavigator.getInstance().subscribeOrStartTrial(
                    offer.getPurchaseState() == VendingConstants.PURCHASE_STATE.TRIAL_AVAILABLE, offer.getOfferDetails());
        } else if (id == R.id.actionsheet_unsubscribe) {
            AccountNavigator.getInstance().dispatchUnsubscribeFromIdle(this, offer);
        } else if (id == R.id.actionsheet_cancel) {
            finish();
        } else {
            actionSheet.onOptionSelected(this, offer, option);
        }
    }

    @Override
    public void onDestroy() {
        // Null only if onCreate never reached the subscribe call.
        if (loading != null) {
            loading.unsubscribe();
        }
        super.onDestroy();
    }
}
