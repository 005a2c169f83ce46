/*
 * Fills a series-info card from a SeriesLoader. Text and images go through one shared
 * SeriesInfoBinder, which reaches the views through the holder's SeriesInfoView getters. The
 * presenter itself wires the play button for the latest episode, the record button (through the
 * injected RecordingButtonBinder) and a tap on the see-more view. Each bind casts the hosting
 * Activity to ItemActionListener and stores it, and every click handler reads that field when
 * tapped, so the activity must implement the interface. onDetached removes the holder's pre-draw
 * listener from the description area when one is set.
 */
package app.detail.episode;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.recording.RecordingUtils;

import app.dictionary.ClientDictionary;
import app.media.url.PlaybackEligibility;
import app.modules.ModuleDecorator;
import app.presenter.ItemActionListener;
import app.presenter.ItemBinder;
import app.recording.RecordingButtonBinder;
import app.series.SeriesLoader;
import app.support.StringHelpers;
import app.ui.info.SeriesInfoBinder;
import app.ui.info.SeriesInfoView;

/*
 * Presenter class responsible for showing series info
 */
public class SeriesInfoPresenter implements ItemBinder<SeriesLoader, SeriesInfoPresenter.SeriesInfoViewHolder> {

    /**
     * Overwritten on every bind with the hosting activity, so taps on any holder report to the
     * activity of the most recent bind.
     */
    private ItemActionListener actionListener;
    /**
     * One binder instance serves every holder this presenter binds.
     */
    private SeriesInfoBinder infoBinder = new SeriesInfoBinder();
    private RecordingButtonBinder relatedBinder;

    /**
     * The caller supplies the record-button binder, and it is reused for each bind whose series
     * qualifies.
     */
    public SeriesInfoPresenter(RecordingButtonBinder recordingButtonBinder) {
        relatedBinder = recordingButtonBinder;
    }

    /**
     * Associates the series info with view.
     *
     * @param seriesLoader loader of the current series.
     */
    @Override
    public void bind(SeriesLoader seriesLoader, SeriesInfoViewHolder seriesInfoViewHolder, final Activity origin, ModuleDecorator decorator) {
        // Throws ClassCastException if the activity does not implement ItemActionListener.
        actionListener = (ItemActionListener) origin;
        ContentData seriesData = seriesLoader.getSeries();

        // Info text and images are filled before the buttons are configured.
        infoBinder.bindInfoView(seriesInfoViewHolder, seriesLoader);
        bindWatchButton(seriesInfoViewHolder, seriesLoader);
        // Show record button if the series is recordable or if we have a recording set for the series.
        if (seriesLoader.hasRecordableChannels()
                || RecordingUtils.INSTANCE.isSeriesRecordingSet(seriesData.getSeriesId())) {

            // The recording binder receives the series with code 1. When neither condition holds,
            // this method leaves the record button as it was.
            relatedBinder.bindView(seriesInfoViewHolder.recordButton, seriesData, 1);
        }
        bindPosterClick(seriesInfoViewHolder, seriesData);
    }

    private void bindPosterClick(SeriesInfoViewHolder viewHolder, ContentData seriesData) {
        // The lambda captures the series of this bind and sends it with code 4.
        viewHolder.seeMoreView.setOnClickListener(v -> actionListener.onItemClicked(4, seriesData));
    }

    /**
     * The loader is queried for the latest episode again when the button is tapped, so the click
     * sends whatever episode the loader holds at that moment, with code 5.
     */
    private void bindWatchButton(SeriesInfoViewHolder viewHolder, SeriesLoader seriesLoader) {
        // Show watch button if latest available episode is playable on device
        if (seriesLoader.getLatestAvailableEpisode() != null && PlaybackEligibility.isPlayableInMobile(seriesLoader.getLatestAvailableEpisode())) {
            viewHolder.playButton.setVisibility(View.VISIBLE);
            viewHolder.playButton.setOnClickListener(v -> actionListener.onItemClicked(5, seriesLoader.getLatestAvailableEpisode()));
        } else {
            // GONE also removes the button's space from the layout, unlike INVISIBLE.
            viewHolder.playButton.setVisibility(View.GONE);
        }
    }

