/*
 * Defines the schema of a local ObjectBox store and returns a BoxStoreBuilder ready to open it.
 * getModel encodes four entities: Recording, RecordingUsageSummary, ScheduledEpisode and
 * SeriesRecording. Each entity has an id and uid pair and its properties, each property with an
 * id, uid, type code and flags, and some string properties also get indexes. builder hands the
 * resulting bytes to BoxStoreBuilder and registers the matching entity info objects. Because the
 * schema bytes and the registered entity infos must describe the same entities, adding or removing
 * an entity or property means changing both sides together.
 */
package com.symerex.client.rest.data;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {


    /**
     * Each call builds a fresh model and a fresh builder, so nothing is shared between calls; the
     * caller finishes configuration on the returned object. The four registrations must name the
     * same entities that getModel declares.
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(Recording_.__INSTANCE);
        builder.entity(RecordingUsageSummary_.__INSTANCE);
        builder.entity(ScheduledEpisode_.__INSTANCE);
        builder.entity(SeriesRecording_.__INSTANCE);
        return builder;
    }

    /**
     * Each entity follows a fixed sequence. entity(name) opens it, id and lastPropertyId set its
     * identity and highest property id, property calls add its fields, and entityDone closes it
     * before the next one opens.
     */
    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // Entity id 5 and its uid repeat ScheduledEpisode's own id pair, the highest of the entity
        // ids 1, 2, 3 and 5 declared below; the model keeps this equal to that highest id.
        modelBuilder.lastEntityId(5, 5244211339859171877L);
        // Index id 8 with this uid is the index on ScheduledEpisode.series_id, the highest of the
        // index ids 2, 3, 4, 7 and 8 used below.
        modelBuilder.lastIndexId(8, 7244891905524763594L);
        // Zero because no entity here declares a relation.
        modelBuilder.lastRelationId(0, 0L);

        ModelBuilder.EntityBuilder RECORDING = modelBuilder.entity("Recording");
        // lastPropertyId 47 repeats the id and uid of thumbnail_formats, the highest property id
        // in Recording; properties are declared in an order unrelated to their ids.
        RECORDING.id(1, 1933918067081338447L).lastPropertyId(47, 8675711837522187643L);
        RECORDING.flags(1);
        // Every entity declares _objectId with flags 5, a value no other property uses.
        RECORDING.property("_objectId", 6).id(43, 6026150654194384116L).flags(5);
        RECORDING.property("_category", 9).id(44, 5414554168213261597L);
        RECORDING.property("_last_update_time", 6).id(45, 4055329862075808954L).flags(4);
        RECORDING.property("category", 9).id(33, 3437943102427892605L);
        RECORDING.property("channel_id", 9).id(8, 7543092659586491296L);
        RECORDING.property("child_protection_rating", 9).id(20, 6533987288586090208L);
        RECORDING.property("client_device_id", 9).id(39, 3495926135555273664L);
        RECORDING.property("end_time", 6).id(6, 4686812552409412694L).flags(4);
        RECORDING.property("expiry_time", 6).id(38, 8307032670540740871L).flags(4);
        RECORDING.property("id", 9).id(1, 6438708090010700968L);
        RECORDING.property("name", 9).id(2, 1992715308999242430L);
        RECORDING.property("post_roll_duration", 9).id(22, 2368131346907073108L);
        RECORDING.property("profile_id", 9).id(18, 5459328672374914934L);
        // Each property given an indexId also carries flags 2048; in Recording these are
        // program_id and shared_ref_id.
        RECORDING.property("program_id", 9).id(5, 1730363384749134005L).flags(2048).indexId(2, 7974322543499160621L);
        RECORDING.property("recording_end_time", 6).id(7, 6536194932793764281L).flags(4);
        RECORDING.property("recording_start_time", 6).id(3, 2709315875171281076L).flags(4);
        RECORDING.property("recording_status", 9).id(9, 3686420498903685600L);
        RECORDING.property("recording_stb_error_code", 9).id(41, 8605345439333732917L);
        RECORDING.property("recording_stb_status", 9).id(40, 438757008870819721L);
        RECORDING.property("series_id", 9).id(16, 5700877796562217843L);
        RECORDING.property("series_name", 9).id(17, 4267320077194284696L);
        RECORDING.property("shared_ref_id", 9).id(37, 2439533182567408439L).flags(2048).indexId(4, 7137377446049246642L);
        RECORDING.property("start_time", 6).id(4, 2673057073884643278L).flags(4);
        RECORDING.property("sku_id", 9).id(14, 8110359599000174471L);
        RECORDING.property("media_id", 9).id(10, 7960908694466358944L);
        RECORDING.property("rec_uid", 9).id(34, 1909753278619877518L);
        RECORDING.property("backend_channel_id", 9).id(19, 5160200060263499902L);
        RECORDING.property("genre_list", 9).id(23, 694009718829698733L);
        RECORDING.property("actual_start_time", 9).id(26, 8382226399926481088L);
        RECORDING.property("media_class", 9).id(15, 5391046334761346128L);
        RECORDING.property("guide_provider", 9).id(21, 5323482346352497698L);
        RECORDING.property("description", 9).id(29, 2535111617220308135L);
        RECORDING.property("media_aspect_ratio", 9).id(42, 1640828495588614510L);
        RECORDING.property("netpvr_shard_id", 9).id(13, 1717695841917547973L);
        RECORDING.property("thumbnail_id", 9).id(46, 5896700018974527962L);
        RECORDING.property("thumbnail_formats", 9).id(47, 8675711837522187643L);
        RECORDING.entityDone();

        ModelBuilder.EntityBuilder RECORDING_USAGE_SUMMARY = modelBuilder.entity("RecordingUsageSummary");
        // Property ids here run 1 to 4, and lastPropertyId points at time_alloted, id 4.
        RECORDING_USAGE_SUMMARY.id(3, 5903320240055781939L).lastPropertyId(4, 6850225714160112165L);
        RECORDING_USAGE_SUMMARY.flags(1);
        RECORDING_USAGE_SUMMARY.property("_objectId", 6).id(1, 7144594083892081834L).flags(5);
        RECORDING_USAGE_SUMMARY.property("time_used", 6).id(2, 7150669314331870731L).flags(4);
        RECORDING_USAGE_SUMMARY.property("time_available", 6).id(3, 8174279627201638084L).flags(4);
        RECORDING_USAGE_SUMMARY.property("time_alloted", 6).id(4, 6850225714160112165L).flags(4);
        RECORDING_USAGE_SUMMARY.entityDone();

        ModelBuilder.EntityBuilder SCHEDULED_EPISODE = modelBuilder.entity("ScheduledEpisode");
        // This id pair is the one repeated by lastEntityId at the top; lastPropertyId points at
        // program_end_time, id 8.
        SCHEDULED_EPISODE.id(5, 5244211339859171877L).lastPropertyId(8, 56002915430411844L);
        SCHEDULED_EPISODE.flags(1);
        SCHEDULED_EPISODE.property("_objectId", 6).id(1, 4730910982214970686L).flags(5);
        SCHEDULED_EPISODE.property("_last_update_time", 6).id(2, 5917111879510564849L).flags(4);
        SCHEDULED_EPISODE.property("program_id", 9).id(3, 6860721805814639611L);
        // Unlike Recording, this entity indexes shared_ref_id and series_id but leaves program_id
        // unindexed.
        SCHEDULED_EPISODE.property("shared_ref_id", 9).id(4, 3643944298770731642L).flags(2048).indexId(7, 4539372348964729774L);
        SCHEDULED_EPISODE.property("series_id", 9).id(5, 3886944363818425066L).flags(2048).indexId(8, 7244891905524763594L);
        SCHEDULED_EPISODE.property("channel_id", 9).id(6, 415713332288554827L);
        SCHEDULED_EPISODE.property("program_start_time", 6).id(7, 8851950545810596219L).flags(4);
        SCHEDULED_EPISODE.property("program_end_time", 6).id(8, 56002915430411844L).flags(4);
        SCHEDULED_EPISODE.entityDone();

        ModelBuilder.EntityBuilder SERIES_RECORDING = modelBuilder.entity("SeriesRecording");
        // lastPropertyId 36 is is_series_across_all_channels.
        SERIES_RECORDING.id(2, 4712372043459121516L).lastPropertyId(36, 2012034813522368165L);
        SERIES_RECORDING.flags(1);
        SERIES_RECORDING.property("_objectId", 6).id(1, 8243626410462961840L).flags(5);
        SERIES_RECORDING.property("series_id", 9).id(4, 7105923016481277452L).flags(2048).indexId(3, 3774382816961796322L);
        SERIES_RECORDING.property("channel_id", 9).id(6, 421467589578134225L);
        SERIES_RECORDING.property("profile_id", 9).id(3, 450924278895900490L);
        SERIES_RECORDING.property("id", 9).id(23, 4459318377541561718L);
        SERIES_RECORDING.property("name", 9).id(24, 4700721270493484956L);
        SERIES_RECORDING.property("creation_time", 6).id(35, 3265064675405744163L).flags(4);
        // allow_repeat_recording and is_series_across_all_channels are the only properties in the
        // model declared with type 1.
        SERIES_RECORDING.property("allow_repeat_recording", 1).id(16, 5972905800542745494L).flags(4);
        SERIES_RECORDING.property("post_roll_duration", 9).id(13, 6422368881831612963L);
        SERIES_RECORDING.property("is_series_across_all_channels", 1).id(36, 2012034813522368165L).flags(4);
        SERIES_RECORDING.entityDone();

        // Runs after the last entityDone, so all four entities are complete in the returned bytes.
        return modelBuilder.build();
    }
}
