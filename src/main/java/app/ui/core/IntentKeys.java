/*
 * Names the intent extras for a see-all page's title and data source id; the class cannot be
 * instantiated.
 */
package app.ui.core;

/**
 * Extras of the intents that open a module's "see all" page.
 */
public final class IntentKeys {
    public static final String TITLE_KEY = "title";
    public static final String DATA_SOURCE_ID_KEY = "data_source_id";

    private IntentKeys() { }
}
