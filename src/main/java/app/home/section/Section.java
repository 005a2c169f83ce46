/*
 * A named row of ContentData with a section id, source query and template id, all passed straight
 * to ContentSection without adding state or behaviour.
 */
package app.home.section;

import com.symerex.client.connect.core.datasources.ContentData;

import java.util.List;

/**
 * One row of the home/featured screen: a named list of content built from an aggregator tile
 * (see TileSectionMapper). All state lives in ContentSection.
 */
public class Section extends ContentSection {

    public Section(String name, String sectionId, String sourceQuery, List<ContentData> data, String templateId) {
        super(name, sectionId, sourceQuery, data, templateId);
    }
}
