/*
 * Immutable pair of a start second and a length in seconds, from which the end second is derived.
 */
package app.blur;

/**
 * A window of the catalog: its start (epoch seconds) and length in seconds, as search requests
 * send them ("start_time", "timeslice").
 */
public class CatalogTimeslice {
    private final long startTime;
    private final long timeslice;

    public CatalogTimeslice(long startTime, long timeslice) {
        this.startTime = startTime;
        this.timeslice = timeslice;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getTimeslice() {
        return timeslice;
    }

    /**
     * A start of 1000 with a 3600-second slice gives 4600.
     */
    public long getEndTime() {
        return startTime + timeslice;
    }
}
