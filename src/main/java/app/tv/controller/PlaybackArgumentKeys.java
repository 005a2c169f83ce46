/*
 * Shared constants for playback and detail screens: string keys for fragment arguments, reference
 * IDs and recording types, plus fixed sizes and timings such as the PIN length, the row item cap
 * and the channel-number debounce.
 */
package app.tv.controller;

public class PlaybackArgumentKeys {

	public static final String CATEGORY_FILTER_FRAGMENT = "categoryFilter";

	/**
	 * Number of digits in a PIN.
	 */
	public static final int PIN_LENGTH = 4;

	public static final String ARGUMENT_PIN_ADDED = "pinAdded";

	public static final String TRIGGER_KEYEVENT = "triggerKeyEvent";
	/**
	 * Upper bound on the number of items shown in one module row.
	 */
	public static final int MAX_MODULE_ROW_ITEMS = 15;
	public static final String RECORDING_TYPE_CATCHUP = "catchup";
	/**
	 * This has the same value as RECORDING_TYPE_RECORDING, so code comparing only the string value
	 * cannot tell the two apart.
	 */
	public static final String CATCHUP_FRAGMENT = "recording";
	public static final String RECORDING_TYPE_RECORDING = "recording";

	public static final String ARGUMENT_REF_ID = "refid";
	public static final String ARGUMENT_REF_TYPE = "reftype";
	public static final String ARGUMENT_REF_PROGRAM_ID = "refprogramid";
	public static final String ARGUMENT_RECORDING_ID = "recordingid";
	@Deprecated
	public static final String ARGUMENT_CONTENT_TYPE = "contenttype";
	public static final String ARGUMENT_SHARED_ID = "sharedid";
	public static final String ARGUMENT_RECORDING_TYPE = "recordingtype";
	public static final String ARGUMENT_UI_CAT = "uitag";

	public static final String ARGUMENT_RECORDING_DETAILS_TYPE = "RecordingDetailsType";

	public static final String ARGUMENT_NAVIGATE_TO_RECORDING_DETAILS = "NavigateToRecordingDetails";

	/**
	 * Scale applied to tiles in the recents row, about 45% larger than normal.
	 */
	public static final float RECENTS_TILE_ZOOM_FACTOR = 1.447F;

	public static final String SELECTED_PROFILE = "selected profile";

	/**
	 * Wait of 2.5 seconds after the last digit before the channel number that was typed is acted
	 * on.
	 */
	public static final int CHANNEL_NUMBER_ENTRY_DEBOUNCE_DURATION_MS = 2500;

	public static final String RECENTLY_WATCHED = "Recently Watched";

	public static final String QUICK_CHANNEL_CHANGE_INFO_SHOWN_KEY = "quickChannelChangeInfoShown";

}
