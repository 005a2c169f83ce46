/*
 * Collects per-playback settings in a fluent object: each setter stores one value and returns the
 * same instance, so calls chain. Each value is read back through a getter, often an overload that
 * shares the setter's name and takes no argument. Until a setter runs, a bare new
 * PlaybackOptions() keeps recents, audio, seeking, metadata publishing and the stream manager on.
 * It also leaves volume full, the decoder on hardware and start over off.
 */
package app.playback.session2;

import android.util.TimingLogger;

import com.symerex.client.connect.core.media.PlayableParams.PreferredDecoder;

public class PlaybackOptions {
    private boolean addToRecentsEnabled = true;
    private boolean audioEnabled = true;
    private boolean eanForceTunerActivated = false;
    /**
     * Full volume, 1.0f; the setter stores any float as given.
     */
    private float initialVolume = 1.0f;
    private boolean loggingDisabled = false;
    private boolean publishMetadataEnabled = true;
    /**
     * createSessionPlayer hands this, along with the secure decoder, audio, stream manager and
     * switchgroup values, to the player builder.
     */
    private PreferredDecoder preferredDecoder = PreferredDecoder.HARDWARE;
    private boolean resumingFromBackground = false;
    private boolean secureDecoderDisabled = false;
    private boolean seekEnabled = true;
    /**
     * Null unless overrideSwitchgroup is called; the value, null included, reaches the player
     * builder unchanged.
     */
    private String switchgroup = null;
    /**
     * No initializer, so start over defaults to false.
     */
    private boolean startOverEnabled;
    private boolean streamManagerEnabled = true;
    /**
     * Null until timingLogger is called; onPlayFromUri attaches one labelled for playback start
     * time.
     */
    private TimingLogger timingLogger;

    /**
     * createSessionPlayer applies this value as the created player's recents logging setting.
     */
    public PlaybackOptions addToRecents(boolean addToRecents) {
        this.addToRecentsEnabled = addToRecents;
        return this;
    }

    public boolean addToRecents() {
        return this.addToRecentsEnabled;
    }

    /**
     * createSessionPlayer also forwards this flag to the created player.
     */
    public PlaybackOptions disableLogging(boolean disable) {
        this.loggingDisabled = disable;
        return this;
    }

    public boolean disableLogging() {
        return this.loggingDisabled;
    }

    public PlaybackOptions disableSecureDecoder(boolean disable) {
        this.secureDecoderDisabled = disable;
        return this;
    }

    public boolean disableSecureDecoder() {
        return this.secureDecoderDisabled;
    }

    public PlaybackOptions enableAudioTrack(boolean enable) {
        this.audioEnabled = enable;
        return this;
    }

    public boolean isAudioEnabled() {
        return this.audioEnabled;
    }

    public PlaybackOptions enableSeek(boolean enable) {
        this.seekEnabled = enable;
        return this;
    }

    public boolean isSeekEnabled() {
        return this.seekEnabled;
    }

    public PlaybackOptions initialVolume(float initialVolume) {
        this.initialVolume = initialVolume;
        return this;
    }

    public float getInitialVolume() {
        return this.initialVolume;
    }

    public boolean isEANForceTunerActivated() {
        return this.eanForceTunerActivated;
    }

    public PlaybackOptions setEANForceTunerActivated(boolean forceTunerActivated) {
        this.eanForceTunerActivated = forceTunerActivated;
        return this;
    }

    public boolean isResumingFromBackground() {
        return this.resumingFromBackground;
    }

    public PlaybackOptions setResumingFromBackground(boolean resumingFromBackground) {
        this.resumingFromBackground = resumingFromBackground;
        return this;
    }

    public PlaybackOptions overrideSwitchgroup(String switchgroup) {
        this.switchgroup = switchgroup;
        return this;
    }

    public String overrideSwitchgroup() {
        return this.switchgroup;
    }

    public boolean isStartOver() {
        return this.startOverEnabled;
    }

    public PlaybackOptions startOver(boolean startover) {
        this.startOverEnabled = startover;
        return this;
    }

    public PlaybackOptions preferredDecoder(PreferredDecoder preferredDecoder) {
        this.preferredDecoder = preferredDecoder;
        return this;
    }

    public PreferredDecoder preferredDecoder() {
        return this.preferredDecoder;
    }

    public PlaybackOptions publishMetadata(boolean enable) {
        this.publishMetadataEnabled = enable;
        return this;
    }

    public boolean isPublishMetadata() {
        return this.publishMetadataEnabled;
    }

    public PlaybackOptions timingLogger(TimingLogger timingLogger) {
        this.timingLogger = timingLogger;
        return this;
    }

    public TimingLogger getTimingLogger() {
        return this.timingLogger;
    }

    public PlaybackOptions useStreamManager(boolean enable) {
        this.streamManagerEnabled = enable;
        return this;
    }

    public boolean useStreamManager() {
        return this.streamManagerEnabled;
    }
}
