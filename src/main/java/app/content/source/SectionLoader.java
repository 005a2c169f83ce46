/*
 * Loads a group of DataSections together and reports progress to one listener. loadData stops the
 * previous load, clears every section and then subscribes to all sections' getData streams at
 * once. As each section completes or fails, the listener is notified on the main thread. When all
 * are done, onAllSectionsLoaded receives the last recorded section error, or null. A failing
 * section is turned into a normal result, so one failure does not stop the others.
 */
package app.content.source;

import android.content.Context;

import com.symerex.client.connect.core.datasources.ContentDataSource;

import androidx.annotation.NonNull;

import app.media.client.shared.core.common.reactive.LoggingSubscriber;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;

import rx.schedulers.Schedulers;

public abstract class SectionLoader {

    /**
     * The order of this list decides which error is reported when several sections fail, because
     * onNext keeps the last non-null throwable it finds.
     */
    private List<DataSection> contentSections = new ArrayList<>();
    public final Context context;
    private SectionLoaderListener listener;
    private Subscription subscription;

    public SectionLoader(Context context) {
        // The default listener ignores every callback, so the loader can run with nobody
        // listening.
        this(context, new SectionLoaderListener() {
            @Override
            public void onAllSectionsLoaded(Throwable throwable) { }
            @Override
            public void onSectionFailed(ContentDataSource.Type dataSource, Throwable throwable) { }
            @Override
            public void onSectionLoaded(ContentDataSource.Type dataSource) { }
        });
    }

    public SectionLoader(Context context, @NonNull SectionLoaderListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Adds a content section to this page library
     */
    public final void addSection(DataSection contentSection) {
        if (contentSections == null) {
            contentSections = new ArrayList<>();
        }
        contentSections.add(contentSection);
    }

    /**
     * Cancels any requests associated with this page library
     */
    public final void cancelRequests() {
        if (subscription != null) {
            // Only the latest load is tracked; loadData cancels the one before it starts.
            subscription.unsubscribe();
        }
    }

    /**
     * @return The sections associated with this page library
     */
    public final List<DataSection> getSections() {
        return contentSections;
    }

    /**
     * @return True if this page contains any content for any section
     */
    public final boolean hasContent() {
        // Relies on each section's content list being non-null. DataSection replaces the list with
        // a new empty one on failure and when the section is disabled.
        for (DataSection section : contentSections) {
            if (!section.getContentData().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return True if the data model is not ready or pending local data and normalization
     */
    public final boolean isPending() {
        for (DataSection contentSection : contentSections) {
            if (contentSection.isPending()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Invoked when this page library should load content
     *
     * Executes these Observable's, calling
     * {@link SectionLoaderListener#onSectionLoaded(ContentDataSource.Type)} as
     * each section loads and {@link SectionLoaderListener#onAllSectionsLoaded(Throwable)} when finished.
     *
     */
    public final void loadData() {
        // The earlier load's subscription is stopped before the sections are cleared and loaded
        // again.
        cancelRequests();
        resetSections();
        // flatMap subscribes to every section together. Each getData runs on its own new thread,
        // so sections load in parallel and can finish in any order.
        subscription = Observable.from(contentSections)
                .flatMap(new Func1<DataSection, Observable<DataSection>>() {
                    @Override
                    public Observable<DataSection> call(final DataSection section) {
                        // Switching to the main thread before doOnCompleted keeps each per-section
                        // listener call on the main thread.
                        return section.getData()
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnCompleted(new Action0() {
                                    @Override
                                    public void call() {
                                        listenerOf(SectionLoader.this).onSectionLoaded(section.getDataSourceType());
                                    }
                                })
                                .onErrorReturn(new Func1<Throwable, DataSection>() {
                                    @Override
                                    public DataSection call(Throwable throwable) {
                                        listenerOf(SectionLoader.this).onSectionFailed(section.getDataSourceType(), throwable);
                                        return section;
                                    }
                                });
                    }
                })
                .toList()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoggingSubscriber<List<DataSection>>() {
                    @Override
                    public void onError(Throwable e) {
                        // Reached only if something fails outside the per-section handlers,
                        // because section errors are already turned into normal values.
                        listenerOf(SectionLoader.this).onAllSectionsLoaded(e);
                    }

                    @Override
                    public void onNext(List<DataSection> dataSections) {
                        // Find any error thrown by sections
                        Throwable throwable = null;
                        // Reads the loader's current list, not the emitted dataSections. If
                        // sections A and C both fail, C's error is reported.
                        for (DataSection section : (List<DataSection>) sectionsOf(SectionLoader.this)) {
                            if (section.getThrowable() != null) {
                                throwable = section.getThrowable();
                            }
                        }
                        listenerOf(SectionLoader.this).onAllSectionsLoaded(throwable);
                    }
                });
    }

    /**
     * Resets all associated sections data where applicable
     */
    private void resetSections() {
        // Clears both the source and the section's list, so hasContent returns false until new
        // data arrives.
        for (DataSection section : contentSections) {
            section.clearData();
        }
    }

    public void setListener(@NonNull SectionLoaderListener listener) {
        this.listener = listener;
    }

    /**
     * These static accessors let the anonymous subscriber objects in loadData read the loader's
     * private listener and section list.
     */
    public static SectionLoaderListener listenerOf(SectionLoader loader) {
        return loader.listener;
    }

    public static List sectionsOf(SectionLoader loader) {
        return loader.contentSections;
    }

}
