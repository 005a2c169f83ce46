/*
 * Turns a deep-link Uri, or explicit pieces, into an action, a list of target path segments and a
 * query string, and carries that result between components as a Parcelable. The Uri constructor
 * stores the string form and hands off to parseUri. parseUri first claims Android TV provider
 * content Uris; otherwise it strips everything up to a /tvhome or /@ marker, matches a leading
 * action prefix and splits the rest into targets. Callers then read targets through the getters
 * and the query through getArguments. Parcelling writes path, action, targets, query and id in one
 * fixed order that the Parcel constructor reads back; uri is not written, so it is null in an
 * unparcelled copy.
 */
package com.symerex.client.connect.core.flow;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import androidx.annotation.NonNull;

import app.support.StringHelpers;
import app.util.DataUtils;

import java.util.ArrayList;
import java.util.List;

public class FlowAction implements Parcelable {

    /**
     * Slash-led values are matched with startsWith against the start of the stripped path in
     * parseUri. Slash-free values are single segments as stored in targets; for example, GUIDE and
     * MANAGE_RECORDING are added by handleTvProviderUri.
     */
    public static final String WATCH = "/watch";
    public static final String NAVIGATE = "/navigate";
    public static final String PLAY = "/play";
    public static final String SEARCH = "/search";
    public static final String CONTROL = "/control";
    public static final String HOME = "home";
    public static final String TV_HOME = "/tvhome";
    public static final String PROFILE_SELECTOR = "profile_selector";
    public static final String LIVE = "live";
    public static final String NETWORKS = "networks";
    public static final String GUIDE = "guide";
    public static final String MOVIES = "movies";
    public static final String MOVIES_ALL = "moviesall";
    public static final String SERIES = "series";
    public static final String TV = "tv";
    public static final String POPULAR = "popular";
    public static final String RECOMMENDATIONS="recommendations";
    public static final String RECENTLY_WATCHED= "recents";
    public static final String PROFILE_RECOMMENDATIONS = "profile_recommendations";
    public static final String CATEGORY = "category";
    public static final String SETTINGS = "settings";
    public static final String STOP = "stop";
    public static final String PAUSE = "pause";
    public static final String RESUME = "resume";
    public static final String REWIND = "rewind";
    public static final String FAST_FORWARD = "fastforward";
    public static final String SKIPAD = "skipad";
    public static final String CATCHUP = "catchup";
    public static final String NEXT = "next";
    public static final String PREVIOUS = "previous";
    public static final String RECORD = "record";
    public static final String SHOW = "/show";
    public static final String START_OVER = "start_over";
    public static final String GO_LIVE = "go_live";
    public static final String UPGRADE = "tvupgrade";
    public static final String ALL = "all";
    public static final String PARENTAL_CONTROL = "parentalcontrol";
    public static final String MANAGE_RECORDING = "managerecording";
    public static final String RECORDING = "recording";
    public static final String SCHEDULED = "scheduled";
    public static final String RECORDED = "recorded";
    public static final String NETWORK = "network";
    public static final String EPISODE = "episode";
    public static final String MOVIE = "movie";
    public static final String MUTE = "mute";
    public static final String UNMUTE = "unmute";
    public static final String PLAY_CONTROL = "play";
    public static final String SHARED_REF = "shared";
    public static final String SCAN_START = "scan_start";
    public static final String SCAN_STOP = "scan_stop";
    public static final String TURN_ON_CC = "turn_on_cc";
    public static final String TURN_OFF_CC = "turn_off_cc";
    public static final String ADVANCE_SEARCH = "search";
    public static final String RECORDED_MOVIES = "recorded_movies";
    public static final String RECORDED_SHOWS = "recorded_shows";
    public static final String SCHEDULED_MOVIES = "scheduled_movies";
    public static final String SCHEDULED_SHOWS = "scheduled_shows";
    public static final String SCHEDULE_RECORDING = "schedulerecording";
    public static final String EPISODE_RECORDING = "episoderecording";
    public static final String SCHEDULED_EPISODES = "scheduled_episodes";
    /**
     * Compared for exact equality with the whole path of a TV provider content Uri, not with a
     * stripped path.
     */
    private static final String PROGRAM_PATH = "/program";
    private static final String RECORDED_PROGRAM_PATH = "/recorded_program";
    public static final String MENU = "menu";

