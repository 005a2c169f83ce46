/*
 * Builds a movie details page as a vertical RecyclerView of BindableItems, with MoviePresenter
 * doing the loading. onCreate lays out the views and sets up the item list before it creates the
 * presenter. loadContent clears the list and hands the presenter a MovieDetailRequest. The
 * presenter reports back through the MovieView methods: showMovie adds the info module and starts
 * intent playback if needed, showRelatedContent appends a "you might like" row, and showFatalError
 * shows a dialog. Each addition is followed by notifyDataSetChanged so the adapter redraws.
 */
package com.symerex.client.connect.mobile.details;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.buckeye.tv.platform.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.rest.RestUtil;
import com.symerex.client.rest.data.ImageData;

import app.blur.ImageLoader;
import app.blur.ImageSelector;
import app.core.CoreConstants;
import app.deeplink.DeepLinks;
import app.deeplink.Navigator2;
import app.diagnostics.DiagnosticCode;
import app.home.modules.layouts.PosterHorizontalScrollModule;
import app.home.section.ContentSection;
import app.home.section.Section;
import app.series.MovieDetailRequest;
import app.ui.alert.NetworkLogoLoader;
import app.presenter.ItemActionListener;
import app.tv.client.connect.mobile.adapter.BindableItem;
import app.tv.client.modules.mobile.sections.SectionAdapter;
import app.ui.details.MovieDetailsFinishListener;
import app.ui.details.PlaybackDetailsActivity;
import app.detail.movie.MovieInfoPresenter;
import app.detail.movie.MoviePresenter;
import app.detail.movie.MovieView;
import app.dictionary.ClientDictionary;
import app.playback.options3.DialogManager;
import app.logging.AppLogger;
import f.f.a.c.b.error.ErrorDialog2;
import app.util.DataUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Mobile Movie Details activity.
 * <p/>
 * Uses a RecyclerView of BindableItems to build the page.
 */
public class MovieDetailsActivity extends PlaybackDetailsActivity implements MovieView, ItemActionListener {

    private MoviePresenter presenter;
    private MovieDetailRequest movieRequest;
    private SectionAdapter adapter;
    private List<BindableItem> items;
    private MovieInfoPresenter infoModule;

    private void onDismissed(DialogInterface dialog) {
        finish();
    }

    private void clearItems() {
        // Notifies only when something was actually removed; refreshUI notifies the adapter as
        // well.
        if (!items.isEmpty()) {
            items.clear();
            refreshUI(null);
        }
    }

    private void initRecycler() {
        detailsRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        items = new ArrayList<>();
        // Items are appended to this list later, and the adapter is told to redraw after each
        // change.
        adapter = new SectionAdapter<>(items, this);
        detailsRecyclerView.setAdapter(adapter);
    }

    private void bindArtwork(MovieDetailRequest request) {
        // Artwork is bound only on mobile; on tablets the primary image comes from the info module
        // in onInfoModuleViewsReady.
        if (!AppManager.isMobile()) {
            return;
        }

        ContentData movie = request.getMovie();

        // Images are tried in this order: a TBA program shows its channel's large logo; otherwise
        // a wallpaper image, then the thumbnail ID, then a poster. If none is found, the image's
        // visibility is left as it was.
        if (movie.isTbaProgram()) {
            NetworkLogoLoader.loadAndShowLargeChannelLogo(movie.getChannelId(), (SimpleDraweeView) primaryImage);
        } else {
            ImageData image = ImageSelector.getImageOfType("wallpaper", movie);
            if (image != null) {
                primaryImage.setVisibility(View.VISIBLE);
                // A wallpaper uses the background wallpaper size; the thumbnail and poster
                // fallbacks use the landscape size.
                new ImageLoader.Builder(primaryImage)
                        .source(image)
                        .sizeIntRes(R.integer.bg_wallpaper_width, R.integer.bg_wallpaper_height)
                        .load();
            } else if (DataUtils.isValid(movie.getThumbnailId())) {
                primaryImage.setVisibility(View.VISIBLE);
                new ImageLoader.Builder(primaryImage)
                        .source(movie)
                        .sizeIntRes(R.integer.landscape_wallpaper_width, R.integer.landscape_wallpaper_height)
                        .load();
            } else {
                image = ImageSelector.getImageOfType("poster", movie);
                if (image != null) {
                    primaryImage.setVisibility(View.VISIBLE);
                    new ImageLoader.Builder(primaryImage)
                            .source(image)
                            .sizeIntRes(R.integer.landscape_wallpaper_width, R.integer.landscape_wallpaper_height)
                            .load();
                }
            }
        }
    }

    public void onDialogClosed(DialogInterface dialog) {
        finish();
    }

