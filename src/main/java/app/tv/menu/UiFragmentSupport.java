/*
 * Screens implement getScreenName so their host can name their views.
 */
package app.tv.menu;

/** What every TV UI screen tells its host: the name its screen views are logged under. */
public interface UiFragmentSupport {
    String getScreenName();
}
