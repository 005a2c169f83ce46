/*
 * Reports playback to a recents API through the prefs data model, using static methods only. Each
 * add method builds a list: a primary item, then a series item unless the category list contains
 * "movies" in any case, then a shared item when the shared ID is valid. Live playback always adds
 * a channel item, and catchup adds one when asked. Each submission raises a static pending
 * counter, which its callback lowers on success or error. When the counter reaches zero, a latch
 * is counted down to release the blocking wait in waitForRecentsEventToFinish.
 */
package app.core;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.rest.data.RecentsListItem;
import com.symerex.client.rest.data.Recording;
import com.symerex.client.rest.data.VideoOnDemandData;

import androidx.annotation.Nullable;

import app.blur.AppUtils;
import app.content.source.ContentDataMapper;
import app.epg.EpgProgram;
import app.logging.AppLogger;
import app.util.DataUtils;
import app.util.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import rx.Completable;
import rx.SingleSubscriber;

public final class Recents {

    private static final String TAG = "w";

    /**
     * Number of submitted recents calls with no result yet; raised in newRecentsCallback and
     * lowered in its callbacks.
     */
    private static int pendingCount = 0;
    /**
     * Created only by waitForRecentsEventToFinish when calls are pending, and counted down by
     * releaseWaitersIfIdle.
     */
    private static CountDownLatch recentsLatch = null;

    private Recents() {
    }

    public static String getTag() {
        return TAG;
    }

    public static void addRecentsEventForCatchup(EpgProgram epgProgram, Recording recording, long streamPosition, boolean addChannel) {
        logRecents("Add recents for catchup");
        // Catchup gives one to three content items, plus a channel item as the fourth when
        // addChannel is true.
        List<RecentsListItem> recentsListItems = buildRecentsItems(ContentDataMapper.fromCatchupProgram(recording, epgProgram.getData()), streamPosition);

        if (addChannel) {
            recentsListItems.add(createChannelItem(epgProgram));
        }
        submitRecents(recentsListItems);
    }

    public static void addRecentsEventForLive(EpgProgram epgProgram, long streamPosition) {

        // Live playback returns silently on a missing program or program data; the other add
        // methods have no such check.
        if (epgProgram == null || epgProgram.getData() == null)
            return;

        logRecents("Add Recents for live program. streamPosition = " + streamPosition);
        List<RecentsListItem> recentsListItems = buildRecentsItems(ContentDataMapper.fromProgram(epgProgram.getData()), streamPosition);
        recentsListItems.add(createChannelItem(epgProgram));
        submitRecents(recentsListItems);
    }

    public static void addRecentsForRecording(Recording recording, long streamPosition) {
        logRecents("Add recents for Recording.");
        postRecents(ContentDataMapper.fromIndividualRecording(recording), streamPosition);
    }

    public static void addRecentsForVod(VideoOnDemandData vod, long streamPosition) {
        logRecents("Add recents for vod");
        postRecents(ContentDataMapper.fromVod(vod), streamPosition);
    }

    public static int decrementPending() {
        // Post-decrement returns the value before the change: with one pending call it returns 1
        // and leaves the count at 0.
        return pendingCount--;
    }

    public static void onRecentsDone() {
        releaseWaitersIfIdle();
    }

    private static List<RecentsListItem> buildRecentsItems(ContentData data, long streamPosition) {
        List<RecentsListItem> recentsListItems = new ArrayList<>();

        // First add the primary item
        recentsListItems.add(AppUtils.toRecentsListItem(data, streamPosition));

        // A category list holding "Movies" skips the series item, so a movie yields the primary
        // item plus at most a shared item.
        if (!AppUtils.containsIgnoreCase("movies", data.getCatList())) {
            recentsListItems.add(createSeriesItem(data, streamPosition));
        }

        // Then add the shared item, if any
        RecentsListItem sharedItem = createSharedItem(data, streamPosition);
        if (sharedItem != null) {
            recentsListItems.add(sharedItem);
        }

        return recentsListItems;
    }

    private static void postRecents(ContentData data, long streamPosition) {
        List<RecentsListItem> recentsListItems = buildRecentsItems(data, streamPosition);
        submitRecents(recentsListItems);
    }

