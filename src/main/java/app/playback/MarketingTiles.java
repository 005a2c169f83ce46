/*
 * Shows rotating marketing images in a SimpleDraweeView for one of three audience types, using one
 * shared instance. show reads the image size, the fade animations and the rotation period from
 * resources into fields, builds the tile service and calls loadTiles. loadTiles fetches the tile
 * list on an io thread and hands it, on the main thread, to rotateTiles. rotateTiles starts an
 * interval timer that drives TileRotateAction, which reads the stored size and animations back
 * through the static accessors, so show must run before any rotation. reset cancels both the load
 * and the rotation and drops the service.
 */
package app.playback;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.aggregator.rest.AggregatorAPI;
import com.symerex.client.connect.core.datasources.ContentData;

import androidx.annotation.Nullable;

import app.aggregator.ChildModuleDataStore;
import app.core.AppResources;
import app.util.DataUtils;
import app.logging.AppLogger;
import app.content.source.ContentDataMapper;
import app.support.StringHelpers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import rx.schedulers.Schedulers;

public class MarketingTiles
{
    /**
     * These values are accepted by show and turned into a request key by tileKeyForType.
     */
    public static final int MARKETING_TILE_TYPE_ANONYMOUS = 0;
    public static final int MARKETING_TILE_TYPE_OUT_OF_HOME = 1;
    public static final int MARKETING_TILE_TYPE_IN_HOME = 2;
    
    @Retention(RetentionPolicy.SOURCE)
    public @interface MarketingTileType
    {
    }

    /**
     * Created on the first getInstance call and shared by every caller, so the subscriptions below
     * belong to whoever last called show.
     */
    private static MarketingTiles instance;
    private static final String logTag = "p1";

    private static final String ANON_MARKETING_TILES = "anon-marketing-tiles";
    private static final String OUT_OF_HOME_MARKETING_TILES = "outofhome-marketing-tiles";
    private static final String IN_HOME_MARKETING_TILES = "inhome-marketing-tiles";

    /**
     * Set by show from resources and read by TileRotateAction on every tick.
     */
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    private int splashWidth;
    private int splashHeight;
    /**
     * Seconds between tile changes, used as the interval period in rotateTiles.
     */
    private int pollingInterval;
    /**
     * Kept so that a new rotation or reset can cancel the old one; TileRotateAction also cancels
     * it when there is only one tile.
     */
    private Subscription rotationSubscription;
    /**
     * Kept so that a new load or reset can cancel a request that is still in flight.
     */
    private Subscription loadSubscription;
    private ChildModuleDataStore tileService;

    // Accessors used by TileRotateAction
    public static Animation getFadeOutAnimation(MarketingTiles marketingTiles)
    {
        return marketingTiles.fadeOutAnimation;
    }

    public static String getLogTag()
    {
        return logTag;
    }

    public static Animation getFadeInAnimation(MarketingTiles marketingTiles)
    {
        return marketingTiles.fadeInAnimation;
    }

    public static int getSplashWidth(MarketingTiles marketingTiles)
    {
        return marketingTiles.splashWidth;
    }

    public static int getSplashHeight(MarketingTiles marketingTiles)
    {
        return marketingTiles.splashHeight;
    }

    /**
     * Read by TileRotateAction to stop the timer once a single tile has been shown.
     */
    public static Subscription getRotationSubscription(MarketingTiles marketingTiles)
    {
        return marketingTiles.rotationSubscription;
    }

    public static MarketingTiles getInstance()
    {
        if (instance == null)
        {
            instance = new MarketingTiles();
        }
        return instance;
    }

    /**
     * Builds a fresh REST service on every call, so each show gets a new ChildModuleDataStore even
     * after reset has cleared the old one.
     */
    private void initTileService(Context context)
    {
        AggregatorAPI tileService =
            AppManager.getModels().getRestConnectorWithRetries().getNewService(context, AggregatorAPI.class);
        this.tileService = new ChildModuleDataStore(tileService);
    }

