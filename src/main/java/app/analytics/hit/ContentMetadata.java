package app.analytics.hit;

/**
 * The Content Metadata custom dimension and metrics are specified below:
 * Dimension Name |            Dimension Index   Metric Index
 * Content Name                       9               --
 * Asset ID                           38              --
 * Live Channel Name                  10              --
 * Program ID                         40              --
 * Media ID                           41              --
 * Genre                              12              --
 * Network                            13              --
 * Category                           14              --
 * Content Provider ID                42              --
 * Content Type                       15              --
 * Series Name                        16              --
 * Series ID                          63              --
 * Content Duration                   67              12
 */

public class ContentMetadata extends CustomHitData {

    /**
     * Creates an instance of ContentMetadata.
     */
    public ContentMetadata() {
    }

    /**
     * The asset ID of the requested video.
     *
     * @return ContentMetaData
     */
    public ContentMetadata assetID(String assetID) {
        setDimension(38, assetID);
        return this;
    }

    /**
     * Identifies the type of asset being accessed.
     *
     * @return ContentMetaData
     */
    public ContentMetadata contentAssetType(String assetType) {
        // Index 108 is not listed in the class table but is the one the constructor also uses for
        // asset type.
        setDimension(108, assetType);
        return this;
    }

    /**
     * The length of the content, stored both as dimension and as metric.
     *
     * @return ContentMetaData
     */
    public ContentMetadata contentDuration(String duration) {
        // The same text feeds both dimension 67 and metric 12; a non-numeric duration keeps its
        // text in the dimension while the metric becomes 0.
        setDimension(67, duration);
        setMetric(12, duration);
        return this;
    }

    /**
     * Encoding format of the video.
     *
     * @return ContentMetaData
     */
    public ContentMetadata contentEMFormat(String EMFormat) {
        // Indexes 100, 101, 106, 108 and 117 to 132 used by these setters do not appear in the
        // class table.
        setDimension(100, EMFormat);
        return this;
    }

    /**
     * The content host.
     *
     * @return ContentMetaData
     */
    public ContentMetadata contentHost(String host) {
        setDimension(101, host);
        return this;
    }

    /**
     * The full content name.
     *
     * @return ContentMetaData
     */
    public ContentMetadata contentName(String name) {
        setDimension(9, name);
        return this;
    }

    /**
     * The content network name.
     *
     * @return ContentMetaData
     */
    public ContentMetadata contentNetwork(String contentNetwork) {
        setDimension(13, contentNetwork);
        return this;
    }

    /**
     * The content ordering source.
     *
     * @return ContentMetaData
     */
    public ContentMetadata contentOrderingSource(String orderingSource) {
        setDimension(106, orderingSource);
        return this;
    }

    /**
     * The content provider ID.
     *
     * @return ContentMetaData
     */
    public ContentMetadata contentProviderID(String providerID) {
        setDimension(42, providerID);
        return this;
    }

    /**
     * The content type.
     *
     * @param contentType for example Episode, Preview, Bonus Materials
     * @return ContentMetaData
     */
    public ContentMetadata contentType(String contentType) {
        setDimension(15, contentType);
        return this;
    }

    /**
     * The genre(s) of the content.
     *
     * @return ContentMetaData
     */
    public ContentMetadata genreList(String genreList) {
        setDimension(12, genreList);
        return this;
    }

    /**
     * For live streaming scenarios, contains the name of the single or primary
     * channel.
     *
     * @return ContentMetaData
     */
    public ContentMetadata liveChannelName(String liveChannelName) {
        setDimension(10, liveChannelName);
        return this;
    }

    /**
     * The ID of the media.
     *
     * @return ContentMetaData
     */
    public ContentMetadata mediaID(String mediaID) {
        setDimension(41, mediaID);
        return this;
    }

    /**
     * The program ID associated with the content.
     *
     * @return ContentMetaData
     */
    public ContentMetadata programID(String programID) {
        setDimension(40, programID);
        return this;
    }

    /**
     * Contains the recording channel names, if applicable.
     *
     * @return ContentMetaData
     */
    public ContentMetadata recordingChannels(String recordingChannels) {
        setDimension(130, recordingChannels);
        return this;
    }

    /**
     * Contains the recording episode identifiers, if applicable.
     *
     * @return ContentMetaData
     */
    public ContentMetadata recordingEpisodes(String recordingEpisodes) {
        setDimension(129, recordingEpisodes);
        return this;
    }

