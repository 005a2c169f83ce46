/*
 * Supplies the three remote logging adapters to Gson, choosing one by the exact raw class
 * requested. For any other type it returns null, so Gson moves on to its other factories.
 */
package com.symerex.client.rest.data.remotelogging;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * TypeAdapterFactory for Stag
 */
public final class StagFactory implements TypeAdapterFactory {
  @Override
  @SuppressWarnings("unchecked")
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    Class<? super T> rawType = type.getRawType();
    // Classes are compared by identity, so a subclass of one of these classes gets no adapter
    // here. Each match builds a new adapter instance.
    if (rawType == RemoteLoggingConfigData.LogLevel.class) {
      return (TypeAdapter<T>) new RemoteLoggingConfigData$LogLevel$TypeAdapter(gson);
    }
    if (rawType == RemoteLoggingConfigData.RemoteLoggingConfig.class) {
      return (TypeAdapter<T>) new RemoteLoggingConfigData$RemoteLoggingConfig$TypeAdapter(gson);
    }
    if (rawType == RemoteLoggingConfigData.class) {
      return (TypeAdapter<T>) new RemoteLoggingConfigData$TypeAdapter(gson);
    }
    return null;
  }
}
