/*
 * Timer action that, on each interval tick from MarketingTiles, loads the next marketing tile into
 * the view at the splash size. The view fades out when the request is submitted and fades in when
 * the image is set, or when the default image replaces a failed one. With only one tile, it
 * cancels the timer after the first load so the single image is not reloaded.
 */
package app.playback;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.symerex.client.connect.core.datasources.ContentData;

import androidx.annotation.Nullable;

import app.blur.ImageLoader;
import app.logging.AppLogger;
import app.support.StringHelpers;
import app.core.AppResources;

import java.util.List;

import rx.functions.Action1;

public class TileRotateAction implements Action1<Long>
{
    /**
     * These fields are read on every tick; tiles holds ContentData items.
     */
    public final MarketingTiles marketingTiles;
    public final List tiles;
    public final SimpleDraweeView view;

    public TileRotateAction(MarketingTiles marketingTiles, List tiles, SimpleDraweeView view)
    {
        this.marketingTiles = marketingTiles;
        this.tiles = tiles;
        this.view = view;
    }

    @Override
    public void call(Long index)
    {
        // The tick count wraps around the list: with 3 tiles, ticks 0, 1, 2, 3, 4 show tiles 0, 1,
        // 2, 0, 1.
        ContentData data = (ContentData) tiles.get(index.intValue() % tiles.size());

        new ImageLoader.ImageLoaderBuilder(view).source(data)
                .size(MarketingTiles.getSplashWidth(marketingTiles), MarketingTiles.getSplashHeight(marketingTiles)).listener(
                new BaseControllerListener<Object>()
                {
                    @Override
                    public void onFinalImageSet(String id, @Nullable Object bitmap, @Nullable Animatable animatable)
                    {
                        AppLogger.getLog().i(MarketingTiles.getLogTag(),
                                             "Marketing tile is loaded successfully");
                        view.startAnimation(MarketingTiles.getFadeInAnimation(marketingTiles));
                    }

                    @Override
                    public void onSubmit(String id, Object callerContext)
                    {
                        // The view fades out as soon as the request starts, so the old tile leaves
                        // before the new one arrives.
                        view.startAnimation(MarketingTiles.getFadeOutAnimation(marketingTiles));
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable)
                    {
                        AppLogger.getLog().e(MarketingTiles.getLogTag(),
                                             StringHelpers.startBuilderTriple(
                                                     "Failed to load marketing tile image id:", id, " with exception : ")
                                                          .append(throwable.getMessage())
                                                          .append(" Fallback to default marketing image.").toString());
                        // The default image is shown and faded in, so a failed tile still replaces
                        // the previous one.
                        view.setImageResource(AppResources.DrawableIds.default_marketing_image);

                        view.startAnimation(MarketingTiles.getFadeInAnimation(marketingTiles));
                    }
                }).load();

        // The rotation subscription is read back from MarketingTiles, so it must already be stored
        // there when the first tick runs.
        if (tiles.size() == 1)
        {
            MarketingTiles.getRotationSubscription(marketingTiles).unsubscribe();
        }
    }
}
