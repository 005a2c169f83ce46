/*
 * Loads content off the main thread, then fills a Leanback rows adapter with two groups of assets
 * from a subclass-supplied ContentSource: subscribed ones first, then, when allowed, ones that
 * need a subscription. onViewCreated builds the data source and the adapter before setupUI starts
 * loading, because the completion handler reads both. Subclasses choose the presenters, the data
 * source and the loading observable, while the host supplies the EpgDataLoader used for
 * screen-view logging in onStart.
 */
package app.ui.details2;

import android.os.Bundle;
import android.view.View;

import com.symerex.client.connect.core.datasources.ContentData;

import androidx.leanback.app.RowsSupportFragment;
import androidx.leanback.widget.RowHeaderPresenter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;

import app.blur.AppUtils;
import app.dictionary.ClientDictionary;
import app.logging.AppLogger;
import app.series.ContentSource;
import app.support.StringHelpers;
import app.core.AppResources;
import app.tv.controller.EpgDataLoader;
import app.tv.menu.UiFragmentInterface;
import app.tv.recent.SubscribedRow;
import app.tv.recent.UnsubscribedRow;
import app.util.DataUtils;

import java.util.List;

import rx.schedulers.Schedulers;

/**
 * This fragment contains assets which are requested in a row.
 *
 */
public abstract class AssetRowsFragment extends RowsSupportFragment {
    private static final String TAG = AssetRowsFragment.class.getSimpleName();
    public EpgDataLoader uiActionListener;
    public UiFragmentInterface uiFragmentInterface;
    public ContentData contentData;
    /**
     * Recreated with each view in onViewCreated, so rows from an earlier view are dropped.
     */
    public androidx.leanback.widget.ArrayObjectAdapter rows;
    public ContentSource dataSource;

    public AssetRowsFragment(){
    }

    @Override
    public void onStart() {
        super.onStart();
        if (uiActionListener != null) {
            uiActionListener.logScreenView();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must precede setupUI, since addAssetRows reads dataSource once loading completes.
        dataSource = createDataSource();
        rows = new androidx.leanback.widget.ArrayObjectAdapter(createPresenterSelector());
        setAdapter(rows);

        setupUI();
    }

    public void setData(ContentData content) {
        contentData = content;
    }

    public void setUIActionListener(EpgDataLoader actionListener) {
        this.uiActionListener = actionListener;
    }

    public void setUIFragmentInterface(UiFragmentInterface uiInterface) {
        this.uiFragmentInterface = uiInterface;
    }

    /**
     * Set up section header style if voice over is enabled
     */
    public RowHeaderPresenter createHeaderPresenter(){
        return new RowHeaderPresenter(AppResources.LayoutIds.tv_assets_options_header_layout, false) {
                @Override
                public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
                    super.onBindViewHolder(viewHolder, item);
                    // The check runs on every bind, so a header bound while voice over is off
                    // stays unfocusable until it is bound again.
                    if (StringHelpers.isVoiceOverEnabled()) {
                        viewHolder.view.setFocusable(true);
                    }
                }
            };
    }

    /**
     * Load additional data for this fragment
     */
    public void setupUI() {
        // toCompletable discards the emitted ContentData, so only successful completion triggers
        // addAssetRows on the main thread; an error is only logged and leaves the rows unchanged.
        createContentObservable().toCompletable()
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::addAssetRows, throwable ->
                        AppLogger.getLog().e(TAG, "Error occurs during loadData() : {}", throwable));
    }

    private void addAssetRows() {

        List<ContentData> subscribedContent = dataSource.getSubscribedSharedRefAssets();
        List<ContentData> unSubscribedContent = dataSource.getUnSubscribedSharedRefAssets();
        // Clearing first makes a second completed load replace the rows instead of appending
        // another copy of both groups.
        if (rows.size() > 0) {
            rows.clear();
        }
        ClientDictionary clientDictionary = ClientDictionary.getInstance();
        String subscribedHeaderText = "";
        // Stays true when the subscribed list fails hasFirstItem, so unsubscribed assets then show
        // regardless of AppUtils.showUnSubscribedContent.
        boolean showUnsubscribedAssets = true;

        // Add the subscribed shared ref assets
        if (DataUtils.hasFirstItem(subscribedContent)) {
            showUnsubscribedAssets = AppUtils.showUnSubscribedContent();
            if (showUnsubscribedAssets
                    && DataUtils.hasFirstItem(unSubscribedContent)) {
                // The subscribed group is labelled only when the unsubscribed group will also be
                // shown; otherwise its header text stays empty.
                subscribedHeaderText = clientDictionary.getString(AppResources.StringIds.subscribed_text);
            }
            addRowsForAssets(subscribedHeaderText,"", subscribedContent);
        }

        // Add the unsubscribed shared ref assets
        if (DataUtils.hasFirstItem(unSubscribedContent) && showUnsubscribedAssets) {
            String unSubscribedHeaderText = clientDictionary.getString(AppResources.StringIds.subscription_required_text);
            String unSubscribedSubTitle = clientDictionary.getString(AppResources.StringIds.subscription_required_subtitle);
            addRowsForAssets(unSubscribedHeaderText,unSubscribedSubTitle, unSubscribedContent);
        }
    }

    /**
     * Add asset for the given label
     * @param headerLabel header title shown above the first asset
     * @param headerSubTitle optional header description
     * @param assetList assets to add as rows
     */
    private void addRowsForAssets(String headerLabel, String headerSubTitle, List<ContentData> assetList) {
        for (ContentData asset : assetList) {
            // Comparison is by equals against the first element, so the first asset, and any later
            // one equal to it, becomes a SubscribedRow carrying the header. Every other asset
            // becomes an UnsubscribedRow, whichever group it came from.
            if (assetList.get(0).equals(asset)) {
                HeaderItem headerItem = new HeaderItem(headerLabel);
                // The subscribed group passes an empty subtitle, so only the unsubscribed group
                // can set a description.
                if (DataUtils.isValid(headerSubTitle)) {
                    headerItem.setDescription(headerSubTitle);
                }
                rows.add(new SubscribedRow(asset, headerItem));
            } else {
                rows.add(new UnsubscribedRow(asset));
            }
        }
    }

    /**
     * Create the PresenterSelector that is used to create the presenters for the data rows.
     */
    public abstract PresenterSelector createPresenterSelector();

    /**
     * Create the ContentSource for this fragment.
     */
    public abstract ContentSource createDataSource();

    /**
     * Content data
     * @return observable that loads the content before the rows are built
     */
    public abstract rx.Observable<ContentData> createContentObservable();
}
