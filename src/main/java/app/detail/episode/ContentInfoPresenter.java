/*
 * Fills an inflated content info overlay with a ContentData item. After the first layout pass, it
 * pins the info block to the top when the block is at least as tall as the screen. createItemVH
 * inflates the layout and wraps it in ContentInfoViewHolder, whose getters hand the views to
 * ContentInfoBinder. bind runs that binder, then queues a one-shot layout listener that reads the
 * measured height. The only state is the binder instance, reused for every bind.
 */
package app.detail.episode;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;

import app.blur.AppUtils;
import app.content.options.ContentInfoBinder;
import app.content.options.ContentInfoView;

public class ContentInfoPresenter {

    private ContentInfoBinder infoBinder = new ContentInfoBinder();

    /**
     * Inflates with attachToRoot false, so the parent only supplies layout params and the caller
     * decides where the returned holder's view is added.
     */
    public static ContentInfoViewHolder createItemVH(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.content_info_overlay, parent, false);
        return new ContentInfoViewHolder(view);
    }

    public ContentInfoPresenter() {
    }

    /**
     * Texts and images are bound first so the next layout pass measures the filled content; the
     * height is only known after a layout, hence the listener instead of reading it here.
     */
    public void bind(ContentData contentData, ContentInfoViewHolder holder, Context context) {
        infoBinder.bindInfoView(holder, contentData);
        holder.infoLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // Removing itself first makes the check run once per bind rather than on
                        // every later layout; each call to bind adds a new listener.
                        holder.infoLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        //Content at least as tall as the screen: align it to the top
                        if((holder.infoLayout.getMeasuredHeight() - AppUtils.getStatusbarHeight(context)) >= AppUtils.getDeviceHeight(context)){
                            // The cast requires infoLayout to sit in a FrameLayout, otherwise
                            // ClassCastException. Example: measured 2000 px minus a 60 px status
                            // bar gives 1940, which is at least a 1920 px device height, so
                            // gravity becomes TOP; gravity is only ever set here, never reset.
                            FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams)holder.infoLayout.getLayoutParams();
                            linearParams.gravity = Gravity.TOP;
                            holder.infoLayout.setLayoutParams(linearParams);
                        }
                    }
                });
    }

    /**
     * A plain holder, not a RecyclerView one: it looks up every overlay view once in the
     * constructor and exposes them through the ContentInfoView getters the binder uses.
     */
    public static class ContentInfoViewHolder implements ContentInfoView {
        public View view;
        public LinearLayout infoLayout;
        public TextView titleText;
        public TextView categoryInfo;
        public TextView descriptionInfo;
        public TextView directorHeader;
        public TextView directorInfo;
        public LinearLayout castLayout;
        public TextView castInfoText;

        public TextView episodeTitleInfo;
        public ImageView providerLogo;


        public ContentInfoViewHolder(View itemView) {
            view = itemView;
            infoLayout = view.findViewById(R.id.content_info_layout);
            titleText = view.findViewById(R.id.content_title_text);
            categoryInfo = view.findViewById(R.id.content_category_info_text);
            descriptionInfo = view.findViewById(R.id.content_description_text);
            directorHeader = view.findViewById(R.id.content_director_header);
            directorInfo = view.findViewById(R.id.content_director_text);
            castLayout = view.findViewById(R.id.content_cast);
            castInfoText = view.findViewById(R.id.content_cast_text);
            episodeTitleInfo = view.findViewById(R.id.content_episode_title_text);
            providerLogo = view.findViewById(R.id.img_network_logo);
        }

        @Override
        public TextView getCategoryInfo() {
            return categoryInfo;
        }

        @Override
        public TextView getContentCastInfoText() {
            return castInfoText;
        }

        @Override
        public LinearLayout getContentCastLayout() {
            return castLayout;
        }

        @Override
        public TextView getContentDescriptionInfo() {
            return descriptionInfo;
        }

        @Override
        public TextView getContentDirectorHeader() {
            return directorHeader;
        }

        @Override
        public TextView getContentDirectorInfoText() {
            return directorInfo;
        }

        @Override
        public TextView getContentEpisodeTitleInfo() {
            return episodeTitleInfo;
        }

        @Override
        public ImageView getContentProviderLogo() {
            return providerLogo;
        }

        @Override
        public TextView getContentTitleInfo() {
            return titleText;
        }
    }
}
