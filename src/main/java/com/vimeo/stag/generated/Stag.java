/*
 * Gson TypeAdapterFactory that asks each package factory in turn and returns the first non-null
 * adapter. A null result means no listed factory handles the type, and Gson moves on to its other
 * factories.
 */
package com.vimeo.stag.generated;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * The root of the stag adapters (what stag's annotation processor generates): hands each type to
 * the StagFactory of its package, whose per-class adapters are in the tree.
 */
public final class Stag {

    private Stag() {
    }

    public static final class Factory implements TypeAdapterFactory {
        /**
         * The order of this array matters: if two package factories could both handle a type, the
         * one listed first wins.
         */
        private final TypeAdapterFactory[] packageFactories = {
                new com.symerex.client.rest.data.StagFactory(),
                new com.symerex.client.rest.data.remotelogging.StagFactory()
        };

        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            for (TypeAdapterFactory factory : packageFactories) {
                TypeAdapter<T> adapter = factory.create(gson, type);
                if (adapter != null) {
                    return adapter;
                }
            }
            return null;
        }
    }
}
