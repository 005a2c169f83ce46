/*
 * Receives a SectionLoader's progress: one success or failure callback per section, keyed by its
 * data source type, and one call when every section has finished.
 */
package app.content.source;

import com.symerex.client.connect.core.datasources.ContentDataSource;

/**
 * Told by a SectionLoader as each of its sections loads or fails, and once all have finished.
 */
public interface SectionLoaderListener {

    /** @param throwable the error of a failed section, or null when all loaded */
    void onAllSectionsLoaded(Throwable throwable);

    void onSectionFailed(ContentDataSource.Type dataSource, Throwable throwable);

    void onSectionLoaded(ContentDataSource.Type dataSource);
}
