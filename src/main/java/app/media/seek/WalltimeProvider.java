/*
 * A single-method interface, so it can be given as a lambda.
 */
package app.media.seek;

/**
 * Source of the live point's wall-clock time, in milliseconds, for the visual seek thumbnails of
 * live content.
 */
public interface WalltimeProvider {
    long getAbsLivePointMillis();
}
