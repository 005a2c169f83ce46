/*
 * Describes the RecordingUsageSummary entity to ObjectBox: its name, entity id, class, cursor
 * factory, id getter and four properties. The static constants are built in declaration order, and
 * the getters return them unchanged, so the store and query code share one description.
 */
package com.symerex.client.rest.data;

import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

/**
 * Properties for entity "RecordingUsageSummary". Can be used for QueryBuilder and for referencing DB names.
 */
public final class RecordingUsageSummary_ implements EntityInfo<RecordingUsageSummary> {

    // Leave initializers and these constants in this order, as it avoids illegal forward references
    public static final String __DB_NAME = "RecordingUsageSummary";
    /**
     * Entity id 3 is repeated literally in getEntityId, so the two must change together.
     */
    public static final int __ENTITY_ID = 3;
    public static final String __ENTITY_NAME = "RecordingUsageSummary";
    public static final Class<RecordingUsageSummary> __ENTITY_CLASS = RecordingUsageSummary.class;
    public static final CursorFactory<RecordingUsageSummary> __CURSOR_FACTORY = new RecordingUsageSummaryCursor.Factory();
    @Internal
    public static final RecordingUsageSummaryIdGetter __ID_GETTER = new RecordingUsageSummaryIdGetter();
    public static final RecordingUsageSummary_ __INSTANCE = new RecordingUsageSummary_();
    /**
     * Each property takes its index in the entity, its model id, its Java type and its name; the
     * extra true flag and name on _objectId mark it as the id property.
     */
    public final static Property<RecordingUsageSummary> _objectId = new Property<>(__INSTANCE, 0, 1, long.class, "_objectId", true, "_objectId");
    public final static Property<RecordingUsageSummary> time_used = new Property<>(__INSTANCE, 1, 2, long.class, "time_used");
    public final static Property<RecordingUsageSummary> time_available = new Property<>(__INSTANCE, 2, 3, long.class, "time_available");
    public final static Property<RecordingUsageSummary> time_alloted = new Property<>(__INSTANCE, 3, 4, long.class, "time_alloted");
    /**
     * The array lists the properties in index order 0 to 3, matching the first constructor
     * argument of each.
     */
    public final static Property<RecordingUsageSummary>[] __ALL_PROPERTIES = new Property[]{
        _objectId,
        time_used,
        time_available,
        time_alloted
    };
    public final static Property<RecordingUsageSummary> __ID_PROPERTY = _objectId;

    @Override
    public String getEntityName() {
        // Same literal as __DB_NAME and __ENTITY_NAME, so renaming the entity means changing all
        // of them.
        return "RecordingUsageSummary";
    }

    @Override
    public int getEntityId() {
        return 3;
    }

    @Override
    public Class<RecordingUsageSummary> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return "RecordingUsageSummary";
    }

    @Override
    public Property<RecordingUsageSummary>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<RecordingUsageSummary> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public io.objectbox.internal.IdGetter<RecordingUsageSummary> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<RecordingUsageSummary> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Internal implementation.
     */
    @Internal
    public static final class RecordingUsageSummaryIdGetter implements io.objectbox.internal.IdGetter<RecordingUsageSummary> {
        @Override
        public long getId(RecordingUsageSummary object) {
            // The key comes straight from _objectId, which the cursor's put fills in after
            // storing.
            return object._objectId;
        }
    }

}
