/*
 * Holds a seed kind and an optional query, and turns the kind into the recently watched query
 * whose single result seeds the related rows.
 */
package app.content.source;

import com.symerex.client.connect.core.Constants;

import personalization.recents.RecentsQuery;

/**
 * Request of the "related to what you watched" rows (RelatedRecentsDataSource): which kind of
 * recently watched item seeds the related search, plus an optional encoded query merged into the
 * related request.
 */
public class RelatedRecentsRequest {
    /**
     * Kind codes for the constructor; nothing limits type to these three values.
     */
    public static final int TYPE_MOVIES = 1;
    public static final int TYPE_SERIES = 2;
    public static final int TYPE_ANY = 3;

    private final int type;
    private final String query;

    /**
     * By default any kind seeds the search, with no extra query.
     */
    public RelatedRecentsRequest() {
        this(TYPE_ANY, null);
    }

    public RelatedRecentsRequest(int type, String query) {
        this.type = type;
        this.query = query;
    }

    public int getType() {
        return type;
    }

    public String getQuery() {
        return query;
    }

    /** The recently watched query whose first (not completed) item seeds the related search. */
    public RecentsQuery createRecentsRequest() {
        String categories;
        // Any type other than 1 or 2 uses all categories, both the 3 of TYPE_ANY and unknown
        // values such as 0.
        switch (type) {
            case TYPE_MOVIES:
                categories = Constants.CATEGORY_MOVIE;
                break;
            case TYPE_SERIES:
                categories = Constants.CSV_CATEGORIES_TV_MUSIC_NEWS_SPORTS;
                break;
            default:
                categories = Constants.CSV_CATEGORIES_ALL;
                break;
        }
        // Length 1 asks for one recent item only. The query string is not part of this request;
        // only getQuery() exposes it.
        return new RecentsQuery.Builder()
                .ofCategories(categories)
                .length(1)
                .build();
    }
}
