/*
 * Keeps the camera list and, for each page, an array of four surface slots that the pager adapter
 * fills when it builds a page and clears when it drops it. Starting a page queues a login and a
 * sub-stream open on one background worker for each of its cameras. When an open succeeds, the
 * main thread starts decoding into that camera's slot, but only if play is still on, the page is
 * still current and the slot holds a surface. Stopping a page halts its surfaces at once and
 * queues the closes on the same worker, so opens and closes run in the order they were asked for.
 */
package com.zendevo.zendevo.common.userwidget.liveframe;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ellara.sdk.ipc.EllaRaJNI;
import com.ivyio.sdk.OpenVideoArgsType0;
import com.zendevo.zendevo.entity.Camera;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Pages of live video, four cameras to a page (two by two). Only the cameras of the page on show
 * play: turning the page closes their streams and opens those of the new page. Cameras play their
 * sub stream (stream type 1).
 */
public class MultiLiveVideoGroup extends ViewPager {

    /**
     * Callbacks for the screen that hosts the pages: page turns, the page count after new data,
     * and the start and end of each touch.
     */
    public interface LiveVideoExtendsListener {
        void onPageSelected(int position);

        void onPageStateChange(int countViews);

        void onTouchDownEvent();

        void onTouchCancleEvent();
    }

    private static final int PER_PAGE = 4;
    /**
     * Used both as the worker thread's idle keep-alive and as the SDK timeout for opening and
     * closing video, in milliseconds (30 s).
     */
    private static final int TIMEOUT = 30000;

    private final ExecutorService worker = newWorker();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Camera> cameras = new ArrayList<>();
    /**
     * One array of four surfaces per page, indexed by slot (row * 2 + col); a slot is null until
     * the adapter builds that page, and becomes null again once the adapter destroys it.
     */
    private final List<VideoSurfaceView[]> pages = new ArrayList<>();
    private LiveVideoExtendsListener listener;
    /**
     * The page on show and whether play is on; both are read on the main thread after each
     * background open, so late results can be dropped.
     */
    private int current = 0;
    private boolean playing = false;

    public MultiLiveVideoGroup(Context context) {
        this(context, null);
    }

