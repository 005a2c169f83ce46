/*
 * Loads the aggregator tile with id "marketing-tiles" and emits each of its items as ContentData,
 * as a single page. The request argument is ignored. A tile without items fails with a DATA_ERROR
 * whose message comes from the dictionary given to the constructor.
 */
package app.content.source;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.aggregator.rest.AggregatorTileListResponse;
import com.symerex.client.connect.core.aggregator.rest.Tile;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.connect.core.ui.alert.ErrorType;
import com.symerex.client.connect.core.ui.alert.SimpleException;

import app.core.AppResources;
import app.dictionary.ClientDictionary;
import app.util.DataUtils;

import rx.Observable;
import rx.functions.Func1;

public class MarketingDataSource extends ContentDataSource {
  /**
   * Used only to look up the no-data error text.
   */
  private final ClientDictionary resources;

  public MarketingDataSource(final ClientDictionary aResources) {
    super(Type.MARKETING);
    resources = aResources;
  }

  private Observable tilesToContent(AggregatorTileListResponse.Tiles tile) {
    // Paging is switched off before the check, so hasMoreData is false whether items are emitted
    // or the error is.
    setHasMoreData(false);
    return DataUtils.hasFirstItem(tile.tile_items) ?
        Observable.from(tile.tile_items) :
        Observable.error(new SimpleException(ErrorType.DATA_ERROR, resources.getString(AppResources.StringIds.no_data_error)));
  }

  @Override
  public Observable<ContentData> createObservable(Object request) {
    return AppManager.getDependencyProvider().provideAggregator().getTile("marketing-tiles").flatMap(new Func1<AggregatorTileListResponse.Tiles, Observable<Tile>>() {
          @Override
          public Observable<Tile> call(AggregatorTileListResponse.Tiles tiles) {
            return tilesToContent(tiles);
          }
        }).map(new Func1<Tile, ContentData>() {
          @Override
          public ContentData call(Tile data) {
            return ContentDataMapper.fromTile(data);
          }
        });
  }

  @Override
  public boolean requiresAuth() {
    return false;
  }
}
