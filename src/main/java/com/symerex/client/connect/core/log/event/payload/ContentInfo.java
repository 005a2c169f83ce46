/*
 * Builds the content portion of an analytics log event as a JSON-serialized map whose fields carry
 * the serialized names in their annotations. Each public update overload starts from
 * resetContentInfo, so every field starts at a placeholder, and then copies values from one kind
 * of source object: an EPG channel or program, VOD or series data, a generic ContentData, or an
 * individual or series recording. The recording overloads first route through updateContentData
 * and then overwrite recording-specific fields. The five-argument recording update does not reset,
 * so it is meant to run after one of the full updates. equals and hashCode cover every field, so
 * two events describing the same content compare equal.
 */
package com.symerex.client.connect.core.log.event.payload;

import com.google.gson.annotations.SerializedName;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.connect.core.recording.RecordingUtils;
import com.symerex.client.rest.data.ProgramData;
import com.symerex.client.rest.data.Recording;
import com.symerex.client.rest.data.SeriesData;
import com.symerex.client.rest.data.SeriesRecording;
import com.symerex.client.rest.data.VideoOnDemandData;
import com.symerex.client.rest.data.sharedref.SharedRefBaseObject;

import app.content.source.ContentDataMapper;
import app.epg.Channel;
import app.blur.AppUtils;
import app.logging.CachedJsonMap;
import app.logging.AppLogger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import static app.support.StringHelpers.startBuilder;
import static app.util.DataUtils.csvToList;
import static app.util.DataUtils.isEmpty;
import static app.util.DataUtils.isValid;
import static app.util.DataUtils.listToCSV;

/**
 * Fields are public so they can be serialized by name; each holds a display string, and "NA" marks
 * a value the source did not supply.
 */
public class ContentInfo extends CachedJsonMap {

  /**
   * Live channels and programs report a fixed duration of "0" instead of a real length.
   */
  private static final String LIVE_CONTENT_DURATION_IN_STRING = "0";

  @SerializedName("asset_id")
  public String AssetID;

  @SerializedName("channel_name")
  public String LiveChannelName;

  @SerializedName("program_id")
  public String ProgramID;

  @SerializedName("media_id")
  public String MediaID;

  @SerializedName("genre")
  public String GenreLAV;

  @SerializedName("content_network")
  public String ContentNetwork;

  @SerializedName("content_provider_id")
  public String ContentProviderID;

  @SerializedName("content_type")
  public String ContentType_2;

  @SerializedName("series_name")
  public String SeriesName;

  @SerializedName("series_id")
  public String SeriesID;

  @SerializedName("content_duration")
  public String ContentDuration;

  @SerializedName("content_sort_source")
  public String ContentOrderingSource;

  @SerializedName("asset_type")
  public String AssetType;

  @SerializedName("content_name")
  public String ContentName;

  @SerializedName("shared_ref_id")
  public String SharedRefID;

  @SerializedName("referrer_source")
  public String RefererSource;

  @SerializedName("series_recording")
  public String IsSeriesRecording;

  @SerializedName("recording_id")
  public String RecordingID;

  @SerializedName("recording_type")
  public String RecordingType;

  @SerializedName("recording_options_episodes")
  public String RecordingOptionEpisodes;

  @SerializedName("recording_options_channels")
  public String RecordingOptionChannels;

  @SerializedName("recording_options_extra_time")
  public String RecordingOptionExtraTime;

  @SerializedName("referrer_category")
  public String ReferrerCategory;

  @SerializedName("referrer_module_id")
  public String ReferrerModuleID;

  @SerializedName("referrer_module_position")
  public String ReferrerModulePosition;

  /**
   * Starting from reset defaults means a freshly built instance serializes placeholders, not
   * nulls.
   */
  public ContentInfo() {
    resetContentInfo();
  }

  /**
   * Chooses the referrer label from the content's data-source type; every path assigns a value, so
   * RefererSource is never left at an older event's value.
   */
  private void fillReferrerSource(ContentData contentData) {
    ContentDataSource.Type type = contentData.getDataSourceType();

    // Recommendation-specific labels are used only when the enhanced recommendation API flag is
    // on; otherwise every type falls back to the static-sort label.
    if (AppUtils.isEnhancedRecommendationApiEnabled()) {
      if (type.equals(ContentDataSource.Type.PROFILE_RECOMMENDATION) || type.equals(
              ContentDataSource.Type.RELATED_TO_RECENTS)) {
        RefererSource = "Content Recommendations (Vidora)";
      } else if (type.equals(ContentDataSource.Type.POPULARITY_RECOMMENDATION)) {
        RefererSource = "Popularity (Vidora)";
      } else {
        RefererSource = "Static Sort (Mobi)";
      }
    } else {
      RefererSource = "Static Sort (Mobi)";
    }
  }

