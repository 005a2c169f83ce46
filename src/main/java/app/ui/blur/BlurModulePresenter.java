/*
 * Loads a content item's image into the cell's image view and, when the holder has a background
 * view, paints a blurred copy of the loaded bitmap behind it. bind runs this blur load first, then
 * passes the item to the inner cell binder through bindItem and onItemBound, and last attaches
 * debug badges to the holder's badge view.
 */
package app.ui.blur;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.facebook.imagepipeline.request.BasePostprocessor;
import com.symerex.client.connect.core.datasources.ContentData;

import app.badge.data.BadgeBinder;
import app.blur.BlurUtils;
import app.blur.ImageLoader;
import app.module.logogrid.SnapScrollPresenter;
import app.modules.ModuleDecorator;
import app.ui.presenter.ModulePresenter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class BlurModulePresenter implements ModulePresenter<ContentData, SnapScrollPresenter.SnapScrollViewHolder> {

    /**
     * Alpha set on the background after the blurred bitmap is placed, so the blurred copy stays
     * partly see-through rather than fully covering what lies beneath.
     */
    private static final float SEMI_TRANSPARENT = 0.6f;


    private CellBinder innerPresenter = new CellBinder<>();

    private void blurBackground(final Context context, ContentData contentData, final ImageView imageView,
                                final ImageView background) {

        ImageLoader.Builder imgBuilder = new ImageLoader.Builder(imageView)
                .source(contentData)
                .size(0)
                .postprocessor(new BasePostprocessor() {
                    @Override
                    public void process(Bitmap bitmap) {
                        // With no background view the image still loads into imageView through the
                        // builder; only the blurred copy is skipped.
                        if (background != null) {
                            // Observable.just evaluates blurBitmap right away, so the blur itself
                            // runs on whichever thread calls process. Only the view update is
                            // moved to the main thread by observeOn, because Android views must be
                            // changed on that thread.
                            Observable.just(BlurUtils.blurBitmap(context, bitmap))
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<Bitmap>() {
                                        @Override
                                        public void call(Bitmap bitmap) {
                                            background.setImageBitmap(bitmap);
                                            background.setAlpha(SEMI_TRANSPARENT);
                                        }
                                    });
                        }
                    }
                });

        imgBuilder.load();
    }

    @Override
    public void bind(ContentData contentData, SnapScrollPresenter.SnapScrollViewHolder vh, Activity activity, ModuleDecorator moduleDecorator) {
        blurBackground(activity, contentData, vh.getImageView(), vh.getBackground());
        innerPresenter.bindItem(activity, contentData, vh, moduleDecorator);
        innerPresenter.onItemBound(contentData);
        BadgeBinder.Companion.bindDebugBadges(contentData, vh.getBadgeView());

    }
}
