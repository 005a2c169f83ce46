/*
 * Accessor interface for one playback option row. The presenter binds title, subtitle, times,
 * rating, quality, progress and buttons through these getters, so the same binding code runs on
 * every layout that implements it.
 */
package app.content.options;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The views of one playback option row (mobile and TV), bound by PlaybackOptionPresenter. */
public interface PlaybackOptionView {

    TextView title();

    TextView subtitle();

    TextView discontinuityText();

    TextView startTime();

    Button inHomeBtn();

    ProgressBar progressBar();

    View separator();

    ImageView logo();

    View contentLayout();

    ImageButton playBtn();

    TextView rating();

    TextView quality();
}
