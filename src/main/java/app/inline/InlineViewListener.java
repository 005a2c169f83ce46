/*
 * Pair of callbacks for the lifetime of injected details, each given the non-null InlineView
 * concerned.
 */
package app.inline;

import androidx.annotation.NonNull;

/**
 * Told when inline details appear in or leave an InlineView.
 */
public interface InlineViewListener
{
    void onInlineViewInjected(@NonNull InlineView inlineView);

    void onInlineViewDestroyed(@NonNull InlineView inlineView);
}