    private void rotateTiles(final List<ContentData> tiles, final SimpleDraweeView view)
    {
        // An empty or missing list leaves the view as it is and starts no timer.
        if (DataUtils.isEmpty(tiles))
        {
            AppLogger.getLog().d(logTag, "marketing tile data is empty.");
            return;
        }

        // The old timer is cancelled first so that two rotations never drive the same view.
        if (rotationSubscription != null && !rotationSubscription.isUnsubscribed())
        {
            rotationSubscription.unsubscribe();
        }

        // The interval emits 0 at once and then 1, 2, 3 and so on every pollingInterval seconds,
        // and TileRotateAction turns each count into a tile index. Ticks are delivered on the main
        // thread because the action changes the view.
        rotationSubscription = Observable
            .interval(0, pollingInterval, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new TileRotateAction(this, tiles, view), (e) -> AppLogger.getLog().w(logTag, "rotateTiles image load failed: {}", e));
    }

    private void loadTiles(final String marketingTileType, final SimpleDraweeView view)
    {
        // A new load cancels the previous one, so only the tiles of the latest requested type
        // reach the view.
        if (loadSubscription != null && !loadSubscription.isUnsubscribed())
        {
            loadSubscription.unsubscribe();
        }
        // Each response's tile_items are flattened, mapped one by one to ContentData and gathered
        // back into a single list, so rotation starts once per response with all of its tiles.
        loadSubscription = tileService.getMarketingTile(marketingTileType, "epg_data")
            .flatMap((tiles) -> Observable.from(tiles.tile_items))
            .map(ContentDataMapper::fromTile)
                .toList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext((tileData) -> startTileRotation(view, tileData))
            .onErrorResumeNext((e) ->
            {
                AppLogger.getLog()
                    .e(logTag, StringHelpers.concatThree("Fail to load Marketing tile details for ",
                        marketingTileType, " Fallback to default marketing image."));
                // Posted to the main looper so that the view is changed on the UI thread.
                new Handler(Looper.getMainLooper()).post(() -> view.setImageResource(AppResources.DrawableIds.default_marketing_image));

                return Observable.empty();
            })
            .toCompletable()
            .subscribe();
    }

    private void startTileRotation(SimpleDraweeView view, List tileData)
    {
        rotateTiles(tileData, view);
    }

    /**
     * Cancels pending work and drops the service; show builds a new service the next time it loads
     * tiles.
     */
    public void reset()
    {
        if (loadSubscription != null && !loadSubscription.isUnsubscribed())
        {
            loadSubscription.unsubscribe();
        }
        if (rotationSubscription != null && !rotationSubscription.isUnsubscribed())
        {
            rotationSubscription.unsubscribe();
        }
        tileService = null;
    }

    public void show(@MarketingTileType int type, SimpleDraweeView view)
    {
        Context context = view.getContext();
        Resources resources = context.getResources();
        splashWidth = resources.getInteger(AppResources.IntegerIds.tv_splash_width);
        splashHeight = resources.getInteger(AppResources.IntegerIds.tv_splash_height);
        fadeInAnimation = AnimationUtils.loadAnimation(context, AppResources.AnimIds.tv_fade_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(context, AppResources.AnimIds.tv_fade_out);
        pollingInterval = resources.getInteger(AppResources.IntegerIds.tv_splash_polling_interval);

        String marketingType = tileKeyForType(type);

        // Only a key accepted here loads tiles; the resource values above are refreshed either
        // way.
        if (DataUtils.isValid(marketingType))
        {
            initTileService(context);

            // A fade duration of 0 turns off the hierarchy's own cross-fade, leaving the fading to
            // the animations that TileRotateAction starts.
            view.setHierarchy(new GenericDraweeHierarchyBuilder(resources)
                .setFadeDuration(0)
                .build());

            loadTiles(marketingType, view);
        }
    }

    @Nullable
    private String tileKeyForType(@MarketingTileType int type)
    {
        // Any other value returns null.
        switch (type)
        {
            case MARKETING_TILE_TYPE_ANONYMOUS:
                return ANON_MARKETING_TILES;
            case MARKETING_TILE_TYPE_OUT_OF_HOME:
                return OUT_OF_HOME_MARKETING_TILES;
            case MARKETING_TILE_TYPE_IN_HOME:
                return IN_HOME_MARKETING_TILES;
        }
        return null;
    }
}
