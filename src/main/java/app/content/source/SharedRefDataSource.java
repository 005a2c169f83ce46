/*
 * Loads details for the request's shared ref ids, using the user's preferred regions, and emits
 * each returned shared ref as ContentData. Errors are logged with their message and still reach
 * the subscriber. The work is subscribed on the IO scheduler.
 */
package app.content.source;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.rest.data.sharedref.SharedRef;
import com.symerex.client.rest.data.sharedref.SharedRefDetailsResponse;

import app.blur.ContentLoader;
import app.logging.AppLogger;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

import rx.schedulers.Schedulers;

/**
 * <p>Queries the details of the request's shared ref ids and logs any error.</p>
 */
public class SharedRefDataSource extends ContentDataSource<SharedRefRequest> {
  /**
   * Log tag for the error message below.
   */
  private static final String TAG;

  static {
    TAG = "g3";
  }

  public SharedRefDataSource() {
    super(Type.SHARED_REF_DETAILS, SharedRefRequest.class);
  }

  @Override
  public Observable<ContentData> createObservable(final SharedRefRequest request) {
    return ContentLoader.getSharedRefDetailsObservable(request.getIds(),
        AppManager.getDependencyProvider().provideEpgDmaManager().getSortedPreferredUserRegions())
        .flatMap(new Func1<SharedRefDetailsResponse, Observable<SharedRef>>() {
          @Override
          public Observable<SharedRef> call(SharedRefDetailsResponse sharedRefDetailsResponse) {
            // One response can hold several shared refs, and each becomes its own item, in
            // response order.
            return Observable.from(sharedRefDetailsResponse.shared_refs);
          }
        })
        .map(new Func1<SharedRef, ContentData>() {
          @Override
          public ContentData call(SharedRef data) {
            return ContentDataMapper.fromSharedRef(data);
          }
        })
        .doOnError(new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {
            // doOnError only logs, so the error still reaches the subscriber; a null throwable
            // logs an empty message.
            AppLogger.getLog().e(TAG, "Error encountered while fetching sharedRef data: %s",
                throwable != null ? throwable.getMessage() : "");
          }
        })
        .subscribeOn(Schedulers.io());
  }

  @Override
  public boolean requiresAuth() {
    return false;
  }
}
