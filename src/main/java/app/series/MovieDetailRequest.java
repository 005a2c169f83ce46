/*
 * Inline model for a movie. The Builder gathers ids, optional known content, a preferred network
 * and an inline configuration, and the private constructor settles which network applies. load()
 * defers to ContentLoader and stores the result in movie, which getMovie and getContent then
 * expose. loadRelatedData reads that stored movie, so it gives related titles only after load()
 * has completed.
 */
package app.series;

import com.symerex.client.connect.core.datasources.ContentData;

import java.util.List;

import app.blur.ContentLoader;
import app.inline.InlineConfiguration;
import app.inline.InlineModel;
import rx.Completable;
import rx.Single;

/**
 * Loads the details of one movie (from its ref id and type, preferring its shared ref when one is
 * given, or reusing content already at hand) and the titles related to it.
 */
public class MovieDetailRequest implements InlineModel {

    private final String refId;
    private final String refType;
    private final String sharedId;
    private final String network;
    private final InlineConfiguration inlineConfiguration;
    /**
     * Not final because load() replaces it with the loaded content. It is null until then when the
     * Builder started from ids.
     */
    private ContentData movie;

    private MovieDetailRequest(Builder builder) {
        this.refId = builder.refId;
        this.refType = builder.refType;
        this.sharedId = builder.sharedId;
        this.movie = builder.movie;
        // The configuration is kept as given and also feeds the network choice below. With no
        // preferred network and no configuration, the network stays null.
        this.inlineConfiguration = builder.inlineConfiguration;
        // An explicit preferred network wins over the one of the inline configuration.
        this.network = builder.network != null || inlineConfiguration == null ? builder.network : inlineConfiguration.getNetwork();
    }

    /** The movie; null until load() has completed when the request was built from ids. */
    public ContentData getMovie() {
        return movie;
    }

    @Override
    public ContentData getContent() {
        return movie;
    }

    /** The network to prefer when the movie is offered on several; may be null. */
    public String getNetwork() {
        return network;
    }

    public InlineConfiguration getInlineConfiguration() {
        return inlineConfiguration;
    }

    /**
     * Loads the movie details. Content the request was built with is reused when it already holds
     * the details of its ref type.
     */
    @Override
    public Completable load() {
        // defer reads refId, refType, sharedId and the current movie only at subscription, so each
        // subscription asks again with the latest movie. doOnSuccess stores the result before
        // completion is signalled.
        return Single.defer(() -> ContentLoader.loadSharedOrFallbackToContentIfRequired(refId, refType, sharedId, movie))
                .doOnSuccess(content -> movie = content)
                .toCompletable();
    }

    /** The titles related to the loaded movie; empty when the movie is not loaded. */
    public Single<List<ContentData>> loadRelatedData() {
        // Without a loaded movie there is nothing to relate, so an empty list is returned and no
        // request is made.
        if (movie == null) {
            return Single.just(java.util.Collections.<ContentData>emptyList());
        }
        // getRelatedVideos relates through the series when the movie has a series id, otherwise
        // through its shared id or its own id.
        return new RelatedVideosRequest().getRelatedVideos(movie).toSingle();
    }

    public static class Builder {
        private final String refId;
        private final String refType;
        private String sharedId;
        private ContentData movie;
        private String network;
        private InlineConfiguration inlineConfiguration;

        public Builder(ContentData movie) {
            // Uses the movie's own id and ref type with no shared id, then keeps the movie so
            // load() can reuse it.
            this(movie.getId(), movie.getRefType(), null);
            this.movie = movie;
        }

        public Builder(String refId, String refType) {
            this(refId, refType, null);
        }

        public Builder(String refId, String refType, String sharedId) {
            this.refId = refId;
            this.refType = refType;
            this.sharedId = sharedId;
        }

        public Builder withPreferredNetwork(String network) {
            this.network = network;
            return this;
        }

        public Builder withInlineConfiguration(InlineConfiguration inlineConfiguration) {
            this.inlineConfiguration = inlineConfiguration;
            return this;
        }

        public MovieDetailRequest build() {
            return new MovieDetailRequest(this);
        }
    }
}
