/*
 * An empty ContentData subclass that adds no fields or behaviour.
 */
package app.content.source;

import com.symerex.client.connect.core.datasources.ContentData;

public class ContentItem extends ContentData {
}
