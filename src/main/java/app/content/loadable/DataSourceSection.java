/*
 * Wraps a ContentDataSource and its request as a loadable section. load() subscribes to a cached
 * stream that checks login when the source needs it, fetches the items, collects them into one
 * list and stores that list for getContentData(). The fetch runs at most once per instance, so a
 * later load() replays the first outcome, success or failure.
 */
package app.content.loadable;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.connect.core.login.LoginStatus;

import app.logging.AppLogger;
import app.modules.DataSourceRequest;
import app.support.StringHelpers;

import java.util.List;

import rx.Completable;
import rx.Observable;

public class DataSourceSection implements Loadable {

    private static final String TAG = "g";
    private final ContentDataSource<?> dataSource;
    private Object requestData;
    private String sectionId;
    private String templateId;
    private Observable<List<ContentData>> cachedData;
    /**
     * Null until the first fetch completes; it is set as a side effect of the cached stream.
     */
    private List<ContentData> contentData;

    public DataSourceSection(DataSourceRequest request) {
        this(request.getDataSource(), request.getRequestData());
    }

    public DataSourceSection(ContentDataSource dataSource, Object requestData) {
        this.dataSource = dataSource;
        this.requestData = requestData;
    }

    /**
     * Cached so that several subscriptions fetch the data only once.
     */
    private Observable<List<ContentData>> loadCachedData() {
        // defer puts off fetchData, and with it the login check, until subscription. cache() also
        // replays an error, so a section disabled for lack of login stays disabled for this
        // instance.
        if (cachedData == null) {
            cachedData = Observable.defer(this::fetchData)
                    .toList()
                    .doOnNext(this::setContentData)
                    .cache();
        }

        return cachedData;
    }

    private Observable<ContentData> fetchData() {
        // Only sources that require auth are checked; the others fetch whatever the login state.
        if (dataSource.requiresAuth()) {
            // not logged in: fail with an error so that this section is disabled
            if (AppManager.getDependencyProvider().provideLoginController().getLoginStatus() != LoginStatus.LoggedIn) {
                AppLogger.getLog().d(TAG, StringHelpers.startBuilder("Section disabled, authentication required for section id = ").append(sectionId).toString());
                return Observable.error(new Throwable("Section disabled due to authentication"));
            }
        }

        // Each item emitted here is gathered into one list by toList in loadCachedData.
        return dataSource.getData(requestData);
    }

    private void setContentData(List<ContentData> contentData) {
        this.contentData = contentData;
    }

    public List<ContentData> getContentData() {
        return contentData;
    }

    public ContentDataSource getContentDataSource() {
        return dataSource;
    }

    public String getId() {
        return sectionId;
    }

    public String getTemplateId() {
        return templateId;
    }

    @Override
    public Completable load() {
        return loadCachedData().toCompletable();
    }

    public void setId(String id) {
        this.sectionId = id;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    @Override
    public String toString() {
        return StringHelpers.startBuilder("Data Source = ")
                .append(dataSource.getClass().getSimpleName())
                .toString();
    }
}
