package app.image.loader;

import android.graphics.Bitmap;

import app.image.core.ImageError;
import app.image.core.ImageRequest;
import app.widget.BitmapCache;

import com.android.volley.VolleyError;

/**
 * Loads images by URL through the request queue, keeping decoded bitmaps in the given memory
 * cache. A cached image is answered at once (isImmediate true); otherwise the listener hears
 * onResponse with the downloaded bitmap, or onError, on the main thread.
 */
public class ImageLoader {

    public interface ImageLoaderListener {
        void onError(ImageError error);

        void onResponse(ImageResult result, boolean isImmediate);
    }

    /** A loaded image and the URL it came from. */
    public static class ImageResult {
        private final Bitmap bitmap;
        private final String url;

        ImageResult(Bitmap bitmap, String url) {
            this.bitmap = bitmap;
            this.url = url;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public String getUrl() {
            return url;
        }
    }

    private final com.android.volley.toolbox.ImageLoader loader;

    public ImageLoader(ImageRequest request, final BitmapCache cache) {
        loader = new com.android.volley.toolbox.ImageLoader(request.getQueue(),
                new com.android.volley.toolbox.ImageLoader.ImageCache() {
                    @Override
                    public Bitmap getBitmap(String key) {
                        return cache.get(key);
                    }

                    @Override
                    public void putBitmap(String key, Bitmap bitmap) {
                        cache.put(key, bitmap);
                    }
                });
    }

    public void load(final String url, final ImageLoaderListener listener) {
        loader.get(url, new com.android.volley.toolbox.ImageLoader.ImageListener() {
            @Override
            public void onResponse(com.android.volley.toolbox.ImageLoader.ImageContainer response, boolean isImmediate) {
                // Volley first answers a download in flight with an empty container; only a
                // bitmap is reported.
                if (response.getBitmap() != null) {
                    listener.onResponse(new ImageResult(response.getBitmap(), url), isImmediate);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(new ImageError(error));
            }
        });
    }
}
