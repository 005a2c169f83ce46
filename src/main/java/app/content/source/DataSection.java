package app.content.source;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

import rx.schedulers.Schedulers;

/**
 * An abstract class that acts as the unit to load and display data. The data source
 * located in class determines how data is loaded from the server.
 *
 */
public abstract class DataSection {

    /**
     * Default size of the section
     */
    public static final int SECTION_SIZE = 10;

    /**
     * List of all content associated
     */
    public List<ContentData> contentData = new ArrayList<>();
    /**
     * The source that determines how data is loaded from the server
     */
    public final ContentDataSource<?> source;
    private String sectionId;
    /**
     * If this section is enabled or not
     */
    private boolean enabled;
    /**
     * Will be non-null if this section failed to load
     */
    private Throwable throwable;
    /**
     * The request data to pass into the data source
     */
    public Object requestData;
    /**
     * Max number of items to load
     */
    private int maxResults;

    /**
     * Constructs a section for the given data source type
     */
    public DataSection(ContentDataSource.Type dataSource) {
        // Delegates to the source constructor, so a section always starts enabled with maxResults
        // 0.
        this(ContentDataSourceFactory.createSource(dataSource));
    }

    public static Throwable recordError(DataSection source, Throwable throwable) {
        // Stores the error on the section so getThrowable reports it after the load; returns it so
        // it can be used inline.
        source.throwable = throwable;
        return throwable;
    }

    /**
     * Clear any loaded data associated with this section
     */
    public final void clearData() {
        source.clear();
        // The source is cleared first so its paging state restarts along with the section's own
        // list.
        contentData.clear();
    }

    /**
     * @return the list of content data associated with this section
     */
    public final List<ContentData> getContentData() {
        return contentData;
    }

    /**
     * Loads all data asynchronously and calls appropriate methods before returning data and/or failure
     * @return the data loaded asynchronously
     */
    public Observable<DataSection> getData() {

        // Reset prior error
        throwable = null;

        // Disabled: reports loaded right away with an empty list
        if (!enabled) {
            // A fresh list rather than clear(), so a list handed out earlier by getContentData is
            // left as it was.
            contentData = new ArrayList<>();
            onDataLoaded();
            return Observable.just(this);
        }

        // Zero means no limit: every item the source emits is collected; any other value keeps
        // only the first maxResults items.
        Observable<List<ContentData>> contentFromServer = maxResults != 0 ?
                source.getData(requestData).take(maxResults).toList() :
                source.getData(requestData).toList();

        return contentFromServer
                .subscribeOn(Schedulers.newThread())
                .doOnNext(contentData -> {
                    // Set up all the data received from the source and call onSuccess
                    this.contentData = contentData;
                    // Runs on the new thread used for loading, not on the main thread.
                    onDataLoaded();
                })
                .doOnError(throwable -> {
                    recordError(this, throwable);
                    // The error still travels downstream after this; callers must handle it.
                    this.contentData = new ArrayList<>(); // Instantiate content to avoid null refs
                    onDataFailed(throwable);
                }).map(new Func1<List<ContentData>, DataSection>() {
                    @Override
                    public DataSection call(List<ContentData> contentList) {
                        // Each section emits itself, so a caller can tell which section finished.
                        return DataSection.this;
                    }
                });
    }
    /**
     * @return The type of data source that gets the data for this section library
     */
    public ContentDataSource.Type getDataSourceType() {
        return source.getType();
    }

    /**
     * @return optional id for a data section.  purely for organizational purposes
     */
    public String getId() {
        return sectionId;
    }

    /**
     * @return The Throwable this section encountered while loading, or null if the section loaded successfully
     */
    @Nullable
    public final Throwable getThrowable() {
        return throwable;
    }

    /**
     * @return True if the data model is not ready or pending local data and normalization
     */
    public boolean isPending() {
        return source.isPending();
    }

    /**
     * Sets this section to enabled/disabled
     *
     * @param enabled When false, the section will not load any data but will call
     * {@link #onDataLoaded()}
     */
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Sets an optional id for a data section.  purely for organizational purposes
     */
    public void setId(String id) {
        this.sectionId = id;
    }

    /**
     * Sets max number of items to load
     */
    public final void setMaxResults(int maxResults) {
        this.maxResults = maxResults;
        // The limit is passed to the source too, so it can size its own requests as well as being
        // applied by take in getData.
        source.setMaxResults(maxResults);
    }

    /**
     * Sets the request data object to pass to to the source.
     */
    public final void setRequestData(Object requestData) {
        this.requestData = requestData;
    }

    /**
     * Constructs a section with a specific source
     *
     * @param source The source to use for loading data
     */
    @SuppressWarnings("rawtypes")
    public DataSection(ContentDataSource source) {
        this.source = source;
        this.enabled = true;
        this.throwable = null;

        requestData = null;
        // Zero disables the take limit in getData until setMaxResults is called.
        maxResults = 0;
    }

    /**
     * Invoked after all data is loaded and normalized
     */
    @WorkerThread
    public abstract void onDataLoaded();

    /**
     * Invoked when content data load failed
     *
     * @param throwable The cause for failing
     */
    @WorkerThread
    public abstract void onDataFailed(Throwable throwable);
}
