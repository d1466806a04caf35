package app.camera.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.LruCache;

/**
 * Decodes the snapshot file at a path off the main thread and keeps it in the given cache under
 * that path. The bitmap is the result; a file that cannot be decoded is a failure.
 */
public class ThumbnailTask extends AsyncTask<String, Void, Bitmap> {
    private final String path;
    private final LruCache<String, Bitmap> cache;
    private final AsyncCallback callback;

    public ThumbnailTask(String path, LruCache<String, Bitmap> cache, AsyncCallback callback) {
        this.path = path;
        this.cache = cache;
        this.callback = callback;
    }

    @Override
    protected Bitmap doInBackground(String... paths) {
        String target = paths != null && paths.length > 0 && paths[0] != null ? paths[0] : path;
        if (target == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(target);
        if (bitmap != null && cache != null) {
            cache.put(target, bitmap);
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (callback == null) {
            return;
        }
        if (bitmap == null) {
            callback.onFailure();
        } else {
            callback.onResult(bitmap);
        }
    }

    @Override
    protected void onCancelled() {
        if (callback != null) {
            callback.onCancelled();
        }
    }
}
