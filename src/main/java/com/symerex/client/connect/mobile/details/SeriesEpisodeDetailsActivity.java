/*
 * Shows the details page for a series or one of its episodes as a vertical RecyclerView of
 * BindableItem sections. loadContent builds a DetailsRequest and hands it to DetailsPresenter,
 * which calls back showSeries, showEpisodeInfo, showSeasons, showEpisodes and showRelatedContent.
 * Those callbacks insert or replace entries in the shared sections list and report each change to
 * sectionAdapter, with the info section at 0, the season selector at 1 and episodes from 2. Taps
 * from the section presenters come back through onItemClicked as action codes. Mobile lists each
 * episode as its own item, while tablets group episodes into EpisodeSection items and rebind the
 * existing info presenter in place.
 */
package com.symerex.client.connect.mobile.details;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.buckeye.tv.platform.R;
import com.facebook.imagepipeline.request.Postprocessor;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.rest.RestUtil;
import com.symerex.client.rest.data.ImageData;

import app.blur.EdgeFadePostprocessor;
import app.blur.ImageLoader;
import app.blur.ImageSelector;
import app.dictionary.ClientDictionary;
import app.client.platform.main.core.details.DetailsPresenter;
import app.client.platform.main.core.details.DetailsRequest;
import app.client.platform.main.core.details.DetailsView;
import app.diagnostics.DiagnosticCode;
import f.f.a.c.b.error.ErrorDialog2;
import app.home.section.ContentSection;
import app.home.section.SeasonItem;
import app.home.section.Section;
import app.logging.AppLogger;
import app.client.platform.main.core.model.EpisodeLists;
import app.series.ProgramInlineModelFactory;
import app.series.SeriesSeasons;
import app.series.SeriesLoader;
import app.deeplink.DeepLinks;
import app.deeplink.Navigator2;
import app.ui.details.EpisodeDetailsFinishListener;
import app.ui.details.PlaybackDetailsActivity;
import app.detail.episode.EpisodeInfoPresenter;
import app.detail.episode.EpisodeListItemPresenter;
import app.detail.episode.SeasonSelectorPresenter;
import app.detail.episode.SeriesInfoPresenter;
import app.playback.options3.DialogManager;
import app.presenter.ItemActionListener;
import app.tv.client.modules.mobile.sections.SectionAdapter;
import app.tv.client.connect.mobile.adapter.BindableItem;
import app.home.modules.layouts.PosterHorizontalScrollModule;
import app.client.platform.main.mobile.section.layout.episode.EpisodeSectionPresenter;
import app.client.platform.main.mobile.section.layout.episode.TitlePresenter;
import app.client.platform.main.mobile.section.layout.episode.list.EpisodeSection;
import app.util.DataUtils;
import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity for Apps (Phone and Tablet) to display SERIES/EPISODE details.
 */
