/*
 * A namespace for rows that carry a whole Section; it cannot be instantiated. RecentSection casts
 * the bound item to FullBleedRow to read the section back.
 */
package app.tv.recent;

import androidx.leanback.widget.Row;

import app.home.section.Section;

/**
 * Rows built from a whole module section rather than from a card adapter.
 */
public final class SectionProvider {

    private SectionProvider() {
    }

    /** A full-bleed module: one large row showing the section's featured content. */
    public static class FullBleedRow extends Row {
        private final Section section;

        public FullBleedRow(Section section) {
            this.section = section;
        }

        public Section getSection() {
            return section;
        }
    }
}
