/*
 * Cycles through banner images in one ImageView. setBannerData replaces the list and shows the
 * first image. The next Runnable then advances, wrapping round, and posts itself again each
 * interval. The timer runs only while the view is attached and holds two or more images; attaching
 * starts it again and detaching cancels it.
 */
package com.zendevo.zendevo.common.userwidget.loopbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner that shows a list of images (by URL) one after another, moving on every
 * {@link #INTERVAL_MS} while it is attached to a window. A tap reports the image shown.
 */
public class LoopBanner extends FrameLayout {

    public static final long INTERVAL_MS = 3000;

    public interface OnBannerClickListener {
        void onBannerClick(View view, int position);
    }

    private final ImageView imageView;
    private final List<String> urls = new ArrayList<>();
    private OnBannerClickListener listener;
    private int position;

    /**
     * Wraps round: with 3 images, index 2 goes on to 0. If the list has dropped to one image, it
     * stops posting itself.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (urls.size() > 1) {
                show((position + 1) % urls.size());
                postDelayed(this, INTERVAL_MS);
            }
        }
    };

    public LoopBanner(Context context) {
        this(context, null);
    }

    public LoopBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setAdjustViewBounds(true);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bound check covers a tap after the list was emptied, when position still
                // holds the old index.
                if (listener != null && position < urls.size()) {
                    listener.onBannerClick(v, position);
                }
            }
        });
    }

    /** Shows the given images from the first one on; the listener hears taps. */
    public void setBannerData(List<String> bannerUrls, OnBannerClickListener listener) {
        this.listener = listener;
        urls.clear();
        if (bannerUrls != null) {
            urls.addAll(bannerUrls);
        }
        // Cancels the old chain so that a new one doesn't run beside it.
        removeCallbacks(next);
        if (urls.isEmpty()) {
            imageView.setImageDrawable(null);
            return;
        }
        show(0);
        // When not yet attached, onAttachedToWindow starts the timer later.
        if (urls.size() > 1 && isAttachedToWindow()) {
            postDelayed(next, INTERVAL_MS);
        }
    }

    private void show(int index) {
        position = index;
        ImageLoader.getInstance().displayImage(urls.get(index), imageView);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removed first so attaching twice can't leave two chains posted.
        removeCallbacks(next);
        if (urls.size() > 1) {
            postDelayed(next, INTERVAL_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
