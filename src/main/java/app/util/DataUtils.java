/*
 * Static, null-tolerant helpers: validity checks, joining and splitting strings, lenient number
 * parsing, clamping, path decoding and hex encoding. Checks treat null like empty. Conversions
 * return an empty string or list, or the given default, instead of throwing; only assertNotEmpty
 * throws.
 */
package app.util;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Null-safe checks and conversions of strings, lists and numbers used all over the app.
 * "Valid" means present and not empty; "empty" is its opposite.
 */
public final class DataUtils {

    private static final String CSV_SEPARATOR = ",";
    /**
     * Lowercase hex digits, indexed by nibble value.
     */
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private DataUtils() { }

    public static boolean isValid(CharSequence text) {
        return text != null && text.length() > 0;
    }

    public static boolean isValid(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    public static boolean isValid(Map<?, ?> map) {
        return map != null && !map.isEmpty();
    }

    public static boolean isValid(Object[] array) {
        return array != null && array.length > 0;
    }

    public static boolean isEmpty(CharSequence text) {
        return !isValid(text);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return !isValid(collection);
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return !isValid(map);
    }

    public static boolean isEmpty(Object[] array) {
        return !isValid(array);
    }

    /**
     * True when the list has a first item to read.
     */
    public static boolean hasFirstItem(Collection<?> collection) {
        return isValid(collection);
    }

    public static boolean hasFirstItem(Object[] array) {
        return isValid(array);
    }

    /**
     * Throws when the collection is null or empty.
     */
    public static void assertNotEmpty(Collection<?> collection, String message) {
        // Null and empty both throw IllegalArgumentException with the caller's message.
        if (isEmpty(collection)) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void assertNotEmpty(CharSequence text, String message) {
        if (isEmpty(text)) {
            throw new IllegalArgumentException(message);
        }
    }

    public static String listToString(Collection<?> items, String separator) {
        // A null collection gives an empty string.
        if (items == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (Object item : items) {
            // Null items print as "null". The separator goes in only once the builder holds text,
            // so leading items that print empty add none: ["", "a"] joined with "," gives "a".
            if (builder.length() > 0) {
                builder.append(separator);
            }
            builder.append(item);
        }
        return builder.toString();
    }

    public static String listToCSV(Collection<?> items) {
        return listToString(items, CSV_SEPARATOR);
    }

    public static String collectionToCSV(Collection<?> items) {
        // Same output as listToCSV, under another name for callers.
        return listToCSV(items);
    }

    /**
     * The items in natural (string) order, joined with commas.
     */
    public static String listToSortedCSV(Collection<?> items) {
        if (items == null) {
            return "";
        }
        List<String> sorted = new ArrayList<>();
        for (Object item : items) {
            sorted.add(String.valueOf(item));
        }
        // Sorts as strings, so ["9", "10"] becomes "10,9"; a null item was turned into "null" and
        // sorts as that text.
        Collections.sort(sorted);
        return listToCSV(sorted);
    }

    /**
     * The non-empty parts joined with single spaces, e.g. for accessibility texts.
     */
    public static String listToSpacedString(Object... parts) {
        if (parts == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            // Null and empty parts are skipped, so ("Ch", null, "", "5") gives "Ch 5".
            if (part == null || part.toString().isEmpty()) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(part);
        }
        return builder.toString();
    }

    public static String listToSpacedString(Collection<?> parts) {
        // Null gives an empty string; otherwise the items pass on as one varargs array.
        return parts == null ? "" : listToSpacedString(parts.toArray());
    }

    /**
     * Splits comma separated values, trimming each and skipping empty ones.
     */
    public static List<String> csvToList(String csv) {
        List<String> list = new ArrayList<>();
        if (isEmpty(csv)) {
            return list;
        }
        // split drops trailing empty parts and the loop drops the rest: " a, ,b," gives [a, b].
        for (String value : csv.split(CSV_SEPARATOR)) {
            String trimmed = value.trim();
            if (!trimmed.isEmpty()) {
                list.add(trimmed);
            }
        }
        return list;
    }

    public static int parseInt(String value, int defaultValue) {
        if (isEmpty(value)) {
            return defaultValue;
        }
        try {
            // The value is trimmed first, so " 42 " gives 42; "4.2", letters, or a value beyond
            // the int range fall back to defaultValue.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long parseLong(String value, long defaultValue) {
        if (isEmpty(value)) {
            return defaultValue;
        }
        try {
            // Same rules as parseInt, with the long range.
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int getValueWithMinMaxBounds(int value, int min, int max) {
        // Clamps: (15, 0, 10) gives 10 and (-3, 0, 10) gives 0; when min exceeds max, the result
        // is min.
        return Math.max(min, Math.min(max, value));
    }

    /**
     * The decoded, non-empty segments of a deep link path.
     */
    public static List<String> parsePathSegments(List<String> segments) {
        List<String> parsed = new ArrayList<>();
        if (segments == null) {
            return parsed;
        }
        for (String segment : segments) {
            // Null and empty segments are skipped before decoding; "a%20b" decodes to "a b".
            if (isValid(segment)) {
                parsed.add(Uri.decode(segment));
            }
        }
        return parsed;
    }

    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking turns the signed byte into 0 to 255, so -1 becomes 255 and is written "ff".
            // The high nibble comes first, so 10 gives "0a".
            int v = bytes[i] & 0xFF;
            chars[i * 2] = HEX[v >>> 4];
            chars[i * 2 + 1] = HEX[v & 0x0F];
        }
        return new String(chars);
    }

}
