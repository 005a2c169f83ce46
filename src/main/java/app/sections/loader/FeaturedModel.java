/*
 * Declares the one call that streams a featured screen's sections, one Section per emission,
 * optionally narrowed to chosen tile ids.
 */
package app.sections.loader;

import app.home.section.Section;

import rx.Observable;

/**
 * Source of a featured (home, network, service) screen's sections. With no ids it loads every
 * section of the screen; with ids it reloads only the sections whose tile id is given.
 */
public interface FeaturedModel {

    Observable<Section> loadSections(String... selectedTileIds);
}
