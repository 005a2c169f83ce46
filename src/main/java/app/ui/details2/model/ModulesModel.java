/*
 * Wraps another FeaturedModel, forwarding loadSections to it unchanged, and carries a screen name
 * and page title alongside. The wrapped model stays reachable through getSource.
 */
package app.ui.details2.model;

import app.home.section.Section;
import app.sections.loader.FeaturedModel;
import rx.Observable;

/**
 * What a TV modules screen (home, network page, service page) shows: its sections, loaded from a
 * FeaturedModel, plus the screen name used for analytics and the title shown above the rows.
 */
public class ModulesModel implements FeaturedModel {
    private final FeaturedModel source;
    private final String screenName;
    private final String pageTitle;

    public ModulesModel(FeaturedModel source, String screenName, String pageTitle) {
        this.source = source;
        this.screenName = screenName;
        this.pageTitle = pageTitle;
    }

    /** All sections when no ids are given, else only the named sections (in server order). */
    @Override
    public Observable<Section> loadSections(String... sectionIds) {
        // Pure delegation: filtering by section id, ordering and errors all come from the wrapped
        // source, and an empty id array is passed on as it is.
        return source.loadSections(sectionIds);
    }

    public FeaturedModel getSource() {
        return source;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getPageTitle() {
        return pageTitle;
    }
}
