/*
 * One-method listener, so a lambda can implement it.
 */
package app.tv.client.features.base.recording;

/** Receives the post-roll duration (seconds) the user picked on the extend screen. */
public interface PostRollCallback {
    void onPostRollSelected(int newPostRollDuration);
}
