/*
 * Switches a text view between its collapsed and expanded line limits on each click and sets the
 * button label to match. Both views and both limits are read from the ExpandLayoutListener that
 * created it.
 */
package app.playback.options3;

import android.view.View;

import com.buckeye.tv.platform.R;

import app.dictionary.ClientDictionary;

public class ToggleClickListener implements View.OnClickListener {
    public final ExpandLayoutListener expandLayoutListener;
    /**
     * Starts false, so the first click expands to expandedLines and shows the show-less label;
     * each later click flips it.
     */
    private boolean expanded;
    public ToggleClickListener(ExpandLayoutListener expandLayoutListener) {
        this.expandLayoutListener = expandLayoutListener;
        expanded = false;

    }

    public void onClick(View view) {
        if (expanded) {
            expandLayoutListener.toggleButton.setText(ClientDictionary.getInstance().getString(R.string.show_more));
            expandLayoutListener.textView.setMaxLines(expandLayoutListener.collapsedLines);
        } else {
            expandLayoutListener.toggleButton.setText(ClientDictionary.getInstance().getString(R.string.show_less));
            expandLayoutListener.textView.setMaxLines(expandLayoutListener.expandedLines);
        }
        expanded = !expanded;
    }
}
