/*
 * Feeds a ListView of ActivityContent rows, each with a marquee title and an image fetched by URL.
 * getView shows only bitmaps already held in an in-memory LRU cache. The adapter listens to the
 * list's scroll events and fetches images for the visible rows when the list first shows items and
 * again each time scrolling stops. Rows are matched to their ImageView through the tag "iv_" plus
 * the URL: getView sets it, and both the loader callback and loadVisibleImages look it up.
 */
package com.zendevo.zendevo.module.about.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.MyMarqueeTextView;
import com.zendevo.zendevo.entity.ActivityContent;

import app.image.core.ImageRequest;
import app.image.core.ImageError;

import app.image.loader.ImageLoader;
import app.image.loader.ImageLoaderFactory;

import app.widget.BitmapCache;

import java.util.ArrayList;
import java.util.List;

public class ActivityContentAdapter extends BaseAdapter implements
        AbsListView.OnScrollListener {
    private LayoutInflater inflater;
    /**
     * Holds a copy of the caller's items, filled by addAll in the constructor, so later changes to
     * the caller's list do not show here.
     */
    private List items = new ArrayList();

    private LruCache imageCache;
    private ListView listView;
    private int firstVisibleItem;
    private int visibleItemCount;
    /**
     * Public so that callers can set it back to true and make the next onScroll with visible rows
     * load images again.
     */
    public boolean imagesPending = true;
    private boolean marqueeEnabled = false;

    public ActivityContentAdapter(Context context, List items,
                                  ListView listView) {
        this.inflater = LayoutInflater.from(context);
        this.items.addAll(items);
        // The cache limit is a third of the maximum heap in bytes, because sizeOf counts each
        // bitmap by its byte count. With a 384 MB heap, the cache holds up to 128 MB of bitmaps
        // before it evicts the least recently used ones.
        final int maxMemory = (int) Runtime.getRuntime().maxMemory();
        final int cacheSize = maxMemory / 3; // 分配1/3内存给图片缓存
        imageCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount();
            }
        };
        this.listView = listView;
        // The adapter becomes the list's scroll listener and replaces any listener set before.
        this.listView.setOnScrollListener(this);
    }

    /**
     * An existing entry for the URL is kept, so a bitmap is cached at most once per URL until it
     * is evicted.
     */
    private void cacheBitmap(String url, Bitmap bitmap) {
        if (getCachedBitmap(url) == null) {
            imageCache.put(url, bitmap);
        }
    }

    private void loadImage(final String url, final ImageView imageView) {
        ImageRequest imageRequest = ImageLoaderFactory.create(ZendevoApplication.getInstance());
        ImageLoader imageLoader = new ImageLoader(imageRequest, new BitmapCache());
        imageLoader.load(url,
                new ImageLoader.ImageLoaderListener() {

                    @Override
                    public void onError(ImageError error) {
                        if (imageView != null) {
                            imageView.setImageResource(R.drawable.default_doc_bg);
                        }
                    }

                    @Override
                    public void onResponse(ImageLoader.ImageResult response, boolean isImmediate) {
                        Bitmap bm = response.getBitmap();
                        // The bitmap is cached even when its row has scrolled away. It is set only
                        // if the view's tag still names this URL, because a recycled view may now
                        // show another row.
                        if (bm != null && imageView != null) {
                            cacheBitmap(url, bm);
                            if (("iv_" + url).equals(imageView.getTag())) {
                                imageView.setImageBitmap(bm);
                            }
                        }
                    }
                });
    }

    private Bitmap getCachedBitmap(String url) {
        return (Bitmap) imageCache.get(url);
    }

    /**
     * Load visible bitmaps.
     *
     * @param firstVisibleItem  firstVisibleItem
     * @param visibleItemCounts visibleItemCounts;
     */
    private void loadVisibleImages(final int firstVisibleItem,
                                   final int visibleItemCounts) {
        try {
            // Walks positions from firstVisibleItem up to, but not including, firstVisibleItem
            // plus the count; with 3 and 4 that is 3, 4, 5 and 6.
            for (int i = firstVisibleItem; i < firstVisibleItem
                    + visibleItemCounts; i++) {
                Object item = listView.getItemAtPosition(i);
                if (item == null) {
                    continue;
                }
                Class cls = item.getClass();
                // Only items whose class is exactly ActivityContent are handled; all others are
                // skipped.
                if (cls.equals(ActivityContent.class)) {
                    ActivityContent activityContent = (ActivityContent) item;
                    String url = activityContent.getImgUrl();
                    if (TextUtils.isEmpty(url)) {
                        continue;
                    }
                    Bitmap bm = getCachedBitmap(url);
                    ImageView imageView = (ImageView) listView
                            .findViewWithTag("iv_" + url);
                    // A cached bitmap is set at once. Otherwise a load starts even if no view
                    // carries the tag, so the result still ends up in the cache.
                    if (bm == null) {
                        loadImage(url, imageView);
                    } else if (imageView != null) {
                        imageView.setImageBitmap(bm);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearCache() {
        if (imageCache != null) {
            imageCache.evictAll();
        }
    }

    @Override
    public ActivityContent getItem(int index) {
        if (items != null) {
            return (ActivityContent) items.get(index);
        } else {
            return null;
        }
    }

    @Override
    public int getCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ActivityHolder {
        MyMarqueeTextView titleView;
        ImageView imageView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ActivityHolder holder = null;
        if (convertView == null) {
            // Rows are inflated without a parent, and each keeps a holder in its tag so that
            // findViewById is not called again on reuse.
            convertView = inflater.inflate(R.layout.hlv_activity_item, null);
            holder = new ActivityHolder();
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.iv_activity);
            holder.titleView = (MyMarqueeTextView) convertView
                    .findViewById(R.id.tv_activity_title);
            convertView.setTag(holder);
        } else {
            holder = (ActivityHolder) convertView.getTag();
        }
        ActivityContent activityContent = (ActivityContent) items.get(position);
        if (activityContent != null) {
            holder.titleView.setText(activityContent.getActivityContext());
            // loadVisibleImages and the loader callback use this tag to find the row's image view.
            holder.imageView.setTag("iv_" + activityContent.getImgUrl());
        }
        // Once enableMarquee has run, every bind starts the title scrolling.
        if (marqueeEnabled) {
            holder.titleView.startMarquee();
        }
        // Only cached images are set here; other rows show the default until loadVisibleImages
        // loads them.
        String imgUrl = activityContent != null ? activityContent.getImgUrl() : null;
        Bitmap bitmap = imgUrl != null ? getCachedBitmap(imgUrl) : null;
        if (bitmap != null) {
            holder.imageView.setImageBitmap(bitmap);
        } else {
            holder.imageView.setImageResource(R.drawable.default_doc_bg);
        }

        return convertView;
    }

    public void enableMarquee() {
        marqueeEnabled = true;
        // Rebinding the rows is what starts the marquee on titles already on screen.
        notifyDataSetChanged();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        this.visibleItemCount = visibleItemCount;
        // Loads images on the first scroll callback that reports visible rows; after that, loading
        // waits for scrolling to stop.
        if (imagesPending && visibleItemCount > 0) {
            loadVisibleImages(this.firstVisibleItem, this.visibleItemCount);
            imagesPending = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Uses the range stored by the last onScroll, so only the rows visible when scrolling
        // stops are loaded.
        if (scrollState == SCROLL_STATE_IDLE) {
            loadVisibleImages(this.firstVisibleItem, this.visibleItemCount);
        }
    }
}
