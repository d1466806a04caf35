/*
 * Keeps bitmaps in memory under string keys and evicts the least recently used once their combined
 * pixel bytes pass an eighth of the maximum heap; getInstance lazily creates one shared cache.
 */
package app.widget;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

/**
 * Bitmap 的内存缓存,以字符串为键
 *
 */
public class BitmapCache {
    private static BitmapCache instance;
    private LruCache cache;
    public BitmapCache() {
        int maxSize = (int) Runtime.getRuntime().maxMemory();
        cache = new LruCache<String, Bitmap>(maxSize / 8) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount();
            }
        };
    }
    public static BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }
    public Bitmap get(String key) {
        return (Bitmap) cache.get(key);
    }
    public void put(String key, Bitmap value) {
        // An existing entry is never replaced, and null bitmaps are ignored.
        if (value != null && get(key) == null) {
            cache.put(key, value);
        }
    }
}