    /**
     * Marker after which the action path begins; TV_HOME is checked first, so a path containing
     * both uses TV_HOME.
     */
    public static final String PATH_ACTION = "/@";

    // full uri
    public String uri = null;

    // path payload
    public String path = null;

    // first element of the path payload
    public String action = null;

    // list of remaining elements after action
    public List<String> targets = new ArrayList<>();

    /**
     * Query part as returned by Uri.getQuery, kept unsplit until getArguments parses it.
     */
    public String query = null;

    /**
     * Both constructors set -1, overriding the 0 initializer; the value travels through the
     * parcel.
     */
    public int id = 0;

    /**
     * A null or invalid targets list leaves the fresh empty list in place. A valid one is stored
     * by reference, so later changes by the caller show through. path becomes "" because no Uri is
     * involved.
     */
    public FlowAction(String action, List<String> targets, String query) {
        super();
        this.path = "";
        this.action = action;
        if (DataUtils.isValid(targets)) {
            this.targets = targets;
        }
        this.query = query;
        id = -1;
    }

    /**
     * uriValue must be non-null, since toString is called before any check.
     */
    public FlowAction(Uri uriValue) {
        id = -1;
        uri = uriValue.toString();
        parseUri(uriValue);
    }

    // Returns the index of the action prefix in the path and the prefix length, or (-1, 0) if absent
    private static Pair<Integer, Integer> findPathPrefix(Uri uri) {
        // (-1, 0) is returned when neither marker occurs. Example: "/tvhome/navigate/guide" gives
        // index 0 and offset 7, so the action path starts at "/navigate".
        int index = -1;
        int offset = 0;

        String path = uri.getPath();
        if (path.contains(TV_HOME)) {
            index = path.indexOf(TV_HOME);
            offset = TV_HOME.length();
        } else if (path.contains(PATH_ACTION)) {
            index = path.indexOf(PATH_ACTION);
            offset = PATH_ACTION.length();
        }
        return new Pair<>(index, offset);
    }

    private boolean handleTvProviderUri(Uri uriValue) {
        if (uriValue != null && uriValue.getScheme() != null && uriValue.getScheme().equals(ContentResolver.SCHEME_CONTENT) &&
                uriValue.getHost() != null && uriValue.getHost().equals("android.media.tv")) {
            if (uriValue.getPath() != null) {
                if (uriValue.getPath().equals(PROGRAM_PATH)) {
                    action = NAVIGATE;
                    targets.add(GUIDE);
                } else if (uriValue.getPath().equals(RECORDED_PROGRAM_PATH)) {
                    action = NAVIGATE;
                    targets.add(MANAGE_RECORDING);
                }
            }
            return true;
        }
        return false;
    }

