/*
 * Static checks on half-open time ranges: a point equal to end lies outside, and segments that
 * only touch, such as [0,10) and [10,20), do not intersect.
 */
package app.blur;

/**
 * Arithmetic on time segments [start, end) (e.g. programs on the guide's timeline).
 */
public final class SegmentUtils {
    private SegmentUtils() {}

    /** True when the point lies in [start, end). */
    public static boolean pointWithinSegment(long point, long start, long end) {
        return point >= start && point < end;
    }

    /** True when [start1, end1) and [start2, end2) overlap. */
    public static boolean segmentsIntersect(long start1, long end1, long start2, long end2) {
        return start1 < end2 && start2 < end1;
    }

    public static long min(long a, long b, long c) {
        return Math.min(a, Math.min(b, c));
    }
}
