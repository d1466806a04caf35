package app.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;
import android.widget.ImageView;

import app.util.CommonUtils;

import java.io.File;

/**
 * Memory cache of device snapshots, keyed by device identifier or MAC (face pictures by MAC plus
 * "_face"). A snapshot not in memory is read from the frame cache folder, where it is stored as
 * key + ".jpg".
 */
public class CameraCache {

    private static CameraCache instance;

    private final LruCache<String, Bitmap> cache;

    private CameraCache() {
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount() / 1024;
            }
        };
    }

    public static synchronized CameraCache getInstance() {
        if (instance == null) {
            instance = new CameraCache();
        }
        return instance;
    }

    public LruCache<String, Bitmap> getCache() {
        return cache;
    }

    public LruCache<String, Bitmap> getEntries() {
        return cache;
    }

    public LruCache<String, Bitmap> getCacheMap() {
        return cache;
    }

    /**
     * The snapshot of the key from memory, else from its file (then kept in memory); null when
     * there is none.
     */
    public Bitmap getBitmap(String key) {
        if (key == null) {
            return null;
        }
        Bitmap bitmap = cache.get(key);
        if (bitmap != null) {
            return bitmap;
        }
        File file = new File(CommonUtils.getFrameCacheDir() + key + ".jpg");
        if (file.exists()) {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (bitmap != null) {
                cache.put(key, bitmap);
            }
        }
        return bitmap;
    }

    /**
     * Shows the key's snapshot in the view when there is one; the view keeps its picture otherwise.
     */
    public void display(Context context, String key, ImageView view) {
        Bitmap bitmap = getBitmap(key);
        if (bitmap != null && view != null) {
            view.setImageBitmap(bitmap);
        }
    }

    public void loadImage(Context context, String mac, ImageView view) {
        display(context, mac, view);
    }
}
