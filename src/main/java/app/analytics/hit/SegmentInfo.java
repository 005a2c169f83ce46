package app.analytics.hit;

/**
 * The Segment custom dimensions describe the segments the user belongs to.
 *
 * The Segment custom dimensions are specified below:
 * Dimension Name                     Dimension Index    Metric Index
 *     Segment ID 1                         90                16
 *     Segment ID 2                         91                17
 *     Segment ID 3                         92                 --
 *     Ad Segment                           93                18
 */

public class SegmentInfo extends CustomHitData {

    public SegmentInfo(String segmentID1, String segmentID2, String segmentID3) {

        // Segment 3 has only a dimension; segments 1 and 2 are also stored as metrics 16 and 17.
        setDimension(90, segmentID1);
        setDimension(91, segmentID2);
        setDimension(92, segmentID3);

        // Segment IDs are parsed as floats; a non-numeric ID is reported as 0 in the metric while
        // its text remains in the dimension.
        setMetric(16, segmentID1);
        setMetric(17, segmentID2);
    }

    /**
     * Creates a SegmentInfo for the ad segment.
     * @param adSegment the ad segment, stored both as dimension and as metric
     */
    public SegmentInfo(String adSegment) {

        // Leaves dimensions 90 to 92 unset; the ad segment is stored as text in 93 and as a parsed
        // float or 0 in metric 18.
        setDimension(93, adSegment);
        setMetric(18, adSegment);
    }
}
