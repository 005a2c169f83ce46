/*
 * Converts REST and aggregator models (tiles, programs, VOD items, series, series and individual
 * recordings, channels, networks, offers, shared references and search hits) into the common
 * ContentData shape, and builds header rows. Most factories create a new ContentData, set its type
 * and refType, then copy ids, titles, thumbnails and images. Tiles and shared references expand
 * their member assets through fromProgram and fromVod. Recording factories start from
 * fromRecording and then overlay program or series data. The member-asset helpers write parent
 * metadata into the passed asset objects, so those inputs are changed, not only read.
 */
package app.content.source;

import com.symerex.client.connect.core.aggregator.rest.ExtendedMetadata;
import com.symerex.client.connect.core.aggregator.rest.Tile;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.util.metadata.TokenTranslationMaps;
import com.symerex.client.rest.data.ExtendedMetaData;
import com.symerex.client.rest.data.NetworkData;
import com.symerex.client.rest.data.ProgramData;
import com.symerex.client.rest.data.Recording;
import com.symerex.client.rest.data.SearchHitDetails;
import com.symerex.client.rest.data.SeriesData;
import com.symerex.client.rest.data.SeriesRecording;
import com.symerex.client.rest.data.VideoOnDemandData;
import com.symerex.client.rest.data.sharedref.SharedRef;
import com.symerex.client.rest.data.sharedref.SharedRefBaseObject;
import com.symerex.client.rest.data.sharedref.SharedRefMemberAsset;
import com.symerex.client.rest.data.sharedref.SharedRefSearchHit;

import androidx.annotation.NonNull;

