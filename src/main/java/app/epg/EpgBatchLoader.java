/*
 * Loads program data for guide batches on a fixed pool of four worker threads. loadDataForBatches
 * first drops queued work, then takes from the registry, per region, the batches that are neither
 * locked nor used and are either expired or currently hit. It orders them by the registry's
 * priority list, interleaves them across regions and queues one task per batch. Each task either
 * hands stored programs to the listener or fetches them page by page from the guide API, notifies
 * the listener and stores them. The executor is static, so its queue is shared by every loader
 * instance. activeTasks and stopLatch let stopLoadingAndWait block until running tasks finish or
 * the timeout passes.
 */
package app.epg;

import com.symerex.client.connect.core.ui.alert.ErrorType;
import com.symerex.client.connect.core.ui.alert.SimpleException;
import com.symerex.client.rest.GuideAPI;
import com.symerex.client.rest.data.ProgramData;
import com.symerex.client.rest.data.ProgramResponse;

import androidx.annotation.NonNull;

import app.logging.AppLogger;
import app.util.DateUtils;
import app.util.DataUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class EpgBatchLoader {

    private static final int THREADS = 4;
    private static final String tag = EpgDataLoader.class.getSimpleName();
    private static final String batchTag = "EPG Batch";


    /**
     * Core and maximum size are equal and the queue is unbounded, so execute queues work instead
     * of rejecting it and never starts more than four threads.
     */
    private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(THREADS, THREADS,
            0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<>(),
            new EpgThreadFactory());


    private final AtomicInteger activeTasks = new AtomicInteger();
    /**
     * Starts with a count of 0, so the countDown in processBatch has no effect until
     * stopLoadingAndWait swaps in a latch sized to the running tasks.
     */
    private volatile CountDownLatch stopLatch = new CountDownLatch(0);
    private boolean paused = false;

    private final ProgramStore programStore;
    private final GuideAPI guideApi;
    private final ProgramsLoadedListener listener;


    public EpgBatchLoader(ProgramStore programStore, GuideAPI guideApi, ProgramsLoadedListener listener) {
        this.programStore = programStore;
        this.guideApi = guideApi;
        this.listener = listener;
    }

    private void processBatch(EpgBatch batch){


        // Counted only once the task has started, so tasks drained from the queue never change
        // activeTasks.
        activeTasks.incrementAndGet();

        // A still-valid batch needs no request; only expired or never-loaded ones go to the
        // server.
        if (batch.isValidBatch()){
            sendLocalData(batch);
        } else{
            fetchFromServer(batch);
        }

        activeTasks.decrementAndGet();
        // Each finished task counts down, releasing a waiting stopLoadingAndWait once as many
        // tasks as were active when it was called have ended.
        stopLatch.countDown();

    }

    private void sendLocalData(EpgBatch batch) {
        // Stored data is delivered only for a hit batch not yet used; otherwise the data is
        // already local and nothing but a log line results.
        if (!batch.isUsed() && EpgBatchRegistry.getInstance().isHitBatch(batch)) {
            AppLogger.getLog().v(tag, "<-- GetDataForBatch: Batch is hit, sending data from DB to load mListener for hit index: {}, batch: {}", batch.debugHitIndex, batch.batchId);
            List<ProgramData> dbPrograms = programStore.getProgramsByBatchId(batch.batchId);
            List<List<EpgProgram>> programs = ProgramRepository.groupProgramsByChannel(batch.channelIds, dbPrograms);
            listener.onProgramsLoaded(programs, batch);
        } else {
            AppLogger.getLog().v(tag, "<-- GetDataForBatch: Local data available for hit index: {}, batch : {} ", batch.debugHitIndex, batch.batchId);
        }
    }

    private void fetchFromServer(EpgBatch batch) {
        ProgramResponse response;

        // Locking first makes getAvailableBatches skip this batch while its request runs; the
        // finally block unlocks it even if the request fails.
        batch.lock();
        AppLogger.getLog().v(tag, "--> GetDataForBatch: Request server for regionId:{}, hit index: {}, batch: {}", batch.regionId, batch.debugHitIndex, batch.batchId);

        try {
            response = fetchAllProgramsForBlock(batch.channelIds, batch.startTime, batch.duration);
            AppLogger.getLog().v(tag, "<-- GetDataForBatch: Received program data from server for hit index: {}, batch: {}. Programs count: {}", batch.debugHitIndex, batch.batchId, response.programs.size());
            // An empty result is neither delivered nor stored.
            if (!DataUtils.isEmpty(response.programs)) {
                // Group by channel id
                if (EpgBatchRegistry.getInstance().isHitBatch(batch) && !batch.isUsed()) {
                    // The listener is notified before the programs are stored, and only for a hit
                    // batch not already used.
                    listener.onProgramsLoaded(ProgramRepository.groupProgramsByChannel(batch.channelIds, response.programs), batch);
                }
                programStore.storeProgramsForBatch(response.programs, batch);
            }
        } catch (Throwable ex) {
            // Any failure, including the server error thrown for an empty body, is only logged;
            // the batch ends unlocked.
            AppLogger.getLog().e(tag, "<-- GetDataForBatch: Error while loading data from server for hit index: {}, batch {}. {}", batch.debugHitIndex, batch.batchId, ex);
        } finally {
            batch.unlock();
        }
    }

    /**
     * interleaves available program data batches for the specified regions
     * @param regionIds ids of the regions whose batches are interleaved
     * @return interleaved list of EpgBatch
     */
    private List<EpgBatch> interleaveBatches(List<String> regionIds){

        // Example: region A yields [a0, a1, a2] and region B yields [b0]; max is 3 and the result
        // is a0, b0, a1, a2.
        ArrayList<List<EpgBatch>> batchGroups = new ArrayList<>();
        int max = 0;
        int totalItems = 0;
        for (String regionId: regionIds){
            List<EpgBatch> batchList = getAvailableBatches(regionId);
            batchGroups.add(batchList);
            int size = batchList.size();
            max = Math.max(max, size);
            totalItems += size;
        }

        ArrayList<EpgBatch> interleaved = new ArrayList<>(totalItems);

        for (int index = 0; index < max; index++){
            for (List<EpgBatch> batches : batchGroups){
                if (index < batches.size()) {
                    interleaved.add(batches.get(index));
                }
            }

        }
        return interleaved;
    }

    @NonNull
    private List<EpgBatch> getAvailableBatches(String regionId) {
        List<EpgBatch> result = new LinkedList<>();
        long currentTime = DateUtils.getCurrentTimeSeconds();
        boolean expired;
        for (EpgBatch batch: getOrderedBatchList(regionId)){
            if (batch.isLocked() || batch.isUsed()) continue;
            long lastLoadedTime = batch.lastLoadedTime;
            // The negation of isValidBatch, with the same rule for a lastLoadedTime of 0.
            expired = (lastLoadedTime == 0) || (currentTime >= lastLoadedTime + batch.expiredIn);
            // Hit batches are kept even when fresh so that processBatch can send their stored data
            // to the listener.
            if (expired || EpgBatchRegistry.getInstance().isHitBatch(batch)){
                result.add(batch);
            }
        }
        return result;
    }

    private List<EpgBatch> getOrderedBatchList(String regionId) {
        List<EpgBatch> batches = EpgBatchRegistry.getInstance().getEpgBatchList(regionId);
        ArrayList<EpgBatch> adjustedList = new ArrayList<>(batches.size());

        // Out-of-range indices are skipped, and a repeated index adds the same batch twice.
        for (Integer idx : EpgBatchRegistry.getInstance().getEpgBatchPriorityList(regionId)) {
            if ((idx >= 0 && idx < batches.size())) {
                EpgBatch batch = batches.get(idx);
                batch.debugHitIndex = idx;
                adjustedList.add(batch);
            }
        }
        // With no usable priority index, the registry's full list is returned in its own order.
        List<EpgBatch> orderedBatches = adjustedList.isEmpty() ? batches : adjustedList;
        AppLogger.getLog().v(tag, "GetOrderedBatchList for regionId: {}. Total batches: {}", regionId, orderedBatches.size());
        return orderedBatches;
    }

    private void runBatch(EpgBatch batch) {

        executor.execute(() -> processBatch(batch));
    }


    private void logStartBatchLoading(int batchesToQueueSize, List<String> regionIds) {
        ArrayList<Integer> hitBatchIndices = new ArrayList<>();
        int totalBatches = 0;
        for (String regionId: regionIds) {
            hitBatchIndices.addAll(EpgBatchRegistry.getInstance().getHitBatchIndexes(regionId));
            totalBatches += EpgBatchRegistry.getInstance().getEpgBatchList(regionId).size();
        }

        AppLogger.getLog().v(tag, "*** StartBatchLoading. Currently hit batches: {}. Total batches in epg: {}, queued for loading: {}",
                hitBatchIndices, totalBatches, batchesToQueueSize);
    }

    private void cancelQueuedDownloads() {
        BlockingQueue<Runnable> queue = executor.getQueue();
        if (queue.size() > 0) {
            // Only tasks not yet started are removed; running tasks finish normally.
            int stopped = queue.drainTo(new ArrayList<>());
            AppLogger.getLog().v(tag, "STOP DOWNLOAD BATCHES: All subsequent downloads paused. Total cancelled {}", stopped);
        }
        else {
            AppLogger.getLog().v(tag, "STOP DOWNLOAD BATCHES: Queue was empty, nothing to stop!");
        }
    }

    public ProgramResponse fetchAllProgramsForBlock(List<String> channelIds, long startTime, long duration) throws Throwable {
        retrofit2.Response<ProgramResponse> programResponse;
        ProgramResponse response = new ProgramResponse();
        ProgramResponse temp;


        String channelsCSV = DataUtils.listToCSV(channelIds);
        // Pages through the results: the offset sent is the number of programs collected so far.
        // Example: total 250 with pages of 100 requests offsets 0, 100 and 200, and stops after
        // the third page brings the count to 250.
        do {
            // get all programs for a block of channels
            programResponse = guideApi.getPrograms(batchTag, channelsCSV, response.programs.size(), startTime, duration).execute();

            temp = programResponse.body();
            if (temp != null) {
                response.programs.addAll(temp.programs);
                response.total = temp.total;
            } else{
                throw new SimpleException(ErrorType.SERVER_ERROR);
            }
            // stop once all programs are fetched or the server returns no more programs
        } while (response.total != response.programs.size() && temp.programs.size() > 0);

        return response;
    }



    /**
     * Pause loading of further batches
     */
    public void pause() {
        // Only stops later loadDataForBatches calls; tasks already queued or running continue.
        paused = true;
        AppLogger.getLog().w(tag, "************ EpgBatchDataLoader PAUSED *****************");
    }

    /**
     * Resume all downloads
     */
    public void resume() {
        // Unpausing when not paused does nothing, not even logging.
        if (paused) {
            paused = false;
            AppLogger.getLog().w(tag, "~~~~~~~~~~~~ EpgBatchDataLoader RESUMED ~~~~~~~~~~~~~~~~~");
            AppLogger.getLog().w(tag, "EPG RESET: COMPLETE");
        }
    }


    public void loadDataForBatches(List<String> regionIds){

        if (paused) return;
        // Clearing the queue first lets the new list and order replace any batches still waiting
        // from an earlier call.
        cancelQueuedDownloads();
        List<EpgBatch> batchesToQueue = interleaveBatches(regionIds);
        if (DataUtils.isEmpty(batchesToQueue)) return;
        logStartBatchLoading( batchesToQueue.size(), regionIds);
        for (EpgBatch batch : batchesToQueue) {
            runBatch(batch);
        }

    }

    public void stopLoadingAndWait(int maxTimeoutSec){
        cancelQueuedDownloads();
        if (activeTasks.get() == 0){
            AppLogger.getLog().v(tag, "Stop and wait called, but no active tasks. Batch Loader is idle.");
            return;
        }

        AppLogger.getLog().v(tag, "Stop and wait called, but {} threads are still busy. Waiting for them to end.", activeTasks.get());

        // The latch is sized to the tasks running now; await waits at most maxTimeoutSec seconds.
        stopLatch = new CountDownLatch(activeTasks.get());
        try {
            stopLatch.await(maxTimeoutSec, TimeUnit.SECONDS);
            AppLogger.getLog().v(tag, "All threads are stopped, Batch Loader is idle.");
        } catch (InterruptedException e) {
            AppLogger.getLog().w(tag, "Stop and wait called, waited for {}, but still {} threads are running. Can't wait forever, something is wrong, app might crash...", maxTimeoutSec, activeTasks.get());
        }
    }




    /**
     * Called on a loader thread with the programs grouped by channel and the batch they belong to.
     */
    public interface ProgramsLoadedListener{
        void onProgramsLoaded(List<List<EpgProgram>> programs, EpgBatch batch);
    }

    /**
     * Names threads EpgLoader-1, EpgLoader-2 and so on, in the security manager's thread group
     * when one is installed and otherwise the creating thread's group.
     */
    public static class EpgThreadFactory implements ThreadFactory {
        private final ThreadGroup threadGroup;
        private final AtomicInteger threadCount = new AtomicInteger(1);
        private final String namePrefix;

        private EpgThreadFactory() {
            SecurityManager securityManager = System.getSecurityManager();
            threadGroup = (securityManager != null) ? securityManager.getThreadGroup() : Thread.currentThread().getThreadGroup();
            namePrefix = "EpgLoader-";
        }

        @Override
        public Thread newThread(@NonNull Runnable runnable) {
            Thread thread = new Thread(threadGroup, runnable, namePrefix + threadCount.getAndIncrement(), 0L);
            // Forcing non-daemon threads and priority 5, the normal priority, keeps workers from
            // inheriting these settings from the creating thread.
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            if (thread.getPriority() != 5) {
                thread.setPriority(5);
            }
            return thread;
        }

    }

}
