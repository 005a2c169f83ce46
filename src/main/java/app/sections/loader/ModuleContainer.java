/*
 * Generic one-shot loader contract where load() yields a screen's whole content as a single value.
 */
package app.sections.loader;

import rx.Single;

/**
 * A source of one screen's (or module's) content, loaded in one go.
 */
public interface ModuleContainer<T>
{
    Single<T> load();
}