    @Override
    public void setToolbarTitle(String currentDetailTab) {
        // The given string becomes the toolbar title; the logo is set to a transparent color and
        // the up arrow is turned off.
        super.initToolbar();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setLogo(R.color.transparent);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setTitle(currentDetailTab);
        }
    }

    @Override
    public void loadContent() {
        // Loads unless content is already set and playback was requested. For example, content
        // present with shouldStartPlayback true skips the reload, while null content always loads.
        if (content == null || !shouldStartPlayback) {
            // Clearing first stops a reload from stacking a second info module under the first.
            clearItems();

            AppLogger.getLog().d(CoreConstants.TAG, "Initialize Movie page with refId={}, refType={}", contentId, refType);
            movieRequest = new MovieDetailRequest.Builder(contentId, refType).withPreferredNetwork(preferredNetwork).build();
            presenter.bindModel(movieRequest);
            presenter.load();
        }
    }

    @Override
    public void bindViews() {
        // The layout is set before super.bindViews, so the base class binds views from this
        // layout; the recycler is set up last.
        setContentView(R.layout.movie_details);
        super.bindViews();
        setToolbarTitle("");
        initRecycler();
    }

    @Override
    public Object getContentItem() {
        return content;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        presenter = new MoviePresenter();
        presenter.bindView(this);
    }

    @Override
    public void onInfoModuleViewsReady() {
        // infoModule is created in showMovie, so on tablets this callback relies on showMovie
        // having run first.
        if (AppManager.isTablet()) {
            MovieInfoPresenter.MovieInfoViewHolder holder = infoModule.getInfoModuleVH();
            primaryImage = holder.getPrimaryImageView();
            infoProgressBar = holder.getInfoProgressBarView();
        }
        updateProgressFor(content);
    }

    @Override
    public void onItemClicked(int type, Object item) {
        // Type 4 opens the info popup, type 5 starts playback
        switch (type) {

            case 4: {
                // The item is cast to ContentData here; types other than 4 and 5 are ignored.
                showInfoPopUp((ContentData) item);
                break;
            }

            case 5: {
                goToPlaybackDetails();
                break;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home goes to the movies deep link with CLEAR_TOP. The method returns true for every
            // item, so no item reaches the base class handling.
            Navigator2.goTo(this, DeepLinks.getMovies(), Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return true;
    }

    @Override
    public void refreshUI(String currentDetailTab) {
        super.refreshUI(currentDetailTab);
        // The adapter is null until initRecycler runs, so notification is skipped before then.
        RecyclerView.Adapter currentAdapter = adapter;
        if (currentAdapter != null) {
            currentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showFatalError(Throwable error) {
        Integer diagnosticCode = RestUtil.diagnosticCode(error);
        String diagnosticCodeString = "";

        // A "NET" code is attached only when RestUtil finds an auxiliary code. The dialog has only
        // an OK button, and its dismissal goes to MovieDetailsFinishListener.
        if (diagnosticCode != null) {
            diagnosticCodeString = new DiagnosticCode("NET").withAuxCode(diagnosticCode.intValue()).withError(error).build();
        }

        new ErrorDialog2.ErrorDialogBuilder("Failed to load page with error: " + error)
                .diagnosticCode(diagnosticCodeString)
                .useOkButtonOnly()
                .possibleNetworkError(this)
                .onDismissListener(new MovieDetailsFinishListener(this))
                .show();
    }

    @Override
    public void showInfoPopUp(ContentData content) {
        DialogManager.getInstance().showInfoOverlayPopup(this, content, findViewById(R.id.main_layout));
    }

    @Override
    public void showMovie(MovieDetailRequest request) {
        // content is set first, so it is already in place when playFromIntentIfNeeded runs at the
        // end.
        this.content = request.getMovie();
        setSpinnerVisible(false);
        bindArtwork(request);

        // The info module is kept in a field so onInfoModuleViewsReady can read its view holder on
        // tablets.
        this.infoModule = new MovieInfoPresenter(helper);
        BindableItem<MovieDetailRequest> moviePopUpModule = new BindableItem<>(request, infoModule);
        items.add(moviePopUpModule);
        adapter.notifyDataSetChanged();

        playFromIntentIfNeeded();
    }

    @Override
    public void showRelatedContent(List<ContentData> dataList) {
        // The spinner is hidden even when the list is empty or invalid; in that case no row is
        // added.
        setSpinnerVisible(false);
        if (DataUtils.isValid(dataList)) {
            String youMightLikeTitle = ClientDictionary.getInstance().getString(R.string.you_might_like_title);
            ContentSection section = new Section(youMightLikeTitle, "", "", dataList, "");
            section.setTitleVisible(true);
            section.setPreferredNetwork(preferredNetwork);

            // The row is appended below the items already present, and the list then scrolls back
            // to the top.
            BindableItem youMightLikeModule = new BindableItem<>(section, new PosterHorizontalScrollModule<>(false));
            items.add(youMightLikeModule);
            adapter.notifyDataSetChanged();
            scrollToTop();
        }
    }

    @Override
    public String getScreenName() {
        return "Movie Details";
    }
}
