/*
 * Keeps the replay options for one program. fetchReplayOptions works out the option list and its
 * kind when subscribed and stores both together. The getters and content-source methods read
 * copies of that stored state. Each fetch replaces what the previous one stored.
 */
package com.symerex.client.connect.core.models;

import com.symerex.client.connect.core.datasources.ContentData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.series.ContentSource;
import rx.Observable;
import rx.Single;

/**
 * The ways the live program now playing can be replayed from its start: its start-over stream, or
 * its catchup copy. {@link #fetchReplayOptions} fills the options and tells which kind they are;
 * the TV controller offers them in a snack bar, the info overlay restarts with a single option.
 */
public class StartOverPlaybackOptionModel implements ContentSource {

    public enum ReplayType {
        START_OVER, CATCHUP, NONE
    }

    private final List<ContentData> startOverOptions = new ArrayList<>();
    private ReplayType replayType = ReplayType.NONE;

    public Single<ReplayType> fetchReplayOptions(final ContentData program) {
        return Single.fromCallable(() -> {
            List<ContentData> options = new ArrayList<>();
            ReplayType type = ReplayType.NONE;
            if (program != null) {
                // Start-over wins when both apply; a null or false seek-to-start answer falls
                // through to the catchup check.
                if (program.isStartoverProgram() && Boolean.TRUE.equals(program.canContentSeekToStart())) {
                    options.add(program);
                    type = ReplayType.START_OVER;
                } else if (program.isCatchupProgram()) {
                    options.add(program);
                    type = ReplayType.CATCHUP;
                }
            }
            // The list is built outside the lock and swapped in under it, so readers never see a
            // half-filled list or a type that does not match it. A null program stores an empty
            // list and NONE.
            synchronized (this) {
                startOverOptions.clear();
                startOverOptions.addAll(options);
                replayType = type;
            }
            return type;
        });
    }

    public synchronized List<ContentData> getStartOverOptions() {
        return Collections.unmodifiableList(new ArrayList<>(startOverOptions));
    }

    public synchronized ReplayType getReplayType() {
        return replayType;
    }

    /** The replay options (fetched beforehand by {@link #fetchReplayOptions}) are the subscribed assets. */
    @Override
    public List<ContentData> getSubscribedSharedRefAssets() {
        return getStartOverOptions();
    }

    @Override
    public List<ContentData> getUnSubscribedSharedRefAssets() {
        return Collections.emptyList();
    }

    @Override
    public Observable<ContentData> loadData() {
        // The snapshot is taken when loadData is called, not when the observable is subscribed.
        return Observable.from(getStartOverOptions());
    }
}
