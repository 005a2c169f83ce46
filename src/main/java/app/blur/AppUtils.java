/*
 * Static helpers for the app's views, screen metrics, playback progress, feature toggles, location
 * (DMA) messaging, search paging, offer sorting, package launching and cleanup of local data. The
 * class holds no instance state of its own. Shared state lives elsewhere: AppPreferences for
 * last-viewed channels and DMA alert flags, the PrefsDataModel for saved positions and recents,
 * and the client config. Several feature checks read a ConfigOverrides value first and use the
 * client config only when the override is null. Search results are gathered by chaining one
 * request per page until the reported total is reached.
 */
package app.blur;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Layout;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.connect.core.epg.EpgDmaManager;
import com.symerex.client.connect.core.featureflags.FeatureFlags;
import com.symerex.client.connect.core.filters.FilterCategory;
import com.symerex.client.connect.core.filters.FilterSubcategory;
import com.symerex.client.connect.core.filters.FilterType;
import com.symerex.client.connect.core.lifecycle.AppLifecycle;
import com.symerex.client.connect.core.log.event.payload.ScreenViewInfo;
import com.symerex.client.connect.core.login.LoginStatus;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.connect.core.media.constants.MediaConstants;
import com.symerex.client.connect.core.profile.LocalProfileData;
import com.symerex.client.connect.core.profile.LocalProfiles;
import com.symerex.client.connect.core.recording.RecordingUtils;
import com.symerex.client.connect.core.ui.ToastHelper;
import com.symerex.client.connect.core.ui.alert.ErrorType;
import com.symerex.client.connect.core.util.ServerCapabilities;
import com.symerex.client.crashlytics.Crashlytics;
import com.symerex.client.personalization.PrefsDataModel;
import com.symerex.client.rest.GuideAPI;
import com.symerex.client.rest.MobiRestConnector;
import com.symerex.client.rest.data.ExtendedMetaData;
import com.symerex.client.rest.data.Profile;
import com.symerex.client.rest.data.RecentsListItem;
import com.symerex.client.rest.data.Recording;
import com.symerex.client.rest.data.SearchDetailsResponse;
import com.symerex.client.rest.data.VideoOnDemandData;
import com.symerex.client.vending.VendingManager;

