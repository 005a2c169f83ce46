/*
 * Holds the string keys that name tags in MeConfig: network type, allowed codecs and variants,
 * timeouts, frame-drop detection, media buffer limits, bandwidth adaptation, audio and video caps,
 * and device identifiers. The class has only constants. Each value is the exact tag text a key
 * stands for, so editing a value changes which tag the key names, while renaming a constant does
 * not.
 */
package app.policy;

/**
 * ConfigKeys - keys for MeConfig
 */

public class ConfigKeys
{
	/* MeConfig tags  */
	public static final String NETWORKTYPE = "NetworkType";
	public static final String ALLOWED_AUDIO_CODECS = "AllowedAudioCodecs";
	public static final String ALLOWED_VIDEO_CODECS = "AllowedVideoCodecs";
	public static final String ALLOWED_VARIANTS = "AllowedVariants";
	public static final String ADJUSTVIDEOTIMESTAMPMS = "AdjustVideoTimestampMs";
	public static final String NETTIMEOUT = "NetTimeout";
	public static final String MEDIABUFFERTIMEOUT = "MediaBufferTimeout";
	public static final String CONSTRAINTS = "Constraints";
	public static final String CONSTRAINT = "Constraint";
	public static final String BANDWIDTH_FRACTION_PERCENTAGE = "BandwidthFractionPercentage";
	
	/**
	 * The three frame-drop keys sit together and use the full tag names, like most keys here.
	 */
	public static final String FRAME_DROP_THRESHHOLD = "FrameDropThreshHold";
	public static final String FRAME_DROP_DETECTION_PERIOD_MS = "FrameDropDetectionPeriodMs";
	public static final String MAX_FRAME_DROP_ALLOWED = "MaxFrameDropAllowed";
	 
	public static final String MEDIABUFFERLIMITS = "MediaBufferLimits";
	/**
	 * Unlike the other keys, these four buffer-limit values are bare words (Init, Min, Max,
	 * InitRe) instead of names prefixed with MediaBufferLimits.
	 */
	public static final String MEDIABUFFERLIMITS_INIT_BUFFER_MS = "Init";
	public static final String MEDIABUFFERLIMITS_MIN_BUFFER_MS = "Min";
	public static final String MEDIABUFFERLIMITS_MAX_BUFFER_MS = "Max";
	public static final String MEDIABUFFERLIMITS_INITRE_BUFFER_MS = "InitRe";
	
	/**
	 * BandwidthAdaptation and BandwidthAdaptionConfig are two separate tags; the three keys below
	 * use the Config prefix in their constant names.
	 */
	public static final String BANDWIDTHADPTATION = "BandwidthAdaptation";
	public static final String BANDWIDTHADAPTIONCONFIG = "BandwidthAdaptionConfig";
	public static final String BANDWIDTHADAPTIONCONFIG_MAX_INIT_BITRATE = "MaxInitBitrate";
	public static final String BANDWIDTHADAPTIONCONFIG_MIN_BUFFER_SHIFTUPMS = "MinBufferShiftUpMs";
	public static final String BANDWIDTHADAPTIONCONFIG_MAX_BUFFER_SHIFTDOWNMS = "MaxBufferShiftDownMs";
	// audio params
	public static final String MAX_AUDIO_CHANNELS = "MaxAudioChannels";
	public static final String MAX_AUDIO_SAMPLERATE = "MaxAudioSampleRate";
	// video params	
	public static final String MAX_VIDEO_WIDTH = "MaxVideoWidth";
	public static final String MAX_VIDEO_HEIGHT = "MaxVideoHeight";
	public static final String MAX_BITRATE = "MaxBR";
	public static final String USEBASELINEONLY = "UseBaselineOnly";
	
	// device identifiers
	public static final String FIRETV_BOX_DEVICE_ID = "Amazon:AFTS:mt8173";
	/**
	 * The value is a pattern, not a real device: it lists the android.os.Build fields
	 * MANUFACTURER, MODEL and HARDWARE, joined by colons in that order.
	 */
	public static final String ADJUSTVIDEOTIMESTAMPMS_DEVICE_ID = "Build.MANUFACTURER:Build.MODEL:Build.HARDWARE";
	public static final String ADJUSTVIDEOTIMESTAMPMS_VALUE = "AdjustValueMs";
	
}
