package app.inline;

import android.view.View;
import android.view.ViewGroup;

/**
 * A slot below a guide or rows item into which inline details are injected.
 */
public interface InlineView
{
    /** The container the details view is added to. */
    ViewGroup getView();

    /** Moves focus into the injected details. */
    void focus();

    /** True while details are shown in the slot. */
    boolean isVisible();

    /** True when the injected details have something that can take focus. */
    boolean canFocusDown();

    /** The view focus returns to when moving up out of the details. */
    void setFocusUpView(View view);

    /** Marks the shown details as about to be replaced by a newer model. */
    void setPendingUpdate(boolean pending);
}
