/*
 * Wraps a name and a content list as a ContentSection with no backend metadata.
 */
package tv.client.shared.app.core.model.section;

import com.symerex.client.connect.core.datasources.ContentData;

import java.util.List;

import app.home.section.ContentSection;

/**
 * A content section built on the client (e.g. one search result group): only a display name and
 * its items, no backend section id, query or template.
 */
public class NamedContentSection extends ContentSection {
    public NamedContentSection(String name, List<ContentData> data) {
        // The name fills both of the first two base arguments; the other two strings are empty.
        super(name, name, "", data, "");
    }
}
