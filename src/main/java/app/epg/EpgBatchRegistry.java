/*
 * Singleton store that keeps, for each region id, the batch list, the indexes of the batches on
 * screen, and a load order with those indexes first and every other index after them. Setting a
 * new batch list clears that region's hit and priority data, so setHitBatchIndexes must be called
 * after setEpgBatchList. Getters return copies, so callers cannot change the stored lists.
 */
package app.epg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The guide's program batches (blocks of channels x time) per region, and which of them the grid
 * currently shows ("hit" batches). The batch loader serves hit batches first, in the priority
 * order set here.
 */
public class EpgBatchRegistry
{
    private static final EpgBatchRegistry instance = new EpgBatchRegistry();

    private final Map<String, List<EpgBatch>> batchesByRegion = new HashMap<>();
    private final Map<String, List<Integer>> hitIndexesByRegion = new HashMap<>();
    private final Map<String, List<Integer>> priorityByRegion = new HashMap<>();

    public static EpgBatchRegistry getInstance() {
        return instance;
    }

    public synchronized void setEpgBatchList(String regionId, List<EpgBatch> batches) {
        for (EpgBatch batch : batches) {
            // Each batch is tagged with its region so that isHitBatch can find the region's lists
            // from the batch alone.
            batch.regionId = regionId;
        }
        batchesByRegion.put(regionId, new ArrayList<>(batches));
        hitIndexesByRegion.remove(regionId);
        priorityByRegion.remove(regionId);
    }

    public synchronized List<EpgBatch> getEpgBatchList(String regionId) {
        List<EpgBatch> batches = batchesByRegion.get(regionId);
        return batches != null ? new ArrayList<>(batches) : new ArrayList<>();
    }

    /**
     * Marks the batches the grid shows now; they are loaded first, in the given order.
     */
    public synchronized void setHitBatchIndexes(String regionId, List<Integer> hitIndexes) {
        hitIndexesByRegion.put(regionId, new ArrayList<>(hitIndexes));
        // E.g. 5 batches with hits [3, 1] give the priority [3, 1, 0, 2, 4]; hit indexes are not
        // checked against the batch count.
        List<Integer> priority = new ArrayList<>(hitIndexes);
        int size = getEpgBatchList(regionId).size();
        for (int i = 0; i < size; i++) {
            if (!priority.contains(i)) {
                priority.add(i);
            }
        }
        priorityByRegion.put(regionId, priority);
    }

    public synchronized List<Integer> getHitBatchIndexes(String regionId) {
        List<Integer> hits = hitIndexesByRegion.get(regionId);
        // Gives an immutable empty list when nothing is set and a mutable copy otherwise.
        return hits != null ? new ArrayList<>(hits) : Collections.emptyList();
    }

    public synchronized List<Integer> getEpgBatchPriorityList(String regionId) {
        List<Integer> priority = priorityByRegion.get(regionId);
        return priority != null ? new ArrayList<>(priority) : Collections.emptyList();
    }

    public synchronized boolean isHitBatch(EpgBatch batch) {
        List<EpgBatch> batches = batchesByRegion.get(batch.regionId);
        List<Integer> hits = hitIndexesByRegion.get(batch.regionId);
        if (batches == null || hits == null) {
            return false;
        }
        // indexOf relies on EpgBatch equality, so an equal batch that comes earlier in the list
        // yields that earlier index.
        int index = batches.indexOf(batch);
        return index >= 0 && hits.contains(index);
    }
}
