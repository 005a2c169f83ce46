/*
 * An ObjectBox property converter between List<String> and a JSON string, using one shared Gson
 * and a fixed list type.
 */
package com.symerex.client.rest.objectbox;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.objectbox.converter.PropertyConverter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Stores a list of strings in one ObjectBox string column, as a JSON array.
 */
public class StringListConverter implements PropertyConverter<List<String>, String> {
    private static final Gson GSON = new Gson();
    private static final Type LIST_TYPE = new TypeToken<List<String>>() {}.getType();

    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        // A null or empty column, or the JSON literal null, reads as a new empty mutable list, so
        // the entity never sees a null list.
        if (databaseValue == null || databaseValue.isEmpty()) {
            return new ArrayList<>();
        }
        List<String> list = GSON.fromJson(databaseValue, LIST_TYPE);
        return list != null ? list : new ArrayList<>();
    }

    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        // A null list is stored as a null column and reads back as an empty list.
        return entityProperty == null ? null : GSON.toJson(entityProperty);
    }
}
