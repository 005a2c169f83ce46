/*
 * Tells Gson which hand-written adapter to use for each of eight classes, matching on exact raw
 * class. Each call to create builds a new adapter from the given Gson. For any other type it
 * returns null, and Gson then tries its other factories.
 */
package com.symerex.client.rest.data;

public final class StagFactory implements com.google.gson.TypeAdapterFactory {

    @Override
    @SuppressWarnings("unchecked")
    public <T> com.google.gson.TypeAdapter<T> create(final com.google.gson.Gson gson,
                                                     final com.google.gson.reflect.TypeToken<T> type) {
        // getRawType drops type arguments, so a request for List<SeriesRecording> yields List,
        // which matches none of the tests below. A subclass of a listed class does not match
        // either, because the tests use ==.
        final Class<? super T> cls = type.getRawType();
        if (cls == Vid.class) {
            // The cast to TypeAdapter<T> is unchecked and depends only on the class test above it.
            return (com.google.gson.TypeAdapter<T>) new Vid$TypeAdapter(gson);
        }
        if (cls == SeriesRecordingsResponse.class) {
            return (com.google.gson.TypeAdapter<T>) new SeriesRecordingsResponse$TypeAdapter(gson);
        }
        if (cls == SeriesRecording.class) {
            return (com.google.gson.TypeAdapter<T>) new SeriesRecording$TypeAdapter(gson);
        }
        if (cls == ScheduledEpisode.class) {
            return (com.google.gson.TypeAdapter<T>) new ScheduledEpisode$TypeAdapter(gson);
        }
        if (cls == RecordingsResponse.class) {
            return (com.google.gson.TypeAdapter<T>) new RecordingsResponse$TypeAdapter(gson);
        }
        if (cls == RecordingMaster.class) {
            return (com.google.gson.TypeAdapter<T>) new RecordingMaster$TypeAdapter(gson);
        }
        if (cls == Recording.class) {
            return (com.google.gson.TypeAdapter<T>) new Recording$TypeAdapter(gson);
        }
        if (cls == ExtendedMetaData.class) {
            return (com.google.gson.TypeAdapter<T>) new ExtendedMetaData$TypeAdapter(gson);
        }
        // Returning null tells Gson this factory does not handle the type.
        return null;
    }

}
