/*
 * Groups static view helpers for playback and detail screens: window input and orientation setup,
 * a height expansion animation, action-sheet id lookup, thumbnail loading through
 * ImageLoaderBuilder, shared-element transitions, app bar re-expansion, more/less text toggles,
 * watch-progress bars and tab binding. The helpers keep no state of their own. Each call reads the
 * device type from AppManager, or uses the resources, views and data it is given, and applies the
 * result directly. Thumbnail helpers pass resource ids for sizes rather than pixel values. The
 * more/less helper hands off to ExpandLayoutListener, which in turn creates a ToggleClickListener.
 */
package app.playback.options3;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.buckeye.tv.platform.R;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.DraweeTransition;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.util.metadata.TokenTranslationMaps;
import com.symerex.client.personalization.PrefsDataModel;

import androidx.annotation.NonNull;
import androidx.annotation.IdRes;

import app.tabs.FragmentTabs;
import app.tabs.TabLayoutBinder;
import app.blur.ImageLoader.ImageLoaderBuilder;
import app.blur.PurchaseAlerts;
import app.content.source.ContentDataMapper;
import app.dictionary.ClientDictionary;
import app.epg.Channel;
import app.epg.EpgProgram;
import app.util.DataUtils;

import app.core.config.ConfigOverrides;

public class ViewHelper extends PurchaseAlerts {

