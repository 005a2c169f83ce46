/*
 * Builds an InlineModel for a ContentData and returns a Single that emits it once it has loaded,
 * with loading subscribed on the io scheduler. Plain content maps by content type to either a
 * program model or a movie-detail model, and unmapped types give null. Series content loads a
 * SeriesLoader and emits either a program model for its recent episode or the loader itself.
 * Channel content resolves the channel's current program and recurses with that program's data.
 */
package app.inline;

import com.symerex.client.connect.core.datasources.ContentData;

import app.content.source.ContentDataMapper;
import app.epg.EpgProgram;
import app.epg.ProgramRepository;
import app.series.MovieDetailRequest;
import app.series.ProgramInlineModelFactory;
import app.series.SeriesLoader;

import androidx.annotation.Nullable;

import rx.Single;

import rx.schedulers.Schedulers;

public class InlineModelFactory {

    /**
     * SEGMENT and EPISODE build through ProgramInlineModelFactory, while MUSIC, CLIP and MOVIE
     * build through MovieDetailRequest. Any other content type returns null.
     */
    private static InlineModel createInlineModel(final ContentData contentData, final InlineConfiguration inlineConfiguration) {
        ContentData.ContentType type = contentData.getContentType();
        InlineModel inlineModel = null;
        switch (type) {
            case SEGMENT:
            case EPISODE:
                inlineModel = new ProgramInlineModelFactory.Builder(contentData).withInlineConfiguration(inlineConfiguration).build();
                break;
            case MUSIC:
            case CLIP:
            case MOVIE:
                inlineModel = new MovieDetailRequest.Builder(contentData).withInlineConfiguration(inlineConfiguration).build();
                break;
            default:
                break;
        }
        return inlineModel;
    }

    private static Single<InlineModel> loadModelSingle(final InlineModel inlineModel) {
        // load() completes first, and only then is the same model instance, now filled by its
        // load, emitted.
        return inlineModel.load().subscribeOn(Schedulers.io()).andThen(Single.just(inlineModel));
    }

    /**
     * Returns null when the content type has no inline model, so callers must check before
     * subscribing.
     */
    @Nullable
    public static Single<InlineModel> createInlineInfoModelSingle(final ContentData contentData,
                                                                     final InlineConfiguration configuration) {
        final String network = configuration != null ? configuration.getNetwork() : null;
        switch (contentData.getType()) {
            default: {
                final InlineModel inlineModel = createInlineModel(contentData, configuration);
                return (inlineModel == null) ? null : loadModelSingle(inlineModel);
            }
            case SERIES:
            case SERIES_RECORDING: {
                final SeriesLoader seriesLoader = new SeriesLoader(contentData, network);
                // Single.defer postpones reading getRecentEpisode until the load has completed,
                // instead of reading it when the chain is built.
                return seriesLoader.load().subscribeOn(Schedulers.io()).andThen(Single.defer(() ->{
                    if(seriesLoader.getRecentEpisode()!=null){
                            return Single.just(new ProgramInlineModelFactory.Builder(seriesLoader.getRecentEpisode()).withInlineConfiguration(configuration).build());
                        } else {
                            return Single.just(seriesLoader);
                        }
                    }
                ));
            }
            case CHANNEL: {
                // Channel content turns on the inline player in the caller's configuration before
                // recursing with that same configuration.
                configuration.allowInlinePlayer();
                final Single<EpgProgram> currentProgram = ProgramRepository.getCurrentProgramForChannel(contentData.getId()).toSingle();
                // The current program is fetched on io and then fed back through this method as
                // program content.
                return currentProgram.subscribeOn(Schedulers.io()).flatMap(
                    program -> createInlineInfoModelSingle(ContentDataMapper.fromProgram(program.getData()), configuration));
            }
        }
    }
}
