package personalization.recents;

import app.util.DataUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Used to build query request for fetching Recently Watched items
 * from the backend.
 */
public class RecentsQuery {

    public String category = null;
    public String refTypes = null;
    /**
     * Defaults to the repository maximum of 100 unless length() sets it.
     */
    public int limit = RecentsRepository.MAX_RECENT_ITEMS;
    /**
     * Holds "true", "false" or null. Null means completion is not used as a filter.
     */
    public String completion = null;
    // Default Validation set to False
    public boolean mShouldPerformValidation = false;
    public boolean mIncludeCurrent = false;

    /**
     * Each Builder wraps one query object, and build() returns that same object, so the builder
     * should not be reused after build().
     */
    public static class Builder {
        private RecentsQuery query;
        private Set<String> refTypeSet;

        public Builder() {
            query = new RecentsQuery();
            refTypeSet = new HashSet<>();
        }

        public Builder includeCurrentlyPlayingContent() {
            query.mIncludeCurrent = true;
            return this;
        }

        public Builder performValidation() {
            query.mShouldPerformValidation = true;
            return this;
        }

        /**
         * Completed items in recents.
         */
        public Builder completed() {
            // Completion is stored as text so it can be passed straight through as a request
            // parameter; the last of completed() or notCompleted() to be called wins.
            query.completion = Boolean.TRUE.toString();
            return this;
        }

        /**
         * Only in-complete items in recents.
         */
        public Builder notCompleted() {
            query.completion = Boolean.FALSE.toString();
            return this;
        }

        /**
         * Filter items based on category
         * @param cat category in String
         */
        public Builder ofCategories(String cat) {
            query.category = cat;
            return this;
        }

        /**
         * Filter items based on refTypes
         * @param refTypes the refTypes
         */
        public Builder ofRefTypes(List<String> refTypes) {
            // A set is used so repeated refTypes collapse, and it keeps accumulating over calls.
            // The order in the CSV follows HashSet, not the call order.
            refTypeSet.addAll(refTypes);
            return this;
        }

        /**
         * maximum number of items to fetch
         * @param itemLength the length
         */
        public Builder length(int itemLength) {
            query.limit = itemLength;
            return this;
        }

        /**
         * Build Query for the fetch recents request.
         * @return the query
         */
        public RecentsQuery build() {
            RecentsQuery outQuery = query;
            // With no refTypes, the field stays null instead of becoming an empty string.
            if (!refTypeSet.isEmpty()) {
                outQuery.refTypes = DataUtils.collectionToCSV(refTypeSet);
            }
            return outQuery;
        }
    }
}
