/*
 * Describes the SearchRecentsData entity to ObjectBox: four properties (id, keyword, modified_time
 * and profile_id), the id property and getter, the cursor factory, and the entity's name and id.
 * SearchRecentsDataCursor reads its property ids from the static fields here. Every interface
 * getter returns one of these static constants through the shared __INSTANCE.
 */
package com.symerex.client.personalization.objectbox;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity SearchRecentsData.
 */
public final class SearchRecentsData_ implements EntityInfo<SearchRecentsData> {

    // Created before the properties, which reference it
    public final static SearchRecentsData_ __INSTANCE = new SearchRecentsData_();

    /**
     * The arguments are the entity info, ordinal, property id, Java type and name. For id, true
     * marks the primary key and the last string is its database name.
     */
    public static final Property<SearchRecentsData> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<SearchRecentsData> keyword = new Property<>(__INSTANCE, 1, 2, String.class, "keyword");

    public static final Property<SearchRecentsData> modified_time = new Property<>(__INSTANCE, 2, 3, long.class, "modified_time");

    public static final Property<SearchRecentsData> profile_id = new Property<>(__INSTANCE, 3, 4, String.class, "profile_id");

    /**
     * Listed in ordinal order from 0 to 3, the same as the second constructor argument of each
     * property.
     */
    @SuppressWarnings("unchecked")
    public static final Property<SearchRecentsData>[] __ALL_PROPERTIES = new Property[]{
            id,
            keyword,
            modified_time,
            profile_id
    };

    public final static Property<SearchRecentsData> __ID_PROPERTY = id;

    public final static CursorFactory<SearchRecentsData> __CURSOR_FACTORY = new SearchRecentsDataCursor.SearchRecentsDataCursorFactory();

    @Internal
    public final static SearchRecentsDataIdGetter idGetter = new SearchRecentsDataIdGetter();
    @Internal
    public final static class SearchRecentsDataIdGetter implements IdGetter<SearchRecentsData> {
        @Override
        public long getId(SearchRecentsData object) {
            // SearchRecentsDataCursor.getId delegates here, so the cursor sees the same key the
            // entity holds.
            return object.getId();
        }
    }

    @Override
    public Property<SearchRecentsData>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<SearchRecentsData> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<SearchRecentsData> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<SearchRecentsData> getIdGetter() {
        return idGetter;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<SearchRecentsData> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public final static String __DB_NAME = "SearchRecentsData";

    public final static Class<SearchRecentsData> __ENTITY_CLASS = SearchRecentsData.class;

    public final static String __ENTITY_NAME = "SearchRecentsData";

    /**
     * Returned by getEntityId. Like the names above, it is a compile-time constant, so declaring
     * it last does not affect the getters.
     */
    public static final int __ENTITY_ID = 3;
}
