/*
 * Static joining helper: null or empty items are skipped, so no doubled spaces appear, and every
 * "{}" in the template is replaced by the item. A null template uses the item as it is, and a null
 * array gives an empty string.
 */
package app.client.android.util;

/**
 * Text helpers for accessibility labels.
 */
public final class TextFormatUtils
{
    private TextFormatUtils() {
    }

    /**
     * Each non-empty item put into the template ("{}" stands for the item), joined with spaces.
     * Example: ("{}", "News", "", "8:00 PM") gives "News 8:00 PM".
     */
    public static String listToSpacedString(String itemTemplate, String... items) {
        StringBuilder builder = new StringBuilder();
        if (items == null) {
            return "";
        }
        for (String item : items) {
            if (item == null || item.isEmpty()) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(itemTemplate == null ? item : itemTemplate.replace("{}", item));
        }
        return builder.toString();
    }
}