    @Override
    public SeriesInfoViewHolder createViewHolder(ViewGroup viewGroup) {
        // The layout is inflated without attaching it to the parent, because RecyclerView attaches
        // item views itself.
        return new SeriesInfoViewHolder(StringHelpers.inflateLayout(viewGroup, R.layout.series_info, viewGroup, false));
    }

    @Override
    public void onAttached(SeriesInfoViewHolder seriesInfoViewHolder) {

    }

    @Override
    public void onDetached(SeriesInfoViewHolder seriesInfoViewHolder) {
        // The listener is removed only if one was set; otherwise nothing is done.
        if (seriesInfoViewHolder.preDrawListener != null) {
            seriesInfoViewHolder.descriptionArea.getViewTreeObserver().removeOnPreDrawListener(seriesInfoViewHolder.preDrawListener);
        }
    }

    /*
     * ViewHolder class for the SeriesInfoPresenter View.
     */
    public static class SeriesInfoViewHolder extends RecyclerView.ViewHolder implements SeriesInfoView {
        /**
         * Each holder looks up the dictionary once, at construction, and uses it for the play
         * button label.
         */
        private ClientDictionary dictionary = AppManager.getDependencyProvider().provideClientDictionary();

        private TextView infoTitle;
        private TextView generalInfo;
        private View descriptionArea;
        private TextView descriptionView;
        private TextView castCrewView;
        private ImageView landscapeImage;
        private ImageView posterImage;
        private TextView seeMoreView;
        private Button recordButton;
        private Button playButton;
        private TextView placeholderView;
        /**
         * Poster width and height come from integer resources, read once per holder and handed to
         * the info binder through the getters.
         */
        private int posterWidth;
        private int posterHeight;
        private ImageView networkLogo;

        private ViewTreeObserver.OnPreDrawListener preDrawListener;

        private SeriesInfoViewHolder(View view) {
            super(view);
            networkLogo = view.findViewById(R.id.img_network_logo);
            infoTitle = view.findViewById(R.id.info_module_title);
            generalInfo = view.findViewById(R.id.series_info_module_general_info);
            descriptionArea = view.findViewById(R.id.info_module_description_area);
            descriptionView = view.findViewById(R.id.info_module_description);
            castCrewView = view.findViewById(R.id.info_module_crew);
            landscapeImage = view.findViewById(R.id.primary_detail_image);
            posterImage = view.findViewById(R.id.info_module_poster_image);
            seeMoreView = view.findViewById(R.id.info_module_see_more);
            recordButton = view.findViewById(R.id.btn_record);
            playButton = view.findViewById(R.id.btn_play);
            // The label is set once when the holder is created, not on each bind.
            playButton.setText(dictionary.getString(R.string.play_most_recent_button_title));

            // Built in code rather than found in the layout: a full-width, wrap-height TextView
            // that is not added to any parent here.
            placeholderView = new TextView(view.getContext());
            placeholderView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            posterWidth = view.getResources().getInteger(R.integer.poster_image_width);
            posterHeight = view.getResources().getInteger(R.integer.poster_image_height);
        }

        /**
         * These getters expose the holder's views and sizes to SeriesInfoBinder through the
         * SeriesInfoView interface.
         */
        @Override
        public TextView getGeneralInfoView() {
            return generalInfo;
        }

        @Override
        public TextView getInfoCastCrewView() {
            return castCrewView;
        }

        @Override
        public View getInfoDescriptionArea() {
            return descriptionArea;
        }

        @Override
        public TextView getInfoDescriptionView() {
            return descriptionView;
        }

        @Override
        public ImageView getInfoLandscapeImageView() {
            return landscapeImage;
        }

        @Override
        public int getInfoPosterImageHeight() {
            return posterHeight;
        }

        @Override
        public ImageView getInfoPosterImageView() {
            return posterImage;
        }

        @Override
        public int getInfoPosterImageWidth() {
            return posterWidth;
        }

        @Override
        public TextView getInfoSeeMoreView() {
            return seeMoreView;
        }

        @Override
        public TextView getInfoTitleView() {
            return infoTitle;
        }

        @Override
        public ImageView getNetworkLogo() {
            return networkLogo;
        }
    }
}
