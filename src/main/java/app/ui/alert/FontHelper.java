/*
 * Loads typefaces from the app's assets under "fonts/" and caches them per file name behind
 * SoftReferences, so memory pressure can reclaim them and they are reloaded on the next request.
 * setCustomFont reads a font name from styled attributes and applies the typeface to a TextView;
 * load failures are logged, not thrown.
 */
package app.ui.alert;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.logging.AppLogger;
import app.support.StringHelpers;
import app.util.DataUtils;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Helpers for loading and displaying custom fonts
 */
public class FontHelper {

    /**
     * Keyed by font file name; all access goes through a lock on this map.
     */
    private static final Map<String, SoftReference<Typeface>> fontCache = new HashMap<>();
    private static final String TAG = FontHelper.class.getSimpleName();

    private static void applyCustomFont(View view, Context context, String fontname) {
        // No font attribute means the view keeps its default typeface.
        if (DataUtils.isEmpty(fontname)) {
            return;
        }

        try{
            Typeface tf = getCustomFont(context, fontname);
            if (view instanceof TextView) {
                ((TextView) view).setTypeface(tf);
            } else if (view instanceof Button) {
                ((Button) view).setTypeface(tf);
            }
        } catch (Exception e) {
            AppLogger.getLog().e(TAG, StringHelpers.concatTwo("Could not get typeface: ", fontname), e);
        }
    }

    public static Typeface getCustomFont(Context context, String fontname) {
        synchronized (fontCache) {
            // A present entry whose reference was cleared falls through, and a fresh load replaces
            // it.
            if (fontCache.get(fontname) != null) {
                SoftReference<Typeface> reference = fontCache.get(fontname);
                if (reference.get() != null) {
                    return reference.get();
                }
            }

            // For example "bold.ttf" loads "fonts/bold.ttf"; a failure propagates to the caller.
            Typeface tf = Typeface.createFromAsset(context.getAssets(), StringHelpers.concatTwo("fonts/", fontname));
            fontCache.put(fontname, new SoftReference<>(tf));
            return tf;
        }
    }

    public static void setCustomFont(View view, Context context, AttributeSet attr, int[] set, int font) {
        TypedArray ta = context.obtainStyledAttributes(attr, set);
        String fontName = ta.getString(font);
        applyCustomFont(view, context, fontName);
        // Recycled only after the font name has been read and applied.
        ta.recycle();
    }
}
