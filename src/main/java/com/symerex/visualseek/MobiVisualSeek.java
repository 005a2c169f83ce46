/*
 * Downloads and indexes seek-bar thumbnail times for live, catchup, recorded and on-demand media,
 * and resolves a thumbnail URL for a playback time. The constructor and then init() have to run
 * before anything else, because init creates the time lists and the URL builder and fixes the
 * media class that every later branch reads. A background thread on the shared executor requests
 * passes one at a time through PassDownloader and blocks on a semaphore between them. Download
 * callbacks queue their times into pending, range or smart lists, and mergeData folds those into
 * the sorted mergedTimes. Lookups binary-search mergedTimes and map the found time onto the
 * thumbnails list to build the URL.
 */
package com.symerex.visualseek;

import android.content.Context;
import android.net.http.HttpResponseCache;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.datasource.DataSource;

import app.util.DataUtils;
import app.util.ThreadPools;
import app.media.seek.PassDownloader;
import app.media.seek.RangeDownloader;
import app.media.seek.SeekController;
import app.media.seek.ThumbnailInfo;
import app.media.seek.UrlBuilder;
import app.media.seek.VisualSeekListener;
import app.media.seek.WalltimeProvider;
import app.support.StringHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

import rx.Completable;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Subclasses only have to supply getProviderId; all download and lookup logic lives here.
 */
abstract public class MobiVisualSeek {

    private static final String TAG = MobiVisualSeek.class.getSimpleName();
    public final boolean DEBUG = false;

    /**
     * Values that updateMediaClass stores in mediaClass; they choose the download strategy and how
     * lookup times are rounded or converted.
     */
    public static final String LIVE = "live";
    public static final String CATCHUP = "catchup";
    public static final String VOD = "vod";
    public static final String RECORDINGS = "recordings";
    public final int DASH_SEGMENT_SIZE_SECOND = 6;
    /**
     * Seconds used as catchupOffset when the caller passes -1.
     */
    private static final int MIN_CHANNEL_TS_DURATION = 540;

    /**
     * Divisor that splits the content into passes: a VOD duration of 3600 s gives 3600 / 20 = 180
     * s per pass, and 101 catchup thumbnails give 100 / 20 = 5 positions per pass.
     */
    private final int PASSES_PER_WINDOW = 20;
    private final int PASS_BATCH_LIMIT = 5;
    /**
     * Used both as the live polling delay after a completed pass and as the longest the live
     * thread waits for a permit.
     */
    private final int WAIT_TIMEOUT_SECONDS = 60;
    public final long MAX_WINDOW_MILLIS = 3 * 60 * 1000;
    public final int MAX_SIZE = 30;

    /**
     * Set by the download thread itself; startAutomaticDownload reads it to decide between
     * resuming a blocked thread and starting a new one.
     */
    private boolean downloadStarted;
    /**
     * Acts as a pacing switch for the download loops: above zero a completed pass releases the
     * semaphore after a timer, zero leaves the loop blocked and marks it stopped, and below zero
     * releases at once.
     */
    private int maxBitrate;

    /**
     * The staging lists (pending, range, smart) are only appended to by callbacks; mergeData moves
     * their contents into mergedTimes, which lookups expect to be sorted ascending.
     */
    private List<Integer> pendingTimes;      // from passes
    private List<Integer> mergedTimes;
    private List<Integer> rangeTimes;
    /**
     * Filled by callers through getThumbnails; indexForThumbnailTime scans it from the end, which
     * finds the latest thumbnail at or before a time only when entries are in ascending time
     * order.
     */
    private final List<ThumbnailInfo> thumbnails = Collections.synchronizedList(new ArrayList<ThumbnailInfo>());
    /**
     * Each entry equals its own position, so only the size matters: it counts passes requested and
     * sets the start offset of the next pass.
     */
    private List<Integer> requestedPasses;

    /**
     * Starts with no permits so the download thread blocks after every request until a callback, a
     * timer or startAutomaticDownload releases one.
     */
    private Semaphore downloadSemaphore = new Semaphore(0);

    /**
     * Set by updatePassSize: seconds (a multiple of segmentLength) for VOD, thumbnail positions
     * per pass for catchup and recordings.
     */
    private int passSize;

    private String urlTemplate;
    public UrlBuilder urlBuilder;
    private RangeDownloader rangeDownloader;
    private PassDownloader passDownloader, secondaryPassDownloader;
    private SeekController seekController;
    public Context context;
    /**
     * Static, so every instance shares one pool; each started download holds one of its threads
     * for as long as its loop blocks.
     */
    private static ExecutorService executor = ThreadPools.newCachedThreadPool("VisualSeek");