  /**
   * Restores every field to its placeholder so values from a previous event cannot leak into the
   * next one. Most fields become "NA", but duration, series-recording flag, extra time and module
   * position become empty strings, and the referrer source becomes the static-sort label.
   */
  private void resetContentInfo() {
    ContentName = "NA";
    AssetID = "NA";
    LiveChannelName = "NA";
    ProgramID = "NA";
    MediaID = "NA";
    GenreLAV = "NA";
    ContentNetwork = "NA";
    ContentProviderID = "NA";
    ContentType_2 = "NA";
    SeriesName = "NA";
    SeriesID = "NA";
    ContentDuration = "";
    ContentOrderingSource = "NA";
    AssetType = "NA";
    SharedRefID = "NA";
    RefererSource = "Static Sort (Mobi)";
    IsSeriesRecording = "";
    RecordingID = "NA";
    RecordingType = "NA";
    RecordingOptionEpisodes = "NA";
    RecordingOptionChannels = "NA";
    RecordingOptionExtraTime = "";
    ReferrerCategory = "NA";
    ReferrerModuleID = "NA";
    ReferrerModulePosition = "";
  }

  /**
   * Compares all 25 fields with Objects.equals, so null fields (for example ContentType_2 after an
   * unknown type) compare equal to each other.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    ContentInfo that = (ContentInfo) o;
    // The negated chain of negated comparisons is true only when every listed field matches.
    return !(!Objects.equals(this.ContentName, that.ContentName)
        || !Objects.equals(this.AssetID, that.AssetID)
        || !Objects.equals(this.LiveChannelName, that.LiveChannelName)
        || !Objects.equals(this.ProgramID, that.ProgramID)
        || !Objects.equals(this.MediaID, that.MediaID)
        || !Objects.equals(this.GenreLAV, that.GenreLAV)
        || !Objects.equals(this.ContentNetwork, that.ContentNetwork)
        || !Objects.equals(this.ContentProviderID, that.ContentProviderID)
        || !Objects.equals(this.ContentType_2, that.ContentType_2)
        || !Objects.equals(this.SeriesName, that.SeriesName)
        || !Objects.equals(this.SeriesID, that.SeriesID)
        || !Objects.equals(this.ContentDuration, that.ContentDuration)
        || !Objects.equals(this.ContentOrderingSource, that.ContentOrderingSource)
        || !Objects.equals(this.AssetType, that.AssetType)
        || !Objects.equals(this.IsSeriesRecording, that.IsSeriesRecording)
        || !Objects.equals(this.RecordingID, that.RecordingID)
        || !Objects.equals(this.RecordingType, that.RecordingType)
        || !Objects.equals(this.RecordingOptionEpisodes, that.RecordingOptionEpisodes)
        || !Objects.equals(this.RecordingOptionChannels, that.RecordingOptionChannels)
        || !Objects.equals(this.RecordingOptionExtraTime, that.RecordingOptionExtraTime)
        || !Objects.equals(this.SharedRefID, that.SharedRefID)
        || !Objects.equals(this.RefererSource, that.RefererSource)
        || !Objects.equals(this.ReferrerCategory, that.ReferrerCategory)
        || !Objects.equals(this.ReferrerModuleID, that.ReferrerModuleID)
        || !Objects.equals(this.ReferrerModulePosition, that.ReferrerModulePosition));
  }

  /**
   * Picks the update path from the tile's content: VOD data goes through the VOD overload with no
   * series data, three tile data-source types pass a fixed source label, and everything else falls
   * to updateContentData with an empty source, which becomes "Organic".
   */
  public void fillTileSelectedContentInfo(ContentData contentData) {
    if (contentData.isVod()) {
      update(contentData.getVodData(), null);
    } else if (contentData.getDataSourceType() == ContentDataSource.Type.PROFILE_RECOMMENDATION) {
      // These three branches fill the ContentInfo held by the application log, not necessarily
      // this instance.
      AppLogger.getLog().getContentInfo().update(contentData, "Recommendation Tile");
    } else if (contentData.getDataSourceType() == ContentDataSource.Type.MARKETING) {
      AppLogger.getLog().getContentInfo().update(contentData, "Marketing Tile");
    } else if (contentData.getDataSourceType() == ContentDataSource.Type.RECENTLY_RECORDED) {
      AppLogger.getLog().getContentInfo().update(contentData, "Recording Tile");
    } else {
      updateContentData(contentData);
    }
  }

