/*
 * Shows the details of one channel and starts its playback. loadContent fetches the Channel for
 * contentId on an IO thread and fills the channel views, then loadCurrentProgram fetches the
 * program airing now. Each time program info is drawn, updateProgramInfo calls
 * subscribeNextProgram, which waits for the following program, so the page keeps following the
 * schedule while the activity is resumed. onPause cancels both subscriptions, and onResume
 * restarts the wait and reissues a current-program request that was cut off. On mobile, a
 * swipe-to-refresh reloads the current program.
 */
package com.symerex.client.connect.mobile.details;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.ui.alert.ErrorType;
import com.symerex.client.connect.core.util.metadata.TokenTranslationMaps;
import com.symerex.client.rest.RestUtil;

import androidx.annotation.MainThread;

import app.content.source.ContentDataMapper;
import app.epg.Channel;
import app.epg.EpgProgram;
import app.epg.ProgramRepository;
import app.blur.ImageLoader;
import app.diagnostics.DiagnosticCode;
import app.logging.AppLogger;
import app.playback.options3.ViewHelper;
import app.ui.alert.dialog.AuthError;
import app.ui.details.ChannelDetailsFinishListener;
import app.ui.details.PlaybackDetailsActivity;
import app.util.DataUtils;
import app.util.DateUtils;

import java.util.Date;
import java.util.List;

import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import rx.schedulers.Schedulers;

/**
 * Gets channel data and starts playback
 */
