/*
 * Holds per-request settings for playing one content item, with chained setters that each return
 * the same instance. The constructor at once derives a resume position from the saved seek
 * position, so startTimeSeconds holds saved progress unless startTimeSeconds(long) overrides it
 * later. By default the loading screen, purchase checks and parental checks are on. Catchup, live
 * mode, start-over and the start-over snackbar start off.
 */
package app.playback.resolution;

import android.util.TimingLogger;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;

import app.blur.AppUtils;

/**
 * Options that control how a content item is played.
 */
public class PlaybackOptions {
    public static final int START_POS_NOT_SPECIFIED = -1;

    public boolean forceCatchup;
    public boolean showLoadingScreen = true;
    /**
     * The constructor overwrites this initial value through resolveStartTime, so the sentinel only
     * remains if a caller sets it again afterwards.
     */
    public long startTimeSeconds = START_POS_NOT_SPECIFIED;
    public boolean verifyPurchased = true;
    public TimingLogger timingLogger;
    public ContentData content;
    private boolean liveMode;
    private boolean showStartoverSnackbar = false;
    private boolean startOverRequested;
    private boolean verifyParentalControl = true;
    private boolean resumingFromBackground = false;

    public PlaybackOptions(ContentData content) {
        this.content = content;
        // content must be non-null here, because resolveStartTime calls methods on it straight
        // away.
        resolveStartTime();
    }

    private boolean isNotBulkAccount() {
        return !AppManager.getDependencyProvider().provideProfileManager()
                .isBulkAccount();
    }

    /**
     * Determines the start time from the saved seek position.
     * If the content has been watched to the end, the start time is set to 0 (start over).
     */
    private void resolveStartTime() {
        // Stays 0 for content that is not VOD, a recording or a catchup program, and that 0 is
        // what the seek lookup and the completion check receive.
        long contentDuration = 0;

        if (content.isVod()) {
            contentDuration = content.getDuration();
        } else if (content.isRecording()) {
            contentDuration = AppUtils.getRecordingDuration(content.getRecordingData());
        } else if (content.isCatchupProgram()) {
            contentDuration = content.getDuration();
        }

        startTimeSeconds = AppUtils.getMediaSeekPosition(content.getId(), contentDuration);

        // If the saved position counts as completed for this duration, playback restarts from 0
        // instead of resuming at the end.
        if (AppUtils.isMediaCompleted(contentDuration, startTimeSeconds)) {
            startTimeSeconds = 0;
        }
    }

    public PlaybackOptions forceCatchupPlayback(boolean forceCatchup) {
        this.forceCatchup = forceCatchup;
        return this;
    }

    public ContentData getContent() {
        return content;
    }

    /**
     * The start time is not recomputed here, so startTimeSeconds still reflects the content passed
     * to the constructor.
     */
    public void setContent(ContentData contentData) {
        this.content = contentData;
    }

    public long getStartTimeSeconds() {
        return startTimeSeconds;
    }

    public TimingLogger getTimingLogger() {
        return timingLogger;
    }

    public boolean isResumingFromBackground() {
        return resumingFromBackground;
    }

    public boolean isStartOver() {
        return startOverRequested;
    }

    public PlaybackOptions playInLiveMode(boolean isLiveMode) {
        liveMode = isLiveMode;
        return this;
    }

    public PlaybackOptions setResumingFromBackground(boolean resuming) {
        resumingFromBackground = resuming;
        return this;
    }

    public boolean shouldForceCatchupPlayback() {
        return forceCatchup;
    }

    public boolean shouldPlayInLiveMode() {
        return liveMode;
    }

    public boolean shouldShowLoadingScreen() {
        return showLoadingScreen;
    }

    public boolean shouldShowStartoverSnackbar() {
        // For bulk accounts the flag is ignored. The profile manager is queried on every call
        // rather than cached.
        return isNotBulkAccount() && showStartoverSnackbar;
    }

    public boolean shouldVerifyParentalControl() {
        return verifyParentalControl;
    }

    public PlaybackOptions showLoadingScreen(boolean show) {
        showLoadingScreen = show;
        return this;
    }

    public PlaybackOptions showStartoverSnackbar(boolean show) {
        showStartoverSnackbar = show;
        return this;
    }

    public PlaybackOptions startOver(boolean requested) {
        startOverRequested = requested;
        return this;
    }

    public PlaybackOptions startTimeSeconds(long startTime) {
        startTimeSeconds = startTime;
        return this;
    }

    public PlaybackOptions timingLogger(TimingLogger timingLogger) {
        this.timingLogger = timingLogger;
        return this;
    }

    public PlaybackOptions verifyParentalControl(boolean verifyParentalControl) {
        this.verifyParentalControl = verifyParentalControl;
        return this;
    }

    public PlaybackOptions verifyPurchased(boolean verifyPurchased) {
        this.verifyPurchased = verifyPurchased;
        return this;
    }
}
