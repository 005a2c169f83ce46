/*
 * Holds the nested HeaderItem row type and cannot itself be instantiated.
 */
package app.tv.recent;

import androidx.leanback.widget.Row;

/**
 * Rows that only carry a heading above the content rows of a screen.
 */
public final class HeaderRows {

    private HeaderRows() {
    }

    /** A heading row: its title text, shown without cards. */
    public static class HeaderItem extends Row {
        /**
         * Heading text exactly as given; a null title is accepted.
         */
        private final String title;

        public HeaderItem(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }
}
