/*
 * Decides after layout whether a text view's content is cut off. If it is, it reveals a toggle
 * button wired to a ToggleClickListener that shares this object's views and line counts.
 */
package app.playback.options3;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public final class ExpandLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final TextView textView;
    public final TextView toggleButton;
    public final int collapsedLines;
    public final int expandedLines;
    public ExpandLayoutListener(TextView textView, TextView toggleButton, int collapsedLines, int expandedLines) {
        this.textView = textView;
        this.toggleButton = toggleButton;
        this.collapsedLines = collapsedLines;
        this.expandedLines = expandedLines;
    }

    public void onGlobalLayout() {
        // Removing itself first makes the check run once, on the first layout pass after
        // registration.
        textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);    //Remove listener
        int lineEndIndex = textView.getLayout().getLineEnd(textView.getLineCount() - 1);
        // The end offset of the last displayed line falls short of the text length only when lines
        // were cut. For example, 300 characters with the last shown line ending at 180 shows the
        // button, while text that fits leaves the button's visibility unchanged.
        if (textView.getText().length() > lineEndIndex) {
            toggleButton.setVisibility(View.VISIBLE);
            toggleButton.setOnClickListener(new ToggleClickListener(this));
        }
    }
}