import app.content.source.ContentUtils;
import app.dictionary.ClientDictionary;
import app.dictionary.LanguageSelector;
import app.core.AppResources;
import app.core.AppServices;
import app.util.DataUtils;
import app.util.DateUtils;
import app.offer.Offer;
import app.logging.AppLogger;
import app.diagnostics.DiagnosticCode;
import app.diagnostics.ErrorDetails;
import app.epg.Channel;
import app.ui.alert.dialog.AuthError;
import app.ui.alert.dialog.ErrorAlert;
import app.di.providers.ConnectSubcomponent;
import analytics.events.Analytics;
import f.f.a.c.b.r1.format.MetadataFormatter;
import app.core.config.ConfigOverrides;
import app.playback.DmaUpdateCallback;
import app.offer.purchase.PurchaseDetails;
import personalization.recents.RecentsEvent;
import com.squareup.leakcanary.RefWatcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.URLEncoder;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AppUtils {

    /**
     * Log tag used by every AppLogger call in this class except the two intent-launch errors,
     * which log under "Intent".
     */
    public static final String TAG = "w";
    public static final String PLAY_SERVICES_STATUS_UPDATE = "com.symerex.mobiconnect.PLAY_SERVICES_STATUS_UPDATE";
    public static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private static final String LEAK_WATCHER_CLASS_NAME = "com.symerex.client.connect.mobile.util.LeakWatcher";

    /**
     * Enables a hardware layer on the view before an alpha animation on API levels below 23.
     *
     * @param view - target view
     */
    public static void prepareForAlphaAnimation(View view) {
        // Below API 23 the hardware layer is added here and removed in resetAfterAlphaAnimation,
        // so the two calls should be paired around the animation. On 23 and above both calls do
        // nothing.
        if (view != null && Build.VERSION.SDK_INT < 23)
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    /**
     * @param view - target view
     * @see #prepareForAlphaAnimation(View)
     */
    public static void resetAfterAlphaAnimation(View view) {
        if (view != null && Build.VERSION.SDK_INT < 23)
            view.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    /**
     * Sets the alpha of the view, using a temporary hardware layer on API levels below 23.
     */
    public static void setAlphaOnView(View view, float alpha) {
        if (view == null) {
            return;
        }
        // Below API 23 the alpha is applied while a hardware layer is set, and the layer is
        // removed straight away. The view is left with no layer, as if resetAfterAlphaAnimation
        // had been called.
        if (Build.VERSION.SDK_INT < 23) {
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            view.setAlpha(alpha);
            view.setLayerType(View.LAYER_TYPE_NONE, null);
        } else {
            view.setAlpha(alpha);
        }
    }

    public static int getDeviceHeight(Context context){
        // Reads the resource display metrics, so the height is for the current orientation in
        // pixels.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.heightPixels;
    }

    /**
     * Looks up the android:text attribute in the framework namespace. It returns -1 when the
     * attribute is missing or holds a literal string instead of a resource reference.
     */
    public static int getTextResourceFromAttributeSet(@NonNull AttributeSet attrs) {
        String nameSpace = "http://schemas.android.com/apk/res/android";
        return attrs.getAttributeResourceValue(nameSpace, "text", -1);
    }

    public static String getCurrentAppVersion(Context c) {
        // Gets the version info for the currently executing apk.
        String currentVersion = "";
        try {
            // Flag 0 requests only basic package info, which is enough for versionName. On
            // NameNotFoundException the empty default is trimmed and returned.
            PackageInfo currentAppInfo = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
            currentVersion = currentAppInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.getLog().e(TAG, e.getMessage());
        }
        return currentVersion.trim();
    }

    /**
     * Hides the soft keyboard iff it is present
     */
    public static void hideNativeKeyBoard(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

            // isActive() is checked first so nothing is sent when the input method manager is not
            // serving any view. The hide request uses the window token of the given view.
            if (imm != null && imm.isActive()) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Uses the theme-aware getDrawable overload, which exists only from API 21. The TargetApi
     * annotation silences lint but adds no version check, so callers must already be on 21 or
     * higher.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static Drawable getDrawable(Context context, int drawableId) {
        return context.getResources().getDrawable(drawableId, context.getTheme());
    }

    /**
     * Sets the system ui visibility
     *
     * @param window     represents window to show system UI
     * @param fullscreen true keeps the system bars visible over a full-screen layout, false hides them (immersive)
     */
    public static void setSystemUiVisibility(Window window, boolean fullscreen) {
        int flags = (fullscreen) ? 1792 : 3846;

        View decoderView = window.getDecorView();
        decoderView.setSystemUiVisibility(flags);
    }

    /**
     * Only the last laid-out line is checked, because with maxLines truncation the ellipsis lands
     * on the final visible line. It returns false before the first layout pass, while getLayout()
     * is still null.
     */
    public static boolean isEllipsisApplied(TextView textView) {
        boolean ellipsisApplied = false;
        if (textView != null) {
            Layout layout = textView.getLayout();
            if (layout != null) {
                int lines = layout.getLineCount();
                ellipsisApplied =
                        (lines > 0) && (layout.getEllipsisCount(lines - 1) > 0);
            }
        }
        return ellipsisApplied;
    }

    @SuppressWarnings("deprecation")
    @TargetApi(Build.VERSION_CODES.M)
    public static int getColor(Context context, int colorResource) {
        // Picks the theme-aware overload on API 23 and above and the deprecated one below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getResources().getColor(colorResource, context.getTheme());
        }
        return context.getResources().getColor(colorResource);
    }

    public static int getStatusbarHeight(Context context) {
        int result = 0;
        // Looks up the framework "status_bar_height" dimen by name. The identifier is 0 when the
        // resource does not exist, and the method then returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static String getMediaServerHost(MediaConstants.MEDIA_TYPE mediaType) {
        // Builds the media host from the configured host by dropping a leading "data-" and adding
        // a prefix by media type. For example "data-example.net" gives "live-example.net" for LIVE
        // and "vod-example.net" for any other type.
        String host = ConfigResolver.getHost();
        if (host.startsWith("data-")) {
            host = host.substring(5);
        }
        StringBuilder mediaServerPrefix = new StringBuilder();
        if (mediaType == MediaConstants.MEDIA_TYPE.LIVE) {
            mediaServerPrefix.append("live-");
        } else {
            mediaServerPrefix.append("vod-");
        }
        return mediaServerPrefix.append(host).toString();
    }

    public static String getDeviceHardware() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static Point getAppUsableScreenSize() {
        // Display.getSize reports the area the app can use, without system decorations such as the
        // navigation bar. getRealScreenSize below reports the full physical size, and
        // getNavigationBarSize works on the gap between the two.
        WindowManager windowManager = (WindowManager) AppManager.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    public static Point getRealScreenSize() {
        WindowManager windowManager = (WindowManager) AppManager.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getRealSize(size);
        return size;
    }

    /**
     * Compares usable and real screen size to find the navigation bar. A wider real width means a
     * side bar, and a taller real height means a bottom bar. For example, usable 1080x1920 and
     * real 1080x2040 gives (1080, 120) and sets portrait[0] to true. When the sizes match, (0, 0)
     * is returned and portrait is left unchanged. portrait is an optional out-parameter and is
     * written only when DataUtils.isValid accepts it.
     */
    public static Point getNavigationBarSize(Boolean[] portrait) {
        Point result;
        Point appUsableSize = getAppUsableScreenSize();
        Point realScreenSize = getRealScreenSize();

        // navigation bar on the side
        if (appUsableSize.x < realScreenSize.x) {
            if (DataUtils.isValid(portrait)) {
                portrait[0] = false;
            }
            result = new Point(realScreenSize.x - appUsableSize.x, appUsableSize.y);
        }

        // navigation bar on the bottom
        else if (appUsableSize.y < realScreenSize.y) {
            if (DataUtils.isValid(portrait)) {
                portrait[0] = true;
            }
            result = new Point(appUsableSize.x, realScreenSize.y - appUsableSize.y);
        } else {
            result = new Point();
        }

        return result;
    }

    @Deprecated
    public static String getUserRegions() {
        return ProfileManager.getInstance().getUserRegions();
    }

    /**
     * Shuffles in place with a Fisher–Yates pass seeded from the current time. Each position i is
     * swapped with a random index in [i, size-1]. The loop stops one short of the end because the
     * last slot has no other choice left. Empty or invalid lists are left untouched.
     */
    public static <E> void randomizeList(List<E> items) {
        if (DataUtils.isEmpty(items)) {
            return;
        }
        int randomIndex;
        Random rand = new Random(System.currentTimeMillis());
        E o;
        for (int i = 0; i < items.size() - 1; i++) {
            randomIndex = rand.nextInt(items.size() - i) + i;
            o = items.get(i);
            items.set(i, items.get(randomIndex));
            items.set(randomIndex, o);
        }
    }

    /**
     * Randomizes items by range.
     *
     * @param items sublist of items to be randomized
     * @param size  range, that shows how much items out of list will be randomized
     * @return start index in range of randomized items
     */
    public static <E> int randomizeListWithSize(List<E> items, int size) {
        // A size covering the whole list falls back to a full shuffle starting at 0.
        if (DataUtils.isEmpty(items)) {
            return 0;
        }
        if (size >= items.size()) {
            randomizeList(items);
            // return start index of range
            return 0;
        }
        int randomIndex;
        E o;
        Random rand = new Random(System.currentTimeMillis());
        // The window start is drawn from [0, size of list - size], so the window always fits. For
        // example, 10 items with size 3 gives a start between 0 and 7. Each slot inside the window
        // is then swapped with an index drawn from the whole list, not only from the window.
        int startIndex = rand.nextInt(items.size() - size + 1);
        for (int i = startIndex; i < startIndex + size; i++) {
            randomIndex = rand.nextInt(items.size());
            if (i != randomIndex) {
                o = items.get(i);
                items.set(i, items.get(randomIndex));
                items.set(randomIndex, o);
            }
        }
        return startIndex;
    }

    public static String getSectionTitle(ContentDataSource.Type type) {
        ClientDictionary dict = AppManager.getDependencyProvider().provideClientDictionary();
        String title = "";
        // Types not listed in the switch keep the empty title.
        switch (type) {
            case NETWORK:
                title = dict.getString(AppResources.StringIds.details_section_networks);
                break;
            case CHANNEL:
                title = dict.getString(AppResources.StringIds.details_section_channels);
                break;
            case SERIES:
                title = dict.getString(AppResources.StringIds.details_section_series);
                break;
            case CLIP:
                title = dict.getString(AppResources.StringIds.details_section_clips);
                break;
            case MUSIC:
                title = dict.getString(AppResources.StringIds.details_section_music);
                break;
            case MOVIE:
                title = dict.getString(AppResources.StringIds.movies);
                break;
        }
        return title;
    }

    /**
     * Returns {progress, duration} as ints. Progress comes from the saved seek position, or from
     * recents when the model has nothing. Which source is used depends on the content type:
     * program, recording, shared reference, or anything else. Content that is not purchased, or is
     * expired, keeps {0, 0} unless recents hold a position. The long duration is narrowed to int
     * when stored.
     */
    public static int[] getProgressForContent(ContentData contentData) {
        int contentProgress[] = new int[2];
        int progress = 0;
        long duration = 0;

        if (contentData.getType() == ContentData.Type.PROGRAM && contentData.getProgramData() != null) {
            if (ContentUtils.isContentPurchasedAndNotExpired(contentData)) {
                duration = contentData.getDuration();
                progress = (int) AppUtils.getMediaSeekPosition(contentData.getId(), duration);
            }
            // if seek position is zero check recents for items
            if (progress <= 0) {
                // The recents lookup is keyed by the program's own id, and the seek position is
                // then read under the event's recent_id. That id can differ from the content id
                // used above.
                RecentsEvent recentsEvent = AppManager.getModels().getPrefDataModel().getRecentsEvent(contentData.getProgramData().id);
                if (recentsEvent != null) {
                    // get the duration
                    duration = Long.parseLong(recentsEvent.getData().duration);
                    progress = (int) AppUtils.getMediaSeekPosition(recentsEvent.getData().recent_id, duration);
                }
            }

        } else if (contentData.isRecording()) {
            Recording recording = contentData.getRecordingData();
            if (RecordingUtils.INSTANCE.isRecordingNotExpired(recording)) {
                // For recordings the duration is the raw end_time minus start_time taken from the
                // recording itself.
                duration = recording.end_time - recording.start_time;
                progress = (int) AppUtils.getMediaSeekPosition(contentData.getId(), duration);
            }

        } else if (contentData.getType() == ContentData.Type.SHARED_REF) {
            // For a shared reference, every purchased VOD asset and every unexpired individual
            // recording is scanned. The recents event with the highest creation_time wins. For
            // example, events created at 100 and 250 give the one at 250. The position and
            // duration then come from that event's own fields, parsed with 0 as the fallback.
            RecentsEvent latestRecentEvent = null;
            PrefsDataModel prefsDataModel = AppManager.getModels().getPrefDataModel();
            // pvodItems
            List<ContentData> pvodItems = contentData.getSharedRefAssets();
            for (ContentData pvodContentData : pvodItems) {
                if (ContentUtils.isContentPurchasedAndNotExpired(pvodContentData)) {
                    RecentsEvent individualRecentEvent = prefsDataModel.getRecentsEvent(pvodContentData.getId());
                    if (individualRecentEvent != null) {
                        if (latestRecentEvent == null || individualRecentEvent.getData().creation_time > latestRecentEvent.getData().creation_time) {
                            latestRecentEvent = individualRecentEvent;
                        }
                    }
                }
            }

            // pvrItems
            List<Recording> pvrItems = RecordingUtils.INSTANCE.getListOfIndividualSharedRecording(contentData.getId());
            for (Recording recording : pvrItems) {
                if (RecordingUtils.INSTANCE.isRecordingNotExpired(recording)) {
                    RecentsEvent individualRecentEvent = prefsDataModel.getRecentsEvent(recording.id);
                    if (individualRecentEvent != null) {
                        if (latestRecentEvent == null || individualRecentEvent.getData().creation_time > latestRecentEvent.getData().creation_time) {
                            latestRecentEvent = individualRecentEvent;
                        }
                    }
                }
            }

            if (latestRecentEvent != null) {
                RecentsListItem recentsListItem = latestRecentEvent.getData();
                progress = DataUtils.parseInt(recentsListItem.current_stream_position, 0);
                duration = DataUtils.parseLong(recentsListItem.duration, 0);
            }
        } else {
            if (ContentUtils.isContentPurchasedAndNotExpired(contentData)) {
                progress = (int) AppUtils.getMediaSeekPosition(contentData.getId(), contentData.getDuration());
                duration = contentData.getDuration();
            }
        }
        contentProgress[0] = progress;
        contentProgress[1] = (int) duration;
        return contentProgress;
    }

    /**
     * Gets the duration for a Recording
     *
     * @param recording the Recording to calculate the duration
     * @return the duration for a recording
     */
    public static Long getRecordingDuration(Recording recording) {
        // An ongoing recording measures from its absolute start to the recording's scheduled
        // end_time. A finished one uses the absolute start and end from RecordingUtils.
        Long duration;
        RecordingUtils.StartEndTime startAndEndTime = RecordingUtils.INSTANCE.getRecordingStartAndEndTime(recording);

        if (RecordingUtils.INSTANCE.isOngoingRecording(recording)) {
            duration = recording.end_time - startAndEndTime.getStartTimeAbsTimestamp();
        } else {
            duration = startAndEndTime.getEndTimeAbsTimestamp() - startAndEndTime.getStartTimeAbsTimestamp();
        }
        return duration;
    }

    public static boolean isContentRestricted(ContentData contentData) {
        // Content counts as restricted only when parental controls are on and the formatted rating
        // appears in the configured blocked-ratings CSV.
        String pgRating = MetadataFormatter.formatContentData(contentData, "{parental_guidance_rating}");
        boolean isParentalControlsEnabled = ProfileManager.getInstance().isParentalControlsEnabled();
        return (isParentalControlsEnabled && isChildProtectionBlocked(pgRating));
    }

    public static String getFormattedLanguage(ContentData contentData) {
        String lang = MetadataFormatter.formatContentData(contentData, "{lang}");
        // Appends a spaced bullet (U+2022) so the result can be followed directly by other
        // metadata. It returns an empty string when no language is formatted.
        return DataUtils.isValid(lang) ? lang + " " + "\u2022" + " " : "";
    }

    /**
     * The series name is preferred, then the title, then nothing. The language code from
     * getFormattedLanguageCode is always appended, and it may be empty.
     */
    public static String getFormattedPrimaryData(ContentData contentData) {
        // series + lang code, program title + lang code, channel title
        return new StringBuilder().append(DataUtils.isValid(contentData.getSeriesName()) ?
                contentData.getSeriesName() : DataUtils.isValid(contentData.getTitle()) ?
                contentData.getTitle() : "")
                .append(getFormattedLanguageCode(contentData)).toString();
    }

    public static String getFormattedLanguageCode(ContentData contentData) {
        if (!FeatureFlags.getEnableLanguageMetadata()) {
            return "";
        }
        // The template starts with a space, and a valid result gets another leading space. Callers
        // receive the code already separated from the text before it.
        String lang = MetadataFormatter.formatContentData(contentData, " {lang_code}");
        return DataUtils.isValid(lang) ? " " + lang : "";
    }

    public static boolean isAndroidNOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /**
     * A null parameter gives an empty string. If UTF-8 encoding throws, the error is logged and
     * null is returned.
     */
    public static String encodeToUTF8(String parameter) {
        if (parameter == null) {
            return "";
        }
        String encodedString = null;
        try {
            encodedString = URLEncoder.encode(parameter, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            AppLogger.getLog().e(TAG, "Failed to encode param with exception {}", e.getMessage());
        }
        return encodedString;
    }

    public static boolean isContentAvailableOnDevice(String op, List<String> rights) {
        // The expected right has the form "<op>::<device type>". For example
        // isChannelWeHaveRightsFor looks for "play::" followed by the device type. The match is
        // exact and case-sensitive, and null or empty rights give false.
        StringBuilder licenseKey = new StringBuilder(op).append("::").append(AppManager.getDeviceTypeAsStringForMedia());
        return DataUtils.isValid(rights) ? rights.contains(licenseKey.toString()) : false;
    }

    public static boolean containsIgnoreCase(String value, List<String> list) {
        // Uses equalsIgnoreCase on each element. A null value matches nothing, and an empty list
        // gives false.
        for (String item : list) {
            if (item.equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares the DMA detected from the IP address with the active profile's region. When they
     * differ, a blocking alert is shown once per new IP region. The region is recorded by the
     * alert's show listener. If the alert was already shown for that region, only a toast is
     * shown, and only when a new session was flagged. When the regions match, both preferences are
     * reset. An empty IP DMA changes nothing.
     */
    public static void handleDmaUpdateUserMessaging() {
        ProfileManager mProfileManager = AppManager.getDependencyProvider().provideProfileManager();
        String userIpLocation = AppManager.getDependencyProvider().provideIpLocationManager().getCurrentDMA();

        if (DataUtils.isEmpty(userIpLocation)) {
            return;
        }

        String userProfileLocation = mProfileManager.getActiveProfileRegion();
        AppPreferences appPreferences = AppPreferences.getInstance();

        if (!userIpLocation.equals(userProfileLocation)) {
            // Need to give the user a location alert about the new location.
            String lastLocationAlertRegion = appPreferences.getLastAlertShownDMA();

            if (!lastLocationAlertRegion.equals(userIpLocation)) {
                showDmaChangedAlert(userIpLocation);
                // The session flag is cleared in both branches, so the toast appears at most once
                // per flagged session.
                appPreferences.setDmaNewSessionCreated(false);
            } else {
                if (appPreferences.getIsDmaNewSessionCreated()) {
                    showDmaChangedToast();
                    appPreferences.setDmaNewSessionCreated(false);
                }
            }
        } else {
            // Reset the preferences, so if the user moves again he will get the message for the new location.
            appPreferences.setLastAlertShownDMA("");
            appPreferences.setDmaNewSessionCreated(false);
        }
    }

    /**
     * Writes a JSON-like string with every key quoted. A value is quoted only when its key is a
     * CharSequence, so {a=1} becomes {"a":"1"}. Values are not escaped. A null or empty map gives
     * "{}".
     */
    public static String mapToString(Map map) {
        StringBuilder sb = new StringBuilder();
        sb.append('{');
        if (map != null && !map.isEmpty()) {
            Iterator<Object> iter = map.keySet().iterator();
            while (iter.hasNext()) {
                Object key = iter.next();
                // Once the opening brace has been written, a length above 1 means an entry is
                // already present, so a comma is needed.
                if (sb.length() > 1) {
                    sb.append(',');
                }
                sb.append('"');
                sb.append(key);
                sb.append('"');
                sb.append(':');
                boolean isString = key instanceof CharSequence;
                if (isString) {
                    sb.append('"');
                }
                sb.append(map.get(key));
                if (isString) {
                    sb.append('"');
                }
            }
        }
        sb.append('}');
        return sb.toString();
    }

    public static String getMSISDN() {
        // A valid override value wins, otherwise the client config "msisdn" entry is used.
        String msisdn = ConfigOverrides.Msisdn.getMSISDN();
        if (DataUtils.isValid(msisdn)) {
            return msisdn;
        } else {
            return AppServices.getClientConfig().getString("msisdn");
        }
    }

    private static boolean isChildProtectionBlocked(String rating) {
        String ratings = AppServices.getClientConfig().getString("blocked_child_protection_ratings");
        if (DataUtils.isValid(ratings)) {
            // The configured value is a comma-separated list, and the rating must equal one entry
            // exactly.
            return DataUtils.csvToList(ratings).contains(rating);
        }
        return false;
    }

    public static boolean hideRecommendationOnDetailsScreen() {
        // A non-null override is final. Otherwise recommendations are hidden when the client
        // config asks for it or when the profile is a bulk account.
        Boolean overrideHideRecommendationOnDetailsScreen = ConfigOverrides.Recommendations.hideRecommendationOnDetailsScreen();
        if (overrideHideRecommendationOnDetailsScreen != null) {
            return overrideHideRecommendationOnDetailsScreen;
        } else {
            ProfileManager profileManager = AppManager.getDependencyProvider().provideProfileManager();
            return AppServices.getClientConfig().getBoolean("hide_recommendation_on_details_screen") || profileManager.isBulkAccount();
        }
    }


    /**
     * Adds the startup state, login status, token validity, profile id and the previous and
     * current screens to the message. It logs the text and records it in Crashlytics as a
     * non-fatal IllegalStateException. Every provider it reads must already be available.
     */
    public static void logNonFatalExceptionDetails(String message) {
        ConnectSubcomponent connectSubcomponent = AppManager.getDependencyProvider();
        LoginStatus loginStatus = connectSubcomponent.provideLoginController().getLoginStatus();
        AppLifecycle appLifecycle = AppManager.getAppLifecycle();
        boolean hasValidAccessToken = connectSubcomponent.provideLoginController().getAuthController().getHasValidAccessToken();
        String activeProfileId = connectSubcomponent.provideProfileManager().getActiveProfileId();

        ScreenViewInfo screenViewInfo = AppLogger.getLog().getScreenViewInfo();

        String details = formatLabelValue("Startup sequence state", appLifecycle.getSequenceState().name())
                + formatLabelValue("Current app status", loginStatus.name())
                + formatLabelValue("Valid access token?", String.valueOf(hasValidAccessToken))
                + formatLabelValue("Active profile ID", activeProfileId)
                + formatLabelValue("Previous screen", screenViewInfo.PreviousScreenName)
                + formatLabelValue("Current screen", screenViewInfo.VisibleScreen);

        AppLogger.getLog().e(TAG, message + details);
        Crashlytics.logException(new IllegalStateException(message + details));
    }

    private static String formatLabelValue(String label, String value) {
        return "\n" + label + " : " + value;
    }

    public static String getFirstValueFromMetaData(@Nullable List<ExtendedMetaData> metaData, @Nullable String key) {
        if (DataUtils.isValid(metaData) && DataUtils.isValid(key)) {
            for (ExtendedMetaData emd : metaData) {
                // Returns the first value of the first entry whose field name matches exactly and
                // has at least one value. Entries that match but are empty are skipped. It returns
                // an empty string when nothing matches or either input is invalid.
                if (emd.fieldName.equals(key) && DataUtils.hasFirstItem(emd.fieldValue)) {
                    return emd.fieldValue.get(0);
                }
            }
        }
        return "";
    }


    /**
     * Chooses the title and message by the kind of DMA switch. Any other switch value returns
     * without showing anything, and the callback is then not called.
     */
    public static void showDmaUpdatePlaybackAlert(final EpgDmaManager.EpgDmaSwitch dmaSwitch, final DmaUpdateCallback DmaUpdateCallback) {
        int title;
        int message;
        switch (dmaSwitch) {
            case IM_TO_OOM:
               title = AppResources.StringIds.out_of_home_alert_title;
               message = AppResources.StringIds.out_of_home_alert_message;
                break;
            case OOM_TO_OOM:
                title = AppResources.StringIds.out_of_market_alert_title;
                message = AppResources.StringIds.out_of_market_alert_message;
                break;
            case OOM_TO_IM:
                title = AppResources.StringIds.in_market_alert_title;
                message = AppResources.StringIds.in_market_alert_message;
                break;
            default:
                return;
        }


        // The alert cannot be cancelled and waits in a queue when it cannot be shown at once. The
        // callback fires both on dismiss and on failure to show, so a caller waiting on it
        // continues in either case.
        new ErrorAlert.Builder()
                .title(title)
                .message(message)
                .diagnosticCode(new DiagnosticCode("MED").withAuxCode(22)) // [MED22]
                .cancelable(false)
                .queueIfCantShowImmediately()
                .dismissOnAppBackground(true)
                .onDismissListener(dialog -> {
                    if (DmaUpdateCallback != null) {
                        DmaUpdateCallback.onDmaUpdateAlertDismiss();
                    }
                })
                .onFailedToShowCallback(() -> {
                    if (DmaUpdateCallback != null) {
                        DmaUpdateCallback.onDmaUpdateAlertDismiss();
                    }
                })
                .show();
    }

    /**
     * Get the saved playback position for a reference id
     *
     * @param refId        - reference id
     * @param durationSecs - not used
     * @return - playback position in seconds, never negative
     */
    public static long getMediaSeekPosition(String refId, long durationSecs) {
        long seekPos = 0;
        PrefsDataModel prefsDataModel = AppManager.getModels().getPrefDataModel();
        // Without a prefs model or a ref id the position stays 0. Stored negative values are
        // clamped to 0 as well.
        if (prefsDataModel != null && refId != null) {
            seekPos = prefsDataModel.getLastPlayedPositionSeconds(refId);
        }
        return Math.max(seekPos, 0);
    }

    public static boolean isChannelBlackedOut(String channelId) {
        // Resolves the id through the EPG loader. An unknown channel makes the Channel overload
        // return false.
        return isChannelBlackedOut(AppManager.getModels().getEpgDataLoader().getChannel(channelId));
    }

    /**
     * Needs a non-null channel, a "play" DRM right for this device type, and a purchase of at
     * least one of its SKU ids as decided by VendingManager.
     */
    public static boolean isChannelWeHaveRightsFor(Channel channel) {
        return channel != null && isContentAvailableOnDevice("play", channel.getDrmRights())
                && VendingManager.getInstance().isPurchasedBySkuIds(channel.getSKUIds());
    }

    /**
     * Profiles are matched case-insensitively by id. If the active profile is found, its last
     * channel is updated. Otherwise a new entry is added, to a new LocalProfiles when none was
     * stored. The whole set is then written back to AppPreferences.
     */
    public static void saveLastViewedChannel(Channel channel) {
        String accountId = ProfileManager.getInstance().getActiveProfileId();

        LocalProfileData localProfileData = null;
        LocalProfiles localProfiles = AppPreferences.getInstance().getLocalProfiles();
        boolean isExistingAccount = false;
        if (localProfiles != null) {
            for (LocalProfileData account : localProfiles.local_profiles) {
                if (account.profile_id.equalsIgnoreCase(accountId)) {
                    localProfileData = account;
                    isExistingAccount = true;
                    break;
                }
            }
        } else {
            localProfiles = new LocalProfiles();
        }
        if (!isExistingAccount) {
            localProfileData = new LocalProfileData();
            localProfileData.profile_id = accountId;
            localProfileData.last_channel_id = channel.getId();
            localProfiles.local_profiles.add(localProfileData);
        } else {
            localProfileData.last_channel_id = channel.getId();
        }

        AppLogger.getLog().d(TAG, "Stored last viewed (Channel {} - {}) to account id : {}", channel.getChannelNumber(), channel.getName(), ProfileManager.getInstance().getActiveProfileAccountId());

        AppPreferences.getInstance().setLocalProfiles(localProfiles);
    }

    @NonNull
    public static String getLastViewedChannelID() {
        // Empty when no profile is active, nothing is stored, or the active profile has no entry.
        // The match is case-insensitive on profile_id, as in saveLastViewedChannel.
        String lastViewedChannelId = "";
        Profile activeProfile = ProfileManager.getInstance().getActiveProfile();
        LocalProfiles localProfiles = AppPreferences.getInstance().getLocalProfiles();
        if (activeProfile != null && localProfiles != null) {
            for (LocalProfileData localProfileData : localProfiles.local_profiles) {
                if (localProfileData.profile_id.equalsIgnoreCase(activeProfile.profile_id)) {
                    lastViewedChannelId = localProfileData.last_channel_id;
                    break;
                }
            }
        }
        return lastViewedChannelId;
    }

    @Nullable
    public static RefWatcher initLeakWatcher(Context context) {
        try {
            Class<?> clazz = Class.forName(LEAK_WATCHER_CLASS_NAME);
            Constructor<?> constructor = clazz.getConstructor();
            LeakWatcherInstaller handler = (LeakWatcherInstaller) constructor.newInstance();
            return handler.install(context);
        } catch (ClassNotFoundException | NoSuchMethodException | InstantiationException | IllegalAccessException | InvocationTargetException ex) {
            return null;
        }
    }

    public static void watchLeaks(@NonNull Context applicationContext, @NonNull Object object) {
    }

    public static boolean isLeakCanaryEnabled() {
        // Leak detection is off unless the override explicitly enables it.
        Boolean value = ConfigOverrides.LeakDetection.leakCanaryEnabled();
        if (value != null) {
            return value;
        } else {
            return false;
        }
    }

    /**
     * Tries the owner activity first, then the dialog's context, then one level of ContextWrapper
     * base context. It returns null when none of these is an Activity.
     */
    public static Activity getActivity(Dialog dialog) {
        Activity activity = dialog.getOwnerActivity();
        if (activity == null) {
            if (dialog.getContext() instanceof Activity) {
                activity = (Activity) dialog.getContext();
            } else if (dialog.getContext() instanceof ContextWrapper) {
                Context baseContext = ((ContextWrapper) dialog.getContext()).getBaseContext();
                if (baseContext instanceof Activity) {
                    activity = (Activity) baseContext;
                }
            }
        }
        return activity;
    }

    public static boolean isTimezoneParameterSupported() {
        ServerCapabilities serverCapabilities = AppServices.getClientConfig().getObject("server_capabilities", ServerCapabilities.class);
        // Supported when the server capabilities report timezone filtering, or when the override
        // is exactly Boolean.TRUE. A null override counts as false.
        return (serverCapabilities != null && serverCapabilities.timezone_filter_support) || ConfigOverrides.Timezone.isTimezoneParameterSupported() == Boolean.TRUE;
    }

    public static boolean isEnhancedRecommendationApiEnabled() {
        ServerCapabilities serverCapabilities = AppServices.getClientConfig().getObject("server_capabilities", ServerCapabilities.class);
        return (serverCapabilities != null && serverCapabilities.enhanced_recommendations_support);
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Nullable
    public static String readSystemProperty(String key) {
        String value = null;
        try {
            // Calls the hidden android.os.SystemProperties.get(String) through reflection. Any
            // exception is logged and gives null. The value read is logged at debug level either
            // way.
            value = (String) Class.forName("android.os.SystemProperties").getDeclaredMethod("get", String.class)
                    .invoke(null, key);
        } catch (Exception e) {
            AppLogger.getLog().e(TAG, "Error reading system property: {}", e);
        }
        AppLogger.getLog().d(TAG, "Read system property: {} value: {}", key, value);
        return value;
    }


    /**
     * Returns true if unsubscribed content is enabled by the client config or by an override.
     */
    public static boolean showUnSubscribedContent() {
        boolean enableUnSubscribedContent = AppServices.getClientConfig().getBoolean("show_unsubscribed_content");
        // True when the override is exactly Boolean.TRUE or the client config flag is set. A false
        // override does not turn off a config value of true.
        return ConfigOverrides.UnsubscribedContent.showUnSubscribedContent() == Boolean.TRUE || enableUnSubscribedContent;
    }

    public static boolean isChannelBlackedOut(Channel channel) {
        // A null channel is never blacked out. The override can force blackout on every channel,
        // and otherwise the channel's own flag decides.
        return channel != null && (ConfigOverrides.Blackout.enableOnAllChannels() == Boolean.TRUE
                || channel.isBlackoutEnabledChannel());
    }

    /**
     * Shows an authentication error that cannot be cancelled. Its title, message and code come
     * from errorDetails, and errorCallback runs when it is dismissed.
     */
    public static void showSuspendedAccountAlert(ErrorDetails errorDetails, AuthError.ErrorCallback errorCallback) {
        new AuthError.ErrorDialog(ErrorType.AUTHENTICATION_ERROR)
                .title(errorDetails.getTitle())
                .message(errorDetails.getMessage())
                .diagnosticCode(errorDetails.getCode())
                .cancelable(false)
                .onErrorDismissed(errorCallback)
                .show();
    }

    public static boolean isAndroidMOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Takes seconds. From 60 up it shows whole minutes using integer division: 125 gives "2" plus
     * the plural minutes text, and 60 to 119 give "1" with the singular. Below 60 it shows
     * seconds, singular only for exactly 1.
     */
    public static String getFormattedDuration(long duration) {
        ClientDictionary dict = AppManager.getDependencyProvider().provideClientDictionary();
        String formattedDuration;
        if (duration > 59) {
            long minutes = duration / 60;
            formattedDuration = minutes + " " + dict.getString(minutes > 1 ? AppResources.StringIds.minutes_title : AppResources.StringIds.minute_title);
        } else {
            formattedDuration = duration + " " + dict.getString((duration == 1) ? AppResources.StringIds.second : AppResources.StringIds.seconds);
        }
        return formattedDuration;
    }

    public static String formatMobiUrl(String urlTemplate, Map<String, String> parameters) {
        // Replaces each {name} placeholder with the value for that name. For example "/a/{id}"
        // with id=5 gives "/a/5". Missing names become empty. quoteReplacement keeps '$' and '\'
        // in values literal instead of being read as group references.
        Pattern pattern = Pattern.compile("\\{(.+?)\\}");
        Matcher matcher = pattern.matcher(urlTemplate);
        StringBuffer buffer = new StringBuffer();

        while (matcher.find()) {
            String replacement = parameters.get(matcher.group(1));
            matcher.appendReplacement(buffer, replacement != null ?
                    Matcher.quoteReplacement(replacement) : "");
        }
        matcher.appendTail(buffer);

        return buffer.toString();
    }

    /**
     * Hours are shown only when non-zero. For example 3725 gives "1:02:05" and 125 gives "2:05".
     * Hours are not wrapped, so 90000 gives "25:00:00".
     */
    public static String formatVodPosition(long totalSeconds) {
        int seconds = (int) (totalSeconds % 60);
        int minutes = (int) ((totalSeconds / 60) % 60);
        int hours = (int) (totalSeconds / 3600);

        return hours > 0 ? String.format("%d:%02d:%02d", hours, minutes, seconds) :
                String.format("%d:%02d", minutes, seconds);
    }

    /**
     * Returns the hex string for a color. The color parameter
     * represents the hexadecimal value for a color and the
     * ALPHA byte is ignored
     *
     * @param color - hexadecimal color without ALPHA byte.
     * @return - '#' character followed by a 6-digit hex string. Example: "#RRGGBB"
     */
    public static String getHexColor(int color) {
        // Masking clears the top byte before formatting. For example 0xFF112233 gives "#112233".
        int mask = 0x00FFFFFF;
        int rgbValue = color & mask;
        return String.format("#%06X", rgbValue);
    }

    /**
     * Sends a local broadcast requesting the app to close.
     */
    public static void sendRequestCloseApp() {
        Intent intent = new Intent("com.symerex.mobiconnect.CLOSE_APP");
        // The broadcast is local, so only receivers registered with LocalBroadcastManager in this
        // process get it.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(AppManager.getContext()).sendBroadcast(intent);
    }

    public static int getToolbarHeight(Context context) {
        int padding;
        // Resolves the theme's actionBarSize attribute and gives 0 when the theme does not define
        // it. The TypedArray must be recycled after its single read.
        final TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(new int[]{AppResources.Attrs.actionBarSize});
        padding = (int) styledAttributes.getDimension(0, 0);
        styledAttributes.recycle();

        return padding;
    }

    public static String getArtistName(VideoOnDemandData vodData) {
        String artistName = "";
        List<ExtendedMetaData> extendedMetaData = null;
        if (vodData != null) {
            extendedMetaData = vodData.extended_metadata_attribute;
        }
        // Gives an empty string for a null vodData or when the artist field is missing.
        artistName = getFirstValueFromMetaData(extendedMetaData, "em_artist_name_tsi");
        return artistName;
    }

    /**
     * Recursively goes through all result pages (using an offset) to collect the
     * entire set of results.
     */
    private static Observable<SearchDetailsResponse> searchAllPages(final GuideAPI guide, final Map<String, String> query, final SearchDetailsResponse response, final Scheduler handler, final boolean useSharedGrouping, final String query_id) {

        // get the exclude genre list and add it to the query if present.
        String genreExcludelist = FilterManager.getSortedBlockedAdultGenresIfEnabled();
        if (DataUtils.isValid(genreExcludelist))
            query.put("exclude_genre", genreExcludelist);

        Observable<SearchDetailsResponse> newSearchObservable = null;
        // A valid query_id selects the id-based endpoints, and useSharedGrouping selects the
        // shared-grouping variant.
        if (DataUtils.isValid(query_id)) {
            // Query with the given query_id
            if (useSharedGrouping) {
                newSearchObservable = guide.searchDetailsWithSharedGroupingV2(MobiRestConnector.CACHE_TIME_DEFAULT, query_id, query);
            } else {
                newSearchObservable = guide.searchDetails(MobiRestConnector.CACHE_TIME_DEFAULT, query_id, query);
            }
        } else {
            // Query without a query_id
            if (useSharedGrouping) {
                newSearchObservable = guide.searchDetailsWithSharedGroupingV2(MobiRestConnector.CACHE_TIME_DEFAULT, query);
            } else {
                newSearchObservable = guide.searchDetails(MobiRestConnector.CACHE_TIME_DEFAULT, query);
            }
        }
        // Each page's hits are put after the hits already gathered. Paging stops when the gathered
        // count equals the reported total. Otherwise the next request asks for "offset" equal to
        // the count so far. For example, a total of 120 with 50 hits per page makes requests at
        // offsets 0, 50 and 100. concatMap keeps pages in order.
        return newSearchObservable.concatMap(new Func1<SearchDetailsResponse, Observable<SearchDetailsResponse>>() {

            @Override
            public Observable<SearchDetailsResponse> call(final SearchDetailsResponse newDetailContainer) {
                if (response != null) {
                    newDetailContainer.hits.addAll(0, response.hits);
                }
                if (newDetailContainer.total == newDetailContainer.hits.size()) {
                    return Observable.just(newDetailContainer);
                }
                query.put("offset", Integer.toString(newDetailContainer.hits.size()));
                return searchAllPages(guide, query, newDetailContainer, handler, useSharedGrouping, query_id);
            }

        }).subscribeOn(handler);
    }

    public static Observable<SearchDetailsResponse> getAllSearchResults(final GuideAPI guide, final Map<String, String> query) {
        // The first page starts with no earlier response and runs on the io scheduler. An empty
        // query_id with shared grouping off selects the plain search endpoint.
        final SearchDetailsResponse response = null;
        Scheduler handler = Schedulers.io();
        return searchAllPages(guide, query, response, handler, false, "");
    }

    public static Observable<SearchDetailsResponse> getAllSearchResultsWithShared(final GuideAPI guide, final Map<String, String> query, final String query_id) {
        final SearchDetailsResponse response = null;
        Scheduler handler = Schedulers.io();
        return searchAllPages(guide, query, response, handler, true, query_id);
    }

    public static String getAppQueryValue(String query) {
        // "app:movies" gives "movies". Values without the prefix, including null, are returned
        // unchanged.
        if (DataUtils.isValid(query) && query.startsWith("app:")) {
            // Remove the "app:" prefix.
            query = query.substring(query.indexOf(':') + 1);
        }

        return query;
    }

    public static boolean isScheduledRecordingApiEnabled() {
        // A non-null override is final. Otherwise the client config flag decides.
        Boolean enableScheduledRecordingAPI = ConfigOverrides.ScheduledRecording.enableScheduledRecordingAPI();
        if (enableScheduledRecordingAPI != null) {
            return enableScheduledRecordingAPI;
        } else {
            return AppServices.getClientConfig().getBoolean("enable_scheduled_recording_api_support");
        }
    }

    public static String getDefaultConfigParams() {
        String configParams;
        try {
            // Device type, dictionary language and platform are URL-encoded. If encoding throws,
            // the same values are used unencoded.
            configParams = String.format("device_type=%s&lang=%s&platform=%s", URLEncoder.encode(AppManager.getDeviceTypeAsString(), "UTF-8"), URLEncoder.encode(new LanguageSelector().getDictionaryLanguage(), "UTF-8"), URLEncoder.encode("android", "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            configParams = String.format("device_type=%s&lang=%s&platform=%s", AppManager.getDeviceTypeAsString(), new LanguageSelector().getDictionaryLanguage(), "android");
        }
        return configParams;
    }

    public static String getConfigParams() {
        String configString = getDefaultConfigParams();
        byte[] configParamAsBytes = configString.getBytes();
        // The query string is Base64 encoded in its URL-safe form without line breaks, so it fits
        // in a single URL parameter.
        configString = Base64.encodeToString(configParamAsBytes, Base64.URL_SAFE | Base64.NO_WRAP);
        return configString;
    }

    /**
     * Builds a recents entry for the content at the given position, stamped with the current time.
     * Recordings take their duration from getRecordingDuration, and other content from
     * getDuration. The entry is completed when the position reaches 95% of the duration, as
     * decided by isMediaCompleted.
     */
    public static RecentsListItem toRecentsListItem(ContentData _contentData, long position) {
        RecentsListItem recentsListItem = new RecentsListItem();
        recentsListItem.ref_id = _contentData.getId();
        recentsListItem.ref_type = _contentData.getRefType();
        recentsListItem.current_stream_position = String.valueOf(position);
        recentsListItem.category = DataUtils.listToCSV(_contentData.getCatList());
        recentsListItem.creation_time = DateUtils.getCurrentTimeMillis();
        recentsListItem.em_format = _contentData.getEmFormat();

        Recording recording = _contentData.getRecordingData();
        if (recording != null) {
            recentsListItem.duration = String.valueOf(AppUtils.getRecordingDuration(recording));
        } else {
            recentsListItem.duration = String.valueOf(_contentData.getDuration());
        }
        long durationMillis = Long.valueOf(recentsListItem.current_stream_position);
        long durationSecs = Long.valueOf(recentsListItem.duration);
        recentsListItem.completed = AppUtils.isMediaCompleted(durationSecs, durationMillis);

        return recentsListItem;

    }

    /**
     * A zero season and zero episode count as absent. With both present the result is "<season
     * text><n> | <episode text><m>", and with only a season it is the season part. The dictionary
     * prefixes are joined to the numbers directly, with no space.
     */
    public static String getSeasonNumber(VideoOnDemandData vodData) {
        ClientDictionary dict = ClientDictionary.getInstance();
        String seasonNumber = dict.getString(AppResources.StringIds.season_short_text) + vodData.season_number;
        String episodeNumber = dict.getString(AppResources.StringIds.details_episode_number) + vodData.episode_number;
        boolean isSeason = (vodData.season_number == 0);
        boolean isEpisode = (vodData.episode_number == 0);
        if (isSeason && isEpisode) {
            return "";
        } else if (!isSeason && !isEpisode) {
            return seasonNumber + " | " + episodeNumber;
        } else if (isSeason) {
            return "";
        } else {
            return seasonNumber;
        }
    }

    @NonNull
    public static Comparator<Offer> getSortingForOfferByDisplayPosition() {
        // Sorts offers ascending by display position. Explicit comparisons keep the result within
        // -1..1 without subtracting longs.
        return new Comparator<Offer>() {
            @Override
            public int compare(Offer playerView1, Offer playerView2) {
                long playerOnePosition = playerView1.getOfferDetails().getDisplayPosition();
                long playerTwoPosition = playerView2.getOfferDetails().getDisplayPosition();
                if (playerOnePosition < playerTwoPosition) {
                    return -1;
                } else if (playerOnePosition == playerTwoPosition) {
                    return 0;
                } else {
                    return 1;
                }
            }
        };
    }

    @NonNull
    public static Comparator<Offer> getSortingForOfferByCreatedTime() {
        // Offers without purchase details sort after those with them. Purchased offers are ordered
        // by created time, earliest first.
        return new Comparator<Offer>() {
            @Override
            public int compare(Offer offer1, Offer offer2) {
                PurchaseDetails purchasedDetail1 = offer1.getPurchasedDetails();
                PurchaseDetails purchasedDetail2 = offer2.getPurchasedDetails();

                if (purchasedDetail1 == null && purchasedDetail2 == null) {
                    return 0;
                }

                if (purchasedDetail1 == null) {
                    return 1;
                }

                if (purchasedDetail2 == null) {
                    return -1;
                }

                if (purchasedDetail1.getCreatedTime() < purchasedDetail2.getCreatedTime()) {
                    return -1; //purchasedDetail1 is placed before purchasedDetail2
                }
                return 1; //purchasedDetail1 is placed after purchasedDetail2
            }
        };
    }

    public static boolean isSinglePassAuthEnabled() {
        // The override works as a master switch. When it is exactly TRUE, only the second override
        // decides, and a null counts as false. Otherwise the client config flag decides.
        Boolean enableSinglePassAuth = ConfigOverrides.SinglePassAuth.isOverridesEnabledForSinglePassAuth();
        if (enableSinglePassAuth == Boolean.TRUE) {
            enableSinglePassAuth = ConfigOverrides.SinglePassAuth.enableSinglePassAuth() == Boolean.TRUE;
        } else {
            enableSinglePassAuth = AppServices.getClientConfig().getBoolean("support_single_pass_auth");
        }
        return enableSinglePassAuth;
    }

    public static boolean shouldUseV52Api() {
        ServerCapabilities serverCapabilities = AppServices.getClientConfig().getObject("server_capabilities", ServerCapabilities.class);
        return (serverCapabilities != null && serverCapabilities.use_v5_2_api);
    }

    public static boolean isUserOutOfHome() {
        ProfileManager mProfileManager = AppManager.getDependencyProvider().provideProfileManager();
        // True when the profile manager reports the user is not in the home network. The result is
        // logged at debug level.
        boolean isUserOutOfHome = !mProfileManager.isUserInHome();
        AppLogger.getLog().d(TAG, "User out of home: {}", isUserOutOfHome);
        return isUserOutOfHome;
    }

    /**
     * Needs the override or the feature flag. When the config requires an in-home check, being out
     * of home blocks access. Finally, at least one configured external-local offer must be
     * purchased.
     */
    public static boolean isExternalLocalChannelsAllowed() {
        Boolean enabledForUserState = ConfigOverrides.ExternalLocalChannels.allowExternalLocalChannels();
        boolean enabled = enabledForUserState == Boolean.TRUE || FeatureFlags.getEnableExternalLocalChannels();
        if (enabled && AppServices.getClientConfig().getBoolean("enable_in_home_check_for_external_local_channels") && isUserOutOfHome()) {
            return false;
        }
        return enabled && hasPurchasedExternalLocalOffer();
    }

    private static boolean hasPurchasedExternalLocalOffer() {
        boolean hasPurchased = false;
        JSONArray offerIdsJson = AppServices.getClientConfig().getJSONArray("external_local_channels_offer_ids");
        // Stops at the first configured offer id that VendingManager knows and reports as
        // purchased. Unknown ids give a null offer and are skipped.
        for (int i = 0; i < offerIdsJson.length(); i++) {
            String offerId = offerIdsJson.optString(i);
            Offer offer = VendingManager.getInstance().getOffer(offerId);
            if (offer != null && offer.isPurchased()) {
                hasPurchased = true;
                break;
            }
        }
        return hasPurchased;
    }

    public static boolean isServiceOffer(ContentData contentData) {
        // Only OFFER content can be a service offer. The offer must be present and report
        // isService().
        if (contentData.getType() != ContentData.Type.OFFER) {
            return false;
        }
        Offer offer = contentData.getOffer();
        return offer != null && offer.isService();
    }

    public static boolean isDisasterRecoveryModeActive() {
        return AppManager.getDependencyProvider().provideDisasterRecoveryManager().isDisasterRecoveryModeActive();
    }

    public static boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            // Flag 1 also requests activity info, and NameNotFoundException signals that the
            // package is missing.
            pm.getPackageInfo(packagename, 1);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isPackageInstalled(String packagename, PackageManager pm) {
        try {
            pm.getPackageInfo(packagename, 1);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void launchApp(Activity activity, String packagename) {
        // Packages without a launcher intent are ignored silently. NEW_TASK starts the other app
        // in its own task. The analytics event is logged before the start is attempted.
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(packagename);
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Analytics.logExternalLinkSelected(packagename);
            try {
                activity.startActivity(launch);
            } catch (ActivityNotFoundException e1) {
                AppLogger.getLog().e("Intent", "No Launch Activity found for package: " + packagename);
            }
        }
    }

    public static void openPlayStoreForPackage(String packagename, Activity activity) {
        try {
            // Tries a store app through the market scheme first. If no activity handles it, the
            // store web page is opened instead, and each success is logged to analytics.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packagename)));
            Analytics.logExternalLinkSelected("market://details?id=" + packagename);
        } catch (ActivityNotFoundException ax) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packagename)));
                Analytics.logExternalLinkSelected("https://play.google.com/store/apps/details?id=" + packagename);
            } catch (ActivityNotFoundException e2) {
                AppLogger.getLog().e("Intent", "No activity found to open Playstore for package " + packagename + " Exception: " + e2);
            }
        }
    }

    public static Animation blinkingAlphaAnimation() {
        // Fades between 20% and full opacity over 800 ms and reverses each cycle. It repeats until
        // cancelled.
        Animation scheduledBlinkingAnimation = new AlphaAnimation(0.2f, 1.0f);
        scheduledBlinkingAnimation.setDuration(800);
        scheduledBlinkingAnimation.setRepeatMode(Animation.REVERSE);
        scheduledBlinkingAnimation.setRepeatCount(Animation.INFINITE);
        return scheduledBlinkingAnimation;
    }

    /**
     * Depth-first recursive delete. A plain file is deleted directly. The first child that fails
     * stops the walk, and false is returned with the rest left in place. In verbose mode each
     * child is logged after its attempt, whether or not it succeeded.
     */
    public static boolean deleteDir(File dir, boolean verbose) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (String aChildren : children) {
                boolean success = deleteDir(new File(dir, aChildren), verbose);
                if (verbose) {
                    AppLogger.getLog().d(TAG, "file deleted:{}", aChildren);
                }
                if (!success) {
                    return false;
                }
            }
        }
        return dir != null && dir.delete();
    }

    /**
     * Both values must use the same unit. For example a duration of 100 is completed from position
     * 95.
     */
    public static boolean isMediaCompleted(long duration, long position) {
        // More than 95% is completed
        return position >= (duration * 0.95);
    }

    /**
     * Works on the parent of the cache directory, which is the app's data directory. Every entry
     * there is deleted recursively, except names that equal an entry of appDataDirsToRemain
     * ignoring case, or match it as a regular expression. Keep-list entries are read as regex
     * patterns, so characters such as '.' match more than themselves.
     */
    public static void cleanApplicationDataCache(Context context, String[] appDataDirsToRemain, boolean logging) {
        File cacheRoot = context.getCacheDir();
        File dataRoot = new File(cacheRoot.getParent());
        if (dataRoot.exists()) {
            String[] files = dataRoot.list();
            for (String f : files) {
                boolean remainFile = false;
                if (appDataDirsToRemain != null) {
                    for (String path : appDataDirsToRemain) {
                        if (f.equalsIgnoreCase(path) || f.matches(path)) {
                            remainFile = true;
                            break;
                        }
                    }
                }
                if (!remainFile) {
                    deleteDir(new File(dataRoot, f), logging);
                    if (logging) {
                        AppLogger.getLog().i(TAG, "**************** File /data/data/APP_PACKAGE/{} DELETED *******************", f);
                    }
                } else {
                    if (logging) {
                        AppLogger.getLog().d(TAG, "**************** skip file /data/data/APP_PACKAGE/{} from deleted ***************", f);
                    }
                }
            }
        }
    }

    @SuppressWarnings("deprecation")
    public static void setRatingImage(ImageView imageView, FilterSubcategory subcategory) {
        Drawable drawable = null;
        // Only parental-rating subcategories other than ALL get an icon. Any other subcategory, or
        // an unmatched rating id, hides the image view.
        if (FilterCategory.Type.FILTER_CAT_PARENTAL == subcategory.getCategory().getType()
                && !FilterType.ALL.getValue().equals(subcategory.getId())) {
            Resources resources = AppManager.getContext().getResources();
            if (FilterType.RATING_KIDS.isEqualTo(subcategory.getId())) {
                drawable = resources.getDrawable(AppResources.Drawables.ratings_kids_all);
            } else if (FilterType.RATING_FAMILY.isEqualTo(subcategory.getId())) {
                drawable = resources.getDrawable(AppResources.Drawables.ratings_family_all);
            } else if (FilterType.RATING_TEENS.isEqualTo(subcategory.getId())) {
                drawable = resources.getDrawable(AppResources.Drawables.ratings_teens_all);
            } else if (FilterType.RATING_ADULT.isEqualTo(subcategory.getId())) {
                drawable = resources.getDrawable(AppResources.Drawables.ratings_adult_all);
            } else if (FilterType.RATING_NO_RATING.isEqualTo(subcategory.getId())) {
                drawable = resources.getDrawable(AppResources.Drawables.ratings_not_rated_all);
            }
        }
        if (drawable != null) {
            imageView.setImageDrawable(drawable);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    private static void showDmaChangedAlert(String userIpLocation) {
        int alertTitle = AppResources.StringIds.location_change_title;
        int alertMessage = AppResources.StringIds.location_change_message;

        AppLogger.getLog().d(TAG, "Showing DMA updated alert to user!");

        new ErrorAlert.Builder()
                .title(alertTitle)
                .message(alertMessage)
                .cancelable(false)
                .queueIfCantShowImmediately()
                .dismissOnAppBackground(true)
                .onShowListener(dialog -> AppPreferences.getInstance().setLastAlertShownDMA(userIpLocation))
                .show();
    }

    private static void showDmaChangedToast() {
        AppLogger.getLog().d(TAG, "Showing DMA updated Toast to user!");
        ClientDictionary clientDictionary = AppManager.getDependencyProvider().provideClientDictionary();
        String toastMessage = clientDictionary.getString(AppResources.StringIds.location_change_toast_message);
        // The toast is shown on the application context, so it does not depend on a visible
        // activity.
        ToastHelper.show(AppManager.getContext(), toastMessage, ToastHelper.Duration.LONG);
    }
}
