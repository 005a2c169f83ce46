/*
 * Opens a grid page for an action button by turning the button's name, reference id, tile query
 * and template into the one Section that the grid shows.
 */
package app.main.client.connect.tv.details;

import java.util.Collections;

import app.core.cards.ActionButtonFactory;
import app.home.section.Section;
import app.ui.rows.SeeAllFragment;

/**
 * The page a sub-navigation (action) button opens: a grid of the content its tile query names,
 * shown with the button's template.
 */
public class NetworkDetailsFragment extends SeeAllFragment {

    /**
     * Android rebuilds fragments through a public no-argument constructor; no section is set in
     * that case.
     */
    public NetworkDetailsFragment() {
    }

    public NetworkDetailsFragment(ActionButtonFactory actionButton) {
        // Section takes no nulls; a property the tile lacks becomes empty.
        setAggregatorModuleData(new Section(orEmpty(actionButton.getName()), orEmpty(actionButton.getRefId()),
                orEmpty(actionButton.getTileQuery()), Collections.emptyList(), orEmpty(actionButton.getTemplate())));
    }

    /**
     * Turns null into an empty string, so a button with no template gives a Section whose template
     * is "".
     */
    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
