/*
 * Finds the inner views of a SearchView by their framework id names and styles them, returning the
 * same styler from each call so calls can be chained. If the platform does not have a view with
 * that name, the step does nothing and does not throw.
 */
package app.core.ui;

import android.os.Build;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

/**
 * Styles the inner views of a platform {@link SearchView}: its search plate background and the
 * cursor of its query text. Calls are chained: {@code SearchViewStyler.on(view).searchPlateDrawableId(id)}.
 */
public class SearchViewStyler {
    private final SearchView searchView;

    private SearchViewStyler(SearchView searchView) {
        this.searchView = searchView;
    }

    public static SearchViewStyler on(SearchView searchView) {
        return new SearchViewStyler(searchView);
    }

    private View findInner(String name) {
        // getIdentifier looks the name up among the framework's "android" ids and returns 0 when
        // it does not exist, which becomes null here.
        int id = searchView.getContext().getResources().getIdentifier(name, "id", "android");
        return id == 0 ? null : searchView.findViewById(id);
    }

    /** Sets the background of the plate around the query text. */
    public SearchViewStyler searchPlateDrawableId(@DrawableRes int drawableId) {
        View plate = findInner("search_plate");
        if (plate != null) {
            plate.setBackgroundResource(drawableId);
        }
        return this;
    }

    /** Sets the query text's cursor; 0 draws the cursor in the text colour. */
    public SearchViewStyler cursorResId(@DrawableRes int cursorResId) {
        View text = findInner("search_src_text");
        // setTextCursorDrawable only exists from API 29, so on older devices the cursor is left
        // unchanged.
        if (text instanceof TextView && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ((TextView) text).setTextCursorDrawable(cursorResId);
        }
        return this;
    }
}