    /**
     * One map shared by every downloader and the seek controller; closeDataSources closes all of
     * its entries on unload.
     */
    private ConcurrentHashMap<String, DataSource<Void>> dataSources;
    public String baseUrl;

    // listeners
    public VisualSeekListener listener;

    /**
     * windowMillis is in milliseconds while segmentLength and duration are in seconds.
     */
    public int windowMillis, segmentLength = 12, duration;  // segment length is hardcoded right now
    public long startTime;  // this is in milliseconds
    /**
     * Explicit URLs keyed by thumbnail time in seconds; resolveThumbnailUrl uses an entry here
     * before falling back to the template.
     */
    private ConcurrentHashMap<Integer, String> thumbnailUrls;
    private String mediaClass;
    /**
     * Seconds before the live point from which live recordings switch to the alternate URL in
     * getUrlForTime.
     */
    public int catchupOffset;
    private int downloadedCount;
    /**
     * Sentinel returned by findIndexForTime for a null or negative entry; lookups only accept an
     * index greater than it.
     */
    private int invalidIndex = -1;
    public final WalltimeProvider timeProvider;
    /**
     * First is the base URL, second the alternate URL that getUrlForTime may choose for live
     * recordings.
     */
    private Pair<String, String> alternateUrls;
    /**
     * Keys of the map built by buildItemMap.
     */
    public enum ITEM {Thumbnail, Time, Index};
    public MobiVisualSeekProvider.VS_MEDIA_TYPE mediaType;
    private List<Integer> smartTimes;
    private SmartDownloadListener smartDownloadListener;
    private DataMergedListener thumbnailReadyListener;
    /**
     * Records that pacing was halted, so startAutomaticDownload knows to restore maxBitrate and
     * release the blocked thread.
     */
    private boolean automaticDownloadStopped;

    // --------------------------------- LIFECYCLE ---------------------------------- //

    public MobiVisualSeek(Context context,
                          @NonNull WalltimeProvider timeProvider,
                          Pair<String, String> urls,
                          String urlTemplate,
                          VisualSeekListener listener,
                          int startTimeSeconds, int windowSeconds,
                          MobiVisualSeekProvider.VS_MEDIA_TYPE mediaType,
                          int catchupOffset) {
        // The application context is kept so this long-lived object holds no shorter-lived
        // Activity context.
        this.context = context.getApplicationContext();
        this.timeProvider = timeProvider;
        this.alternateUrls = urls;
        this.baseUrl = urls.getFirst();
        this.urlTemplate = urlTemplate;
        this.listener = listener;
        // Converts seconds to milliseconds, e.g. 600 s becomes 600,000 ms, the unit toAbsoluteTime
        // and updateMediaClass compare against.
        setStartTime(Integer.valueOf(startTimeSeconds).longValue() * 1000);
        windowMillis = windowSeconds * 1000;
        this.mediaType = mediaType;
        // A catchupOffset of -1 means the default of 540 seconds.
        this.catchupOffset = (catchupOffset == -1 ? MIN_CHANNEL_TS_DURATION : catchupOffset);
    }

    public void init() {
        installHttpCache();
        mergedTimes = new ArrayList<Integer>();
        pendingTimes = new ArrayList<Integer>();
        rangeTimes = new ArrayList<>();
        smartTimes = new ArrayList<>();
        requestedPasses = new ArrayList<Integer>();
        dataSources = new ConcurrentHashMap<String, DataSource<Void>>();
        thumbnailUrls = new ConcurrentHashMap<Integer, String>();
        urlBuilder = new UrlBuilder(urlTemplate);
        // Must come after the constructor has set startTime, windowMillis and mediaType, because
        // the media class is derived from them here and not recomputed later.
        updateMediaClass();
    }


    /**
     * The seek controller is created on first use. A negative time cancels its pending request.
     * VOD times are passed through unchanged, while other times are read as milliseconds relative
     * to the window start and turned into absolute seconds: with startTime 600,000 ms, time 30,000
     * becomes 630.
     */
    public void requestSeek(int time) {
        if (seekController == null) {
            createSeekController();
        }

        if (time < 0) {
            seekController.cancelRequest();
        } else {
            if (mediaClass.equalsIgnoreCase(VOD)) {
                seekController.requestTime(time);
            } else {
                int absTime = (int) (toAbsoluteTime(time) / 1000);
                seekController.requestTime(absTime);
            }
        }
    }

    public void setSmartDownloadListener(SmartDownloadListener smartDownloadListener) {
        this.smartDownloadListener = smartDownloadListener;
    }

