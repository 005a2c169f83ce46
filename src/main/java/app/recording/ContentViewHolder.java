/*
 * Accessors for one record-option row's views, letting a presenter bind them without knowing the
 * concrete holder.
 */
package app.recording;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** The views of one record-option row (an airing that can be recorded), bound by RecordOptionPresenter. */
public interface ContentViewHolder {
    View contentLayout();

    TextView title();

    TextView subtitle();

    TextView quality();

    TextView rating();

    ImageView logo();
}
