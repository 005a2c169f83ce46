/*
 * Adds inline playback to the details screen. content holds the item shown, and a
 * MobilePlaybackHandler is created on demand to play it inside playbackContainer, hiding the
 * primary image and progress bar. originalContent remembers what was shown when playback began, so
 * it can be restored after playback ends or fails. A new intent reloads changed content, stops any
 * running player and may start playback again. On resume and on refresh, the resume progress bar
 * is recomputed from the player's position or the stored last played position.
 */
package app.ui.details;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.blur.AppUtils;
import app.content.source.ContentUtils;
import app.mobile.playback.PlaybackFlowController;
import app.mobile.playback.MobilePlaybackHandler;
import app.playback.resolution.PlaybackOptions;
import app.ui.alert.dialog.AuthError;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.ui.alert.ErrorType;
import com.symerex.client.personalization.PrefsDataModel;

public abstract class PlaybackDetailsActivity extends BaseDetailsActivity implements MobilePlaybackHandler.PlaybackListener {
    public ContentData content;
    public ProgressBar infoProgressBar;
    public MobilePlaybackHandler playbackHelper;
    public ImageView primaryImage;
    public FrameLayout playbackContainer = null;
    /**
     * Content shown when playback began; onPlaybackFinished restores and clears it, while the
     * error paths restore it but keep it.
     */
    private ContentData originalContent = null;

    /**
     * Finishes only if the current intent carries close_details_on_playback_ended set to true.
     */
    private void closeIfRequested() {
        if (getIntent() != null && getIntent().getBooleanExtra("close_details_on_playback_ended", false)) {
            finish();
        }
    }

    /**
     * Reloads only for a different id with contentChanged set and no playback requested. Clearing
     * contentChanged stops maybeStartPlayback from loading the same change again, and a null
     * content keeps a second new intent out of this branch until content is set again.
     */
    private void reloadIfContentChanged() {
        ContentData contentData = this.content;
        if (contentData != null && !contentData.getId().equals(this.contentId) && this.contentChanged && !this.shouldStartPlayback) {
            this.content = null;
            this.contentChanged = false;
            setPrimaryImageVisibility(false);
            setSpinnerVisible(true);
            scrollToTop();
            loadContent();
        }
    }

    /**
     * Puts back the content from before playback, then passes a back press to the player.
     */
    private void onPlaybackError(ErrorType errorType) {
        ContentData contentData = this.originalContent;
        if (contentData != null) {
            this.content = contentData;
        }
        MobilePlaybackHandler playbackHandler = this.playbackHelper;
        if (playbackHandler != null) {
            playbackHandler.onBackPressed();
        }
    }

    /**
     * Posted to the main looper by onPlaybackEnded. It shows the image again, hides the player
     * container, updates the progress bar, drops the player so a later start builds a new one, and
     * clears shouldStartPlayback so reloadIfContentChanged can run again.
     */
    private void onPlaybackFinished(long position, long duration) {
        // Restores the content shown before playback once; a repeated end keeps the current one.
        if (this.originalContent != null) {
            this.content = this.originalContent;
            this.originalContent = null;
        }
        setPrimaryImageVisibility(true);
        setPlaybackViewContainerVisibility(false);
        updateProgress((int) position, (int) duration);
        this.playbackHelper = null;
        closeIfRequested();
        this.shouldStartPlayback = false;
    }

    /**
     * Does nothing for null content or a shared_ref item. originalContent is recorded only when
     * empty, so repeated starts keep the earliest content.
     */
    private void startPlaybackFromContent() {
        ContentData contentData = this.content;
        if (contentData != null && !"shared_ref".equalsIgnoreCase(contentData.getRefType())) {
            if (this.originalContent == null) {
                this.originalContent = this.content;
            }
            startPlayer(new PlaybackOptions(this.content));
        }
    }

    /**
     * content must be non-null whenever the bar exists. The bar shows only for content that is not
     * live, is purchased and unexpired, has progress above 0 and is not completed; for example,
     * progress 0 or a live program hides it.
     */
    private void updateProgress(int progress, int max) {
        if (this.infoProgressBar == null) {
            return;
        }
        if (!this.content.representsLiveProgram() && progress > 0 && !AppUtils.isMediaCompleted(max, progress) && ContentUtils.isContentPurchasedAndNotExpired(this.content)) {
            this.infoProgressBar.setVisibility(0);
            this.infoProgressBar.setMax(max);
            this.infoProgressBar.setProgress(progress);
            return;
        }
        this.infoProgressBar.setVisibility(8);
    }

    /**
     * Applies only when the player reports 0 for this id or no player exists; the stored last
     * played position, if any, is then shown as a percentage.
     */
    private void updateResumeProgress(long duration) {
        long lastPlayedPosition = 0;
        MobilePlaybackHandler playbackHandler = this.playbackHelper;
        long currentPlayerSeekPosition = playbackHandler != null ? playbackHandler.getCurrentPlayerSeekPosition(this.contentId) : 0L;
        if (currentPlayerSeekPosition == 0) {
            PrefsDataModel prefDataModel = AppManager.getModels().getPrefDataModel();
            if (prefDataModel != null && this.contentId != null) {
                lastPlayedPosition = prefDataModel.getLastPlayedPositionSeconds(this.contentId);
            }
            ProgressBar progressBar = this.infoProgressBar;
            if (progressBar != null) {
                // progress is shown as a percentage of the duration
                progressBar.setMax(100);
                // Example: stored 900 with duration 3600 gives 25. A stored value of 0 or less, or
                // one at or past the duration, gives 0, so the division never runs with a zero
                // duration.
                progressBar.setProgress((currentPlayerSeekPosition >= lastPlayedPosition || lastPlayedPosition >= duration) ? 0 : (int) ((100 * lastPlayedPosition) / duration));
            }
        }
    }

