/*
 * Wraps the query parameters of a personalized request and reads its ref id and type. The legacy
 * accessors fall back to splitting a "content_id" of the form type|id when ref_id or ref_type is
 * absent.
 */
package app.content.source;

import app.blur.SearchQueryParams;

/**
 * The query of a personalized content request (recommendations, tiles); its ref id and type, when
 * given, also build the older search API's request for the same content.
 */
public class QueryParams extends SearchQueryParams {

    public String getRefId() {
        return getQueryParam("ref_id");
    }

    public String getRefType() {
        return getQueryParam("ref_type");
    }

    /** The content id for the legacy search request: "ref_id", else the id part of "content_id" ("type|id"). */
    public String getLegacyRefId() {
        String refId = getRefId();
        if (refId != null) {
            return refId;
        }
        String contentId = getQueryParam("content_id");
        // Splits at the first bar: "vod|123" gives "123" and "vod|12|3" gives "12|3". No bar or no
        // content_id gives null, and an explicit ref_id always wins.
        int bar = contentId == null ? -1 : contentId.indexOf('|');
        return bar >= 0 ? contentId.substring(bar + 1) : null;
    }

    /** The content type for the legacy search request: "ref_type", else the type part of "content_id". */
    public String getLegacyRefType() {
        String refType = getRefType();
        if (refType != null) {
            return refType;
        }
        String contentId = getQueryParam("content_id");
        int bar = contentId == null ? -1 : contentId.indexOf('|');
        // Takes the text before the first bar: "vod|123" gives "vod", while "|123" gives an empty
        // string, not null.
        return bar >= 0 ? contentId.substring(0, bar) : null;
    }
}
