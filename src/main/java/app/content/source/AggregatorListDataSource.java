/*
 * Turns aggregator tile data into a flat stream of ContentData, choosing the fetch from the
 * request's type. TILE_BY_ID fetches one tile by its identifier and emits its items. FEATURED and
 * TILE_BY_NAME both download the "featured-screen" tile list as one list and pass it to
 * dispatchByType: FEATURED emits a header plus the items for each kept tile, and TILE_BY_NAME
 * emits only the items of the tile whose name matches. All three fetch paths set hasMoreData to
 * false. TILE_LIST throws at once, and any other type yields an error observable.
 */
package app.content.source;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.Constants;
import com.symerex.client.connect.core.aggregator.rest.AggregatorRequest;
import com.symerex.client.connect.core.aggregator.rest.AggregatorTileListResponse;
import com.symerex.client.connect.core.aggregator.rest.Tile;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.connect.core.ui.alert.ErrorType;
import com.symerex.client.connect.core.ui.alert.SimpleException;

import app.util.DataUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class AggregatorListDataSource extends ContentDataSource<AggregatorRequest> {
  public AggregatorListDataSource() {
    super(Type.AGGREGATOR_LIST, AggregatorRequest.class);
  }

  /**
   * Builds one section with a header row from the tile's name followed by one row per item, in
   * order, so a tile with three items emits four elements.
   */
  private Observable<ContentData> tilesToSection(AggregatorTileListResponse.Tiles tile) {
    ArrayList<ContentData> data = new ArrayList<ContentData>();
    data.add(ContentDataMapper.createHeader(tile.tile_name));

    for (Tile item : tile.tile_items) {
      data.add(ContentDataMapper.fromTile(item));
    }

    return Observable.from(data);
  }

  /**
   * Concatenates one header-plus-items section for every tile that passes the filter, keeping the
   * list's order of tiles.
   */
  private Observable<ContentData> featuredTiles(final List<AggregatorTileListResponse.Tiles> tiles,
      final AggregatorRequest request) {
    return Observable.from(tiles)
        .filter(new Func1<AggregatorTileListResponse.Tiles, Boolean>() {
          @Override
          public Boolean call(final AggregatorTileListResponse.Tiles tile) {
            // Unless a tile list was requested, skip the marketing tiles and the tiles without items.
            return request.getRequestType() == Constants.AggregatorRequestType.TILE_LIST ||
                (!tile.tile_name.equals("Marketing Tiles") && DataUtils.hasFirstItem(tile.tile_items));
          }
        })
        .flatMap(new Func1<AggregatorTileListResponse.Tiles, Observable<ContentData>>() {
          @Override
          public Observable<ContentData> call(AggregatorTileListResponse.Tiles tile) {
            return tilesToSection(tile);
          }
        });
  }

  /**
   * Finds the first tile whose name equals the request's tile identifier ignoring case, so
   * "sports" matches "Sports", and emits only that tile's items, with no header row.
   */
  private Observable<ContentData> tileByName(final List<AggregatorTileListResponse.Tiles> tiles,
      final AggregatorRequest request) {
    return Observable.from(tiles)
        .filter(new Func1<AggregatorTileListResponse.Tiles, Boolean>() {
          @Override
          public Boolean call(AggregatorTileListResponse.Tiles data) {
            return data.tile_name.equalsIgnoreCase(request.getTileIdentifier());
          }
        })
        .firstOrDefault(null)
        .flatMap(new Func1<AggregatorTileListResponse.Tiles, Observable<Tile>>() {
          @Override
          public Observable<Tile> call(AggregatorTileListResponse.Tiles tile) {
            // A missing tile and a tile with an empty item list both end the stream with a
            // DATA_ERROR that has an empty message.
            if(tile != null && !DataUtils.isEmpty(tile.tile_items)) {
              return Observable.from(tile.tile_items);
            } else {
              return Observable.error(new SimpleException(ErrorType.DATA_ERROR, ""));
            }
          }
        })
        .map(new Func1<Tile, ContentData>() {
          @Override
          public ContentData call(Tile tile) {
            return ContentDataMapper.fromTile(tile);
          }
        });
  }

  /**
   * Fetches a single tile by id and maps each of its items to ContentData; unlike the name lookup,
   * an empty item list here just completes with nothing.
   */
  private Observable<ContentData> tileById(String id) {
    return AppManager.getDependencyProvider().provideAggregator().getTile(id)
        .flatMap(new Func1<AggregatorTileListResponse.Tiles, Observable<Tile>>() {
          @Override
          public Observable<Tile> call(AggregatorTileListResponse.Tiles tiles) {
            return Observable.from(tiles.tile_items);
          }
        })
        .map(new Func1<Tile, ContentData>() {
          @Override
          public ContentData call(Tile tile) {
            return ContentDataMapper.fromTile(tile);
          }
        });
  }

  /**
   * Receives the whole downloaded tile list and routes it to the featured or by-name handler; any
   * other type yields a DATA_ERROR saying "Incorrect request type!".
   */
  private Observable dispatchByType(Constants.AggregatorRequestType type, AggregatorRequest requestData, List<AggregatorTileListResponse.Tiles> tiles) {
    // These requests will never require more than one page
    setHasMoreData(false);

    if (type == Constants.AggregatorRequestType.FEATURED) {
      return featuredTiles(tiles, requestData);
    } else if (type == Constants.AggregatorRequestType.TILE_BY_NAME) {
      return tileByName(tiles, requestData);
    }
    return Observable.error(new SimpleException(ErrorType.DATA_ERROR, "Incorrect request type!"));
  }

  @Override
  public Observable<ContentData> createObservable(final AggregatorRequest requestData) {
    final Constants.AggregatorRequestType requestType = requestData.getRequestType();
    if (requestType == Constants.AggregatorRequestType.TILE_BY_ID) {
      // Fetch by id
      setHasMoreData(false);
      return tileById(requestData.getTileIdentifier());
    } else if (requestType == Constants.AggregatorRequestType.TILE_LIST) {
      // Thrown from createObservable itself rather than delivered through an observable, so the
      // caller sees it before any subscription.
      throw new IllegalArgumentException("Arbitrary TILE LIST Unsupported. Currently only"
          + " mobile featured screen is supported.");

    } else if (requestType == Constants.AggregatorRequestType.FEATURED ||
        requestType == Constants.AggregatorRequestType.TILE_BY_NAME) {
      // Get the list of tiles for the mobile screen
      return AppManager.getDependencyProvider().provideAggregator().getTileListV2("featured-screen")
          .toList()
          .flatMap(new Func1<List<AggregatorTileListResponse.Tiles>, Observable<ContentData>>() {
            @Override
            public Observable<ContentData> call(List<AggregatorTileListResponse.Tiles> tileses) {
              // toList above collects the entire featured-screen list first, because both the
              // featured filter and the name lookup need every tile before emitting.
              return dispatchByType(requestType, requestData, tileses);
            }
          });

    } else {
      // Something went wrong...
      return Observable.error(new SimpleException("RequestData does not have correct type!"));
    }
  }

  @Override
  public boolean requiresAuth() {
    return false;
  }
}
