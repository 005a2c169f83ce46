/*
 * Builds a new SearchRequest limited to programs on each call. No child protection, DRM or
 * subscription filters are added here.
 */
package app.content.source;

import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.connect.core.ondemand.SearchRequest;

/**
 * Searches programs with the request given (its ref type set to programs).
 */
public class ProgramDataSource extends SearchDataSource {

    public ProgramDataSource() {
        super(ContentDataSource.Type.PROGRAM);
    }

    @Override
    public SearchRequest createRequestData() {
        return new SearchRequest().ofType(SearchRequest.RefType.PROGRAM);
    }
}
