/*
 * Provides a base loader that runs the subclass's fetchModules stream on the RxJava io scheduler
 * and drops null sections before subscribers see them. load collects that stream, fetched with no
 * selected tile ids, into one list emitted as a Single.
 */
package app.sections.loader;

import app.logging.AppLogger;
import app.home.section.Section;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Single;

import rx.schedulers.Schedulers;

public abstract class AbstractModuleLoader implements FeaturedModel, ModuleContainer<List<Section>> {
    private final static String TAG = AggregatorTileSource.class.getName();
    private final AppLogger log = AppLogger.getLog();
    private List<Section> modules = new ArrayList<>();

    /**
     * Serves as the filter predicate: null sections are dropped and the rest are logged and kept.
     */
    private Boolean emitModule(Section module) {
        if (module == null) {
            return Boolean.FALSE;
        }
        log.d(TAG, " >>> EMIT: " + module);
        return Boolean.TRUE;
    }

    public List<Section> getModules() {
        return modules;
    }

    @Override
    public Single<List<Section>> load() {
        // Fetches the data and returns the result as a single list of Section
        Observable<List<Section>> listObservable = loadSections()
                .toList();
        // toSingle emits the whole list once the stream completes; an empty stream yields an empty
        // list.
        return listObservable.toSingle();
    }

    @Override
    public Observable<Section> loadSections(String... selectedTileIds) {
        log.d(TAG, "Loading Modules...");
        return fetchModules(selectedTileIds)
                .subscribeOn(Schedulers.io())
                .filter(feature -> emitModule(feature));
    }

    public abstract Observable<Section> fetchModules(String... selectedTileIds);
}
