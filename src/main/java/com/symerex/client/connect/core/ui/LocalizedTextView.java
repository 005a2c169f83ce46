/*
 * Swaps a text view's layout string for the dictionary's wording after construction has applied
 * the bundled text; this class and LocalizedButton both call the same static helper.
 */
package com.symerex.client.connect.core.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.dictionary.ClientDictionary;

/**
 * A text view whose text resource from the layout is read through the client dictionary, so the
 * backend's wording for the current language replaces the bundled one.
 */
public class LocalizedTextView extends AppCompatTextView {

    public LocalizedTextView(Context context) {
        super(context);
    }

    public LocalizedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        localize(this, attrs);
    }

    public LocalizedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        localize(this, attrs);
    }

    /** Replaces the layout's android:text resource with the dictionary's string for it. */
    static void localize(android.widget.TextView view, AttributeSet attrs) {
        // With no attributes the view came from code. In the layout editor preview the dictionary
        // is not consulted, so the bundled text stays.
        if (attrs == null || view.isInEditMode()) {
            return;
        }
        // This gives 0 when android:text is a literal string or is absent, and 0 skips the lookup.
        int textRes = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", 0);
        ClientDictionary dictionary = ClientDictionary.getInstance();
        if (textRes != 0 && dictionary != null) {
            String text = dictionary.getString(textRes);
            if (text != null) {
                view.setText(text);
            }
        }
    }
}