public class ChannelDetailsActivity extends PlaybackDetailsActivity implements SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = ChannelDetailsActivity.class.getSimpleName();

    private Channel channel;
    private EpgProgram currentProgram;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Each of these subscriptions is replaced, never stacked: starting a new request first
     * unsubscribes the previous one.
     */
    private Subscription nextProgramSubscription;
    private Subscription currentProgramSubscription;

    private void onCloseClicked(View v) {
        finish();
    }

    private void onPlayClicked(View v) {
        startPlayback();
    }

    private void onCurrentProgramLoaded(EpgProgram program) {
        currentProgram = program;
        setSpinnerVisible(false);
        updateProgramInfo();
    }

    /**
     * Clears the spinner and the refresh indicator, then shows an error dialog. A "NET" diagnostic
     * code is attached only when RestUtil finds an auxiliary code in the error; otherwise the
     * empty string is passed.
     */
    private void showLoadError(Throwable e) {
        setSpinnerVisible(false);
        hideRefreshing();
        Integer auxCode = RestUtil.diagnosticCode(e);
        String diagnosticCode = "";

        if (auxCode != null) {
            diagnosticCode = new DiagnosticCode("NET").withAuxCode(auxCode.intValue()).withError(e).build();
        }

        AuthError.ErrorDialog errDialog = new AuthError.ErrorDialog(e);
        errDialog.diagnosticCode(diagnosticCode)
                .show();
    }

    private void onNextProgramReceived(EpgProgram program) {
        // A null program leaves the current one in place. Otherwise updateProgramInfo runs, which
        // in turn subscribes for the program after this one.
        if (program != null) {
            currentProgram = program;
            updateProgramInfo();
        }
    }

    private void loadCurrentProgram() {

        // Without a content ID there is nothing to query, so the spinner is hidden and no request
        // is made.
        if (DataUtils.isEmpty(contentId)) {
            setSpinnerVisible(false);
            AppLogger.getLog().e(TAG, "No ID provided for Details");
            return;
        }

        // Cancelling a request still in flight stops an older result from overwriting a newer one
        // when refresh is pulled repeatedly.
        if (currentProgramSubscription != null) {
            currentProgramSubscription.unsubscribe();
        }

        currentProgramSubscription = ProgramRepository.getCurrentProgramForChannel(contentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        program -> {
                            // Both callbacks null the field, which lets onResume tell a finished
                            // request (null) from one cut off by onPause (non-null and
                            // unsubscribed).
                            currentProgramSubscription = null;
                            currentProgram = program;
                            setSpinnerVisible(false);
                            updateProgramInfo();
                        },
                        error -> {
                            currentProgramSubscription = null;
                            showLoadError(error);
                        });
    }

    private void subscribeNextProgram() {
        // The wait is keyed on the current program, so nothing is scheduled before the first
        // program has loaded.
        if (currentProgram == null) return;

        if (nextProgramSubscription != null) {
            nextProgramSubscription.unsubscribe();
        }

        nextProgramSubscription = ProgramRepository.waitForNextProgramForChannel(currentProgram)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onNextProgramReceived,
                        error -> AppLogger.getLog().e(TAG, error.getMessage()));
    }

    /**
     * refreshLayout is only set on mobile, hence the null check.
     */
    private void hideRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    private void startPlayback() {
        // Rebuilds the playable content from the channel on every call, before going to the
        // playback details.
        this.content = ContentDataMapper.fromChannel(channel);
        goToPlaybackDetails();
    }

    private void populateChannelViews() {
        ((TextView) findViewById(R.id.channel_details_channel_name)).setText(channel.getName());

        TextView description = (TextView) findViewById(R.id.channel_details_description);
        final String desc = channel.getDescription();
        if (DataUtils.isValid(desc)) {
            description.setText(desc);
            description.setVisibility(View.VISIBLE);
        } else {
            description.setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.channel_details_channel_number)).setText(getString(R.string.details_channel_num_prefix, channel.getChannelNumber()));
        ((ImageView) findViewById(R.id.channel_details_aspect_ratio_thumb)).setVisibility(channel.getMediaAspectRatio().equals("16x9") ? View.VISIBLE : View.GONE);

        ImageView primaryImageView = (ImageView) findViewById(R.id.primary_detail_image);
        new ImageLoader.Builder(primaryImageView)
                .source(channel.getThumbnailId(), channel.getData().thumbnail_formats)
                .size(0)
                .load();
        // refreshUI is empty in this class, so this call does nothing here.
        refreshUI(null);
    }

    @MainThread
    private void updateProgramInfo() {

        if (currentProgram != null) {

            long nowTime = DateUtils.getCurrentTimeSeconds();
            long startTime = currentProgram.getStartTime();
            // Both bounds are strict. With start 1000 and end 2800 (seconds), a now of 1500 counts
            // as live, while a now of exactly 1000 or 2800 does not.
            boolean isLive = (startTime < nowTime) && (nowTime < currentProgram.getEndTime());

            ImageView primaryImage = (ImageView) findViewById(R.id.primary_detail_image);
            // The live thumbnail replaces the primary image only while the program is on air.
            if (primaryImage != null && isLive) {
                ViewHelper.setLiveThumbnail(primaryImage, channel, currentProgram);
            }

            // The live header shows only for a live program. Below, start and end times in seconds
            // are multiplied by 1000 to build the Date values that get formatted.
            findViewById(R.id.details_program_live_header).setVisibility(isLive ? View.VISIBLE : View.GONE);
            ((TextView) findViewById(R.id.details_program_title)).setText(TokenTranslationMaps.formatProgram("title", currentProgram));
            ((TextView) findViewById(R.id.details_program_time)).setText(
                    DateUtils.getTimeInFormatHMMA(new Date(currentProgram.getStartTime() * 1000)) + " - " + DateUtils.getTimeInFormatHMMA(new Date(currentProgram.getEndTime() * 1000)));

        }

        // Runs even when no program is set; subscribeNextProgram then returns at once.
        hideRefreshing();
        subscribeNextProgram();
    }

    private void init() {
        // Mobile only
        if (AppManager.isMobile()) {
            // Only mobile layouts get a refresh listener; on other devices refreshLayout stays
            // null.
            refreshLayout = (SwipeRefreshLayout) findViewById(R.id.details_channel_refresh);
            refreshLayout.setColorSchemeResources(R.color.highlight);
            refreshLayout.setOnRefreshListener(this);
        }
    }

    @Override
    public Channel getContentItem() {
        return channel;
    }

    public void onBackClicked(View v) {
        finish();
    }

    @Override
    public void loadContent() {

        // fromCallable defers getChannel to subscription, so subscribeOn moves the lookup off the
        // calling thread and its errors reach the error callback.
        Single.fromCallable(() -> AppManager.getModels().getEpgDataLoader().getChannel(contentId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Channel>() {
                               @Override
                               public void call(Channel channel) {
                                   // A null channel shows a data-error dialog and stops there;
                                   // views, program loading and content are set up only for a real
                                   // channel.
                                   if (channel == null) {
                                       setSpinnerVisible(false);
                                       AuthError.ErrorDialog errDialog = new AuthError.ErrorDialog(ErrorType.DATA_ERROR);
                                       errDialog.show();
                                       return;
                                   } else {
                                       setChannel(ChannelDetailsActivity.this, channel);
                                   }

                                   // The views are filled and the screen view is logged before the
                                   // current program is requested; content is mapped from the
                                   // stored channel last.
                                   populateChannel(ChannelDetailsActivity.this);
                                   logScreenView();
                                   loadProgramForChannel(ChannelDetailsActivity.this);

                                   content = ContentDataMapper.fromChannel(getChannel2(ChannelDetailsActivity.this));
                               }
                           },
                        new Action1<Throwable>() {

                            @Override
                            public void call(Throwable throwable) {
                                setSpinnerVisible(false);

                                // For a deep link, the deep-link flag is cleared and a dismiss
                                // listener from createErrorListener is attached; any other failure
                                // gets a plain dialog built from the throwable.
                                if (isDeepLink(ChannelDetailsActivity.this)) {
                                    setLoading(ChannelDetailsActivity.this, false);
                                    AuthError.ErrorDialog errorDialog = new AuthError.ErrorDialog(ErrorType.DEEPLINK_ERROR);
                                    errorDialog.onErrorDismissed(ChannelDetailsActivity.this.createErrorListener()).show();
                                } else {
                                    AuthError.ErrorDialog errDialog = new AuthError.ErrorDialog(throwable);
                                    errDialog.show();
                                }
                            }
                        }
                );
        // Runs after subscribe but before either callback, because observeOn(mainThread) posts the
        // callbacks to the main looper. So the spinner is shown first and then hidden by whichever
        // callback fires.
        setSpinnerVisible(true);
    }

    @Override
    public void bindViews() {
        super.bindViews();

        this.primaryImage = (ImageView) findViewById(R.id.primary_detail_image);
        this.playbackContainer = (FrameLayout) findViewById(R.id.playback_fragment_container);

        // Mobile Tablet only
        if (AppManager.isTablet()) {
            // On tablets, a tap on the main layout goes to ChannelDetailsFinishListener and a tap
            // on the thumbnail frame starts playback.
            findViewById(R.id.main_layout).setOnClickListener(new ChannelDetailsFinishListener(ChannelDetailsActivity.this));

            RelativeLayout thumbFrame = (RelativeLayout) findViewById(R.id.program_thumb_frame);
            if (thumbFrame != null) {
                thumbFrame.setOnClickListener(v -> startPlayback());
            }

        }
    }

    @Override
    public String getScreenName() {
        // This and getOfferSkuIds both return null until loadContent has stored a channel.
        return (channel == null ? null : "DetailPage/Channel");
    }

    @Override
    public List<String> getOfferSkuIds() {
        return (channel == null ? null : channel.getSKUIds());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews and init look up views in it.
        setContentView(R.layout.activity_details_channel);
        setToolbarTitle("");
        bindViews();
        init();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels both requests while paused; onResume uses the unsubscribed state to decide what
        // to restart.
        if (nextProgramSubscription != null) {
            nextProgramSubscription.unsubscribe();
        }
        if (currentProgramSubscription != null) {
            currentProgramSubscription.unsubscribe();
        }
    }

    @Override
    public void onRefresh() {
        // A swipe reloads only the current program, not the channel.
        loadCurrentProgram();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Does nothing until a program has loaded, because subscribeNextProgram needs
        // currentProgram.
        subscribeNextProgram();
        // True only when onPause cut off a request that had not finished, since a completed
        // request sets the field to null.
        if (currentProgramSubscription != null && currentProgramSubscription.isUnsubscribed()) {
            loadCurrentProgram();
        }
    }

    @Override
    public void refreshUI(String currentDetailTab) {
    }

    /**
     * These static helpers let the anonymous callbacks in loadContent reach private fields and
     * methods through an explicit instance.
     */
    public static Channel getChannel2(ChannelDetailsActivity that) {
        return that.channel;
    }

    public static Channel setChannel(ChannelDetailsActivity that, Channel channel) {
        that.channel = channel;
        return channel;
    }

    public static void populateChannel(ChannelDetailsActivity that) {
        that.populateChannelViews();
    }

    public static void loadProgramForChannel(ChannelDetailsActivity that) {
        that.loadCurrentProgram();
    }

    public static boolean isDeepLink(ChannelDetailsActivity that) {
        return that.deeplinkRequested;
    }

    /**
     * Writes the deep-link flag through setDeeplinkRequested.
     */
    public static void setLoading(ChannelDetailsActivity that, boolean deeplinkRequested) {
        that.setDeeplinkRequested(deeplinkRequested);
    }
}
