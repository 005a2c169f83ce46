/*
 * Fills the description and cast and crew lines of program and series cards from one content item.
 * Both overloads take the two text views from their card and pass them to one private path. That
 * path formats each line from the content through a named token, then shows the line or hides it.
 */
package app.ui.info;

import android.view.View;
import android.widget.TextView;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.util.metadata.TokenTranslationMaps;

import app.util.DataUtils;

/**
 * Binds the description and the cast and crew lines of an info card; a line with no text is
 * hidden.
 */
public class ExtraInfoBinder {

    /**
     * Program and series cards share one interface-free path, so they always hide and show their
     * lines by the same rules.
     */
    public void bind(ProgramInfoView view, ContentData contentData) {
        bind(view.getInfoDescriptionView(), view.getInfoCastCrewView(), contentData);
    }

    public void bind(SeriesInfoView view, ContentData contentData) {
        bind(view.getInfoDescriptionView(), view.getInfoCastCrewView(), contentData);
    }

    private void bind(TextView descriptionView, TextView castCrewView, ContentData contentData) {
        // Each line's text comes from formatting the content under its own token name. The
        // description and the cast and crew line are bound one after the other, and neither
        // depends on the other.
        bindText(descriptionView, TokenTranslationMaps.formatContentData("description", contentData));
        bindText(castCrewView, TokenTranslationMaps.formatContentData("cast_crew", contentData));
    }

    private void bindText(TextView view, String text) {
        // Cards without the view (episodes have no cast line) skip it.
        if (view == null) {
            return;
        }
        // The view is set back to VISIBLE here because an earlier bind with no text may have set
        // it to GONE.
        if (DataUtils.isValid(text)) {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