import app.blur.OfferUtils;
import app.epg.Channel;
import app.offer.Offer;
import app.util.DataUtils;
import androidx.annotation.Nullable;
import app.core.cards.ActionButtonFactory;
import app.core.cards.ServiceExtension;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContentDataMapper {

    /**
     * Converts the tile's extended metadata attributes into REST ExtendedMetaData entries,
     * wrapping each single field_value in a one-element list. A null tile yields an empty list,
     * but a non-null tile must carry a non-null extended_metadata_attributes list for the loop.
     */
    private static List<ExtendedMetaData> buildExtendedMetadata(Tile tile) {
        List<ExtendedMetaData> extendedMetaDataList = new ArrayList<>();
        if (tile != null) {
            for (ExtendedMetadata extendedMetadata: tile.extended_metadata_attributes) {
                ExtendedMetaData extendedMetaData = new ExtendedMetaData();
                extendedMetaData.fieldName = extendedMetadata.field_name;
                extendedMetaData.fieldValue = Collections.singletonList(extendedMetadata.field_value);
                extendedMetaDataList.add(extendedMetaData);
            }
        }
        return extendedMetaDataList;
    }

    /**
     * Matches the ref_type string case-insensitively, so "Series" and "SERIES" both give SERIES. A
     * null or unlisted value, such as "recording", falls through to UNKNOWN.
     */
    private static ContentData.Type parseContentType(String refType) {
        if ("series".equalsIgnoreCase(refType)) {
            return ContentData.Type.SERIES;
        }
        if ("channel".equalsIgnoreCase(refType)) {
            return ContentData.Type.CHANNEL;
        }
        if ("network".equalsIgnoreCase(refType)) {
            return ContentData.Type.NETWORK;
        }
        if ("program".equalsIgnoreCase(refType)) {
            return ContentData.Type.PROGRAM;
        }
        if ("offer".equalsIgnoreCase(refType)) {
            return ContentData.Type.OFFER;
        }
        if ("vod".equalsIgnoreCase(refType)) {
            return ContentData.Type.VOD;
        }
        if ("external".equalsIgnoreCase(refType)) {
            return ContentData.Type.EXTERNAL;
        }
        if ("shared_ref".equalsIgnoreCase(refType)) {
            return ContentData.Type.SHARED_REF;
        }
        return ContentData.Type.UNKNOWN;
    }

    /**
     * Order decides the result: a "movies" category wins over every ref type, even a vod clip. For
     * "vod", the em_format match is case-sensitive, unlike refType, and a null or unlisted format
     * falls back to EPISODE. For example, refType "VOD", format "clip" and categories ["music"]
     * give MUSIC, while categories ["movies", "music"] give MOVIE.
     */
    private static ContentData.ContentType resolveContentSubtype(String refType, String emFormat, List<String> categories) {
        if (DataUtils.isValid(categories) && categories.contains("movies")) {
            return ContentData.ContentType.MOVIE;
        }
        if ("vod".equalsIgnoreCase(refType)) {
            if ("episode".equals(emFormat)) {
                return ContentData.ContentType.EPISODE;
            }
            if ("segment".equals(emFormat)) {
                return ContentData.ContentType.SEGMENT;
            }
            if ("clip".equals(emFormat)) {
                if (DataUtils.isValid(categories) && categories.contains("music")) {
                    return ContentData.ContentType.MUSIC;
                }
                return ContentData.ContentType.CLIP;
            }
            return ContentData.ContentType.EPISODE;
        }
        // Shared references, programs and recordings are treated as episodes unless the movies
        // check above already matched. Any other ref type gives UNKNOWN.
        if ("shared_ref".equalsIgnoreCase(refType)
                || "program".equalsIgnoreCase(refType)
                || "recording".equalsIgnoreCase(refType)) {
            return ContentData.ContentType.EPISODE;
        }
        return ContentData.ContentType.UNKNOWN;
    }

    /**
     * Delegates to the two-argument overload, so the header's id stays null.
     */
    public static ContentData createHeader(String name) {
        return createHeader(name, null);
    }

    /**
     * Writes the tile's series, episode and rating fields into programData and returns that same
     * instance. original_air_date arrives as a string and goes through Long.valueOf only when
     * DataUtils.isValid accepts it. A non-numeric value would throw NumberFormatException.
     */
    private static ProgramData fillProgramCommon(ProgramData programData, Tile tile) {
        programData.category = tile.category;
        programData.genre_list = tile.genre_list;
        programData.year = tile.year;
        programData.series_id = tile.series_id;
        programData.series_name = tile.series_name;
        programData.season_number = tile.season_number;
        programData.episode_number = tile.episode_number;
        programData.child_protection_rating = tile.child_protection_rating;
        if (DataUtils.isValid(tile.original_air_date)) {
            programData.original_air_date = Long.valueOf(tile.original_air_date);
        }
        return programData;
    }

    /**
     * Builds the full ProgramData that fromTile attaches to program tiles without assets. It
     * starts with the shared series and episode fields from fillProgramCommon, then copies
     * identity, playback, catchup, timeshift and recording flags.
     */
    private static ProgramData fillProgramFromTile(ProgramData programData,
                                                   Tile tile) {
        programData = fillProgramCommon(programData, tile);
        programData.id = tile.ref_id;
        programData.type = tile.ref_type;
        programData.name = tile.name;
        programData.description = tile.description;
        programData.thumbnail_id = tile.thumbnail_id;
        programData.thumbnail_formats = tile.thumbnail_format_list;
        programData.sku_ids = tile.sku_ids;
        programData.offers = tile.offers;
        programData.channel_id = tile.channel_id;
        programData.duration = tile.duration;
        programData.drm_rights = tile.drm_rights;
        programData.child_protection_rating = tile.child_protection_rating;
        programData.images = tile.images;
        programData.is_location_chk_reqd = tile.is_location_chk_reqd;
        programData.is_catchup_enabled = tile.is_catchup_enabled;
        programData.is_startover_enabled = tile.is_startover_enabled;
        programData.catchup_duration = tile.catchup_duration;
        programData.is_timeshift_enabled = tile.is_timeshift_enabled;
        programData.timeshift_duration = tile.timeshift_duration;
        programData.is_recording_enabled = tile.is_recording_enabled;
        // Extended metadata is converted into the REST type rather than shared with the tile.
        programData.extended_metadata_attribute = buildExtendedMetadata(tile);
        programData.suspension_time = tile.suspension_time;
        programData.audio_lang = tile.audio_lang;
        programData.start_time = tile.start_time;
        programData.end_time = tile.end_time;
        programData.provider_networks = tile.provider_networks;
        return programData;
    }

    /**
     * Shared base for the catchup and individual recording factories. The recording fields come
     * from fromRecording, and program fields such as images, year and root id then overwrite them
     * when programData is present. isCatchup is stored whether or not programData is null.
     */
    private static ContentData fromRecordingWithProgram(Recording recording,
                                                  @Nullable ProgramData programData,
                                                 boolean isCatchup) {
        ContentData contentData = fromRecording(recording);
        contentData.catchupRecording = isCatchup;
        if (programData != null) {
            contentData.images = programData.images;
            contentData.startOfAvailability = programData.start_of_availability;
            contentData.programData = programData;
            contentData.providerNetworks = programData.provider_networks;
            contentData.year = programData.year;
            contentData.rootId = programData.metadata_root_id;
            // The recording's own thumbnail wins. The program's thumbnail id and first format are
            // used only when the recording has no thumbnail id, so both values come from the same
            // source.
            if (DataUtils.isEmpty(contentData.thumbnailId)) {
                contentData.thumbnailId = programData.thumbnail_id;
                if (DataUtils.hasFirstItem(programData.thumbnail_formats)) {
                    contentData.thumbnailFormat = programData.thumbnail_formats.get(0);
                }
            }
        }
        return contentData;
    }

    /**
     * Keeps the recording's fields but re-identifies the item as a PROGRAM with the program's id.
     * fromCatchupRecording keeps INDIVIDUAL_RECORDING and the recording id, but both set
     * catchupRecording to true.
     */
    public static ContentData fromCatchupProgram(@NonNull Recording recording,
                                                 @NonNull ProgramData program) {
        ContentData contentData = fromRecordingWithProgram(recording, program, true);
        contentData.type = ContentData.Type.PROGRAM;
        contentData.refType = "program";
        contentData.id = program.id;
        return contentData;
    }

    /**
     * Same overlay as fromCatchupProgram, but the item keeps its recording identity, and
     * programData may be null.
     */
    public static ContentData fromCatchupRecording(Recording recording, ProgramData programData) {
        return fromRecordingWithProgram(recording, programData, true);
    }

    /**
     * The channel must be non-null. When getData() is null, only the id, thumbnail id, title and
     * SKUs are filled, and images, thumbnailFormat and languageCode are left as constructed.
     * Otherwise thumbnailFormat is first set to "" so it stays non-null when no format is listed.
     */
    public static ContentData fromChannel(Channel channel) {
        ContentData contentData = new ContentData();
        contentData.type = ContentData.Type.CHANNEL;
        contentData.refType = "channel";
        contentData.id = channel.getId();
        contentData.thumbnailId = channel.getThumbnailId();
        contentData.title = channel.getName();
        contentData.channelData = channel;
        contentData.skuIds = channel.getSKUIds();
        if (channel.getData() == null) {
            return contentData;
        }
        contentData.images = channel.getData().images;
        contentData.thumbnailFormat = "";
        if (DataUtils.hasFirstItem(channel.getData().thumbnail_formats)) {
            contentData.thumbnailFormat = channel.getData().thumbnail_formats.get(0);
        }
        contentData.languageCode = channel.getData().audio_lang;
        return contentData;
    }

    /**
     * Same as the single-argument overload, plus the given program attached as programData.
     */
    public static ContentData fromChannel(Channel channel, ProgramData programData) {
        ContentData contentData = fromChannel(channel);
        contentData.programData = programData;
        return contentData;
    }

    /**
     * Individual recording with no program overlay; catchupRecording is set to false.
     */
    public static ContentData fromIndividualRecording(Recording recording) {
        return fromRecordingWithProgram(recording, null, false);
    }

    /**
     * Individual recording with a program overlay; it differs from fromCatchupRecording only in
     * catchupRecording being false.
     */
    public static ContentData fromIndividualRecording(Recording recording, ProgramData programData) {
        return fromRecordingWithProgram(recording, programData, false);
    }

    /**
     * Unlike the program overload, this sets networkName and seriesData, and it has no thumbnail
     * fallback, so the recording's own thumbnail fields are kept. A null seriesData leaves the
     * plain recording mapping.
     */
    public static ContentData fromIndividualRecording(Recording recording, SeriesData seriesData) {
        ContentData contentData = fromRecording(recording);
        if (seriesData != null) {
            contentData.networkName = seriesData.network;
            contentData.images = seriesData.images;
            contentData.startOfAvailability = seriesData.start_of_availability;
            contentData.seriesData = seriesData;
            contentData.rootId = seriesData.metadata_root_id;
            contentData.providerNetworks = seriesData.provider_networks;
        }
        return contentData;
    }

    /**
     * The id comes from the network's network field, and refType is "" rather than "network". The
     * thumbnail id is the first image's id, and the format is that image's first format. Either
     * becomes "" when missing, so images [{id "a", formats []}] give thumbnailId "a" and
     * thumbnailFormat "".
     */
    public static ContentData fromNetwork(NetworkData network) {
        ContentData contentData = new ContentData();
        contentData.type = ContentData.Type.NETWORK;
        contentData.title = network.name;
        contentData.networkName = network.name;
        contentData.refType = "";
        contentData.id = network.network;
        contentData.thumbnailId = DataUtils.hasFirstItem(network.images) ? network.images.get(0).id : "";
        contentData.thumbnailFormat = DataUtils.hasFirstItem(network.images) &&
                DataUtils.hasFirstItem(network.images.get(0).formats) ? network.images.get(0).formats.get(0) : "";
        return contentData;
    }

    /**
     * getOfferDetails() must be non-null. When no thumbnail format is listed, the format defaults
     * to "PNG", not to "" as for channels and networks.
     */
    public static ContentData fromOffer(Offer offer) {
        ContentData contentData = new ContentData();
        contentData.type = ContentData.Type.OFFER;
        contentData.refType = "offer";
        contentData.title = offer.getOfferDetails().getName();
        contentData.id = offer.getOfferId();
        contentData.skuIds = offer.getOfferDetails().getSkus();
        contentData.thumbnailId = offer.getOfferDetails().getThumbnailId();
        contentData.thumbnailFormat = DataUtils.hasFirstItem(offer.getOfferDetails()
                .getThumbnailFormats()) ? offer.getOfferDetails().getThumbnailFormats().get(0) : "PNG";
        contentData.offer = offer;
        return contentData;
    }

    /**
     * Title, series name, thumbnail id and thumbnail format are produced by
     * TokenTranslationMaps.formatProgramData from token names rather than copied raw. contentType
     * comes from the category list via ContentUtils. Search hits and member assets both end up
     * here.
     */
    public static ContentData fromProgram(ProgramData programData) {
        ContentData contentData = new ContentData();
        contentData.type = ContentData.Type.PROGRAM;
        contentData.refType = "program";
        contentData.contentType = ContentUtils.getTypeFromCategory(programData.category);
        contentData.title = TokenTranslationMaps.formatProgramData("title", programData);
        contentData.id = programData.id;
        contentData.seriesName = TokenTranslationMaps.formatProgramData("series_name", programData);
        contentData.providerNetworks = programData.provider_networks;
        contentData.images = programData.images;
        contentData.seriesId = programData.series_id;
        contentData.programData = programData;
        contentData.catList = programData.category;
        contentData.skuIds = programData.sku_ids;
        contentData.duration = programData.duration;
        contentData.runTime = programData.runtime;
        contentData.year = programData.year;
        contentData.thumbnailId = TokenTranslationMaps.formatProgramData("thumbnail_id", programData);
        contentData.thumbnailFormat = TokenTranslationMaps.formatProgramData("thumbnail_format", programData);
        contentData.languageCode = programData.audio_lang;
        contentData.rootId = programData.metadata_root_id;
        return contentData;
    }

    /**
     * Dispatches on the first non-null payload in a fixed order: shared_ref, series, program, vod,
     * channel. If a hit carries several payloads, the later ones are ignored. A hit with none
     * throws IllegalArgumentException. Channel payloads are wrapped in a new Channel first.
     */
    public static ContentData fromSearchResult(SearchHitDetails.Result hit) {
        if (hit.shared_ref != null) {
            return fromSharedRefSearchHit(hit.shared_ref);
        } else if (hit.series != null) {
            return fromSeries(hit.series);
        } else if (hit.program != null) {
            return fromProgram(hit.program);
        } else if (hit.vod != null) {
            return fromVod(hit.vod);
        } else if (hit.channel != null) {
            return fromChannel(new Channel(hit.channel));
        }
        throw new IllegalArgumentException("Unknown data type for Search result.");
    }

    /**
     * startOfAvailability uses latest_start_of_availability, with 0 when it is null. The
     * recording-based series paths use start_of_availability instead. contentType is not set here.
     */
    public static ContentData fromSeries(SeriesData seriesData) {
        ContentData contentData = new ContentData();
        contentData.title = seriesData.name;
        contentData.type = ContentData.Type.SERIES;
        contentData.networkName = seriesData.network;
        contentData.providerNetworks = seriesData.provider_networks;
        contentData.seriesId = seriesData.id;
        contentData.seriesName = seriesData.name;
        contentData.thumbnailId = seriesData.thumbnail_id;
        if (DataUtils.hasFirstItem(seriesData.thumbnail_formats)) {
            contentData.thumbnailFormat = seriesData.thumbnail_formats.get(0);
        }
        contentData.id = seriesData.id;
        contentData.images = seriesData.images;
        contentData.startOfAvailability = seriesData.latest_start_of_availability != null ? seriesData.latest_start_of_availability : 0;
        contentData.refType = "series";
        contentData.skuIds = seriesData.sku_ids;
        contentData.seriesData = seriesData;
        contentData.languageCode = seriesData.audio_lang;
        contentData.rootId = seriesData.metadata_root_id;
        return contentData;
    }

    /**
     * Without series data, the recording's own name also serves as seriesName.
     */
    public static ContentData fromSeriesRecording(SeriesRecording seriesRecording) {
        ContentData contentData = new ContentData();
        contentData.type = ContentData.Type.SERIES_RECORDING;
        contentData.refType = "recording";
        contentData.id = seriesRecording.id;
        contentData.title = seriesRecording.name;
        contentData.seriesId = seriesRecording.series_id;
        contentData.seriesName = seriesRecording.name;
        contentData.seriesRecordingData = seriesRecording;
        return contentData;
    }

    /**
     * Both arguments may be null, and the result is still a SERIES_RECORDING with refType
     * "recording". seriesName comes only from seriesData, so it stays unset when seriesData is
     * null.
     */
    public static ContentData fromSeriesRecording(SeriesRecording seriesRecording, SeriesData seriesData) {
        ContentData contentData = new ContentData();
        contentData.type = ContentData.Type.SERIES_RECORDING;
        contentData.refType = "recording";

        if (seriesRecording != null) {
            contentData.id = seriesRecording.id;
            contentData.title = seriesRecording.name;
            contentData.seriesId = seriesRecording.series_id;
            contentData.seriesRecordingData = seriesRecording;
        }

        if (seriesData != null) {
            contentData.seriesName = seriesData.name;
            contentData.networkName = seriesData.network;
            contentData.images = seriesData.images;
            contentData.startOfAvailability = seriesData.start_of_availability;
            contentData.seriesData = seriesData;
            contentData.rootId = seriesData.metadata_root_id;
        }
        return contentData;
    }

    /**
     * Each member asset is converted through fromMemberAssetInObject, and assets with neither a
     * program nor a VOD payload are dropped. sharedRef.assets must be non-null because its size is
     * read first. The conversion writes the shared reference's metadata into the asset objects.
     */
    public static ContentData fromSharedRef(SharedRef sharedRef) {
        ContentData contentData = new ContentData();
        contentData.type = ContentData.Type.SHARED_REF;
        contentData.refType = "shared_ref";
        contentData.contentType = ContentUtils.getTypeFromCategory(sharedRef.category);
        contentData.title = sharedRef.name;
        contentData.id = sharedRef.id;
        contentData.thumbnailId = sharedRef.thumbnail_id;
        contentData.thumbnailFormat = DataUtils.hasFirstItem(sharedRef.thumbnail_formats) ? sharedRef.thumbnail_formats.get(0) : "PNG";
        contentData.images = sharedRef.images;
        contentData.networkName = sharedRef.network;
        contentData.providerNetworks = sharedRef.provider_networks;
        contentData.seriesId = sharedRef.series_id;
        contentData.seriesName = sharedRef.series_name;
        contentData.catList = sharedRef.category;
        contentData.year = sharedRef.year;
        contentData.sharedRefData = sharedRef;
        contentData.runTime = sharedRef.runtime;
        contentData.sharedRefAssets = new ArrayList<>(sharedRef.assets.size());
        for (SharedRefMemberAsset asset: sharedRef.assets) {
            ContentData assetContent = fromMemberAssetInObject(asset, sharedRef);
            if (assetContent != null) {
                contentData.sharedRefAssets.add(assetContent);
            }
        }
        contentData.languageCode = sharedRef.audio_lang;
        contentData.rootId = sharedRef.metadata_root_id;
        return contentData;
    }

    /**
     * Unlike fromSharedRef, the assets are stored raw in sharedRefSearchHitsAssets without
     * conversion, and rootId is not set. thumbnailFormat stays unset when no format is listed.
     */
    public static ContentData fromSharedRefSearchHit(SharedRefSearchHit sharedRef) {
        ContentData contentData = new ContentData();
        contentData.id = sharedRef.id;
        contentData.refType = "shared_ref";
        contentData.type = ContentData.Type.SHARED_REF_SEARCH_HIT;
        contentData.contentType = ContentUtils.getTypeFromCategory(sharedRef.category);
        contentData.year = sharedRef.year;
        contentData.sharedRefData = sharedRef;
        contentData.id = sharedRef.id;
        contentData.title = sharedRef.name;
        contentData.seriesId = sharedRef.series_id;
        contentData.seriesName = sharedRef.series_name;
        contentData.providerNetworks = sharedRef.provider_networks;
        contentData.thumbnailId = sharedRef.thumbnail_id;
        if (DataUtils.hasFirstItem(sharedRef.thumbnail_formats)) {
            contentData.thumbnailFormat = sharedRef.thumbnail_formats.get(0);
        }
        contentData.images = sharedRef.images;
        contentData.catList = sharedRef.category;
        contentData.sharedRefSearchHitsAssets = sharedRef.assets;
        contentData.languageCode = sharedRef.audio_lang;
        contentData.runTime = sharedRef.runtime;
        return contentData;
    }

    /**
     * Central tile mapping. The Type comes from ref_type, the subtype from ref_type, em_format and
     * category, and EXTERNAL tiles may be re-typed to SERVICE or ACTION_BUTTON. The later common
     * fields do not touch type or payload, so that re-typing survives.
     */
    public static ContentData fromTile(Tile tile) {
        ContentData.Type contentType = parseContentType(tile.ref_type);

        ContentData contentData = new ContentData();
        contentData.id = tile.ref_id;
        contentData.title = tile.name;
        contentData.type = contentType;
        contentData.contentType = resolveContentSubtype(tile.ref_type, tile.em_format, tile.category);
        contentData.tile = tile;

        // This runs after the title is set, so an extended "name" property can override tile.name.
        // Moving it above the title assignment would let tile.name win.
        if (ContentData.Type.EXTERNAL == contentType) {
            applyExternalProperties(tile, contentData);
        }
        contentData.skuIds = tile.sku_ids;
        contentData.thumbnailId = tile.thumbnail_id;
        contentData.images = tile.images;
        contentData.refType = tile.ref_type;
        contentData.networkName = tile.network;
        // For network tiles, the tile's own name is the network name.
        if ("network".equalsIgnoreCase(contentData.refType)) {
            contentData.networkName = tile.name;
        }
        contentData.providerNetworks = tile.provider_networks;
        contentData.catList = tile.category;
        contentData.emFormat = tile.em_format;
        contentData.seriesId = tile.series_id;
        contentData.seriesName = tile.series_name;
        // A series tile is the series itself, so its ref_id and name replace series_id and
        // series_name.
        if ("series".equalsIgnoreCase(tile.ref_type)) {
            contentData.seriesId = tile.ref_id;
            contentData.seriesName = tile.name;
        }
        contentData.duration = (long) tile.duration;
        if (DataUtils.hasFirstItem(tile.thumbnail_format_list)) {
            contentData.thumbnailFormat = tile.thumbnail_format_list.get(0);
        }
        // start_of_availability is a string parsed with Long.parseLong, and a non-numeric value
        // throws NumberFormatException.
        if (DataUtils.isValid(tile.start_of_availability)) {
            contentData.startOfAvailability = Long.parseLong(tile.start_of_availability);
        }
        // Tiles with assets expand them into sharedRefAssets. programData is built only for
        // program tiles without assets, so a program tile that has assets gets no programData.
        if (DataUtils.isValid(tile.assets)) {
            contentData.sharedRefAssets = new ArrayList<>(tile.assets.size());
            for (SharedRefMemberAsset asset: tile.assets) {
                ContentData assetContent = fromMemberAssetInTile(asset, tile);
                if (assetContent != null) {
                    contentData.sharedRefAssets.add(assetContent);
                }
            }
        } else if ("program".equalsIgnoreCase(tile.ref_type)) {
            contentData.programData = fillProgramFromTile(new ProgramData(), tile);
        }
        contentData.languageCode = tile.audio_lang;
        contentData.rootId = tile.metadata_root_id;
        return contentData;
    }

    /**
     * Only EXTERNAL items read the extended "name" property. The "type" property is compared
     * case-insensitively with the ExternalType names: SERVICE wraps the tile in a
     * ServiceExtension, and ACTION_BUTTON builds the payload through ActionButtonFactory. Any
     * other value leaves the item EXTERNAL with no payload. The object is changed in place, and
     * fromTile ignores the returned reference.
     */
    private static ContentData applyExternalProperties(Tile tile,
                                                ContentData contentData) {
        String customType;
        if (ContentData.Type.EXTERNAL == contentData.type) {
            customType = tile.getExtendedProperty("name");
            if (customType != null) {
                contentData.title = customType;
            }
        }
        customType = tile.getExtendedProperty("type");
        if (Tile.ExternalType.SERVICE.getName().equalsIgnoreCase(customType)) {
            contentData.payload = new ServiceExtension(tile);
            contentData.type = ContentData.Type.SERVICE;
        } else if (Tile.ExternalType.ACTION_BUTTON.getName().equalsIgnoreCase(customType)) {
            contentData.payload = ActionButtonFactory.Factory.from(tile);
            contentData.type = ContentData.Type.ACTION_BUTTON;
        }

        return contentData;
    }

    /**
     * When sku_ids has no first item, SKU ids are derived from the offers instead.
     */
    public static ContentData fromVod(VideoOnDemandData vodData) {
        ContentData contentData = new ContentData();
        contentData.id = vodData.id;
        contentData.title = vodData.name;
        contentData.type = ContentData.Type.VOD;
        contentData.refType = "vod";
        contentData.vodData = vodData;
        contentData.networkName = vodData.network;
        contentData.providerNetworks = vodData.provider_networks;
        contentData.catList = vodData.category;
        contentData.seriesId = vodData.series_id;
        contentData.seriesName = vodData.series_name;
        contentData.duration = vodData.duration;
        contentData.runTime = vodData.runtime;
        contentData.thumbnailId = vodData.thumbnail_id;
        if (DataUtils.hasFirstItem(vodData.thumbnail_formats)) {
            contentData.thumbnailFormat = vodData.thumbnail_formats.get(0);
        }
        contentData.images = vodData.images;
        contentData.startOfAvailability = vodData.start_of_availability;
        if (DataUtils.hasFirstItem(vodData.sku_ids)) {
            contentData.skuIds = vodData.sku_ids;
        } else {
            contentData.skuIds = OfferUtils.getSkuIdsFromOffers(vodData.offers);
        }
        // emFormat must be set first because the subtype check reads it. For example, format
        // "clip" with category ["music"] gives MUSIC, while "segment" gives SEGMENT.
        contentData.emFormat = ContentUtils.getEmFormat(vodData.extended_metadata_attribute);
        contentData.contentType = resolveContentSubtype("vod", contentData.emFormat, vodData.category);
        contentData.languageCode = vodData.audio_lang;
        contentData.rootId = vodData.metadata_root_id;
        contentData.year = vodData.year;
        return contentData;
    }

    /**
     * A program payload is preferred over a VOD payload. The parent tile's descriptive fields are
     * written into the asset objects themselves. For VOD, season and episode strings go through
     * Integer.parseInt when valid, so non-numeric text throws NumberFormatException. Null is
     * returned when there is neither payload, and callers drop it. assetData.asset must be
     * non-null.
     */
    @Nullable
    private static ContentData fromMemberAssetInTile(SharedRefMemberAsset assetData,
                                                     Tile parentTile) {
        ProgramData programData = assetData.asset.program;
        if (programData != null) {
            programData = fillProgramCommon(programData, parentTile);
            return fromProgram(programData);
        }

        VideoOnDemandData vodData = assetData.asset.vod;
        if (vodData != null) {
            vodData.category = parentTile.category;
            vodData.genre_list = parentTile.genre_list;
            vodData.year = parentTile.year;
            vodData.series_id = parentTile.series_id;
            vodData.series_name = parentTile.series_name;
            if (DataUtils.isValid(parentTile.original_air_date)) {
                vodData.original_air_date = Long.valueOf(parentTile.original_air_date);
            }
            if (DataUtils.isValid(parentTile.season_number)) {
                vodData.season_number = Integer.parseInt(parentTile.season_number);
            }
            if (DataUtils.isValid(parentTile.episode_number)) {
                vodData.episode_number = Integer.parseInt(parentTile.episode_number);
            }
            ContentData contentData = fromVod(vodData);
            // These overrides must follow fromVod, which sets the network fields from the VOD
            // data.
            contentData.networkName = parentTile.network;
            contentData.providerNetworks = parentTile.provider_networks;
            return contentData;
        }
        return null;
    }

    /**
     * Object-parent variant. It copies original_air_date and metadata_root_id as they are and does
     * not override the network after mapping. For programs, season and episode are copied
     * unchanged, while for VOD they are parsed to int when valid. It returns null when the asset
     * has neither payload.
     */
    @Nullable
    private static ContentData fromMemberAssetInObject(SharedRefMemberAsset assetData,
                                                       SharedRefBaseObject parentMetadata) {
        ProgramData programData = assetData.asset.program;
        if (programData != null) {
            programData.category = parentMetadata.category;
            programData.genre_list = parentMetadata.genre_list;
            programData.year = parentMetadata.year;
            programData.series_id = parentMetadata.series_id;
            programData.series_name = parentMetadata.series_name;
            programData.season_number = parentMetadata.season_number;
            programData.episode_number = parentMetadata.episode_number;
            programData.original_air_date = parentMetadata.original_air_date;
            programData.metadata_root_id = parentMetadata.metadata_root_id;
            return fromProgram(programData);
        }

        VideoOnDemandData vodData = assetData.asset.vod;
        if (vodData != null) {
            vodData.category = parentMetadata.category;
            vodData.genre_list = parentMetadata.genre_list;
            vodData.year = parentMetadata.year;
            vodData.series_id = parentMetadata.series_id;
            vodData.series_name = parentMetadata.series_name;
            vodData.original_air_date = parentMetadata.original_air_date;
            vodData.metadata_root_id = parentMetadata.metadata_root_id;
            if (DataUtils.isValid(parentMetadata.season_number)) {
                vodData.season_number = Integer.parseInt(parentMetadata.season_number);
            }
            if (DataUtils.isValid(parentMetadata.episode_number)) {
                vodData.episode_number = Integer.parseInt(parentMetadata.episode_number);
            }
            return fromVod(vodData);
        }
        return null;
    }

    /**
     * Base recording mapping shared by every recording factory. contentType comes from the
     * recording's category, and thumbnailFormat is set only when a format is listed.
     */
    private static ContentData fromRecording(@NonNull Recording recording) {
        ContentData contentData = new ContentData();
        contentData.type = ContentData.Type.INDIVIDUAL_RECORDING;
        contentData.refType = "recording";
        contentData.id = recording.id;
        contentData.title = recording.name;
        contentData.skuIds = recording.sku_id;
        contentData.seriesId = recording.series_id;
        contentData.seriesName = recording.series_name;
        contentData.catList = recording.category;
        contentData.contentType = ContentUtils.getTypeFromCategory(contentData.catList);
        contentData.recordingData = recording;
        contentData.thumbnailId = recording.thumbnail_id;
        if (DataUtils.hasFirstItem(recording.thumbnail_formats)) {
            contentData.thumbnailFormat = recording.thumbnail_formats.get(0);
        }
        return contentData;
    }

    /**
     * The header instance is a ContentItem assigned as ContentData. Its thumbnail and refType
     * fields are empty strings rather than null, and groupId may be null.
     */
    public static ContentData createHeader(String title, String groupId) {
        ContentData contentData = new ContentItem();
        contentData.title = title;
        contentData.id = groupId;
        contentData.thumbnailId = "";
        contentData.thumbnailFormat = "";
        contentData.refType = "";
        contentData.type = ContentData.Type.HEADER;
        return contentData;
    }

}
