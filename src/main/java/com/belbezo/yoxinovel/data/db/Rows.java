/*
 * Converts entities to ContentValues, and cursor rows back to entities, through a Gson tree,
 * pairing columns and fields by name. All the DAOs read and write through it.
 */
package com.belbezo.yoxinovel.data.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Maps entities to table rows and back by field name (each column is named after its field).
 */
public final class Rows {
    private static final Gson GSON = new Gson();

    private Rows() {
    }

    /** Column names are quoted, as some fields (order, end) are SQL words. */
    public static ContentValues values(Object entity) {
        ContentValues values = new ContentValues();
        // Gson leaves out null fields, so an update keeps the stored value of a null property.
        for (Map.Entry<String, JsonElement> e : GSON.toJsonTree(entity).getAsJsonObject().entrySet()) {
            // Every field must be a number or a string; a nested object or list throws here.
            JsonPrimitive p = e.getValue().getAsJsonPrimitive();
            String column = "`" + e.getKey() + "`";
            // Int and Long both go in as long; for example, order = 3 becomes `order` -> 3L.
            if (p.isNumber()) {
                values.put(column, p.getAsLong());
            } else {
                values.put(column, p.getAsString());
            }
        }
        return values;
    }

    public static <T> List<T> list(Cursor cursor, Class<T> type) {
        List<T> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                JsonObject o = new JsonObject();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    int t = cursor.getType(i);
                    if (t == Cursor.FIELD_TYPE_INTEGER) {
                        o.addProperty(cursor.getColumnName(i), cursor.getLong(i));
                    } else if (t != Cursor.FIELD_TYPE_NULL) {
                        o.addProperty(cursor.getColumnName(i), cursor.getString(i));
                    }
                }
                list.add(GSON.fromJson(o, type));
            }
        } finally {
            // The cursor is closed even if mapping throws, so callers must not use it afterwards.
            cursor.close();
        }
        return list;
    }

    public static <T> T first(Cursor cursor, Class<T> type) {
        List<T> list = list(cursor, type);
        return list.isEmpty() ? null : list.get(0);
    }
}
