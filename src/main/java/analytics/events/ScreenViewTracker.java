/*
 * Keeps a rolling record of the screens visited, as a string of one-character codes, and passes
 * the whole string to Crashlytics after each visit. A static initializer builds two
 * screen-name-to-code tables, one for TV devices and one for other devices. It then picks one
 * table and one history key, once, from AppManager.isTVDevice(). recordScreen looks up the code
 * for each name, appends it, trims the string to MAX_SCREEN_HISTORY characters and hands it on
 * under the chosen key. All state is static and shared by every caller in the process.
 */
package analytics.events;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.crashlytics.Crashlytics;

import java.util.HashMap;
import java.util.Map;

public class ScreenViewTracker {

	/**
	 * History key used when the process runs on a TV device; the static initializer picks it or
	 * historyKey once.
	 */
	private static final String tvHistoryKey = "tv_screen_view_history";
	private static final String historyKey = "screen_view_history";
	/**
	 * Upper bound on the history string length, the seed "0" included; recordScreen trims back to
	 * this after each append.
	 */
	private static final int MAX_SCREEN_HISTORY = 100;
	/**
	 * Screen-name-to-code table for TV devices. homeScreenCodes reuses the same characters with
	 * other meanings. That works because only one table is active in a process and each writes
	 * under its own key, so reading a history string requires knowing which key it came from.
	 */
	private static final Map<String, Character> tvScreenCodes = new HashMap<>();
	private static final Map<String, Character> homeScreenCodes;
	/**
	 * The active table, the key and the running history; the static initializer is the only code
	 * that assigns the table and the key, so the device type is fixed for the life of the loaded
	 * class.
	 */
	private static Map<String, Character> screenCodes;
	/**
	 * Running history, seeded with "0" in the static initializer; after that, only recordScreen
	 * changes it.
	 */
	private static String screenHistory;
	private static String historyKeyName;
	static {

		tvScreenCodes.put("Settings", '!');
		tvScreenCodes.put("Settings/Profile Details", '#');
		tvScreenCodes.put("Settings/Select Profile Image", '$');
		tvScreenCodes.put("Settings/Manage Recordings", '%');
		tvScreenCodes.put("Settings/Sign Out Confirmation", '&');
		tvScreenCodes.put("Settings/Parental Controls/Change PIN", ':');
		tvScreenCodes.put("TV", '(');
		tvScreenCodes.put("Movies", ')');
		tvScreenCodes.put("TV/Browse All", '*');
		tvScreenCodes.put("Movies/Browse All", '+');
		tvScreenCodes.put("TV/Featured network", ',');
		tvScreenCodes.put("Movies/Featured network", '-');
		tvScreenCodes.put("See more", '.');
		tvScreenCodes.put("TV/All Networks", ';');
		tvScreenCodes.put("Movies/All Networks", '<');
		tvScreenCodes.put("Movies/Network Details", '@');
		tvScreenCodes.put("Live/EPG", 'A');
		tvScreenCodes.put("Live/Catchup", 'B');
		tvScreenCodes.put("Series Details", 'C');
		tvScreenCodes.put("Movie Details", 'D');
		tvScreenCodes.put("Program Details", 'E');
		tvScreenCodes.put("Series Info Overlay", 'F');
		tvScreenCodes.put("Movie Info Overlay", 'G');
		tvScreenCodes.put("Post Roll Duration Overlay", 'H');
		tvScreenCodes.put("Search", 'I');
		tvScreenCodes.put("Search with Voice", 'J');
		tvScreenCodes.put("Delete Profile", 'K');
		tvScreenCodes.put("Switch Profile", 'L');
		tvScreenCodes.put("Login Profile Selection", 'M');
		tvScreenCodes.put("Media Player", 'N');
		tvScreenCodes.put("Sign In", 'O');
		tvScreenCodes.put("Live/Filtered", 'P');
		tvScreenCodes.put("Stand by", 'Q');
		tvScreenCodes.put("Playback Info Overlay", 'R');
		tvScreenCodes.put("Playback Options Overlay", 'S');
		tvScreenCodes.put("Record Asset Options Overlay", 'T');
		tvScreenCodes.put("Loading", 'U');
		tvScreenCodes.put("TV Menu", 'V');
		tvScreenCodes.put("Series Recording Details", 'W');
		tvScreenCodes.put("Episode Recording Details", 'X');
		tvScreenCodes.put("Scheduled Recording Details", 'Y');
		tvScreenCodes.put("Record Options", 'Z');
		tvScreenCodes.put("Force Upgrade", 'a');
		tvScreenCodes.put("Movie Recording Details", 'b');
		tvScreenCodes.put("Channel list Series Recording", 'c');
		tvScreenCodes.put("Parental Controls Options", 'd');
		tvScreenCodes.put("Toggle Parental Controls", 'e');
		tvScreenCodes.put("Terms of Service", 'f');
		tvScreenCodes.put("Profile User Education", 'g');
		// Lookups are exact and case-sensitive: "TV" gives '(' while "tv" gives 'i', and "Search"
		// gives 'I' while "search" gives 'k', so callers must pass names spelled exactly as the
		// keys here.
		tvScreenCodes.put("guide", 'h');
		tvScreenCodes.put("tv", 'i');
		tvScreenCodes.put("movies", 'j');
		tvScreenCodes.put("search", 'k');
		tvScreenCodes.put("change pin", 'l');
		tvScreenCodes.put("manage setting", 'm');
		tvScreenCodes.put("play Restricted content", 'n');
		tvScreenCodes.put("toggle parental control", 'o');
		tvScreenCodes.put("OBE/Splash", 'p');
		tvScreenCodes.put("Settings/Manage Profiles", 'q');
		tvScreenCodes.put("TV/Network Details", 'r');
		tvScreenCodes.put("Network Page", 's');
		tvScreenCodes.put("Settings/About Nielsen Measurement", 't');

		// Non-TV table; its codes start again from the same characters as the TV table, so
		// "Settings/About" is '!' here while "Settings" is '!' in the TV table.
		homeScreenCodes = new HashMap<>();
		homeScreenCodes.put("Settings/About", '!');
		homeScreenCodes.put("Home/Apps", '#');
		homeScreenCodes.put("Home/ChannelB", '$');
		homeScreenCodes.put("Home/Clips", '%');
		homeScreenCodes.put("Home/Featured", '&');
		homeScreenCodes.put("Home/Featured Music", ':');
		homeScreenCodes.put("Home/Movies", '(');
		homeScreenCodes.put("Home/LiveOnNow", ')');
		homeScreenCodes.put("Home/Music", '*');
		homeScreenCodes.put("Home/Networks", '+');
		homeScreenCodes.put("RECORDED SCREEN", ',');
		homeScreenCodes.put("SCHEDULED RECORDING SCREEN", '-');
		homeScreenCodes.put("Search/Results", '.');
		homeScreenCodes.put("Home/Services", ';');
		homeScreenCodes.put("Home/Shows", '<');
		homeScreenCodes.put("Home/Videos", '@');
		homeScreenCodes.put("Settings/Web Screen", 'A');
		homeScreenCodes.put("Settings/Terms", 'B');
		homeScreenCodes.put("Shop/Unsubscribe Confirmation Page", 'C');
		homeScreenCodes.put("OBE/Splash", 'D');
		homeScreenCodes.put("Shop/Store Page", 'E');
		homeScreenCodes.put("DetailPage/Network", 'F');
		homeScreenCodes.put("OBE/Force Upgrade", 'G');
		homeScreenCodes.put("OBE/EULA Detail Page", 'H');
		homeScreenCodes.put("DetailPage/Segment", 'I');
		homeScreenCodes.put("DetailPage/Clip", 'J');
		homeScreenCodes.put("DetailPage/Feature", 'K');
		homeScreenCodes.put("DetailPage/Episode", 'L');
		homeScreenCodes.put("DetailPage/Series", 'M');
		homeScreenCodes.put("DetailPage/Program", 'N');
		homeScreenCodes.put("DetailPage/Music Video", 'O');
		homeScreenCodes.put("DetailPage/Movies", 'P');
		homeScreenCodes.put("DetailPage/Clip", 'Q');
		homeScreenCodes.put("DetailPage/Channel", 'R');
		homeScreenCodes.put("Shop/Pack Details Page", 'S');
		homeScreenCodes.put("Shop/Pack Details Page/All Channels", 'T');
		homeScreenCodes.put("Shop/Pack Details Page/All Series", 'U');
		homeScreenCodes.put("Shop/Pack Details Page/All Movies", 'V');
		homeScreenCodes.put("Shop/Pack Details Page/All Music", 'W');
		homeScreenCodes.put("Shop/Pack Details Page/All Clips", 'X');
		homeScreenCodes.put("Module/Child/TV", 'Y');
		homeScreenCodes.put("Module/Child/Movies", 'Z');
		homeScreenCodes.put("Module/Child/You Might Also Like", 'a');
		homeScreenCodes.put("Module/Child/Recurring", 'b');
		homeScreenCodes.put("Module/Child/Individually Scheduled", 'c');
		homeScreenCodes.put("Module/Child/Episodes", 'd');
		homeScreenCodes.put("DetailPage/Network/All Channels", 'e');
		homeScreenCodes.put("DetailPage/Network/All Series", 'f');
		homeScreenCodes.put("DetailPage/Network/All Movies", 'g');
		homeScreenCodes.put("DetailPage/Network/All Music", 'h');
		homeScreenCodes.put("DetailPage/Network/All Clips", 'i');
		homeScreenCodes.put("OBE/Regional Block", 'j');
		homeScreenCodes.put("OBE/Mock Location", 'k');
		homeScreenCodes.put("Shop/Pack Options", 'l');
		homeScreenCodes.put("Switch Profile", 'm');
		homeScreenCodes.put("OBE/EULA Overlay", 'n');
		homeScreenCodes.put("OBE/Privacy Policy", 'o');
		homeScreenCodes.put("Search/Keyword", 'p');
		homeScreenCodes.put("Settings/Accounts", 'q');
		homeScreenCodes.put("Manage Recordings", 'r');
		homeScreenCodes.put("Manage Recordings/TV/See All", 's');
		homeScreenCodes.put("Manage Recordings/Movies/See All", 't');
		homeScreenCodes.put("Manage Recordings/TV/Detail Page", 'u');
		homeScreenCodes.put("Manage Recordings/Movies/Detail Page", 'v');
		homeScreenCodes.put("Settings/About Nielsen Measurement", 'w');

		// Decided once, when the class is initialized; a later change in device type is never seen
		// by this class.
		boolean isTvApp = AppManager.isTVDevice();
		screenCodes = isTvApp ? tvScreenCodes : homeScreenCodes;
		historyKeyName = isTvApp ? tvHistoryKey : historyKey;
		screenHistory = "0";
	}

	/**
	 * Appends the code for screenName to the shared history and passes the full string on. Example
	 * on a TV device, starting from "0": recordScreen("TV") gives "0(", then recordScreen("Movie
	 * Details") gives "0(D".
	 */
	public static void recordScreen(String screenName) {

		// A null or unlisted name finds no entry, since HashMap.get returns null in both cases,
		// and so falls through to the '?' code below.
		Character code = screenCodes.get(screenName);

		// Fallback character if screen isn't assigned a code
		if (code == null) {
			code = '?';
		}

		screenHistory = screenHistory + code;

		// Each call adds exactly one character, so the length can pass the limit by at most one
		// and dropping a single leading character is enough. For example, "0" plus 100 codes
		// reaches 101, the seed "0" is dropped, and the 100 newest codes remain.
		int history = screenHistory.length();

		// Keep only the most recent screens by dropping the oldest code
		if (history > MAX_SCREEN_HISTORY) {
			screenHistory = screenHistory.substring(1);
		}

		// The entire history string is passed on every call, not just the code that was added.
		Crashlytics.setString(historyKeyName, screenHistory);
	}
}
