/*
 * Callbacks through which a visual seek model reports its progress. onInitialized carries the
 * setup response, a model count and whether setup succeeded.
 */
package app.media.seek;

/**
 * Progress of a visual seek model (thumbnails along the seek bar): initialized, a pass of
 * thumbnails downloaded (fraction done), a requested range downloaded, or failed.
 */
public interface VisualSeekListener {

    void onInitialized(VisualSeekResponse response, int modelCount, boolean success);

    void onPassDownloaded(float fractionDone);

    void onImagesDownloaded();

    void onError(String message);
}
