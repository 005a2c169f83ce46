/*
 * Lets a presenter fill an info panel without knowing its layout. Each getter hands back the view
 * for one field, and the cast and director parts have a container or header of their own besides
 * their text.
 */
package app.content.options;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The views of a content info panel (title, episode, description, cast, director, provider). */
public interface ContentInfoView {

    TextView getCategoryInfo();

    TextView getContentCastInfoText();

    LinearLayout getContentCastLayout();

    TextView getContentDescriptionInfo();

    TextView getContentDirectorHeader();

    TextView getContentDirectorInfoText();

    TextView getContentEpisodeTitleInfo();

    ImageView getContentProviderLogo();

    TextView getContentTitleInfo();
}