  /**
   * Hashes the same 25 fields that equals compares; a field added to one must be added to the
   * other.
   */
  @Override
  public int hashCode() {
    return Objects.hash(ContentName,
            AssetID,
            LiveChannelName,
            ProgramID,
            MediaID,
            GenreLAV,
            ContentNetwork,
            ContentProviderID,
            ContentType_2,
            SeriesName,
            SeriesID,
            ContentDuration,
            ContentOrderingSource,
            AssetType,
            IsSeriesRecording,
            RecordingID,
            RecordingType,
            RecordingOptionEpisodes,
            RecordingOptionChannels,
            RecordingOptionExtraTime,
            SharedRefID,
            RefererSource,
            ReferrerCategory,
            ReferrerModuleID,
            ReferrerModulePosition);
  }

  /**
   * Overrides the ordering source that the update overloads otherwise set to "Organic" or to the
   * passed source.
   */
  public void setContentOrderingSource(Source source) {
    ContentOrderingSource = source.getValue();
  }

  /**
   * Sets the three referrer fields together; id and position are stored as given, including null.
   */
  public void setReferrerData(ReferrerCategoryType type, String id, String position) {
    ReferrerCategory = type.getValue();
    ReferrerModuleID = id;
    ReferrerModulePosition = position;
  }

  /**
   * Fills fields for live content. Program data sets program-level fields first, then channel data
   * sets the asset id, media id and network, and overwrites the channel name. Either argument may
   * be null.
   */
  public void update(Channel epgChannel, ProgramData programData) {
    resetContentInfo();

    if (programData != null) {
      // Looks up the program's own channel so a channel name is available even when epgChannel is
      // null.
      Channel programChannel = AppManager.getModels().getEpgDataLoader().getChannel(programData.channel_id);

      ContentName = programData.name;
      AssetType = programData.type;
      LiveChannelName = (programChannel != null) ? programChannel.getName() : "NA";
      ProgramID = programData.id;
      // A category containing "movies" yields "Live (Movie)", and any other category yields "Live
      // (Show)".
      ContentType_2 = programData.category.contains("movies") ? "Live (Movie)" : "Live (Show)";
      SeriesName = isValid(programData.series_name) ? programData.series_name : "NA";
      SeriesID = isValid(programData.series_id) ? programData.series_id : "NA";

      ContentNetwork = listToCSV(programData.provider_networks);
      GenreLAV = listToCSV(programData.genre_list);
      // listToCSV of a missing or empty genre list can produce an invalid string, which is
      // replaced by "NA".
      GenreLAV = isValid(GenreLAV) ? GenreLAV : "NA";

      // Without a shared-ref id, a synthetic one is built from a fixed prefix and the program id;
      // for id "123" the result is that prefix followed by "123".
      SharedRefID = isEmpty(programData.shared_ref_id)
              ? startBuilder("mobi:").append(programData.id).toString()
              : programData.shared_ref_id;

      // The series-recording flag is set only for series programs that already have a recording;
      // otherwise it stays at the empty reset value.
      if (isValid(programData.series_id) && RecordingUtils.INSTANCE.isRecordingSet(programData)) {
        IsSeriesRecording = RecordingUtils.INSTANCE.isSeriesRecordingSet(programData.series_id,
                programData.channel_id) ? "yes" : "no";
      }
    }

    // The channel name and network from epgChannel overwrite those from the program lookup
    // whenever both are present.
    if (epgChannel != null) {
      AssetID = epgChannel.getId();
      if (programData == null) {
        ContentName = epgChannel.getName();
        ContentType_2 = "LIVE";
        // Channel-only content has no program, so the name, type and asset type come from the
        // channel itself.
        AssetType = epgChannel.getType();
      }

      LiveChannelName = epgChannel.getName();
      MediaID = epgChannel.getMediaId();
      ContentNetwork = epgChannel.getNetwork();
    }
    // Duration and ordering source are set on every path, including when both arguments are null.
    ContentDuration = LIVE_CONTENT_DURATION_IN_STRING;
    ContentOrderingSource = Source.ORGANIC.getValue();
  }

