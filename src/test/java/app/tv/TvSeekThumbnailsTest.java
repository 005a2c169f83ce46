/*
 * Checks that the playback session's visual seek model lists thumbnails for channel 101 from the
 * backend, and that a seek key shows a decoded thumbnail in the seek bubble. For Fresco to run on
 * the host JVM, the test uses native graphics mode and two shadows. JavaMemoryChunk keeps pooled
 * image memory in Java byte arrays keyed by address, and NoNativeTranscoder offers no native
 * transcoder. instrumentedPackages makes Robolectric instrument those Fresco packages so the
 * shadows take effect. The test waits for the model, checks a thumbnail URL, hides the UI, presses
 * DPAD_LEFT and waits for the bubble's image.
 */
package app.tv;

import static app.tv.StartedTvOnBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.memory.NativeMemoryChunk;
import com.facebook.imagepipeline.nativecode.NativeImageTranscoderFactory;
import com.facebook.imagepipeline.transcoder.ImageTranscoderFactory;
import com.symerex.visualseek.MobiVisualSeek;
import com.symerex.visualseek.MobiVisualSeekProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicLong;

import app.core.AppResources.ViewIds;
import app.media.url.MediaSessionManager;
import app.playback.PlaybackJobsTest;
import app.tv.menu.UiFragmentInterface;