    /**
     * Contains the extra time of the recording, if applicable.
     *
     * @return ContentMetaData
     */
    public ContentMetadata recordingExtraTime(String recordingExtraTime) {
        setDimension(131, recordingExtraTime);
        return this;
    }

    /**
     * Contains the recordingID of the content being watched, if applicable.
     *
     * @return ContentMetaData
     */
    public ContentMetadata recordingId(String recordingId) {
        setDimension(118, recordingId);
        return this;
    }

    /**
     * Contains the recording type, if applicable.
     *
     * @return ContentMetaData
     */
    public ContentMetadata recordingType(String recordingType) {
        setDimension(122, recordingType);
        return this;
    }

    /**
     * The seriesID the content belongs to.
     *
     * @return ContentMetaData
     */
    public ContentMetadata seriesID(String value) {
        setDimension(63, value);
        return this;
    }

    /**
     * The series name of the content.
     *
     * @return ContentMetaData
     */
    public ContentMetadata seriesName(String seriesName) {
        setDimension(16, seriesName);
        return this;
    }

    /**
     * Contains SeriesRecordingID of the content being watched, if applicable.
     *
     * @return ContentMetaData
     */
    public ContentMetadata seriesRecording(String seriesRecording) {
        setDimension(117, seriesRecording);
        return this;
    }

    /**
     * Contains the reference ID that content was shared from, if applicable.
     *
     * @return ContentMetaData
     */
    public ContentMetadata sharedRefID(String sharedRefID) {
        setDimension(132, sharedRefID);
        return this;
    }

    /**
     * Creates a ContentMetadata with the given values.
     *
     * @param contentName        The full content name.
     * @param programID          The program ID associated with the content.
     * @param mediaID            The ID of the media.
     * @param genreList          The genre(s) of the content.
     * @param contentNetwork     content network associated with the content
     * @param contentCategory    The content category associated with the content.
     * @param contentType        The content type, e.g., Episode, Trailer, Bonus Materials,
     *                           etc.
     * @param seriesName         The content series name.
     * @param contentDuration    The length of the content, stored both as dimension and as
     *                           metric.
     * @param contentEMFormat    encoding format of the video
     * @param contentHost        The content host.
     * @param contentAssetType   asset type of the content
     * @param seriesRecordingID  Contains SeriesRecordingID of the content being
     *                           watched, if applicable.
     * @param recordingId        the recordingID of the content being watched, if
     *                           applicable.
     * @param recordingType      the recording type, if applicable.
     * @param recordingEpisodes  Contains the recording episode identifiers, if applicable.
     * @param recordingChannels  Contains the recording channel names, if applicable.
     * @param recordingExtraTime Contains the extra time of the recording, if applicable.
     * @param sharedRefID        Contains the reference ID that content was shared
     *                           from, if applicable.
     */
    public ContentMetadata(String contentName, String assetID,
                           String liveChannelName, String programID, String mediaID,
                           String genreList, String contentNetwork, String contentCategory,
                           String contentProviderID, String contentType, String seriesName,
                           String seriesID, String contentDuration, String contentEMFormat,
                           String contentHost, String contentAssetType, String seriesRecordingID,
                           String recordingId, String recordingType, String recordingEpisodes,
                           String recordingChannels, String recordingExtraTime, String sharedRefID) {
        // Each argument maps to a fixed index; the parameter order differs from index order, so
        // swapping two String arguments compiles but reports values under the wrong dimensions.
        setDimension(9, contentName);
        setDimension(38, assetID);
        setDimension(10, liveChannelName);
        setDimension(40, programID);
        setDimension(41, mediaID);
        setDimension(12, genreList);
        setDimension(13, contentNetwork);
        setDimension(14, contentCategory);
        setDimension(42, contentProviderID);
        setDimension(15, contentType);
        setDimension(16, seriesName);
        setDimension(63, seriesID);
        setDimension(67, contentDuration);
        setDimension(100, contentEMFormat);
        setDimension(101, contentHost);
        setDimension(108, contentAssetType);
        // Duration is parsed once more here as metric 12, matching contentDuration.
        setMetric(12, contentDuration);
        setDimension(117, seriesRecordingID);
        setDimension(118, recordingId);
        setDimension(122, recordingType);
        setDimension(129, recordingEpisodes);
        setDimension(130, recordingChannels);
        setDimension(131, recordingExtraTime);
        setDimension(132, sharedRefID);
    }

}
