/*
 * Collects an image source and a size in a builder, then loads the result through Fresco. The
 * source is either a backend image id with its formats, or a URL with an optional fallback URL.
 * load resolves the URI: a URL wins; otherwise the backend thumbnail URL is built from the id, the
 * first format and the size. It then turns that into a request, resized when a size is set. Drawee
 * views get a controller; plain ImageViews get a decoded bitmap posted to the main thread. Builder
 * and ImageLoaderBuilder differ only in name, each returning its own type from chained calls.
 */
package app.blur;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.rest.data.ImageData;

import java.net.URL;
import java.util.Collections;
import java.util.List;

/**
 * Loads backend images (thumbnail id + format, sized for the view) and plain URLs into image views
 * through Fresco: {@code new ImageLoader.ImageLoaderBuilder(view).source(content).size(2).load()}.
 */
public final class ImageLoader {
    /** Width and height of the size presets (index 0 smallest), 16:9. */
    static final int[][] SIZE_PRESETS = {{320, 180}, {480, 270}, {640, 360}, {1280, 720}};

    private ImageLoader() {}

    /** The backend URL of an image id in the given size and format; null without an id. */
    public static Uri thumbnailUri(String imageId, String format, int width, int height) {
        // No id gives null, which load treats as nothing to show.
        if (imageId == null || imageId.isEmpty()) {
            return null;
        }
        // An empty format string is passed as null.
        URL url = AppManager.getModels().getRestUrl().getThumbnailURL(imageId, width, height, true,
                format == null || format.isEmpty() ? null : format);
        // A null URL gives null, the same as having no id.
        return url == null ? null : Uri.parse(url.toString());
    }

    /** A builder under its short name; the same as ImageLoaderBuilder. */
    public static class Builder extends BaseBuilder<Builder> {
        public Builder(ImageView view) {
            super(view);
        }
    }

    public static class ImageLoaderBuilder extends BaseBuilder<ImageLoaderBuilder> {
        public ImageLoaderBuilder(ImageView view) {
            super(view);
        }
    }

    /**
     * The (B) this casts hold because each subclass names itself as B.
     */
    @SuppressWarnings("unchecked")
    public abstract static class BaseBuilder<B extends BaseBuilder<B>> {
        private final ImageView view;
        private String imageId;
        /**
         * Never null: every setter replaces a null list with an empty one.
         */
        private List<String> formats = Collections.emptyList();
        private String url;
        private String fallbackUrl;
        /**
         * Width and height stay 0 until a size call. With 0, no resize is requested, and 0 is
         * passed to the thumbnail URL.
         */
        private int width;
        private int height;
        private ControllerListener<Object> listener;
        private Postprocessor postprocessor;

        BaseBuilder(ImageView view) {
            this.view = view;
        }

        /** The content's thumbnail. */
        public B source(ContentData content) {
            // Null content leaves any earlier source as it was.
            if (content != null) {
                return source(content.getThumbnailId(), content.getThumbnailFormat());
            }
            return (B) this;
        }

        /** The content's image of the type (e.g. "poster"), else its thumbnail. */
        public B source(ContentData content, String imageType) {
            return source(content, imageType, true);
        }

        /** The content's image of the type; its thumbnail stands in only when the fallback is on. */
        public B source(ContentData content, String imageType, boolean fallbackToThumbnail) {
            ImageData image = ImageSelector.getImageOfType(imageType, content);
            if (image != null) {
                return source(image);
            }
            // With neither the typed image nor the fallback, any earlier source stays as it was.
            return fallbackToThumbnail ? source(content) : (B) this;
        }

        /** The content's image of the first type it has from the string-array resource of types. */
        public B source(ContentData content, int imageTypesArrayRes) {
            // Types come from the resource in order. When none matches, the content's thumbnail is
            // used.
            String[] types = view.getResources().getStringArray(imageTypesArrayRes);
            ImageData image = ImageSelector.getFirstImageOfTypes(content, types);
            return image != null ? source(image) : source(content);
        }

        public B source(ImageData image) {
            // A null image leaves the earlier id and formats in place.
            if (image != null) {
                imageId = image.id;
                formats = image.formats == null ? Collections.<String>emptyList() : image.formats;
            }
            return (B) this;
        }

        public B source(String imageId, List<String> formats) {
            this.imageId = imageId;
            this.formats = formats == null ? Collections.<String>emptyList() : formats;
            return (B) this;
        }

        /**
         * A URL and the URL to use when it fails, or (when the first is not a URL) an image id and
         * its format.
         */
        public B source(String first, String second) {
            if (first != null && first.contains("://")) {
                url = first;
                fallbackUrl = second;
                return (B) this;
            }
            return source(first, second == null ? null : Collections.singletonList(second));
        }