/**
 * Seek thumbnails: on the TV playing its first channel, the playback session builds the visual
 * seek model and fetches the program's thumbnails from the stand-in through the app's image
 * pipeline; a seek key on the remote opens the playback controls, whose seek bubble shows the
 * decoded thumbnail of the seek time. Robolectric's native graphics decode into the bitmap the
 * pipeline hands in for reuse, as a device does (the legacy shadows return another one, which the
 * pipeline rejects).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "television", shadows = {PlaybackJobsTest.SessionTransportControls.class, TvSeekThumbnailsTest.JavaMemoryChunk.class,
        TvSeekThumbnailsTest.NoNativeTranscoder.class}, instrumentedPackages = {"com.facebook.imagepipeline.memory", "com.facebook.imagepipeline.nativecode"})
public class TvSeekThumbnailsTest {
    @Rule
    public final StartedTvOnBackend app = new StartedTvOnBackend("offer-basic");

    private static MobiVisualSeek model() {
        // The model is keyed by the current media session token and can be null until the session
        // builds it, hence the null check in the wait.
        return MobiVisualSeekProvider.getInstance().getVisualSeekModel(MediaSessionManager.getInstance().getMediaSessionToken());
    }

    @Test
    public void seekingWithTheRemoteShowsTheThumbnailInTheSeekBubble() throws Exception {
        UiFragmentInterface host = app.startPlaying();
        waitFor(() -> model() != null && !model().getThumbnails().isEmpty());
        // The first thumbnail's time must map to a URL under the backend's /thumbs/ path, in
        // channel 101's 150_T set.
        String url = model().getUrlForTime(model().getThumbnails().get(0).getTime());
        assertTrue(url, url.startsWith(app.backend.url() + "/thumbs/") && url.contains("/media-ch-101/150_T/"));
        host.hideUIFragment();
        // Idling finishes the hide before the key press, so DPAD_LEFT reaches playback and opens
        // the controls.
        shadowOf(Looper.getMainLooper()).idle();
        app.press(KeyEvent.KEYCODE_DPAD_LEFT);
        // The view is looked up after the key press, because the bubble belongs to the controls
        // that the press opened.
        SimpleDraweeView thumbnail = app.tv.get().findViewById(ViewIds.bubble_thumbnail_in);
        // Fetch and decode run asynchronously through the pipeline, so the test polls until the
        // image is set.
        waitFor(() -> thumbnail.getHierarchy().hasImage());
        assertEquals(View.VISIBLE, app.tv.get().findViewById(ViewIds.bubble_thumbnail_root).getVisibility());
        assertEquals(View.VISIBLE, thumbnail.getVisibility());
        assertTrue(thumbnail.getHierarchy().hasImage());
    }

    /**
     * Stands in for Fresco's native library (libimagepipeline.so, built for Android only) behind
     * NativeMemoryChunk, where the app's image pipeline keeps fetched images: each chunk is a Java
     * byte array at a made-up address, and the library is not loaded.
     */
    @Implements(value = NativeMemoryChunk.class, isInAndroidSdk = false)
    public static class JavaMemoryChunk {
        /**
         * Maps each chunk's start address to its array. Because the map is sorted, floorEntry
         * finds the chunk that holds any address inside it. It is a concurrent map because
         * pipeline calls can come from more than one thread.
         */
        private static final ConcurrentSkipListMap<Long, byte[]> MEMORY = new ConcurrentSkipListMap<>();
        /**
         * Starts at 1, so no chunk is ever at address 0.
         */
        private static final AtomicLong NEXT = new AtomicLong(1);

        /**
         * An empty body replaces the class's static initializer, so nothing it does runs on the
         * host.
         */
        @Implementation
        protected static void __staticInitializer__() {
        }

        @Implementation
        protected static long nativeAllocate(int size) {
            // Addresses advance by size + 1, so chunks never touch. For example, the first
            // nativeAllocate(100) returns 1 and the next chunk starts at 102. One past a chunk's
            // end therefore never resolves to the following chunk, and a zero-size chunk still
            // gets its own address.
            long address = NEXT.getAndAdd(size + 1L);
            MEMORY.put(address, new byte[size]);
            return address;
        }

        @Implementation
        protected static void nativeFree(long address) {
            // Dropping the array keeps the map from growing with every chunk the pipeline frees.
            MEMORY.remove(address);
        }

        @Implementation
        protected static void nativeCopyToByteArray(long from, byte[] to, int offset, int count) {
            // floorEntry gives the chunk with the greatest start at or below from, and from minus
            // that start is the offset. For a chunk at 102, an address of 110 means offset 8. A
            // copy must stay inside that single array.
            Map.Entry<Long, byte[]> chunk = MEMORY.floorEntry(from);
            System.arraycopy(chunk.getValue(), (int) (from - chunk.getKey()), to, offset, count);
        }

        @Implementation
        protected static void nativeCopyFromByteArray(long to, byte[] from, int offset, int count) {
            // Same lookup as the read, with the copy running into the chunk instead.
            Map.Entry<Long, byte[]> chunk = MEMORY.floorEntry(to);
            System.arraycopy(from, offset, chunk.getValue(), (int) (to - chunk.getKey()), count);
        }

        @Implementation
        protected static void nativeMemcpy(long to, long from, int count) {
            // Resolves the source chunk and its offset here. nativeCopyFromByteArray then resolves
            // the destination, so the source and destination can be different chunks.
            Map.Entry<Long, byte[]> chunk = MEMORY.floorEntry(from);
            nativeCopyFromByteArray(to, chunk.getValue(), (int) (from - chunk.getKey()), count);
        }

        @Implementation
        protected static byte nativeReadByte(long address) {
            Map.Entry<Long, byte[]> chunk = MEMORY.floorEntry(address);
            return chunk.getValue()[(int) (address - chunk.getKey())];
        }
    }

    /**
     * Stands in for Fresco's native transcoder module (nativeimagetranscoder, which Fresco brings
     * along on the device and the host's class path leaves out): it offers no transcoder, so the
     * pipeline takes its Java one, as the device does for every format but JPEG.
     */
    @Implements(value = NativeImageTranscoderFactory.class, isInAndroidSdk = false)
    public static class NoNativeTranscoder {
        @Implementation
        protected static ImageTranscoderFactory getNativeImageTranscoderFactory(int maxBitmapSize, boolean useDownSamplingRatio) {
            // Returns null for every format and resize flag, so the pipeline is never given a
            // native transcoder.
            return (format, resizingEnabled) -> null;
        }
    }
}