    private void parseUri(Uri uriValue) {
        path = uriValue.getPath();
        // Starting from "" lets the substring below keep the whole stripped path when no action
        // prefix matches.
        action = "";

        if (handleTvProviderUri(uriValue))
            return;
        Pair<Integer, Integer> prefix = findPathPrefix(uriValue);
        int index = prefix.first;
        if (index >= 0) {
            // Drops the marker and everything before it.
            path = path.substring(index + prefix.second);

            // Order matters only where prefixes overlap; the first match wins. WATCH is tried here
            // but is not among the prefixes isActionDefined accepts.
            if (path.startsWith(NAVIGATE)) {
                action = NAVIGATE;
            } else if (path.startsWith(PLAY)) {
                action = PLAY;
            } else if (path.startsWith(SHOW)) {
                action = SHOW;
            } else if (path.startsWith(SEARCH)) {
                action = SEARCH;
            } else if (path.startsWith(CONTROL)) {
                action = CONTROL;
            } else if (path.startsWith(WATCH)) {
                action = WATCH;
            }

            // Example: "/@/navigate/movies/all" strips to "/navigate/movies/all", so action is
            // NAVIGATE and targetChain is "/movies/all". The split gives ["", "movies", "all"],
            // and the empty first piece is skipped, giving targets [movies, all].
            String targetChain = path.substring(action.length());

            if (DataUtils.isValid(targetChain)) {
                String[] targetArray = targetChain.split("/");

                for (String item : targetArray) {
                    if (DataUtils.isValid(item)) {
                        targets.add(item);
                    }
                }
            }
        }

        // Also reached when no marker was found; path is then the full Uri path and targets stay
        // empty.
        if (DataUtils.isEmpty(action)) {
            // Navigate is the default action
            action = NAVIGATE;
        }

        query = uriValue.getQuery();
    }

    /**
     * Repeats the prefix test of parseUri without changing state, so callers can ask before
     * building a FlowAction.
     */
    public static boolean isActionDefined(Uri uriValue) {
        Pair<Integer, Integer> prefix = findPathPrefix(uriValue);
        int index = prefix.first;
        if (index >= 0) {
            String path = uriValue.getPath().substring(index + prefix.second);
            if (path.startsWith(NAVIGATE)) {
                return true;
            } else if (path.startsWith(PLAY)) {
                return true;
            } else if (path.startsWith(SHOW)) {
                return true;
            } else if (path.startsWith(SEARCH)) {
                return true;
            } else if (path.startsWith(CONTROL)) {
                return true;
            }
        }
        return false;
    }

    public @NonNull
    Bundle getArguments() {
        Bundle args = new Bundle();

        // Splits on '&' and then on the first '=' only, so "a=1&b=x=y" yields a→"1" and b→"x=y".
        // Items without '=' are skipped, and a repeated key keeps the last value, because each put
        // overwrites.
        if (DataUtils.isValid(query)) {
            for (String item : query.split("&")) {
                int seperator = item.indexOf('=');
                if (seperator != -1) {
                    final String key = item.substring(0, seperator);
                    final String value = item.substring(seperator + 1);
                    args.putCharSequence(key, value);
                }
            }
        }

        return args;
    }

    public @NonNull
    String getFirstTarget() {
        String result = "";
        // An empty or null list returns "" rather than throwing, which keeps the @NonNull
        // contract; the two getters below do the same.
        if (DataUtils.hasFirstItem(targets)) {
            result = targets.get(0);
        }
        return result;
    }

    public @NonNull
    String getLastTarget() {
        String result = "";
        if (DataUtils.hasFirstItem(targets)) {
            result = (String) StringHelpers.listFromEnd(targets, -1);
        }
        return result;
    }

    public @NonNull
    String getSecondLastTarget() {
        String result = "";
        if (DataUtils.hasFirstItem(targets)) {
            result = (String) StringHelpers.listFromEnd(targets, -2);
        }
        return result;
    }


    // Parcelable implementation

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing either side alone
     * misreads every later field.
     */
    public FlowAction(Parcel src) {
        super();
        this.path = src.readString();
        this.action = src.readString();
        this.targets = new ArrayList<String>();
        src.readStringList(this.targets);
        this.query = src.readString();
        this.id = src.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(action);
        dest.writeStringList(targets);
        dest.writeString(query);
        dest.writeInt(id);
    }

    /**
     * Android finds this field by the name CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<FlowAction> CREATOR = new Parcelable.Creator<FlowAction>() {

        @Override
        public FlowAction createFromParcel(Parcel source) {
            return new FlowAction(source);
        }

        @Override
        public FlowAction[] newArray(int size) {
            return new FlowAction[size];
        }

    };

}