        /** A URL (http, res, file, …) or, with no scheme, a backend image id. */
        public B source(String uriOrId) {
            // A single colon is enough to count as a URL, so "res:/12" is loaded as given rather
            // than as an id.
            if (uriOrId != null && uriOrId.contains(":")) {
                url = uriOrId;
                return (B) this;
            }
            // The cast picks the list overload and avoids calling the two-string one.
            return source(uriOrId, (List<String>) null);
        }

        /** One of the size presets (0 smallest). */
        public B size(int preset) {
            // The index is clamped to the presets: 7 gives 1280x720, and -1 gives 320x180.
            int[] size = SIZE_PRESETS[Math.max(0, Math.min(preset, SIZE_PRESETS.length - 1))];
            return size(size[0], size[1]);
        }

        public B size(int width, int height) {
            this.width = width;
            this.height = height;
            return (B) this;
        }

        /** Size from integer resources. */
        public B sizeIntRes(int widthRes, int heightRes) {
            return size(view.getResources().getInteger(widthRes), view.getResources().getInteger(heightRes));
        }

        /** Size from dimension resources (pixels). */
        public B sizeDimenRes(int widthRes, int heightRes) {
            return size(view.getResources().getDimensionPixelSize(widthRes),
                    view.getResources().getDimensionPixelSize(heightRes));
        }

        public B listener(ControllerListener listener) {
            this.listener = listener;
            return (B) this;
        }

        public B postprocessor(Postprocessor postprocessor) {
            this.postprocessor = postprocessor;
            return (B) this;
        }

        Uri resolveUri() {
            // A URL set by any earlier source call wins over an image id, even one set later.
            if (url != null) {
                return Uri.parse(url);
            }
            // Only the first format is used; the rest are ignored.
            String format = formats.isEmpty() ? null : formats.get(0);
            return thumbnailUri(imageId, format, width, height);
        }

        private ImageRequest request(Uri uri) {
            if (uri == null) {
                return null;
            }
            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
            // The resize is requested only when both sides are positive; it lets the image be
            // downsampled as it is decoded.
            if (width > 0 && height > 0) {
                builder.setResizeOptions(new ResizeOptions(width, height));
            }
            if (postprocessor != null) {
                builder.setPostprocessor(postprocessor);
            }
            return builder.build();
        }

        /** Starts the load; a view with nothing to show is cleared. */
        public void load() {
            if (view == null) {
                return;
            }
            ImageRequest request = request(resolveUri());
            if (view instanceof DraweeView) {
                // Passing the view's current controller lets Fresco reuse it for the new request.
                // The listener may be null.
                PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder()
                        .setOldController(((DraweeView<?>) view).getController())
                        .setControllerListener(listener);
                // Fresco shows the first of the two requests that loads, so the fallback URL
                // stands in when the main one fails. A null request clears the Drawee view.
                if (fallbackUrl != null && request != null) {
                    controller.setFirstAvailableImageRequests(new ImageRequest[]{request, request(Uri.parse(fallbackUrl))});
                } else {
                    controller.setImageRequest(request);
                }
                ((DraweeView<?>) view).setController(controller.build());
                return;
            }
            // A plain view with no source is cleared at once. The failure is reported with a null
            // id because no request was made.
            if (request == null) {
                view.setImageDrawable(null);
                if (listener != null) {
                    listener.onFailure(null, new IllegalArgumentException("no image source"));
                }
                return;
            }
            loadBitmap(request);
        }

        /** A plain ImageView: the decoded bitmap is set on the main thread. */
        private void loadBitmap(ImageRequest request) {
            // The source URI text serves as the id in every listener callback for this load.
            final String id = String.valueOf(request.getSourceUri());
            if (listener != null) {
                listener.onSubmit(id, null);
            }
            DataSource<CloseableReference<CloseableImage>> dataSource =
                    Fresco.getImagePipeline().fetchDecodedImage(request, null);
            final Handler main = new Handler(Looper.getMainLooper());
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                protected void onNewResultImpl(Bitmap bitmap) {
                    if (bitmap == null) {
                        return;
                    }
                    // Fresco's bitmap is valid only inside this callback, because the pipeline
                    // releases it afterwards. So a copy is taken before posting. A bitmap with no
                    // config is copied as ARGB_8888.
                    final Bitmap copy = bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false);
                    main.post(() -> {
                        view.setImageBitmap(copy);
                        if (listener != null) {
                            listener.onFinalImageSet(id, copy, null);
                        }
                    });
                }

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> source) {
                    final Throwable cause = source.getFailureCause();
                    // The cause may be null. The listener hears of it on the main thread, like a
                    // success.
                    main.post(() -> {
                        if (listener != null) {
                            listener.onFailure(id, cause);
                        }
                    });
                }
            }, CallerThreadExecutor.getInstance());
        }
    }
}
