/*
 * Fetches one VOD inventory item by id and emits its content as a single page. The id is wrapped
 * in a one-element IdsQuery for the on-demand inventory lookup, and an empty result becomes a
 * DATA_ERROR.
 */
package app.content.source;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.connect.core.ui.alert.ErrorType;
import com.symerex.client.connect.core.ui.alert.SimpleException;

import app.cache.paging.ContentResult;
import app.cache.paging.IdsQuery;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Func1;

public class VodDataSource extends ContentDataSource<String> {
  public VodDataSource() {
    super(Type.VOD, String.class);
  }

  private Observable mapInventories(final ContentResult newData) {
    setHasMoreData(false);
    // An empty result fails instead of completing quietly; in both cases hasMoreData is false,
    // since the lookup returns a single page.
    return newData.getItems().size() > 0 ? Observable.from(newData.getItems()) : Observable.error(new SimpleException(ErrorType.DATA_ERROR));
  }

  @Override
  public Observable<ContentData> createObservable(String inventoryid) {
    ArrayList<String> inventoryIds = new ArrayList<>();

    inventoryIds.add(inventoryid);
    final IdsQuery idsQuery = new IdsQuery(inventoryIds);
    return AppManager.getModels().getOnDemand().getInventories(idsQuery).flatMap(new Func1<ContentResult, Observable<ContentData>>() {
          @Override
          public Observable<ContentData> call(final ContentResult contentResult) {
            return mapInventories(contentResult);
          }
        });
  }

  @Override
  public boolean requiresAuth() {
    return false;
  }
}
