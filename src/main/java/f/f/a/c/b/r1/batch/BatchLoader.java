package f.f.a.c.b.r1.batch;

/**
 * Simplifies asynchronous batching. For example:
 *
 * You provide data in batches, but not all at once. When the user scrolls down, more batches need
 * to be fetched and appended to the data set
 */
public interface BatchLoader
{
    /**
     * Called only after isReadyForNextBatch returned true, so one call should start exactly one
     * batch.
     */
    void loadNextBatch();

    /**
     * Gate against overlapping loads; return false while a batch is in flight or no more data
     * exists.
     */
    boolean isReadyForNextBatch();
}
