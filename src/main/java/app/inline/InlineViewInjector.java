/*
 * Two-step contract: injectView fills an InlineView's container for a model, and
 * destroyInjectedView empties it again.
 */
package app.inline;

/**
 * Builds the inline details view for a model inside an InlineView, and removes it again.
 */
public interface InlineViewInjector
{
    void injectView(InlineView inlineView, InlineModel inlineModel);

    void destroyInjectedView(InlineView inlineView);
}
