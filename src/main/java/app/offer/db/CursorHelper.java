/*
 * Static helpers that read typed values from a Cursor by column name and build a CREATE TABLE
 * statement from an enum whose constants describe the columns.
 */
package app.offer.db;

import android.database.Cursor;

import app.util.DataUtils;

import java.util.List;

public class CursorHelper {

    // A table column: toString() gives the column name, getConstraint() its SQL type and constraints
    public interface ColumnSpec {
        String toString();
        String getConstraint();
    }

    /**
     * Reads the column as an int; only values above 0 are true, so 0 and negatives are false.
     */
    public static boolean getBoolean(Cursor cursor, ColumnSpec column) {
        return cursor.getInt(cursor.getColumnIndex(column.toString())) > 0;
    }

    /**
     * Builds one column definition per enum constant, in declaration order. Example: a table "t"
     * with constants id ("integer primary key") and name ("text") yields "create table t (id
     * integer primary key, name text)".
     */
    public static <E extends Enum<E> & ColumnSpec>
            String getCreateTableSQL(String tableName, Class<E> enumClass) {
        if (DataUtils.isEmpty(tableName)) {
            throw new IllegalArgumentException("Error in table name");
        }
        // 20 is only the starting capacity; the builder grows as columns are appended.
        StringBuilder builder = new StringBuilder(20);
        builder.append("create table ").append(tableName).append(" (");
        E[] enumValues = enumClass.getEnumConstants();
        for (int i = 0; i < enumValues.length; i++) {
            ColumnSpec column = enumValues[i];
            builder.append(column.toString()).append(' ');
            builder.append(column.getConstraint());
            // Adds a separator after every column except the last, so no trailing comma is left.
            if (i < enumValues.length - 1) {
                builder.append(", ");
            }
        }
        builder.append(')');

        return builder.toString();
    }

    /**
     * A SQL NULL comes back as -1, so a stored -1 cannot be told apart from a missing value.
     */
    public static int getInteger(Cursor cursor, ColumnSpec column) {
        int columnIndex = cursor.getColumnIndex(column.toString());
        if (cursor.isNull(columnIndex)) {
            return -1;
        }
        return cursor.getInt(columnIndex);
    }

    public static List<String> getListFromCSV(Cursor cursor, ColumnSpec column) {
        return DataUtils.csvToList(getString(cursor, column));
    }

    public static long getLong(Cursor cursor, ColumnSpec column) {
        int columnIndex = cursor.getColumnIndex(column.toString());
        if (cursor.isNull(columnIndex)) {
            return -1;
        }
        return cursor.getLong(columnIndex);
    }

    public static String getString(Cursor cursor, ColumnSpec column) {
        return cursor.getString(cursor.getColumnIndex(column.toString()));
    }
}