    public static void configureWindowSoftInputMode(Activity activity) {
        // Phones ask for the keyboard to be shown when the window gains focus; all other device
        // types leave this unspecified.
        if (AppManager.isMobile()) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        } else {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
        }
    }

    private static ValueAnimator createHeightAnimator(final View view, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);

        // Each frame writes the animated value as an exact pixel height, so once the animation
        // ends the view keeps a fixed height equal to the end value.
        animator.addUpdateListener(valueAnimator -> {
            int value = (Integer) valueAnimator.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = value;
            view.setLayoutParams(layoutParams);
        });
        return animator;
    }

    public static void expand(final View view) {
        view.setVisibility(View.VISIBLE);
        // Width is forced to the parent's width and height is capped by the parent's height, so
        // the measured height is the content height that fits. The parent must already be laid
        // out, or both specs are 0.
        final int widthSpec = View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY);
        final int heightSpec = View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getHeight(), View.MeasureSpec.AT_MOST);
        view.measure(widthSpec, heightSpec);

        // Growing from 0 to the measured height reveals the view downward, and the first animated
        // frame sets its height to 0.
        createHeightAnimator(view, 0, view.getMeasuredHeight()).start();
    }

    @IdRes
    public static int getIdFromTitle(Context context, String data) {
        Resources resources = context.getResources();
        // Titles are compared in this order and the first match wins; a title that matches none of
        // them, or a null title, gives -1.
        if (resources.getString(R.string.pricing_title).equals(data)) {
            return R.id.actionsheet_pricing;
        } else if (resources.getString(R.string.actionsheet_option_terms).equals(data)) {
            return R.id.actionsheet_terms;
        } else if (resources.getString(R.string.actionsheet_option_unsubscribe).equals(data)) {
            return R.id.actionsheet_unsubscribe;
        } else if (resources.getString(R.string.actionsheet_option_cancel).equals(data)) {
            return R.id.actionsheet_cancel;
        } else if (resources.getString(R.string.actionsheet_open_app).equals(data)) {
            return R.id.actionsheet_open_app;
        } else if (resources.getString(R.string.actionsheet_download_app).equals(data)) {
            return R.id.actionsheet_download_app;
        } else if (resources.getString(R.string.actionsheet_register).equals(data)) {
            return R.id.actionsheet_register_account;
        } else {
            return -1;
        }
    }

    public static void initSharedTransitions(Activity activity) {
        // Null scale types are passed through to both transitions.
        initSharedTransitions(activity, null, null);
    }

    public static boolean isPortraitMode(Activity activity) {
        // Reads the orientation the activity requested, not how the screen is held, so it is true
        // only when USER_PORTRAIT was requested, as setScreenOrientation does for phones.
        return activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT;
    }

    public static boolean isPortraitWindow(Activity activity) {
        final int orientation = activity.getWindowManager().getDefaultDisplay()
                .getRotation();
        // Rotation is measured from the display's natural orientation, so 0 or 180 means portrait
        // only on displays whose natural orientation is portrait.
        return orientation == Surface.ROTATION_0
                || orientation == Surface.ROTATION_180;
    }

    public static void setLiveThumbnail(ImageView view, Channel channel, EpgProgram currentProgram) {
        if (view == null) {
            return;
        }

        // These hold resource ids, not pixels; the loader resolves them through sizeIntRes.
        int width = R.integer.tile_width;
        int height = R.integer.tile_height;
        // view must be a SimpleDraweeView or the cast throws.
        GenericDraweeHierarchy hierarchy = ((SimpleDraweeView) view).getHierarchy();
        ContentData contentData = null;
        // The program branch is taken when the program's formatted thumbnail_id token is valid;
        // otherwise the channel is tried. With neither, nothing is loaded and the image is left as
        // it was.
        if (currentProgram != null && DataUtils.isValid(TokenTranslationMaps.formatProgram("thumbnail_id", currentProgram))) {
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            // When the program has no thumbnail id of its own, the image comes straight from the
            // formatted token source at tile size and the method returns. Otherwise the program
            // data is mapped and loaded below, also at tile size.
            if (DataUtils.isEmpty(currentProgram.getThumbnailId())) {
                String source = TokenTranslationMaps.formatProgram("thumbnail_id", currentProgram);
                String sizeFormat = TokenTranslationMaps.formatProgram("thumbnail_format", currentProgram);
                new ImageLoaderBuilder(view)
                        .source(source, sizeFormat)
                        .sizeIntRes(R.integer.tile_width, R.integer.tile_height)
                        .load();
                return;
            } else {
                contentData = ContentDataMapper.fromProgram(currentProgram.getData());
            }
        } else if (channel != null && DataUtils.isValid(channel.getThumbnailId())) {
            // Channel images use banner dimensions instead of tile dimensions.
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
            width = R.integer.banner_width;
            height = R.integer.banner_height;
            contentData = ContentDataMapper.fromChannel(channel);
        }
        if (contentData != null) {
            new ImageLoaderBuilder(view)
                    .source(contentData, R.array.details_thumb_image_type_pref)
                    .sizeIntRes(width, height)
                    .load();
        }
    }

    public static void setScreenOrientation(Activity activity) {
        if (AppManager.isTablet()) {
            // A null or false override locks tablets to landscape; only an explicit true leaves
            // the current orientation request alone.
            if (!Boolean.TRUE.equals(ConfigOverrides.INSTANCE.allowScreenRotation())) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
            }
        } else if (AppManager.isTVDevice()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
        }
    }

    public static void setTransitionName(View view, String name) {
        view.setTransitionName(name);
    }

    public static void setVODThumbnail(ContentData contentData, ImageView view) {
        if (contentData == null || view == null) {
            return;
        }
        new ImageLoaderBuilder(view)
                .source(contentData, R.array.details_thumb_image_type_pref)
                .sizeIntRes(R.integer.bg_wallpaper_width, R.integer.bg_wallpaper_height)
                .load();
    }

    public static void setViewFocusable(View view, boolean status) {
        // Disabling also clears focusability, so a disabled view cannot take focus.
        view.setEnabled(status);
        view.setFocusable(status);
    }

    public static void setupAppbarExpansion(RecyclerView rv, AppBarLayout appBarLayout) {
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // The check runs only when scrolling settles: if the first fully visible item
                    // is position 0, the list is at its top and the app bar is expanded with
                    // animation. Other layout managers and other scroll states do nothing.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        RecyclerView.LayoutManager layoutManager;
                        layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager instanceof LinearLayoutManager) {
                            int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
                            if (firstVisibleItemPosition == 0 && appBarLayout != null) {
                                appBarLayout.setExpanded(true, true);
                            }
                        }
                        break;
                }
            }
        });
    }

    public static void setupMoreLessTextButton(final TextView textView, final TextView toggleButton, final int collapsedLines, final int expandedLines, Resources resources) {

        // Without a toggle button nothing is registered, and the text keeps its current line
        // limit.
        if (toggleButton == null) {
            return;
        }
        ViewTreeObserver vto = textView.getViewTreeObserver();
        // The listener runs on the next layout, after the text has been measured with its line
        // limit, and removes itself after that first check.
        vto.addOnGlobalLayoutListener(new ExpandLayoutListener(textView, toggleButton, collapsedLines, expandedLines));
    }

    public static void setupWithViewPager(@NonNull TabLayout layout, @NonNull ViewPager pager,
                                          FragmentTabs<Fragment> tabEntity) {
        // Uses the default tab item layout.
        setupWithViewPager(layout, pager, tabEntity, R.layout.tab_item);
    }

    public static void updateProgress(ProgressBar progressBar, PrefsDataModel mPersonalization, ContentData contentData) {
        // If any argument is null, the progress bar is left untouched.
        if ((mPersonalization != null && contentData != null) && progressBar != null) {
            if (contentData.getType() == ContentData.Type.SERIES) {
                // hide progress bar
                progressBar.setVisibility(View.GONE);
            } else {
                // Duration and last played position are compared directly, so both must be in the
                // same unit.
                double totalDuration = contentData.getDuration().longValue();
                try {
                    double currentPosition = mPersonalization.getLastPlayedPositionSeconds(contentData.getId());
                    // Only a position strictly between 0 and the duration shows the bar. For
                    // example, 1800 of 3600 gives 50, and 1200 of 3600 gives 33.33, which is
                    // truncated to 33. Unwatched or finished items hide the bar.
                    if (currentPosition > 0 && totalDuration > currentPosition) {
                        double percentage = currentPosition * 100 / totalDuration;
                        progressBar.setProgress(Double.valueOf(percentage).intValue());
                        progressBar.setMax(100);
                        progressBar.setVisibility(View.VISIBLE);
                    } else {
                        progressBar.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        }
    }

    public static void initSharedTransitions(Activity activity, ScalingUtils.ScaleType scaleTypeIn, ScalingUtils.ScaleType scaleTypeOut) {
        // Without an activity or a window there is nothing to configure.
        if (activity == null || activity.getWindow() == null) {
            return;
        }

        Window window = activity.getWindow();
        window.setSharedElementEnterTransition(
                DraweeTransition.createTransitionSet(scaleTypeIn, scaleTypeOut));
        // The return transition swaps the two scale types, so the image scales back the way it
        // came.
        window.setSharedElementReturnTransition(
                DraweeTransition.createTransitionSet(scaleTypeOut, scaleTypeIn));
    }

    public static void setupWithViewPager(@NonNull TabLayout layout, @NonNull ViewPager pager,
                                          FragmentTabs<Fragment> tabEntity, int layoutId) {
        // The dictionary and profile manager come from the app's dependency provider on each call,
        // and the binder fills the tabs using layoutId items.
        ClientDictionary dictionary = AppManager.getDependencyProvider().provideClientDictionary();
        new TabLayoutBinder(dictionary, AppManager.getDependencyProvider().provideProfileManager())
                .bindTabLayoutAndViewPager(pager, layout, tabEntity, layoutId);
    }
}