  /**
   * Uses an empty source, which the full update replaces with "Organic".
   */
  public void updateContentData(ContentData contentData) {
    update(contentData, "");
  }

  /**
   * Both supplied parameters are optional so ensure parameters are not null before adding them.
   *
   * @param vodData    nullable
   * @param seriesData nullable
   */
  public void update(VideoOnDemandData vodData, SeriesData seriesData) {
    // Reset first so fields not covered by vodData or seriesData keep placeholders.
    resetContentInfo();
    final String naValue = "NA";

    if (vodData != null) {
      ContentName = vodData.name;
      AssetID = vodData.id;
      ProgramID = vodData.id;
      AssetType = vodData.type;
      MediaID = vodData.media_id;
      GenreLAV = listToCSV(vodData.genre_list);
      GenreLAV = isValid(GenreLAV) ? GenreLAV : naValue;
      ContentNetwork = vodData.network;
      ContentProviderID = vodData.provider_id;
      ContentDuration = Long.toString(vodData.duration);
      ContentType_2 = "VOD";
      SeriesID = isValid(vodData.series_id) ? vodData.series_id : naValue;
      SeriesName = isValid(vodData.series_name) ? vodData.series_name : naValue;

      SharedRefID = isEmpty(vodData.shared_ref_id) ? startBuilder("mobi:").append(vodData.id)
              .toString() : vodData.shared_ref_id;
    }

    // Series data runs after the VOD block, so when both are given its id, name and latest
    // duration take precedence.
    if (seriesData != null) {
      SeriesID = isValid(seriesData.id) ? seriesData.id : naValue;
      SeriesName = isValid(seriesData.name) ? seriesData.name : naValue;
      ContentDuration = Long.toString(seriesData.latest_duration);
    }

    ContentOrderingSource = Source.ORGANIC.getValue();
  }

  /**
   * Minimal update from a raw id, type and name; type matching ignores case, so "Channel" and
   * "PROGRAM" both give "LIVE".
   */
  public void update(String id, String type, String name) {
    resetContentInfo();

    if ("channel".equalsIgnoreCase(type) || "program".equalsIgnoreCase(type)) {
      ContentType_2 = "LIVE";
    } else if ("vod".equalsIgnoreCase(type) || "series".equalsIgnoreCase(type)) {
      ContentType_2 = "VOD";
    } else {
      // An unrecognized type leaves ContentType_2 null and returns before storing id, type and
      // name, so those stay "NA".
      ContentType_2 = null;
      return;
    }
    AssetID = id;
    AssetType = type;
    ContentName = name;
  }