    /**
     * A single thread, so the SDK's login, open and close calls never overlap and run in queue
     * order; because core threads may time out, the thread ends after 30 s idle.
     */
    private static ExecutorService newWorker() {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, TIMEOUT, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>());
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    public MultiLiveVideoGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Streams are switched only while playing; the old page's closes are queued before
                // the new page's opens.
                if (playing && position != current) {
                    stopPage(current);
                    startPage(position);
                }
                current = position;
                if (listener != null) {
                    listener.onPageSelected(position);
                }
            }
        });
    }

    public void setLiveVideoExtendsListener(LiveVideoExtendsListener listener) {
        this.listener = listener;
    }

    /** The cameras to show; the pages are built again. */
    public void setVideoData(List<Camera> devices) {
        if (playing) {
            stopPage(current);
        }
        cameras.clear();
        if (devices != null) {
            cameras.addAll(devices);
        }
        pages.clear();
        // Rounds up: 9 cameras give (9 + 3) / 4 = 3 pages, with one camera on the last; no cameras
        // give 0 pages.
        int count = (cameras.size() + PER_PAGE - 1) / PER_PAGE;
        for (int i = 0; i < count; i++) {
            pages.add(new VideoSurfaceView[PER_PAGE]);
        }
        // Keeps the page index if that page still exists, else moves to the last page; with no
        // pages it becomes 0, which startPage and stopPage ignore as out of range.
        current = Math.min(current, Math.max(0, count - 1));
        // A new adapter makes the pager build its pages again, so the slot arrays created above
        // are filled as pages are instantiated.
        setAdapter(new PageAdapter());
        setCurrentItem(current, false);
        if (playing) {
            startPage(current);
        }
        if (listener != null) {
            listener.onPageStateChange(count);
        }
    }

    public void startPlay() {
        playing = true;
        startPage(current);
    }

    public void stopPlay() {
        playing = false;
        stopPage(current);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches are reported before the pager handles them, so the listener hears each down and
        // up even when the pager or a child takes the gesture.
        if (listener != null) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                listener.onTouchDownEvent();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                listener.onTouchCancleEvent();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Plays the page's cameras in slot order; the last page may hold fewer than four, so the loop
     * stops at the end of the list.
     */
    private void startPage(int page) {
        if (page < 0 || page >= pages.size()) {
            return;
        }
        for (int i = 0; i < PER_PAGE; i++) {
            int index = page * PER_PAGE + i;
            if (index >= cameras.size()) {
                break;
            }
            play(cameras.get(index), page, i);
        }
    }

    private void play(final Camera camera, final int page, final int slot) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                // This runs on the worker, and play may have stopped while the task waited; a
                // failed login or open ends the attempt without any report.
                if (!playing || camera.login() != 0) {
                    return;
                }
                OpenVideoArgsType0 args = new OpenVideoArgsType0();
                args.streamType = 1;
                if (EllaRaJNI.OpenVideo(camera.getHandlerNO(), args, TIMEOUT) != 0) {
                    return;
                }
                // Decoding is started on the main thread only if play is on, this page is still
                // current and the slot's surface is built; otherwise the result is dropped.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        VideoSurfaceView surface = page < pages.size() ? pages.get(page)[slot] : null;
                        if (playing && page == current && surface != null) {
                            surface.startDecodingWithMode(camera.getHandlerNO(), true);
                        }
                    }
                });
            }
        });
    }

    private void stopPage(int page) {
        if (page < 0 || page >= pages.size()) {
            return;
        }
        // Surfaces are stopped at once on the main thread; the streams are closed later on the
        // worker, after any open already queued for them.
        VideoSurfaceView[] surfaces = pages.get(page);
        for (int i = 0; i < PER_PAGE; i++) {
            int index = page * PER_PAGE + i;
            if (surfaces[i] != null) {
                surfaces[i].stopDecoding();
                surfaces[i].reset();
            }
            // A close is queued for every camera on the page, whether or not its page view was
            // ever built.
            if (index < cameras.size()) {
                final Camera camera = cameras.get(index);
                worker.execute(new Runnable() {
                    @Override
                    public void run() {
                        EllaRaJNI.CloseVideo(camera.getHandlerNO(), TIMEOUT);
                    }
                });
            }
        }
    }

    private final class PageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Context context = container.getContext();
            LinearLayout page = new LinearLayout(context);
            page.setOrientation(LinearLayout.VERTICAL);
            for (int row = 0; row < 2; row++) {
                LinearLayout line = new LinearLayout(context);
                for (int col = 0; col < 2; col++) {
                    // Example: page 1, row 1, column 0 gives slot 2 and camera index 6.
                    int slot = row * 2 + col;
                    int index = position * PER_PAGE + slot;
                    FrameLayout cell = new FrameLayout(context);
                    // Cells past the end of the list stay empty, so the last page keeps its
                    // two-by-two shape.
                    if (index < cameras.size()) {
                        VideoSurfaceView surface = new VideoSurfaceView(context, null);
                        // Recorded so that play and stopPage can find this camera's surface.
                        pages.get(position)[slot] = surface;
                        cell.addView(surface, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        TextView name = new TextView(context);
                        name.setText(cameras.get(index).getDeviceName());
                        cell.addView(name);
                    }
                    line.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
                }
                page.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // setVideoData may have rebuilt the list shorter, so only arrays that still exist are
            // cleared; clearing them stops a late open from decoding into a removed view.
            if (position < pages.size()) {
                VideoSurfaceView[] surfaces = pages.get(position);
                for (int i = 0; i < surfaces.length; i++) {
                    surfaces[i] = null;
                }
            }
            container.removeView((View) object);
        }
    }
}