    /**
     * Overrides the base handler: instead of going home or finishing, an error restores
     * originalContent and passes a back press to the player, the same as onPlaybackError.
     */
    @Override
    public AuthError.ErrorCallback getOnErrorListener() {
        return errorType -> {
            ContentData contentData = this.originalContent;
            if (contentData != null) {
                this.content = contentData;
            }
            MobilePlaybackHandler playbackHandler = this.playbackHelper;
            if (playbackHandler != null) {
                playbackHandler.onBackPressed();
            }
        };
    }

    @Override
    public int getNetworkRetryDelay() {
        return 10000;
    }

    /**
     * Stores content as the original before handing it to the playback flow, so it can be restored
     * later.
     */
    public void goToPlaybackDetails() {
        this.originalContent = this.content;
        PlaybackFlowController.goToPlaybackDetails(this, this.originalContent);
    }

    /**
     * Skipped while a deep link is pending. Posting to the current thread's handler delays the
     * start until the current callback has returned.
     */
    public void playFromIntentIfNeeded() {
        if (this.shouldStartPlayback && !this.deeplinkRequested) {
            new Handler().post(new Runnable() {
                @Override
                public final void run() {
                    PlaybackDetailsActivity.this.startPlaybackFromContent();
                }
            });
        }
    }

    /**
     * Also reached from the in-home status subscription with a null argument; without content,
     * nothing is updated.
     */
    @Override
    public void refreshUI(String str) {
        ContentData contentData = this.content;
        if (contentData != null) {
            updateResumeProgress(contentData.getDuration());
        }
    }

    public void setInfoProgressVisibility(boolean visible) {
        ProgressBar progressBar = this.infoProgressBar;
        if (progressBar != null) {
            progressBar.setVisibility(visible ? 0 : 8);
        }
    }

    public void setPlayableContent(ContentData contentData) {
        this.content = contentData;
    }

    public void setPlaybackViewContainerVisibility(boolean visible) {
        FrameLayout frameLayout = this.playbackContainer;
        if (frameLayout != null) {
            frameLayout.setVisibility(visible ? 0 : 8);
        }
    }

    public void setPrimaryImageVisibility(boolean visible) {
        ImageView imageView = this.primaryImage;
        if (imageView != null) {
            imageView.setVisibility(visible ? 0 : 8);
        }
    }

    public void stopPlayback() {
        MobilePlaybackHandler playbackHandler = this.playbackHelper;
        if (playbackHandler != null) {
            playbackHandler.finishPlayback();
        }
    }

    /**
     * AppUtils returns a pair read as progress, then maximum.
     */
    public void updateProgressFor(ContentData contentData) {
        if (this.infoProgressBar == null) {
            return;
        }
        int[] progressForContent = AppUtils.getProgressForContent(contentData);
        updateProgress(progressForContent[0], progressForContent[1]);
    }

    /**
     * The image and progress bar are looked up only on mobile; elsewhere they stay null and their
     * setters do nothing. When the intent asks for playback, the player and its container are set
     * up during binding.
     */
    @Override
    public void bindViews() {
        super.bindViews();
        if (AppManager.isMobile()) {
            this.primaryImage = (ImageView) findViewById(R.id.primary_detail_image);
            this.infoProgressBar = (ProgressBar) findViewById(R.id.info_module_progressbar);
        }
        this.playbackContainer = (FrameLayout) findViewById(R.id.playback_fragment_container);
        if (getIntent() != null && getIntent().getBooleanExtra("should_start_playback", false)) {
            createPlayer();
        }
    }

    /**
     * onPlaybackFinished is posted to the main looper, so refreshUI here runs first and still sees
     * the player set.
     */
    @Override
    public void onPlaybackEnded(final long position, final long duration) {
        new Handler(Looper.getMainLooper()).post(() -> onPlaybackFinished(position, duration));
        refreshUI(null);
    }

    /**
     * The player handles back first; if it consumes the press, the screen closes only when the
     * intent asked for that.
     */
    @Override
    public void onBackPressed() {
        MobilePlaybackHandler playbackHandler = this.playbackHelper;
        if (playbackHandler != null && playbackHandler.onBackPressed()) {
            closeIfRequested();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        MobilePlaybackHandler playbackHandler = this.playbackHelper;
        if (playbackHandler != null) {
            playbackHandler.onConfigurationChanged(configuration);
        }
    }

    /**
     * The base class parses the new intent first; then a changed item is reloaded, any current
     * player is stopped, and playback may start again for the new intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        reloadIfContentChanged();
        stopPlayback();
        playFromIntentIfNeeded();
    }

    /**
     * Replaces any existing handler and swaps the image and progress bar for the player container.
     */
    private void createPlayer() {
        this.playbackHelper = new MobilePlaybackHandler(this, this, this);
        setPrimaryImageVisibility(false);
        setInfoProgressVisibility(false);
        setPlaybackViewContainerVisibility(true);
    }

    /**
     * A fresh player is created for each start before it is initialised with the options.
     */
    private void startPlayer(PlaybackOptions playbackOptions) {
        createPlayer();
        this.playbackHelper.initPlayer(playbackOptions);
    }

    /**
     * Runs only once an id is known; without content, 0 is passed as the duration, which gives 0
     * whenever the stored fallback applies.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (this.contentId != null) {
            ContentData contentData = this.content;
            if (contentData != null) {
                updateResumeProgress(contentData.getDuration());
            } else {
                updateResumeProgress(0L);
            }
        }
    }
}
