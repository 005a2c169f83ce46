/*
 * Builds the ObjectBox store builder for the client cache. getModel encodes the ClientCacheEntry
 * schema as model bytes, and builder() pairs them with the generated entity info.
 */
package app.shared.core.cache;

import com.symerex.client.cache.ClientCacheEntry_;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

/**
 * The ObjectBox model of the client cache store (one entity, ClientCacheEntry).
 */
public class MyObjectBox {

    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(ClientCacheEntry_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // The last-entity pair matches the entity's own id pair below, just as lastPropertyId
        // matches the pair of message, the highest-numbered property.
        modelBuilder.lastEntityId(2, 7336508237519914372L);
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);

        ModelBuilder.EntityBuilder entry = modelBuilder.entity("ClientCacheEntry");
        entry.id(2, 7336508237519914372L).lastPropertyId(6, 4215316932281625716L);
        entry.flags(1);
        // Each property's id and value pair identifies that column in the store. Existing
        // properties keep theirs while data written under this model must still be read.
        entry.property("id", 6).id(1, 1516457360251356413L).flags(1);
        entry.property("key", 9).id(2, 3329436950843553170L);
        entry.property("timestamp", 6).id(3, 2891349613497150093L).flags(4);
        entry.property("body", 9).id(4, 8726134127302553712L);
        entry.property("header", 9).id(5, 5869134129418276711L);
        entry.property("message", 9).id(6, 4215316932281625716L);
        entry.entityDone();

        return modelBuilder.build();
    }
}