public class SeriesEpisodeDetailsActivity extends PlaybackDetailsActivity
        implements DetailsView, ItemActionListener {
    
    private static final String LOG_TAG = SeriesEpisodeDetailsActivity.class.getSimpleName();
    
    /**
     * Fixed positions in sections, valid only while the earlier sections exist: inserting at 1
     * needs the info item at 0, or List.add throws IndexOutOfBoundsException.
     */
    private static final int INDEX_MODULE_INFO = 0;
    private static final int INDEX_MODULE_SEASONS = 1;
    private static final int INDEX_MODULE_PLAYABLE_EPISODES = 2;
    private static final int INDEX_MODULE_UPCOMING_EPISODES = 3;
    /**
     * Second argument given to the EdgeFadePostprocessor that is applied to background images.
     */
    private static final int IMAGE_MASK_WIDTH = 375;
    
    /**
     * One postprocessor is shared by the wallpaper and thumbnail background loads; the poster
     * fallback does not use it.
     */
    private Postprocessor imagePostprocessor = new EdgeFadePostprocessor(0, IMAGE_MASK_WIDTH);
    /**
     * Built by loadContent; showSeriesInfo reads its series model, so that path needs loadContent
     * to have run first.
     */
    private DetailsRequest request;
    /**
     * Backing list shared with sectionAdapter; every change here must be followed by a matching
     * notify call so adapter positions stay in step with the list.
     */
    private List<BindableItem> sections;
    private SectionAdapter sectionAdapter;
    private DetailsPresenter detailsPresenter;
    private EpisodeInfoPresenter infoPresenter;
    /**
     * Handle from the latest presenter load, released in onDestroy.
     */
    private Subscription subscription;
    private ClientDictionary dictionary = AppManager.getDependencyProvider().provideClientDictionary();
    
    /**
     * Opens the shows deep link with FLAG_ACTIVITY_CLEAR_TOP, so a matching activity already in
     * the back stack is reused and those above it are closed.
     */
    private void goToShows() {
        Navigator2.goTo(this, DeepLinks.getShows(), Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
    
    /**
     * Wraps a whole episode list in one EpisodeSection item on the tablet path, e.g. three
     * playable episodes become one item at index 2 holding three models. An empty list adds
     * nothing.
     */
    private void addEpisodeSection(List<ContentData> episodes, String episodeType, int index) {
        if (DataUtils.isEmpty(episodes)) {
            return;
        }
        
        // One presenter serves every episode in this section, and taps on any of them reach
        // onItemClicked.
        EpisodeListItemPresenter episodePresenter = new EpisodeListItemPresenter()
                .registerActionListener(this);
        List<ProgramInlineModelFactory> episodeModelList = new ArrayList<>();
        
        
        for (ContentData episode : episodes) {
            episodeModelList.add(new ProgramInlineModelFactory(episode));
        }
        EpisodeSection episodeSection =
                new EpisodeSection(episodeModelList, episodeType, episodePresenter, this);
        final BindableItem<EpisodeSection> sectionItem =
                new BindableItem<>(episodeSection, new EpisodeSectionPresenter());
        // index must be between 0 and sections.size(), so callers rely on the info and season
        // items already being present.
        sections.add(index, sectionItem);
        sectionAdapter.notifyItemInserted(index);
    }
    
    /**
     * Any dismissed dialog wired to this method closes the activity.
     */
    public void onDialogDismiss(DialogInterface dialogInterface) {
        this.finish();
    }
    
    private void finishOnDismiss(DialogInterface dialogInterface) {
        this.finish();
    }
    
    /**
     * Puts the info item at position 0, replacing the current one when the list has items, or
     * adding it as the first item when the list is empty.
     */
    private void insertInfoSection(BindableItem sectionItem) {
        if (!sections.isEmpty()) {
            // Replace the old info presenter with the new one
            sections.set(INDEX_MODULE_INFO, sectionItem);
            // Reported as a removal plus an insertion at the same position, so the adapter treats
            // the slot as a new item rather than an update of the old one.
            sectionAdapter.notifyItemRemoved(INDEX_MODULE_INFO);
            sectionAdapter.notifyItemInserted(INDEX_MODULE_INFO);
            
            // Scroll down slightly, then back to the top
            detailsRecyclerView.smoothScrollToPosition(INDEX_MODULE_SEASONS);
            // A smooth scroll toward index 1 starts, then scrollToTop runs 25 ms later through the
            // view's message queue.
            detailsRecyclerView.postDelayed(this::scrollToTop, 25);
        } else {
            sections.add(sectionItem);
            sectionAdapter.notifyDataSetChanged();
        }
        
    }
    
    /**
     * Skips the refresh when there is nothing to clear; otherwise it empties the list and redraws
     * the whole adapter.
     */
    private void clearSections() {
        if (!sections.isEmpty()) {
            sections.clear();
            refreshUI(null);
        }
    }
    
    /**
     * Creates a fresh sections list and adapter. This must run before any show callback adds
     * items.
     */
    private void initRecyclerView() {
        detailsRecyclerView.setLayoutManager(
                new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
        sections = new ArrayList<>();
        sectionAdapter = new SectionAdapter<>(sections, this);
        detailsRecyclerView.setAdapter(sectionAdapter);
    }
    
    /**
     * Mobile only. Tries the wallpaper image, then the item thumbnail, then the poster, and stops
     * at the first one available. The first two fill the wallpaper or landscape size with the edge
     * fade; the poster is loaded without it.
     */
    private void loadBackground(ContentData seriesData) {
        if (!AppManager.isMobile()) {
            return;
        }
        
        // Load the background image
        ImageData image;
        
        // Try Wallpaper
        image = ImageSelector.getImageOfType("wallpaper", seriesData);
        if (image != null) {
            primaryImage.setVisibility(View.VISIBLE);
            new ImageLoader.ImageLoaderBuilder(primaryImage).source(image)
                    .sizeIntRes(R.integer.bg_wallpaper_width, R.integer.bg_wallpaper_height)
                    .postprocessor(imagePostprocessor).load();
            return;
        }
        
        // Try item thumbnail
        if (DataUtils.isValid(seriesData.getThumbnailId())) {
            primaryImage.setVisibility(View.VISIBLE);
            new ImageLoader.ImageLoaderBuilder(primaryImage).source(seriesData)
                    .sizeIntRes(R.integer.landscape_wallpaper_width,
                            R.integer.landscape_wallpaper_height).postprocessor(imagePostprocessor)
                    .load();
            return;
        }
        
        // Try Poster
        image = ImageSelector.getImageOfType("poster", seriesData);
        if (image != null) {
            primaryImage.setVisibility(View.VISIBLE);
            new ImageLoader.ImageLoaderBuilder(primaryImage).source(image)
                    .sizeIntRes(R.integer.landscape_wallpaper_width,
                            R.integer.landscape_wallpaper_height).load();
        }
    }
    
    /**
     * Rebuilds the series info section from the current request's model, replacing the info item
     * at 0.
     */
    private void showSeriesInfo() {
        showSeries(request.getSeriesInfoModel());
    }
    
    /**
     * Updates contentId and refType so later screen logic uses the chosen episode. The presenter
     * returns the result through showEpisodeInfo.
     */
    private void loadEpisodeDetails(ContentData episode) {
        contentId = episode.getId();
        refType = episode.getRefType();
        detailsPresenter.loadEpisodeInfoModel(episode);
    }
    
    @Override
    public void setToolbarTitle(String title) {
        // Re-initialises the toolbar each time and sets a transparent logo with no up arrow.
        super.initToolbar();
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setLogo(R.color.transparent);
            ab.setDisplayHomeAsUpEnabled(false);
            ab.setTitle(title);
        }
    }
    
    @Override
    public void loadContent() {
        // When content already exists and playback was requested, the earlier content-model
        // subscription starts the player, so no reload happens.
        if (content != null && shouldStartPlayback) {
            // Playback will go through the content model subscription. No need for another call
            // here
            return;
        }
        clearSections();
        AppLogger.getLog().d(LOG_TAG, "Initialize Series/Episode page with refId={}, refType={}",
                contentId, refType);
        // The request carries the sorted preferred user regions together with preferredNetwork.
        pendingSource = AppManager.getDependencyProvider().provideEpgDmaManager()
                .getSortedPreferredUserRegions();
        request =
                new DetailsRequest(contentId, refType, "", preferredNetwork, pendingSource);
        detailsPresenter.bindModel(request);
        
        // Start playing if playback was requested
        if (shouldStartPlayback) {
            // Playback mode subscribes to the content model and launches the player; otherwise a
            // normal load fills the page through the show callbacks.
            subscription = detailsPresenter.getContentModelSubscriptionAndLaunchPlayer();
        } else {
            subscription = detailsPresenter.load();
        }
    }
    
    @Override
    public void bindViews() {
        // The layout must be set first, because initRecyclerView uses detailsRecyclerView from it.
        setContentView(R.layout.series_episode_details);
        super.bindViews();
        setToolbarTitle("");
        initRecyclerView();
    }
    
    /**
     * Returns null when no content is loaded yet. The "series" check here is case-sensitive,
     * unlike the one in onOptionsItemSelected.
     */
    @Override
    public String getScreenName() {
        String pageName = null;
        if (content == null) {
            return pageName;
        }
        if (content.getRefType().equals("series")) {
            pageName = "Series Details";
        } else if (content.representsLiveProgram()) {
            pageName = "Program Details";
        } else {
            pageName = "Episode Details";
        }
        return pageName;
    }
    
    @Override
    public Object getContent() {
        return content;
    }
    
    @Override
    public void launchPlayer(ContentData episode) {
        // Stores the episode so playFromIntentIfNeeded acts on it.
        content = episode;
        playFromIntentIfNeeded();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views and the sections list are set up before the presenter is created and bound, so
        // callbacks find an adapter ready.
        bindViews();
        detailsPresenter = new DetailsPresenter();
        detailsPresenter.bindView(this);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter load so its callbacks stop after the activity is destroyed.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
    
    @Override
    public void onInfoModuleViewsReady() {
        // On tablets the background image and progress bar live inside the info section, so the
        // fields are re-pointed at that view holder's views before progress is updated.
        if (AppManager.isTablet() && infoPresenter != null) {
            EpisodeInfoPresenter.EpisodeInfoViewHolder holder = infoPresenter.getInfoModuleVH();
            primaryImage = holder.getPrimaryImageView();
            infoProgressBar = holder.getInfoProgressBarView();
        }
        updateProgressFor(content);
    }
    
    @Override
    public void onItemClicked(int action, Object item) {
        // Action codes from the presenters: 1 series info, 2 select episode, 3 choose season, 4
        // info popup, 5 open playback details. Any other code is ignored, and each cast assumes
        // the item type that goes with its code.
        switch (action) {
            case 1:
                if (AppManager.isMobile()) {
                    infoProgressBar.setVisibility(View.GONE);
                }
                showSeriesInfo();
                break;
            case 2:
                // Playback stops before the new episode's details load.
                stopPlayback();
                loadEpisodeDetails((ContentData) item);
                break;
            case 3:
                onSeasonSelected((SeasonItem) item);
                break;
            case 4:
                showInfoPopUp((ContentData) item);
                break;
            case 5:
                content = (ContentData) item;
                goToPlaybackDetails();
                break;
        }
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        
        // Up from a series goes to the shows list, up from an episode goes back to its series
        // info, and with no content it goes to shows. The method returns true for every item.
        if (id == android.R.id.home) {
            if (content != null) {
                if ("series".equalsIgnoreCase(content.getRefType())) {
                    goToShows();
                } else {
                    showSeriesInfo();
                }
            } else {
                goToShows();
            }
        }
        
        return true;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Redraws all sections whenever the activity comes back to the foreground.
        refreshUI(null);
    }
    
    public void onSeasonSelected(SeasonItem seasonSection) {
        // Invalid or null seasons are ignored. The spinner stays until showEpisodes hides it.
        if (seasonSection != null && seasonSection.isValidSeason()) {
            setSpinnerVisible(true);
            detailsPresenter.onSeasonSelected(seasonSection.getName());
        }
    }
    
    @Override
    public void refreshUI(String errorMessageOrNull) {
        if (sectionAdapter != null) {
            sectionAdapter.notifyDataSetChanged();
        }
    }
    
    /** Remove any episodes currently being displayed */
    public void removeEpisodes() {
        // Each time showEpisodes runs, the page is cleared of the old episode items, so a season
        // change does not stack new episodes on top of old ones.
        if (AppManager.isMobile()) {
            // Remove all sections except the series information and season selector
            List<BindableItem> sectionsToRemove = new ArrayList<>();
            // Scanning starts at 1 so the info section at 0 is kept. The season selector holds a
            // SeriesSeasons, so it is never matched.
            if (sections.size() > 1) {
                // Identify all sections which should be removed
                for (int index = 1; index < sections.size(); index++) {
                    // Related-content Section items match neither type, so they stay.
                    if (sections.get(index).getData() instanceof ProgramInlineModelFactory
                            || sections.get(index).getData() instanceof String) {
                        // String objects are the section title. Program objects are individual
                        // episodes
                        sectionsToRemove.add(sections.get(index));
                    }
                }
            }
            if (!sectionsToRemove.isEmpty()) {
                // Remove all sections and notify the adapter
                sections.removeAll(sectionsToRemove);
                // The range report assumes the removed items sat together from index 2. For
                // example, info, seasons, two episodes, a title and one upcoming episode removes
                // four items, reported as positions 2 to 5.
                sectionAdapter.notifyItemRangeRemoved(INDEX_MODULE_PLAYABLE_EPISODES,
                        sectionsToRemove.size());
            }
        } else {
            // Remove all sections after the series information and season selector
            // Remove them in reversed order to avoid modifying the list indices as they are removed
            for (int i = sections.size(); i > INDEX_MODULE_PLAYABLE_EPISODES; i--) {
                // The loop covers indexes down to 2, and only EpisodeSection items are removed.
                BindableItem sectionItem = sections.get(i - 1);
                if (sectionItem.getData() instanceof EpisodeSection) {
                    sections.remove(i - 1);
                    sectionAdapter.notifyItemRemoved(i - 1);
                }
            }
        }
    }
    
    @Override
    public void showEpisodeInfo(ProgramInlineModelFactory episode) {
        // The spinner stays up while a series page is still loading its other parts.
        if (!"series".equals(refType)) {
            setSpinnerVisible(false);
        }
        content = episode.getEpisode();
        logScreenView();
        // On tablets an existing info presenter is rebound to the new episode. Otherwise a new
        // info item replaces slot 0 and the background is reloaded.
        if (infoPresenter != null && !AppManager.isMobile()) {
            infoPresenter.bindData(episode);
            scrollToTop();
        } else {
            infoPresenter = new EpisodeInfoPresenter(helper);
            BindableItem<ProgramInlineModelFactory> sectionItem =
                    new BindableItem<>(episode, infoPresenter);
            insertInfoSection(sectionItem);
            
            // Load the background image
            loadBackground(content);
        }
        // Runs after the info is shown, so a playback request from the intent uses the episode
        // just set in content.
        playFromIntentIfNeeded();
    }
    
    @Override
    public void showEpisodes(EpisodeLists episodeLists) {
        // The spinner is hidden and old episodes are removed even when the new lists are empty.
        setSpinnerVisible(false);
        if (DataUtils.isValid(sections)) {
            removeEpisodes();
        }
        if (episodeLists == null || episodeLists.isEmpty()) {
            AppLogger.getLog().d(LOG_TAG, "No episodes available.");
        } else {
            if (AppManager.isMobile()) {
                // Mobile will load a list of all playable and upcoming episodes
                // Combine episodes into one list, separated by a String title if needed
                List<BindableItem> allSectionItems = new ArrayList<>();
                
                for (ContentData episode : episodeLists.getPlayableEpisodes()) {
                    BindableItem<ProgramInlineModelFactory> sectionItem = new BindableItem<>(
                            new ProgramInlineModelFactory(episode),
                            new EpisodeListItemPresenter()
                                    .registerActionListener(SeriesEpisodeDetailsActivity.this));
                    allSectionItems.add(sectionItem);
                }
                
                // The upcoming title is added only when there are upcoming episodes, so a page
                // without them has no empty header.
                if (AppManager.isMobile()
                        && DataUtils.isValid(episodeLists.getUpcomingEpisodes())) {
                    BindableItem<String> sectionItemTitle =
                            new BindableItem<>(
                                    dictionary.getString(R.string.upcoming_episodes_title),
                                    new TitlePresenter(Gravity.START));
                    allSectionItems.add(sectionItemTitle);
                }
                
                for (ContentData episode : episodeLists.getUpcomingEpisodes()) {
                    BindableItem<ProgramInlineModelFactory> sectionItem = new BindableItem<>(
                            new ProgramInlineModelFactory(episode),
                            new EpisodeListItemPresenter()
                                    .registerActionListener(SeriesEpisodeDetailsActivity.this));
                    allSectionItems.add(sectionItem);
                }
                
                // Inserted as one block after the season selector. For example, two playable
                // episodes and one upcoming give four items: episode, episode, title and episode,
                // at positions 2 to 5.
                sections.addAll(INDEX_MODULE_PLAYABLE_EPISODES, allSectionItems);
                sectionAdapter.notifyItemRangeInserted(INDEX_MODULE_PLAYABLE_EPISODES,
                        allSectionItems.size());
            } else {
                // Tablets load playable and upcoming episodes into separate recyclerviews
                // Do not add a section header to the first list
                addEpisodeSection(new ArrayList<>(episodeLists.getPlayableEpisodes()), "",
                        INDEX_MODULE_PLAYABLE_EPISODES);
                // Upcoming goes to index 3 when a playable EpisodeSection already holds 2; when
                // there are no playable episodes, addEpisodeSection added nothing, so upcoming
                // takes index 2.
                int upcomingEpisodeIndex =
                        DataUtils.isValid(episodeLists.getPlayableEpisodes())
                                ? INDEX_MODULE_UPCOMING_EPISODES
                                : INDEX_MODULE_PLAYABLE_EPISODES;
                addEpisodeSection(new ArrayList<>(episodeLists.getUpcomingEpisodes()),
                        dictionary.getString(R.string.upcoming_episodes_title),
                        upcomingEpisodeIndex);
            }
        }
    }
    
    @Override
    public void showFatalError(Throwable error) {
        // A "NET" diagnostic code with the REST auxiliary code is built only when one can be found
        // in the error; otherwise the code is an empty string.
        Integer diagnosticCode = RestUtil.diagnosticCode(error);
        String code = diagnosticCode == null ? ""
                : new DiagnosticCode("NET")
                        .withAuxCode(diagnosticCode.intValue()).withError(error).build();
        // OK-only dialog; an EpisodeDetailsFinishListener built from this activity handles its
        // dismissal.
        new ErrorDialog2.ErrorDialogBuilder(
                "Failed to load page with error: " + error)
                .diagnosticCode(code)
                .useOkButtonOnly()
                .possibleNetworkError(this)
                .onDismissListener(new EpisodeDetailsFinishListener(this))
                .show();
    }
    
    @Override
    public void showInfoPopUp(ContentData content) {
        // The popup is attached to the main_layout view.
        DialogManager.getInstance().showInfoOverlayPopup(this, content,
                findViewById(R.id.main_layout));
    }
    
    @Override
    public void showRelatedContent(List<ContentData> relatedItems) {
        setSpinnerVisible(false);
        if (DataUtils.isValid(relatedItems)) {
            // The related-items row is appended to the end of the list. Later episode insertions
            // at fixed indexes push it down, so it stays below the episodes.
            Section module =
                    new Section(
                            dictionary.getString(R.string.you_might_like_title),
                            "",
                            "",
                            relatedItems, "");
            module.setTitleVisible(true);
            module.setPreferredNetwork(preferredNetwork);
            BindableItem sectionItem =
                    new BindableItem<>(module, new PosterHorizontalScrollModule<>(false));
            sections.add(sectionItem);
            sectionAdapter.notifyItemInserted(sections.size() - 1);
        }
        
    }
    
    @Override
    public void showSeasons(SeriesSeasons seasonList, EpisodeLists episodeLists) {
        // Skips the selector when neither list has episodes; otherwise it goes at index 1, which
        // needs the info item at 0.
        if (episodeLists == null || (!DataUtils.isValid(episodeLists.getUpcomingEpisodes())
                && !DataUtils.isValid(episodeLists.getPlayableEpisodes()))) {
            // Don't show the season selector if there are no episodes associated with the season
            return;
        }
        
        BindableItem<SeriesSeasons> sectionItem = new BindableItem<>(seasonList,
                new SeasonSelectorPresenter().registerActionListener(this));
        sections.add(INDEX_MODULE_SEASONS, sectionItem);
        sectionAdapter.notifyItemInserted(INDEX_MODULE_SEASONS);
    }
    
    @Override
    public void showSeries(SeriesLoader seriesDescription) {
        // Begin loading the background image
        loadBackground(seriesDescription.getSeries());
        
        // Show series information
        content = seriesDescription.getSeries();
        logScreenView();
        BindableItem<SeriesLoader> sectionItem =
                new BindableItem<>(seriesDescription, new SeriesInfoPresenter(helper));
        // Cleared so that a later showEpisodeInfo on a tablet builds a new episode presenter
        // instead of rebinding the series one.
        infoPresenter = null;
        insertInfoSection(sectionItem);
    }
}