  /**
   * Fills fields from a generic ContentData. The branches are tried in a fixed order (shared ref,
   * individual recording, series recording, channel or program, series with data, VOD data,
   * fallback), so the first matching shape decides the content type.
   */
  public void update(ContentData contentData, String source) {
    final String naValue = "NA";
    resetContentInfo();

    AssetID = contentData.getId();
    ContentName = contentData.getTitle();
    AssetType = contentData.getRefType();
    boolean isMovie = ContentData.ContentType.MOVIE.equals(contentData.getContentType());
    // This default "Live" type stays only if no later branch replaces it; every branch below
    // assigns ContentType_2.
    ContentType_2 = isMovie ? "Live (Movie)" : "Live (Show)";

    // Shared-ref content reports content type "NA", and its other fields come only from the
    // shared-ref object when one is attached.
    if (contentData.getRefType().equals("shared_ref")) {
      ContentType_2 = naValue;
      if (contentData.getSharedRefData() != null) {
        SharedRefBaseObject sharedRefData = contentData.getSharedRefData();

        ContentNetwork = isValid(sharedRefData.network) ? sharedRefData.network : naValue;
        GenreLAV = listToCSV(sharedRefData.genre_list);
        SeriesID = isValid(sharedRefData.series_id) ? sharedRefData.series_id : naValue;
        SeriesName = isValid(sharedRefData.series_name) ? sharedRefData.series_name : naValue;
        SharedRefID = isValid(sharedRefData.id) ? sharedRefData.id : naValue;

        // The series-recording flag is computed only when an individual shared recording exists
        // for this shared ref.
        if (isValid(sharedRefData.series_id) && RecordingUtils.INSTANCE.getFirstIndividualSharedRecording(
                sharedRefData.id) != null) {
          IsSeriesRecording = RecordingUtils.INSTANCE.isSeriesRecordingSet(sharedRefData.series_id)
                  ? "yes"
                  : "no";
        }
      }

    } else if (contentData.getRecordingData() != null) {
      Recording recordingData = contentData.getRecordingData();

      // Duration is end time minus start time, for example 4600 minus 1000 gives "3600", in the
      // units the recording uses.
      ContentDuration = Long.toString(recordingData.recording_end_time
              - recordingData.recording_start_time);
      MediaID = recordingData.media_id;
      GenreLAV = listToCSV(recordingData.genre_list);
      SeriesName = isValid(recordingData.series_name) ? recordingData.series_name : naValue;
      SeriesID = isValid(recordingData.series_id) ? recordingData.series_id : naValue;

      // Only recordings of live programs get the "Live - Recording" labels; others keep the movie
      // or show default.
      if (contentData.representsLiveProgram()) {
        ContentType_2 = isMovie ? "Live - Recording (Movie)" : "Live - Recording (Show)";
      }

      RecordingOptionExtraTime = recordingData.post_roll_duration;
      // For recordings the asset is the channel and the asset type is forced to "program".
      AssetID = recordingData.channel_id;
      AssetType = "program";
      ProgramID = recordingData.program_id;
      // Evaluates to "no" whenever the series id is invalid, so recordings always carry an
      // explicit yes or no.
      IsSeriesRecording = isValid(recordingData.series_id)
              && RecordingUtils.INSTANCE.isSeriesRecordingSet(recordingData.series_id) ? "yes" : "no";
      Channel channel = AppManager.getModels().getEpgDataLoader().getChannel(
              recordingData.channel_id);
      if (channel != null) {
        LiveChannelName = channel.getName();
      }
      SharedRefID = isEmpty(recordingData.shared_ref_id) ? startBuilder("mobi:").append(
              recordingData.program_id).toString() : recordingData.shared_ref_id;

    } else if (contentData.getSeriesRecordingData() != null) {
      // A series-recording entry is always flagged as a series recording, and its network comes
      // from its channel when that channel is found.
      SeriesRecording seriesRecording = contentData.getSeriesRecordingData();
      SeriesName = isValid(seriesRecording.name) ? seriesRecording.name : naValue;
      SeriesID = isValid(seriesRecording.series_id) ? seriesRecording.series_id : naValue;
      ContentType_2 = "LIVE";
      RecordingOptionExtraTime = seriesRecording.post_roll_duration;
      AssetID = seriesRecording.channel_id;
      AssetType = "program";
      IsSeriesRecording = "yes";
      Channel channel = AppManager.getModels().getEpgDataLoader().getChannel(
              seriesRecording.channel_id);
      if (channel != null) {
        LiveChannelName = channel.getName();
        ContentNetwork = (channel.getNetwork() != null) ? channel.getNetwork() : naValue;
      }
    } else if (contentData.getType() == ContentData.Type.CHANNEL
            || contentData.getType() == ContentData.Type.PROGRAM) {

      // Channel and program content share one live-channel name variable so LiveChannelName is
      // written once after either path.
      ContentType_2 = "LIVE";
      String liveChannelName = naValue;
      if (contentData.getType() == ContentData.Type.CHANNEL) {
        liveChannelName = contentData.getTitle();
        if (contentData.getChannelData() != null) {
          MediaID = contentData.getChannelData().getMediaId();
          ContentNetwork = contentData.getChannelData().getNetwork();
        }

      } else { //ContentData.Type.PROGRAM
        ProgramID = contentData.getId();
        if (contentData.getProgramData() != null) {
          // Prefers the program's own shared-ref id; otherwise builds the synthetic prefixed id
          // from the program id.
          SharedRefID = isValid(contentData.getProgramData().shared_ref_id)
                  ? contentData.getProgramData().shared_ref_id
                  : startBuilder("mobi:").append(contentData.getProgramData().id).toString();
          GenreLAV = listToCSV(contentData.getProgramData().genre_list);
          ContentNetwork = listToCSV(contentData.getProgramData().provider_networks);
          Channel programChannel = AppManager.getModels().getEpgDataLoader().getChannel(
                  contentData.getProgramData().channel_id);
          if (programChannel != null) {
            liveChannelName = programChannel.getName();
            MediaID = programChannel.getMediaId();
          }

          // Only episodes that already have a recording get a yes or no series-recording flag.
          if (contentData.getContentType() == ContentData.ContentType.EPISODE
                  && RecordingUtils.INSTANCE.isRecordingSet(contentData.getProgramData())) {
            IsSeriesRecording = RecordingUtils.INSTANCE.isSeriesRecordingSet(contentData.getSeriesId(),
                    contentData.getProgramData().channel_id) ? "yes" : "no";
          }
        }
      }
      LiveChannelName = liveChannelName;
      SeriesID = isValid(contentData.getSeriesId()) ? contentData.getSeriesId() : naValue;
      SeriesName = isValid(contentData.getSeriesName()) ? contentData.getSeriesName() : naValue;
      ContentDuration = LIVE_CONTENT_DURATION_IN_STRING;

    } else if (contentData.getType() == ContentData.Type.SERIES
            && contentData.getSeriesData() != null) {

      // Series content always gets a synthetic shared-ref id built from the ContentData id.
      ContentType_2 = "VOD";
      SeriesData seriesData = contentData.getSeriesData();
      ContentProviderID = isValid(seriesData.provider_id) ? seriesData.provider_id : naValue;

      SeriesName = isValid(seriesData.name) ? seriesData.name : naValue;
      SeriesID = isValid(seriesData.id) ? seriesData.id : naValue;
      ContentDuration = Long.toString(seriesData.latest_duration);
      GenreLAV = listToCSV(seriesData.genre_list);
      SharedRefID = startBuilder("mobi:").append(contentData.getId()).toString();
      ContentNetwork = seriesData.network;

      // The flag becomes "yes" only when a series recording is set; otherwise it keeps the empty
      // reset value, not "no".
      if (isValid(seriesData.id) && RecordingUtils.INSTANCE.isSeriesRecordingSet(seriesData.id)) {
        IsSeriesRecording = "yes";
      }

    } else if (contentData.getVodData() != null) {
      //VOD Media item
      ContentType_2 = "VOD";
      // A single VOD item; its shared-ref id falls back to the prefixed VOD id.
      VideoOnDemandData vodData = contentData.getVodData();
      ContentProviderID = isValid(vodData.provider_id) ? vodData.provider_id : naValue;

      ContentDuration = Long.toString(vodData.duration);
      MediaID = vodData.media_id;
      GenreLAV = listToCSV(vodData.genre_list);
      ContentNetwork = vodData.network;
      SeriesID = isValid(vodData.series_id) ? vodData.series_id : naValue;
      SeriesName = isValid(vodData.series_name) ? vodData.series_name : naValue;
      SharedRefID = isValid(vodData.shared_ref_id) ? vodData.shared_ref_id
              : startBuilder("mobi:").append(vodData.id)
                      .toString();
    } else {
      // Fallback for content with none of the typed payloads; it uses only the series and network
      // accessors on ContentData itself.
      ContentType_2 = "VOD";
      ContentProviderID = naValue;

      SeriesID = isValid(contentData.getSeriesId()) ?  contentData.getSeriesId() : naValue;
      SeriesName = isValid(contentData.getSeriesName()) ? contentData.getSeriesName() : naValue;
      ContentNetwork =  isValid(contentData.getNetworkName()) ? contentData.getNetworkName() :naValue;

      if (isValid(contentData.getSeriesId()) &&
              RecordingUtils.INSTANCE.isSeriesRecordingSet(contentData.getSeriesId())) {
        IsSeriesRecording = "yes";
      }
    }
    // Normalizes genres from whichever branch ran, so an empty genre CSV becomes "NA".
    GenreLAV = isValid(GenreLAV) ? GenreLAV : naValue;
    ContentOrderingSource = isValid(source) ? source : Source.ORGANIC.getValue();
    // The referrer source is recomputed from the data-source type on every full update, so an
    // earlier referrer label is not carried over.
    fillReferrerSource(contentData);
  }

