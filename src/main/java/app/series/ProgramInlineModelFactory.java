/*
 * Inline model around one episode, built directly or through the Builder. The Builder is the only
 * way to attach an inline configuration, since the two-argument constructor is private. load()
 * hands the episode to ContentLoader and swaps in the result, which getEpisode and getContent then
 * return.
 */
package app.series;

import com.symerex.client.connect.core.datasources.ContentData;

import app.blur.ContentLoader;
import app.inline.InlineConfiguration;
import app.inline.InlineModel;
import rx.Completable;
import rx.Single;

/**
 * The inline (episode info) model of one episode or program: load() fetches its details when the
 * content at hand does not hold them yet.
 */
public class ProgramInlineModelFactory implements InlineModel {

    /**
     * Replaced by load() with the loaded content. The public constructor leaves the configuration
     * null.
     */
    private ContentData episode;
    private final InlineConfiguration inlineConfiguration;

    public ProgramInlineModelFactory(ContentData episode) {
        this(episode, null);
    }

    private ProgramInlineModelFactory(ContentData episode, InlineConfiguration inlineConfiguration) {
        this.episode = episode;
        this.inlineConfiguration = inlineConfiguration;
    }

    public ContentData getEpisode() {
        return episode;
    }

    @Override
    public ContentData getContent() {
        return episode;
    }

    public InlineConfiguration getInlineConfiguration() {
        return inlineConfiguration;
    }

    /** Reuses the episode when it already holds the details of its ref type. */
    @Override
    public Completable load() {
        // defer reads the episode's id, ref type and shared id at subscription time, so a repeated
        // load starts from the content stored by the previous one.
        return Single.defer(() -> ContentLoader.loadSharedOrFallbackToContentIfRequired(
                        episode.getId(), episode.getRefType(), episode.getSharedId(), episode))
                .doOnSuccess(content -> episode = content)
                .toCompletable();
    }

    public static class Builder {
        private final ContentData episode;
        private InlineConfiguration inlineConfiguration;

        public Builder(ContentData episode) {
            this.episode = episode;
        }

        public Builder withInlineConfiguration(InlineConfiguration inlineConfiguration) {
            this.inlineConfiguration = inlineConfiguration;
            return this;
        }

        public ProgramInlineModelFactory build() {
            return new ProgramInlineModelFactory(episode, inlineConfiguration);
        }
    }
}