    /**
     * Told each time newly downloaded thumbnails have been merged and can be looked up; null
     * clears it.
     */
    public void setThumbnailReadyListener(@Nullable DataMergedListener thumbnailReadyListener) {
        this.thumbnailReadyListener = thumbnailReadyListener;
    }

    public void startAutomaticDownload() {
        // Three cases: a loop that was started and then stopped is woken by releasing a permit; a
        // loop not yet started is launched on the executor after any stop is undone; a running,
        // unstopped loop is left alone.
        if (automaticDownloadStopped && downloadStarted) {
            automaticDownloadStopped = false;
            releaseDownloadPermit();
        } else if (!downloadStarted) {
            if (automaticDownloadStopped) {
                automaticDownloadStopped = false;
                // Restores positive pacing so the new loop's completed passes release the
                // semaphore instead of stopping again.
                setMaxBitrate(1);
            }
            executor.execute(() -> {
                startDownload();
            });
        }
    }

    /**
     * Only the LIVE media class computes a pass range from the time; for VOD, catchup and
     * recordings both values stay 0 and downloadPassRange uses the stored passSize instead.
     */
    public void downloadForTime(Long time) {
        int passSize = 0;
        int endPass = 0;

        if (!mediaClass.equalsIgnoreCase(MobiVisualSeek.VOD) &&
            !mediaClass.equalsIgnoreCase(MobiVisualSeek.CATCHUP) &&
            !mediaClass.equals(MobiVisualSeek.RECORDINGS)) {
            endPass = computePassIndex(time);
            passSize = computePassSize(time, endPass);
        }
        downloadPassRange(0, endPass, passSize);
    }

    /**
     * Runs a one-off range download; its times are staged in rangeTimes and merged right away only
     * for live, catchup and recordings, so VOD results wait for a later mergeData call.
     */
    public void downloadImages(int startTime, int endTime, int idealCount) {
        RangeDownloader imgDownloader = new RangeDownloader(urlBuilder.getTemplate(), this, new RangeDownloader.Callback() {
            @Override
            public void onSpecificRangeDownloadCompleted(List<Integer> times) {
                VisualSeekListener currentListener = listener;
                if (currentListener != null) {
                    currentListener.onImagesDownloaded();
                }
                rangeTimes.addAll(times);
                if (mediaClass.equalsIgnoreCase(MobiVisualSeek.LIVE)
                    || mediaClass.equalsIgnoreCase(MobiVisualSeek.CATCHUP)
                    || mediaClass.equals(MobiVisualSeek.RECORDINGS)) {
                    mergeData(null);
                }
            }

            @Override
            public void onSpecificRangeDownloadFailed(String message, int status) {
                listener.onError(message);
            }
        }, dataSources);
        imgDownloader.download(startTime, endTime, idealCount);
    }

    public Map<ITEM, Object> getItemForTime(int time) {
        return buildItemMap(time, true);
    }

    public int getMaxBitrate() {
        return maxBitrate;
    }

    /**
     * Returns null while no thumbnails exist or no usable merged time is found. VOD times are
     * floored to a segment boundary (37 with segment 12 becomes 36). For the other classes a value
     * from 0 to windowMillis is treated as relative milliseconds and converted to absolute
     * seconds, while anything larger is taken as absolute seconds already.
     */
    public synchronized String getThumbnailKeyForTime(int timeInSeconds) {
        if (thumbnails.size() > 0) {
            if(mediaClass.equals(VOD) && segmentLength != 0) {
                timeInSeconds = (timeInSeconds / segmentLength) * segmentLength;
            }
            else if((mediaClass.equals(LIVE) || mediaClass.equals(CATCHUP) || mediaClass.equals(RECORDINGS)) &&
                timeInSeconds >= 0 && timeInSeconds <= windowMillis)
                timeInSeconds = Long.valueOf(this.toAbsoluteTime(timeInSeconds) / 1000).intValue();     // use relative OR absolute time

            int index = findIndexForTime(timeInSeconds);

            // The isEmpty check matters because findIndexForTime returns 0 for an empty list.
            if (mergedTimes != null && !mergedTimes.isEmpty() && mergedTimes.get(0) != null && index > invalidIndex) {
                // Maps the nearest merged time onto the latest thumbnail at or before it, then
                // builds the URL from that thumbnail's filename and time.
                int thumbIndex = indexForThumbnailTime(mergedTimes.get(index));
                return resolveThumbnailUrl(thumbnails.get(thumbIndex).getFilename(), thumbnails.get(thumbIndex).getTime());
            }
        }

        return null;
    }

    public void clearSmartDownloadListener() {
        if (smartDownloadListener != null) {
            smartDownloadListener = null;
        }
    }

    public Context getContext() {
        return context;
    }