  /**
   * Maps the recording to ContentData, runs the full update, then overwrites recording-specific
   * fields; the asset type "program" set by the recording branch is replaced with "channel".
   */
  public void update(Recording recording, String type) {
    updateContentData(ContentDataMapper.fromIndividualRecording(recording));

    AssetType = "channel";

    if (isValid(recording.id)) {
      RecordingID = recording.id;
    }

    RecordingOptionExtraTime = recording.post_roll_duration;
    SharedRefID = isEmpty(recording.shared_ref_id)
            ? startBuilder("mobi:").append(recording.program_id).toString()
            : recording.shared_ref_id;
    // Series status here is checked against both series id and channel id, unlike the ContentData
    // path, which checks the series id alone.
    IsSeriesRecording = RecordingUtils.INSTANCE.isSeriesRecordingSet(recording.series_id, recording.channel_id)
            ? "yes" : "no";
    if (isValid(type)) {
      RecordingType = type;
    }
  }

  /**
   * A null recording leaves all fields unchanged, including those from any previous event.
   */
  public void update(SeriesRecording recording, String recordingId, String options) {
    if (recording == null) {
      return;
    }

    updateContentData(ContentDataMapper.fromSeriesRecording(recording));

    IsSeriesRecording = "yes";
    // Series recordings report a fixed duration label instead of a number.
    ContentDuration = "NA - Series";

    if (isValid(recordingId)) {
      RecordingID = recordingId;
    }

    if (isValid(options)) {
      RecordingOptionChannels = options;
    }

    // The same options string is stored as the channel option and then parsed as comma-separated
    // channel ids to fill channel names and networks.
    update(options);

    RecordingOptionExtraTime = recording.post_roll_duration;
    RecordingOptionEpisodes = recording.allow_repeat_recording ? "All" : "New Only";
  }

