/*
 * Requests the loader's next batch on a position change only when the subclass's
 * shouldLoadNextBatch accepts the position and the loader reports it is ready.
 */
package f.f.a.c.b.r1.batch;

public abstract class ScrollBatchTrigger
{
    public final BatchLoader batchLoader;

    public ScrollBatchTrigger(final BatchLoader batchLoader)
    {
        this.batchLoader = batchLoader;
    }

    public final void onPositionChanged(int position)
    {
        if( shouldLoadNextBatch( position ) && batchLoader.isReadyForNextBatch() ) {
            batchLoader.loadNextBatch();
        }
    }

    public abstract boolean shouldLoadNextBatch(int position);
}