    private static RecentsListItem createChannelItem(EpgProgram epgProgram) {
        logRecents("Recents Add Channel");
        RecentsListItem item = new RecentsListItem();
        item.ref_type = "channel";
        item.ref_id = epgProgram.getChannelId();
        item.creation_time = DateUtils.getCurrentTimeMillis();
        // Channel items always record position "0"; the duration comes from the program rather
        // than from playback.
        item.current_stream_position = String.valueOf(0);
        item.duration = String.valueOf(epgProgram.getDuration());
        item.category = DataUtils.listToCSV(epgProgram.getData().category);

        return item;
    }

    private static SingleSubscriber<Boolean> newRecentsCallback() {
        // The count rises when the callback is created, which is before submitRecents subscribes
        // it.
        pendingCount++;
        return new SingleSubscriber<Boolean>() {
            @Override
            public void onError(Throwable t) {
                AppLogger.getLog().e(getTag(), "Error while using recents API: " + t.getMessage());
                // Decrementing before onRecentsDone matters: the zero check must see the updated
                // count to release a waiter.
                unsubscribe();
                decrementPending();
                onRecentsDone();
            }

            @Override
            public void onSuccess(Boolean result) {
                AppLogger.getLog().d(getTag(), "Recents API call - Success");

                unsubscribe();
                decrementPending();
                onRecentsDone();
            }
        };
    }

    private static RecentsListItem createSeriesItem(ContentData data, long streamPosition) {
        AppLogger.getLog().d(TAG,  "Recents Add Series");
        // Starts as a full copy of the primary item from the same mapper, then the type, ID and
        // time are overwritten.
        RecentsListItem item = AppUtils.toRecentsListItem(data, streamPosition);
        item.ref_type = "series";
        item.ref_id = data.getSeriesId();
        item.creation_time = DateUtils.getCurrentTimeMillis();
        return item;
    }

    @Nullable
    private static RecentsListItem createSharedItem(ContentData data, long streamPosition) {
        // Returns null for an invalid shared ID, and buildRecentsItems then leaves it out.
        if (DataUtils.isValid(data.getSharedId())) {
            AppLogger.getLog().d(TAG, "Recents Add Shared");
            RecentsListItem item = AppUtils.toRecentsListItem(data, streamPosition);
            item.ref_type = "shared_ref";
            item.ref_id = data.getSharedId();
            item.creation_time = DateUtils.getCurrentTimeMillis();
            return item;
        }
        return null;
    }

    private static void logRecents(String message) {
        AppLogger.getLog().d(TAG,  message);
    }

    private static void releaseWaitersIfIdle() {
        // Only releases at zero: with two calls pending, the first result leaves the waiter
        // blocked until the second arrives.
        if (pendingCount == 0) {
            if (recentsLatch != null && recentsLatch.getCount() > 0) {
                recentsLatch.countDown();
            }
        }
    }

    private static void submitRecents(List<RecentsListItem> recentsListItems) {
        // One API call per list, so a list of four items still adds only one to the pending count.
        AppManager.getModels().getPrefDataModel().addRecentEvents(recentsListItems).subscribe(newRecentsCallback());
    }

    public static Completable waitForRecentsEventToFinish()  {
        return Completable.create(subscriber-> {
            // The check and the wait run when the Completable is subscribed, blocking the
            // subscribing thread for up to five seconds.
            if (pendingCount > 0) {
                recentsLatch = new CountDownLatch(1);
                AppLogger.getLog().d(TAG, "waitForRecentsEventToFinish, Pending RecentsEvents");
                try {
                    // await returns false on timeout; both timeout and interruption are only
                    // logged and the Completable still completes.
                    if (!recentsLatch.await(5L, TimeUnit.SECONDS)) {
                        AppLogger.getLog().e(TAG, "Timed out waiting for recents event to finish");
                    }
                } catch (InterruptedException e) {
                    AppLogger.getLog().e(TAG, "waitForRecentsEventToFinish, Interrupted thread {}", e.getMessage());
                }
            }
            AppLogger.getLog().d(TAG, "waitForRecentsEventToFinish, Done.");
            subscriber.onCompleted();
        });
    }
}
