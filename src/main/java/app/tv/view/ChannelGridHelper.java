/*
 * Static helpers shared by channel and grid screens, none of which keep state of their own. Some
 * set up rows: they map module type names to the image size modes card presenters use, find a
 * card's index in a row, and switch off presenter shadows and select effects. Others fill text
 * views without throwing, read the new-session flag from the launching intent, and pick a helper
 * overlay by name. One runs an RxJava interval that redraws a clock on the main thread until the
 * caller unsubscribes.
 */
package app.tv.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.symerex.client.connect.core.datasources.ContentData;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.VerticalGridPresenter;

import app.blur.PurchaseAlerts;
import app.logging.AppLogger;
import app.support.StringHelpers;
import app.util.DataUtils;
import app.util.DateUtils;
import f.f.a.c.d.helperoverlay.HelperOverlayFragment;
import f.f.a.c.d.helperoverlay.QuickChannelInfoFragment;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class ChannelGridHelper extends PurchaseAlerts {

    /**
     * A shown time can lag a real change by up to this many seconds, since each tick reads the
     * clock only when it fires.
     */
    private static final int CLOCK_REFRESH_INTERVAL_SECONDS = 10;

    /**
     * Tag passed to every log call in this class.
     */
    private static final String logTag = "n";

    @Nullable
    public static HelperOverlayFragment createHelperOverlayFragment(String fragmentName) {
        // Only this one name is recognised. Any other name, null included, returns null, since the
        // literal is on the left of equals.
        if ("QuickChannelInfoFragment".equals(fragmentName)) {
            return new QuickChannelInfoFragment();
        }
        return null;
    }

    /**
     * Example: "poster_grid" gives 2 and "logo_brief" gives 5. Matching is exact and
     * case-sensitive, so "Poster_grid" falls to the default and gives 0.
     */
    public static int getImageSizeModeFromModuleType(String moduleType) {
        // A null moduleType throws here, because switching on a String calls hashCode.
        switch (moduleType) {
            case "landscape_brief":
            case "landscape_grid":
            case "landscape_horizontal":
            case "landscape_horizontal_snap":
                return 1;
            case "poster_horizontal":
                // fall through
            case "poster_brief":
                // fall through
            case "poster_grid":
                return 2;
            case "small_landscape_list":
                return 3;
            case "logo_grid":
                // fall through
            case "logo_brief":
                // fall through
            case "logo_horizontal":
                return 5;
            case "card_horizontal":
                return 7;
            case "full_bleed":
                return 8;
            default:
                // Unknown module types map to 0.
                return 0;
        }
    }

    /**
     * Returns -1 when the row is null or the asset is not in it; the row adapter must be an
     * ArrayObjectAdapter or the cast fails.
     */
    public static int getTilePosition(ContentData assetData, ListRow rowData) {
        if (rowData == null) {
            return -1;
        }
        // indexOf goes by the adapter's item equality, so a different ContentData object equal to
        // the asset is found too.
        return ((ArrayObjectAdapter) rowData.getAdapter()).indexOf(assetData);
    }

    /**
     * Removes shadows from every presenter in the selector; returns the same selector, null
     * included.
     */
    public static PresenterSelector hideSelectionEffects(PresenterSelector gridRowPresenter) {
        if (gridRowPresenter != null) {
            for (Presenter presenter : gridRowPresenter.getPresenters()) {
                removeSelectionEffects(presenter);
            }
        }
        return gridRowPresenter;
    }

    public static boolean isThisNewSession(Activity activity) {
        Intent intent = activity.getIntent();
        // False when the intent, its extras or the flag is missing.
        return intent != null && intent.getExtras() != null && intent.getExtras().getBoolean("starting_for_new_session");
    }

    /**
     * Shadow is removed but the select effect is kept.
     */
    public static Presenter removeSelectionEffects(Presenter presenter) {
        return removeSelectionEffects(presenter, true, false);
    }

    public static void setTextView(TextView textView, String text) {
        // When the text is not valid the view is hidden rather than left showing old text.
        if (DataUtils.isValid(text)) {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    public static void setTextViewText(View parent, @IdRes int id, CharSequence text) {
        // A null parent or a non-TextView id only logs a warning, so callers never get an
        // exception here.
        if (parent == null) {
            AppLogger.getLog().w(logTag, "parent view is null and cannot set text: {} to {}", text, id);
        } else {
            View textView = parent.findViewById(id);
            // A missing id gives null from findViewById, which fails instanceof and takes the
            // warning branch.
            if (textView instanceof TextView) {
                ((TextView)textView).setText(text);
            } else {
                AppLogger.getLog().w(logTag, "View[{}] is not TextView and cannot be set text: {}", textView, text);
            }
        }
    }

    /**
     * The first tick fires at once, then every 10 seconds; the caller must unsubscribe the
     * returned subscription to stop updates.
     */
    public static Subscription startClockRefresh(TextView clockTextView) {
        // interval(0, 10, SECONDS) emits at once and then every 10 seconds on RxJava's computation
        // scheduler. Ticks are moved to the main thread before the view is touched. The tick count
        // is ignored, and the time is read fresh on each tick. An error is logged and ends the
        // subscription, so the clock stops updating.
        return Observable.interval(0, CLOCK_REFRESH_INTERVAL_SECONDS, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(next -> {
                // The null check runs on every tick, so a null view gives a running timer that
                // does nothing.
                if (clockTextView != null)
                    clockTextView.setText(DateUtils.getTimeInFormatHMMA(new Date(DateUtils.getCurrentTimeMillis())));
            },
            throwable ->
                AppLogger.getLog().e(logTag, StringHelpers.concatThrowable("Failed to update EPG Clock with error: ",
                        throwable)));
    }

    /**
     * The two flags act independently. (p, true, true) on a ListRowPresenter turns off both its
     * shadow and its select effect, while a presenter that is neither kind comes back untouched.
     * The same object is returned, so calls can be chained.
     */
    public static Presenter removeSelectionEffects(Presenter presenter, boolean removeShadow, boolean removeSelector) {
        if (removeShadow) {
            // Only list row and vertical grid presenters have a shadow switch; other presenters
            // are left unchanged.
            if (presenter instanceof ListRowPresenter) {
                ((ListRowPresenter) presenter).setShadowEnabled(false);
            } else if (presenter instanceof VerticalGridPresenter) {
                ((VerticalGridPresenter) presenter).setShadowEnabled(false);
            }
        }
        if (removeSelector) {
            // Applies to any RowPresenter subclass, ListRowPresenter included.
            if (presenter instanceof RowPresenter) {
                ((RowPresenter) presenter).setSelectEffectEnabled(false);
            }
        }
        return presenter;
    }
}
