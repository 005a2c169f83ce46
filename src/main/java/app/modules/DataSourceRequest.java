/*
 * Pairs a ContentDataSource with the request data it will be queried with. The one-argument
 * constructor asks the data source to create that data itself.
 */
package app.modules;

import com.symerex.client.connect.core.datasources.ContentDataSource;

public class DataSourceRequest {
    private final ContentDataSource<?> dataSource;
    private final Object requestData;

    public DataSourceRequest(ContentDataSource<?> dataSource, Object requestData) {
        this.dataSource = dataSource;
        this.requestData = requestData;
    }

    public ContentDataSource<?> getDataSource() {
        return dataSource;
    }

    public Object getRequestData() {
        return requestData;
    }

    public DataSourceRequest(ContentDataSource<?> dataSource) {
        this(dataSource, dataSource.createRequestData());
    }
}