    /**
     * Only live recordings with a valid alternate URL may switch. With a live point of 10,000 s
     * and an offset of 540, any time above 9,460 s gets the alternate URL; every other case gets
     * the template.
     */
    public String getUrlForTime(int timeInSeconds) {
        int catchupEdge = timeInSeconds;
        boolean useAlternateUrl = isLiveRecording()
                                  && alternateUrls != null
                                  && DataUtils.isValid(alternateUrls.getSecond())
                                  && (catchupEdge > (timeProvider.getAbsLivePointMillis() / 1000) - catchupOffset);
        return useAlternateUrl ? alternateUrls.getSecond() : urlBuilder.getTemplate();
    }

    public int getWindowMillis() {
        return windowMillis;
    }

    public long getWindowEnd() {
        // Milliseconds, since both operands are.
        return windowMillis + startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getDuration() {
        return duration;
    }

    public int getSegmentLength() {
        return segmentLength;
    }

    /**
     * Hands out the map itself, so entries callers put into it are what resolveThumbnailUrl
     * consults.
     */
    public ConcurrentHashMap<Integer, String> getThumbnailUrls() {
        return thumbnailUrls;
    }


    public void setMaxBitrate(int maxBitrate) {
        this.maxBitrate = maxBitrate;
    }

    public void stopAutomaticDownload() {
        // With maxBitrate at 0, the next completed pass leaves the download thread blocked instead
        // of releasing it.
        setMaxBitrate(0);
        automaticDownloadStopped = true;
    }

    public List<ThumbnailInfo> getThumbnails() {
        return thumbnails;
    }

    public int getLastMergedTime() {
        // Gives 0 while nothing has been merged.
        return (mergedTimes.isEmpty() ? 0 : (int) StringHelpers.listFromEnd(mergedTimes, -1));
    }

    public List<Integer> getMergedTimes() {
        return mergedTimes;
    }

    /**
     * Closes data sources before clearing their map, since closing iterates over it. Then cancels
     * the downloader and seek controller callbacks and drops the listener.
     */
    public synchronized void unload() {

        // flush cache
        HttpResponseCache cache = HttpResponseCache.getInstalled();
        if (cache != null) {
            cache.flush();
        }

        // unpin references to allow gc
        closeDataSources();
        if (thumbnails != null) {
            thumbnails.clear();
        }
        if (dataSources != null) {
            dataSources.clear();
        }
        if (thumbnailUrls != null) {
            thumbnailUrls.clear();
        }
        if (passDownloader != null) {
            passDownloader.cancelCallback();
        }
        if (rangeDownloader != null) {
            rangeDownloader.cancelCallback();
        }
        if (seekController != null) {
            seekController.cancelCallback();
        }


        // unpin references to allow gc
        if (listener != null) {
            listener = null;
        }

    }

    /**
     * Has to run after duration or thumbnails are known and before downloadPasses reads passSize.
     * In the VOD branch segmentLength must be non-zero, and the result is floored to whole
     * segments: 3600 / 20 = 180, then 180 / 12 * 12 = 180. Catchup with 101 thumbnails gives 100 /
     * 20 = 5. An empty list gives -1 / 20, which is 0 in integer division.
     */
    public void updatePassSize() {
        if (mediaClass.equals(VOD)) {
            passSize = duration / PASSES_PER_WINDOW;
            passSize = (passSize / segmentLength) * segmentLength;
        } else if (mediaClass.equals(CATCHUP) || mediaClass.equals(RECORDINGS)) {
            passSize = (thumbnails.size() - 1) / PASSES_PER_WINDOW;
        }
    }


//--------------------------------------PRIVATE METHODS--------------------------------------//

    // All download functions

    private void createSeekController() {
        // Smart times from the controller are only staged by addSmartData; they reach lookups
        // after the next mergeData.
        seekController = new SeekController(urlBuilder.getTemplate(), this, times -> addSmartData(times), dataSources);
    }

    /**
     * Runs on the executor thread and blocks between passes. VOD makes passSize / segmentLength
     * passes (180 / 12 = 15), catchup and recordings make passSize passes. Each pass starts at the
     * count of passes already requested, scaled by segmentLength for VOD, so passes requested
     * through downloadPassRange shift the start and shorten this loop.
     */
    private void downloadPasses() {
        downloadStarted = true;
        int passCount = 0;
        if (mediaClass.equalsIgnoreCase(VOD) && segmentLength > 0){
            passCount = passSize / segmentLength;
        } else if(mediaClass.equalsIgnoreCase(CATCHUP) || mediaClass.equalsIgnoreCase(RECORDINGS)){
            passCount = passSize;
        }
        passDownloader = new PassDownloader(urlBuilder.getTemplate(), this, new PassDownloader.Callback() {
            @Override
            public void onPassDownloadCompleted(List<Integer> times) {
                if (!times.isEmpty()) {
                    synchronized (pendingTimes) {
                        pendingTimes.addAll(times);
                    }
                    mergeData(null);
                }
                downloadedCount += times.size();
                // Progress and pacing are handled only once the downloader reports no pending
                // requests; until then no permit is released.
                if (passDownloader.pendingRequests.size() == 0) {
                    onPassProgress(times.size());
                    if (maxBitrate > 0) {
                        // Waits 5 seconds before letting the loop request the next pass.
                        Completable.timer(5, TimeUnit.SECONDS, Schedulers.computation())
                                .onErrorComplete()
                                .doOnCompleted(new Action0() {
                                    @Override
                                    public void call() {
                                        downloadSemaphore.release();
                                    }
                                })
                                .subscribe();
                    } else if (maxBitrate == 0){
                        automaticDownloadStopped = true;
                    } else {
                        downloadSemaphore.release();
                    }
                }
            }
            @Override
            public void onPassDownloadFailed(String errorMessage, int responseCode) {
                listener.onError(errorMessage);
            }
        }, dataSources);

        while (requestedPasses.size() < passCount) {
            if (mediaClass.equalsIgnoreCase(VOD)) {
                passDownloader.download(requestedPasses.size() * segmentLength, duration, passSize);
            } else if(mediaClass.equalsIgnoreCase(CATCHUP) || mediaClass.equals(RECORDINGS)){
                // catchup passes are indexed by thumbnail position, from 0 to thumbnails.size() - 1
                passDownloader.download(requestedPasses.size(), thumbnails.size(),
                                 passSize);
            }
            recordRequestedPass();
            try {
                downloadSemaphore.acquire();
            } catch (InterruptedException e) {
                Log.d(TAG, "InterruptedException received");
            }
        }
    }

    /**
     * Runs on the executor thread. One pass is requested from the live point, then the loop polls
     * until 15 seconds before the window end. Each poll covers thumbnail indices from the end of
     * the previous range to the current live point.
     */
    private void downloadLive() {
        downloadStarted = true;
        passDownloader = new PassDownloader(urlBuilder.getTemplate(), this, new PassDownloader.Callback() {
            @Override
            public void onPassDownloadCompleted(List<Integer> times) {
                if (!times.isEmpty()) {
                    synchronized (pendingTimes) {
                        pendingTimes.addAll(times);
                    }
                    mergeData(null);
                }
                onPassProgress(times.size());
                // Empties the shared map after every completed live pass.
                dataSources.clear();
                if (maxBitrate > 0) {
                    // Spaces polls 60 seconds apart; tryAcquire below gives up after the same 60
                    // seconds if no permit arrives.
                    Completable.timer(WAIT_TIMEOUT_SECONDS, TimeUnit.SECONDS, Schedulers.computation())
                            .onErrorComplete()
                            .doOnCompleted(new Action0() {
                                @Override
                                public void call() {
                                    downloadSemaphore.release();
                                }
                            })
                            .subscribe();
                } else if (maxBitrate == 0) {
                    automaticDownloadStopped = true;
                } else {
                    downloadSemaphore.release();
                }
            }
            @Override
            public void onPassDownloadFailed(String errorMessage, int responseCode) {
                if (listener != null) {
                    listener.onError(errorMessage);
                }
            }
        }, dataSources);

        rangeDownloader = new RangeDownloader(urlBuilder.getTemplate(), this, new RangeDownloader.Callback() {
            @Override
            public void onSpecificRangeDownloadCompleted(List<Integer> times) {
                rangeTimes.addAll(times);
                mergeData(null);
                dataSources.clear();
                downloadSemaphore.release();
            }

            @Override
            public void onSpecificRangeDownloadFailed(String errorMessage, int responseCode) {
                listener.onError(errorMessage);
            }
        }, dataSources);


        // first request starts from the thumbnail at the current live point
        int lstartIndex = indexForThumbnailTime(timeProvider.getAbsLivePointMillis() / 1000);
        passDownloader.download(lstartIndex, 0, -1);

        try {
            downloadSemaphore.tryAcquire(WAIT_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Log.d(TAG, "InterruptedException received");
        }

        long nowTime = (timeProvider.getAbsLivePointMillis() / 1000);
        // With startTime 600,000 ms and windowMillis 180,000, the window ends at 780 s and polling
        // stops once the live point reaches 765 s.
        long windowRend = (getWindowEnd() / 1000) - 15;
        int rendIndex = indexForThumbnailTime(nowTime);
        // Forces the timed-release path for every poll, whatever pacing value was set before.
        maxBitrate = 1;
        // keep polling until 15 seconds before the end of the window
        while (nowTime < windowRend) {
            passDownloader.download(lstartIndex, rendIndex, 1);
            try {
                downloadSemaphore.tryAcquire(WAIT_TIMEOUT_SECONDS, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Log.d(TAG, "InterruptedException received ");
                // An interrupt ends polling, unlike downloadPasses, which logs and carries on.
                return;
            }

            // Continue looping with the updated window if it exists
            nowTime = (timeProvider.getAbsLivePointMillis() / 1000);
            int nextIndex = indexForThumbnailTime(nowTime);
            lstartIndex = rendIndex;
            rendIndex = nextIndex;
        }
    }

    /**
     * True only for a recording whose window contained the live point when the media class was
     * set.
     */
    private boolean isLiveRecording() {
        return LIVE.equals(mediaClass)
               && MobiVisualSeekProvider.VS_MEDIA_TYPE.RECORDING == mediaType;
    }


    private void addSmartData(List<Integer> times) {
        // Skipped only when every time is already merged; otherwise all are staged, and duplicates
        // are removed later in mergeData.
        if (mergedTimes.containsAll(times)) {
            return;
        }
        smartTimes.addAll(times);
        if (smartDownloadListener != null) {
            smartDownloadListener.onSmartDownloadDataUpdate();
        }
    }

    private void startDownload() {
        if (mediaClass.equalsIgnoreCase(MobiVisualSeek.LIVE)) {
            downloadLive();
        } else {
            downloadPasses();
        }
    }

    private void onPassProgress(int numberOfPasses) {
        if (listener != null) {
            downloadedCount += numberOfPasses;
            // Reports downloadedCount as a fraction of the thumbnail count; with no thumbnails the
            // double division yields Infinity or NaN instead of throwing.
            listener.onPassDownloaded((float) (downloadedCount * 1.0 / thumbnails.size()));
        }
    }

    /**
     * Each call replaces the secondary downloader. VOD and catchup ignore the arguments and use
     * the stored passSize: VOD starts at the next pass offset, catchup covers every thumbnail
     * position. Only LIVE uses the given range. Its completions never release the semaphore.
     */
    private void downloadPassRange(int startPass, int endPass, int passSize) {
        int passIndex = requestedPasses.size();

        secondaryPassDownloader = new PassDownloader(urlBuilder.getTemplate(), this, new PassDownloader.Callback() {
            @Override
            public void onPassDownloadCompleted(List<Integer> times) {
                if (!times.isEmpty()) {
                    synchronized (pendingTimes) {
                        // Secondary pass results are queued like the other passes and merged
                        // into mergedTimes in sorted order.
                        pendingTimes.addAll(times);
                    }
                    mergeData(null);
                }
                onPassProgress(times.size());
                secondaryPassDownloader = null;
                dataSources.clear();
            }

            @Override
            public void onPassDownloadFailed(String errorMessage, int responseCode) {
                if (listener != null) {
                    listener.onError(errorMessage);
                }
            }
        }, dataSources);
        if (mediaClass.equalsIgnoreCase(VOD)) {
            secondaryPassDownloader.download(passIndex * segmentLength, duration, this.passSize);
        } else if(mediaClass.equalsIgnoreCase(CATCHUP)  || mediaClass.equals(RECORDINGS)){
            // catchup passes are indexed by thumbnail position, from 0 to thumbnails.size() - 1
            secondaryPassDownloader.download(0, thumbnails.size() - 1, this.passSize);
        }else if (mediaClass.equalsIgnoreCase(LIVE)){
            secondaryPassDownloader.download(startPass, endPass, passSize);
        }
        // Shares requestedPasses with downloadPasses, so this also advances that loop's offset and
        // cuts its remaining passes by one.
        recordRequestedPass();
    }

    private void releaseDownloadPermit() {
        // Undoes a stop so later completions keep releasing permits.
        if (maxBitrate == 0) {
            setMaxBitrate(1);
        }
        // keep downloading
        downloadSemaphore.release();
    }

    // HELPERS

    private synchronized int findIndexForTime(int time) {
        // Binary search over the half-open range [offset, listSize) that returns the exact match
        // or the nearest earlier time. With [10, 20, 30]: 25 gives index 1 (20), 35 gives index 2,
        // and 5 gives index 0, since times before the first entry clamp to it. An empty list
        // returns 0.
        int listSize = mergedTimes.size();
        int index = 0;
        int offset = 0;

        // do a binary search
        while (listSize > offset) {
            int position = (listSize + offset) / 2;
            int value = (mergedTimes.get(position) != null ?  mergedTimes.get(position) : invalidIndex);

            // Any null or negative entry aborts the search with invalidIndex, because nulls are
            // read as -1.
            if (value < 0) {
                Log.w(TAG, "DynamicMediaTime value at position " + position + " is null");
                index = invalidIndex;
                break;
            } else if (value == time) {
                index = position;
                break;
            } else if ((listSize - offset) == 1) {
                index = offset;
                break;
            } else if (value > time) {
                listSize = position;
            } else if (value < time) {
                offset = position;
            }
        }
        return index;
    }

    private void setStartTime(long time) {
        startTime  = time;
    }

    private synchronized int indexForThumbnailTime(long time) {
        // index should point to the last thumbnail whose time is not after the given time
        int index = thumbnails.size() - 1;
        // Stops at index 0 even if that thumbnail is null or later than the time, and returns -1
        // for an empty list. With thumbnail times [0, 10, 20], 15 gives index 1.
        while (index > 0 && (thumbnails.get(index) == null ||
                             thumbnails.get(index).getTime() > time)) {
            --index;
        }
        return index;
    }

    /**
     * Locks both this object and pendingTimes so callbacks on other threads cannot append pass
     * results mid-merge.
     */
    public synchronized void mergeData(@Nullable DataMergedListener dataMergedListener) {
        boolean shouldSort = false;
        synchronized (pendingTimes) {
            if (!pendingTimes.isEmpty()) {
                // Pass results alone are appended as they are; duplicates are removed only in the
                // range/smart branch below.
                mergedTimes.addAll(pendingTimes);
                pendingTimes.clear();
                shouldSort = true;
            }
            if (!rangeTimes.isEmpty() || !smartTimes.isEmpty()) {
                if (!rangeTimes.isEmpty()) {
                    mergedTimes.addAll(rangeTimes);
                    rangeTimes.clear();
                }
                if(!smartTimes.isEmpty()){
                    mergedTimes.addAll(smartTimes);
                    smartTimes.clear();
                }
                // LinkedHashSet keeps the first occurrence of each time, and the sort below
                // restores ascending order for findIndexForTime.
                Set<Integer> unique = new LinkedHashSet<Integer>(mergedTimes);
                mergedTimes.clear();
                mergedTimes.addAll(unique);
                shouldSort = true;
            }

            if (shouldSort && !mergedTimes.isEmpty()) {
                mergedTimes.removeAll(Collections.singleton(null));   // first remove null element
                Collections.sort(mergedTimes);
            }
        }
        // The explicit listener is told on every call, even if nothing new was merged; the ready
        // listener only when something was merged and sorted.
        if (dataMergedListener != null) {
            dataMergedListener.onDataMerged();
        }
        // Read once into a local so a concurrent setThumbnailReadyListener(null) cannot null it
        // between the check and the call.
        DataMergedListener readyListener = thumbnailReadyListener;
        if (shouldSort && readyListener != null) {
            readyListener.onDataMerged();
        }
    }

    private synchronized void recordRequestedPass() {
        // Appends the current size, so entries run 0, 1, 2 and so on.
        requestedPasses.add(requestedPasses.size());
    }

    public abstract String getProviderId();

    private void updateMediaClass() {
        // CATCHUP and RECORDING content counts as LIVE when the live point lies within the window,
        // both in milliseconds: startTime 600,000, window 180,000 and live point 700,000 give
        // LIVE. This is decided once, in init.
        switch (mediaType) {
            case LIVE:
                mediaClass = LIVE;
                break;
            case CATCHUP:
                long nowTime = timeProvider.getAbsLivePointMillis();
                if (startTime <= nowTime && nowTime <= startTime + windowMillis)
                    mediaClass = LIVE;
                else
                    mediaClass = CATCHUP;
                break;
            case VOD:
                mediaClass = VOD;
                break;
            case RECORDING:
                nowTime = timeProvider.getAbsLivePointMillis();
                if (startTime <= nowTime && nowTime <= startTime + windowMillis)
                    mediaClass = LIVE;
                else
                    mediaClass = RECORDINGS;
                break;
            default:
                // An unknown type leaves an empty class that matches no branch, so downloads
                // request nothing.
                mediaClass = "";
        }

        Log.d(TAG, StringHelpers.startBuilder("Set MediaClass To - ").append(mediaClass).toString());
    }

    private synchronized void closeDataSources() {
        // Closes each source but leaves it in the map; unload clears the map afterwards.
        for (DataSource<Void> dataSource : dataSources.values()) {
            dataSource.close();
        }
    }

    /**
     * Uses the same time rounding as getThumbnailKeyForTime. With merged times [10, 20, 30] and
     * time 25 the map holds Index 1 and Time 20. When nothing is found it holds Index 0 and Time 0
     * and no Thumbnail key at all, whereas includeThumbs false stores the key with a null value.
     */
    public Map<ITEM, Object> buildItemMap(int time, boolean includeThumbs) {
        Map<ITEM, Object> map = new HashMap<>();

        if(mediaClass.equals(VOD)) {
            time = (int)((time / segmentLength) * segmentLength);
        }
        else if((mediaClass.equals(LIVE) || mediaClass.equals(CATCHUP) || mediaClass.equals(RECORDINGS)) &&
            time >= 0 && time <= windowMillis)
            time = Long.valueOf(this.toAbsoluteTime(time) / 1000).intValue();     // use relative OR absolute time

        int index = findIndexForTime(time);
        if (!mergedTimes.isEmpty() && index > invalidIndex) {
            int value = mergedTimes.get(index);
            map.put(ITEM.Index, index);
            map.put(ITEM.Time, value);

            if (includeThumbs) {
                int thumbIndex = indexForThumbnailTime(mergedTimes.get(index));
                map.put(ITEM.Thumbnail, resolveThumbnailUrl(thumbnails.get(thumbIndex).getFilename(), thumbnails.get(thumbIndex).getTime()));
            } else {
                map.put(ITEM.Thumbnail, null);
            }
        } else {
            map.put(ITEM.Index, 0);
            map.put(ITEM.Time, 0);
        }

        return map;
    }

    /**
     * Installs a 5 * 1024 * 1024 = 5,242,880 byte HTTP response cache in an "http" folder under
     * the app cache directory; any failure is only logged.
     */
    private void installHttpCache() {
        try {
            File httpCacheDir = new File(context.getCacheDir(), "http");
            long httpCacheSize = 5 * 1024 * 1024;
            Class.forName("android.net.http.HttpResponseCache")
                    .getMethod("install", File.class, long.class)
                    .invoke(null, httpCacheDir, httpCacheSize);
        } catch (Exception e) {
            Log.e(TAG, StringHelpers.startBuilder("httpResponseCacheNotAvailable with exception ").append(e.getMessage()).toString());
        }
    }

    /**
     * Looked up by the thumbnail's own time, not the requested time, because callers pass the
     * matched thumbnail's getTime().
     */
    private String resolveThumbnailUrl(String filename, int timeInSeconds) {
        // prefer a stored url for this time, otherwise build one from the template
        if (DataUtils.isValid(thumbnailUrls)
            && DataUtils.isValid(thumbnailUrls.get(timeInSeconds))) {
            return thumbnailUrls.get(timeInSeconds);
        }
        return urlBuilder.getTemplate().replace("{FILENAME}", filename);
    }

    /**
     * Adds the window start, so the result is absolute milliseconds; callers divide by 1000 to get
     * seconds.
     */
    private long toAbsoluteTime(int relativeMillis) {
        return relativeMillis + startTime;
    }

    /**
     * Genuine live media always gets pass 1. Otherwise it is the whole seconds since window start
     * divided by segmentLength: 120,000 ms after start with segment 12 gives pass 10.
     */
    private int computePassIndex(Long seekTime) {
        return "live".equalsIgnoreCase(getMediaClass()) &&
               MobiVisualSeekProvider.VS_MEDIA_TYPE.LIVE == mediaType? 1 :
               Long.valueOf((seekTime - startTime) / 1000).intValue() / segmentLength;
    }

    /**
     * Genuine live media gets 1. Otherwise a pass size of pass / 20 is used only past 240 seconds
     * (12 * 20) and when pass / 12 exceeds 1. At 600 s, pass 50 gives 50 / 20 = 2; at 120 s the
     * result is 1.
     */
    private int computePassSize(Long seekTime, int pass) {
        return "live".equalsIgnoreCase(getMediaClass()) &&
               MobiVisualSeekProvider.VS_MEDIA_TYPE.LIVE == mediaType? 1 :
                Long.valueOf((seekTime - startTime) / 1000).intValue() > segmentLength * PASSES_PER_WINDOW &&
                       pass / segmentLength > 1? pass / PASSES_PER_WINDOW : 1;
    }

    public String getMediaClass() {
        return mediaClass;
    }

//--------------------------------------INTERFACES--------------------------------------//

    public interface SmartDownloadListener{

        /**
         * Called by addSmartData after new smart times are staged but before they are merged.
         */
        void onSmartDownloadDataUpdate();
    }

    public interface DataMergedListener {

        /**
         * Called by mergeData, both for the listener passed to it and for the registered
         * thumbnail-ready listener.
         */
        void onDataMerged();
    }
}
