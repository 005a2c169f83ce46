/*
 * A passive view for OffersPresenter. onCreate creates the presenter with this activity as its
 * view and asks it to load, and the presenter answers through displayItems, showError and
 * hideLoading. The same list and empty text are reused throughout: items hide the empty text and
 * set a new adapter, while an error shows the text and removes the adapter. refreshUI reloads, and
 * onDestroy detaches this view from the presenter.
 */
package com.symerex.client.connect.mobile.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.buckeye.tv.platform.R;

import java.util.List;

import app.offer.Offer;
import app.offers.ab.OfferListAdapter;
import app.offers.ab.OffersContract;
import app.offers.ab.OffersPresenter;
import app.offers.ab.OffersView;
import app.ui.actionsheet.ShopScreen;
import app.ui.alert.dialog.AuthError;
import app.ui.core.DrawerBaseActivity;
import app.util.DataUtils;

/**
 * The shop (link /shop, the menu's "ShopActivity" entry): the offers VendingManager knows, as
 * OffersPresenter filters them, in OfferListAdapter's cells (subscribe or start trial, details).
 */
public class ShopActivity extends DrawerBaseActivity implements ShopScreen, OffersView {

    private OffersContract presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        presenter = new OffersPresenter(this);
        presenter.loadData();
    }

    @Override
    public void displayItems(List<Offer> offers) {
        // Hiding the empty text also covers a list that arrives after an earlier error.
        findViewById(R.id.shop_empty).setVisibility(View.GONE);
        ((ListView) findViewById(R.id.shop_offers_list)).setAdapter(new OfferListAdapter(this, offers));
    }

    @Override
    public void showError(String message) {
        TextView empty = findViewById(R.id.shop_empty);
        // An invalid message, as DataUtils.isValid judges it, falls back to the shop's no-offers
        // text.
        empty.setText(DataUtils.isValid(message) ? message : getString(R.string.shop_no_offers));
        empty.setVisibility(View.VISIBLE);
        ((ListView) findViewById(R.id.shop_offers_list)).setAdapter(null);
    }

    @Override
    public void hideLoading() {
        findViewById(R.id.shop_progress).setVisibility(View.GONE);
    }

    /** The offers are loaded by the sign-in's sequence, which ends with a UI refresh. */
    @Override
    public void refreshUI(String action) {
        presenter.loadData();
    }

    @Override
    public AuthError.ErrorCallback getOnErrorListener() {
        return null;
    }

    @Override
    public String getScreenName() {
        return "Shop/Store Page";
    }

    @Override
    public void onDestroy() {
        // Detaches before the activity is torn down, so the presenter is told this view is gone.
        presenter.onViewDetached();
        super.onDestroy();
    }
}
