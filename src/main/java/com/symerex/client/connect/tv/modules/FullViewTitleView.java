/*
 * A leanback title view that shows either a text title or an icon loaded through ImageLoader,
 * falling back to the text when the icon fails to load. Leanback reaches it through
 * getTitleViewAdapter, and the adapter's methods switch visibility between the two child views of
 * the inflated layout. titleIcon is looked up only by the two-argument constructor or by
 * showIconHeaderOrFallbackToTitleOnError, so after the one-argument constructor setTitleImage
 * needs that lookup first.
 */
package com.symerex.client.connect.tv.modules;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;

import androidx.leanback.widget.TitleViewAdapter;

import app.blur.ImageLoader;
import app.core.AppResources;
import app.util.DataUtils;

public class FullViewTitleView extends FrameLayout implements TitleViewAdapter.Provider {
    private SimpleDraweeView titleIcon;
    private TextView titleText;

    /**
     * On a failed image load, it shows the text title and hides the icon when the title is valid;
     * otherwise the view is left as it was. The private constructor limits creation to this class.
     */
    public class ImageFallbackListener extends BaseControllerListener {
        private String title;
        private ImageFallbackListener(String title) {
            this.title = title;
        }
        @Override
        public void onFailure(String id, Throwable throwable) {
            super.onFailure(id, throwable);
            if (DataUtils.isValid(title)) {
                viewAdapter.showOnlyFullTitle(title);
            }
        }
    }

    public FullViewTitleView(Context context) {
        super(context);

        // Attaches the layout directly to this FrameLayout.
        LayoutInflater.from(context).inflate(AppResources.LayoutIds.full_view_title, this, true);
        setId(AppResources.ViewIds.browse_title_group);
        titleText = (TextView) findViewById(AppResources.ViewIds.primary_page_title);
    }

    public FullViewTitleView(Context context, boolean showTitleIcon) {
       this(context);
        titleIcon = (SimpleDraweeView) findViewById(AppResources.ViewIds.title_view_icon);
        if(showTitleIcon) {
            titleIcon.setVisibility(VISIBLE);
        }
        // setPadding takes pixels, so this indents the text by 35 pixels whether or not the icon
        // is shown.
        titleText.setPadding(35, 0, 0, 0);
    }

    @Override
    public TitleViewAdapter getTitleViewAdapter() {
        return getViewAdapter();
    }

    public FullTitleViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * Field initializers run before the constructor bodies, so every view gets exactly one
     * adapter.
     */
    private final FullTitleViewAdapter viewAdapter = new FullTitleViewAdapter();

    public class FullTitleViewAdapter extends TitleViewAdapter {
        @Override
        public View getSearchAffordanceView() {
            // Returning null gives leanback no search affordance view.
            return null;
        }

        @Override
        public void setTitle(CharSequence titleText) {
            // A null title is ignored and the previous text stays.
            if (titleText != null) {
                FullViewTitleView.this.setTitle(titleText.toString());
            }
        }

        public void setTitleImage(String url, String fallbackUrl, ControllerListener controllerListener) {
            ImageLoader.ImageLoaderBuilder builder = new ImageLoader.ImageLoaderBuilder(titleIcon)
                    .source(url, fallbackUrl)
                    .sizeDimenRes(AppResources.Dimens.title_view_icon_width, AppResources.Dimens.title_view_icon_height);

            // The listener is optional; without one the load runs unobserved.
            if(controllerListener != null) {
                builder = builder.listener(controllerListener);
            }
                builder.load();
        }

        public void showIconHeaderOrFallbackToTitleOnError(String url, String fallbackUrl, String title) {
            // The text is hidden before the load starts; ImageFallbackListener brings it back if
            // the load fails.
            titleText.setVisibility(GONE);
            titleIcon = (SimpleDraweeView) findViewById(AppResources.ViewIds.title_view_icon);
            setTitleImage(url, fallbackUrl, new ImageFallbackListener(title));
            titleIcon.setVisibility(VISIBLE);
        }

        public void showOnlyFullTitle(String title) {
            setTitle(title);
            titleText.setVisibility(VISIBLE);
            if (titleIcon != null) {
                titleIcon.setVisibility(GONE);
            }
        }
    }
}