  // Fills channel names and networks from a comma-separated list of channel ids.
  private void update(String channelIds) {
    // Ids with no known channel are skipped; if none resolve, the channel name and network keep
    // their earlier values.
    List<String> ids = csvToList(channelIds);
    List<String> channelNames = new ArrayList<>();
    // A set removes repeated networks, so three channels on one network yield that network once;
    // set order is not kept.
    Set<String> networks = new HashSet<>();
    for (String channelId : ids) {
      Channel channel = AppManager.getModels().getEpgDataLoader().getChannel(channelId);
      if (channel != null) {
        channelNames.add(channel.getName());
        networks.add(channel.getNetwork());
      }
    }
    if (isValid(channelNames)) {
      LiveChannelName = listToCSV(channelNames);
    }
    if (isValid(networks)) {
      ContentNetwork = listToCSV(new ArrayList<>(networks));
    }
  }

  /**
   * Passes "NA" and an empty extra time, both invalid, so SharedRefID and RecordingOptionExtraTime
   * are left untouched.
   */
  public void update(String recordingId, boolean isSeriesRecording, String category) {
    update(recordingId, isSeriesRecording, category, "NA", "");
  }

  /**
   * Overlays recording fields without resetting; invalid arguments leave their fields as they are,
   * while the series flag is always overwritten with yes or no.
   */
  public void update(String recordingId, boolean isSeriesRecording, String category, String sharedRefId, String extraTime) {
    if (isValid(recordingId)) {
      RecordingID = recordingId;
    }

    IsSeriesRecording = isSeriesRecording ? "yes" : "no";

    if (isValid(category)) {
      RecordingType = category;
    }

    if (isValid(sharedRefId)) {
      SharedRefID = sharedRefId;
    }

    if (isValid(extraTime)) {
      RecordingOptionExtraTime = extraTime;
    }
  }

  /**
   * Display labels for the referrer category, stored through setReferrerData.
   */
  public enum ReferrerCategoryType {
    SEARCH("Search"),
    DEVICE_SEARCH("Device Search"),
    FEATURE_PAGE("Feature Page"),
    BROWSE_MOVIES("Browse (Movies)"),
    BROWSE_SHOWS("Browse (Shows)"),
    NETWORK("Network"),
    LIVE_EPG("Live EPG"),
    CATCHUP_EPG("Catchup EPG"),
    RECORDINGS("Recordings"),
    RELATED_CONTENT("Related Content"),
    SUB_NAV_CHILD_PAGE("Sub-Navigation Child Page");

    private final String mValue;

    ReferrerCategoryType(String value) {
      mValue = value;
    }

    public String getValue() {
      return mValue;
    }
  }

  /**
   * Display labels for the ordering source; ORGANIC is the default used by the update overloads.
   */
  public enum Source {
    MARKETING_TILE("Marketing Tile"),
    RECOMMENDATION_TILE("Recommendation Tile"),
    RELATED_CONTENT("Related Content"),
    ORGANIC("Organic");

    private final String mValue;

    Source(String value) {
      mValue = value;
    }

    public String getValue() {
      return mValue;
    }
  }
}
