/*
 * Lists one day's SD card recordings in an SdPlaybackAdapter and plays a tapped one into a
 * PlaybackSurface, and holds the static camera helpers that SDPlayBackTimeLineFragment also calls.
 * queryDayRecords pages through EllaRaJNI.getPlaybakVideoList, openPlayback and closePlayback wrap
 * the playback open and close calls, and PlaybackSurface pulls frames on its own thread. Work is
 * submitted to ActivityStack.threadPool and results come back through ActivityStack.handler, where
 * loadGeneration and playGeneration discard replies from superseded requests. Full screen follows
 * the orientation and hides the date row and the list.
 */
package com.zendevo.zendevo.module.cloudvideo;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.ellara.sdk.ipc.EllaRaJNI;
import com.ivyio.sdk.ClosePlaybackArgsType0;
import com.ivyio.sdk.FrameData;
import com.ivyio.sdk.GetPlaybackListArgsType0;
import com.ivyio.sdk.IvyIoInteger;
import com.ivyio.sdk.OpenPlaybackArgsType0;
import com.ivyio.sdk.PlaybackRecordListArgsArrayType0;
import com.ivyio.sdk.PlaybackRecordListInfoArgsType0;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseFragment;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.IVYSDPlaybackParam;
import com.zendevo.zendevo.entity.SDPlaybackParam;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.log.Logger;
import playback.ui.SdPlaybackAdapter;

/**
 * The SD card tab of the playback screen for cameras without the SD timeline: the recordings of
 * one day as a list, newest day first by default; a tap plays the recording above the list. Turning
 * the phone (or the full-screen button) shows the video alone; back leaves full screen first.
 */
public class SDPlaybackFragment extends BaseFragment {
    private static final String TAG = "SDPlaybackFragment";
    /** Recordings shorter than this many seconds are left out. */
    static final int MIN_RECORD_SECONDS = 3;
    /**
     * Records asked for per request; queryDayRecords keeps asking from the next start number until
     * the total is reached.
     */
    private static final int PAGE_SIZE = 40;
    /**
     * Sent as the record type filter in every list request.
     */
    private static final int ALL_RECORD_TYPES = 0x1ff;
    /**
     * Timeout in milliseconds given to the open and close calls.
     */
    private static final int TIMEOUT_MS = 30000;

    public boolean isFullscreen;

    private Camera camera;
    private final Calendar day = Calendar.getInstance();
    private SdPlaybackAdapter adapter;
    /**
     * Always the same list the adapter shows, since a tap reads the record at the clicked position
     * from it.
     */
    private ArrayList records = new ArrayList();
    private PlaybackSurface surface;
    private FrameLayout videoFrame;
    private TextView statusView;
    private TextView dateView;
    private View dateRow;
    private ListView listView;
    /**
     * Raised by each loadSDCardInfo; a query reply carrying an older number is ignored.
     */
    private int loadGeneration;
    /**
     * Raised by each stopPlayback, and so by each play; an open reply is used only while its
     * number still matches.
     */
    private int playGeneration;
    /** The generation of the latest play: an open that a later play superseded is not closed, as the camera has one playback. */
    private int lastPlay;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sd_playback, container, false);
        camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
        videoFrame = (FrameLayout) view.findViewById(R.id.fl_sd_playback_video);
        statusView = (TextView) view.findViewById(R.id.tv_sd_playback_status);
        dateView = (TextView) view.findViewById(R.id.tv_sd_playback_date);
        dateRow = view.findViewById(R.id.ll_sd_playback_date);
        listView = (ListView) view.findViewById(R.id.lv_sd_playback);
        surface = new PlaybackSurface(getContext());
        videoFrame.addView(surface, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        adapter = new SdPlaybackAdapter(getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The row position indexes records directly, which holds because the adapter was
                // given this same list.
                IVYSDPlaybackParam record = (IVYSDPlaybackParam) records.get(position);
                adapter.setSelectedPosition(position);
                // Plays just the recording's own range, where the timeline tab plays to the end of
                // the day.
                play(record.sTime, record.eTime);
            }
        });
        view.findViewById(R.id.iv_sd_playback_prev_day).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                day.add(Calendar.DAY_OF_MONTH, -1);
                loadSDCardInfo();
            }
        });
        view.findViewById(R.id.iv_sd_playback_next_day).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No day after today.
                Calendar next = (Calendar) day.clone();
                next.add(Calendar.DAY_OF_MONTH, 1);
                if (!next.after(Calendar.getInstance())) {
                    day.add(Calendar.DAY_OF_MONTH, 1);
                    loadSDCardInfo();
                }
            }
        });
        view.findViewById(R.id.iv_sd_playback_fullscreen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.setRequestedOrientation(isFullscreen ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                            : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        });
        // This tab loads as soon as its view exists.
        loadSDCardInfo();
        return view;
    }

    /** Reads the chosen day's recordings from the SD card again (after the card's settings changed, or another day). */
    public void loadSDCardInfo() {
        // No views before onCreateView or after onDestroyView, so nothing is loaded.
        if (listView == null) {
            return;
        }
        stopPlayback();
        dateView.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(day.getTime()));
        statusView.setText(R.string.sd_playback_loading);
        statusView.setVisibility(View.VISIBLE);
        // A new empty list handed to the adapter clears the old day at once; the selection is
        // dropped with it.
        records = new ArrayList();
        adapter.setItems(records);
        adapter.clearSelection();
        final Camera cam = camera;
        final long dayStart = dayStart(day);
        // Pre-increment: this load takes the new value, which any later load will pass, making
        // this reply stale.
        final int generation = ++loadGeneration;
        ActivityStack.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                final ArrayList<SDPlaybackParam> found = queryDayRecords(cam, dayStart);
                ActivityStack.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Drops the reply of a superseded load, or one that arrives after
                        // onDestroyView cleared the list view.
                        if (generation != loadGeneration || listView == null) {
                            return;
                        }
                        if (found == null) {
                            statusView.setText(R.string.sd_playback_load_failed);
                            return;
                        }
                        // records and the adapter get the same list again, keeping tap positions
                        // in step.
                        records = found;
                        adapter.setItems(records);
                        statusView.setText(found.isEmpty() ? R.string.sd_playback_no_record : R.string.sd_playback_choose);
                    }
                });
            }
        });
    }

    private void play(final long start, final long end) {
        final Camera cam = camera;
        stopPlayback();
        // Read after stopPlayback raised it, so this play owns the current number until the next
        // stop.
        final int generation = playGeneration;
        // Marks this play as the latest; if a newer play starts before this open returns, that
        // open is left alone rather than closed.
        lastPlay = generation;
        statusView.setText(R.string.sd_playback_loading);
        statusView.setVisibility(View.VISIBLE);
        ActivityStack.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                final boolean opened = openPlayback(cam, start, end);
                ActivityStack.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Stale when the view is gone or a stop or newer play raised
                        // playGeneration; this tab has no shown-tab check.
                        if (surface == null || generation != playGeneration) {
                            // An open that no newer play has taken over is closed on the worker
                            // pool so the camera does not keep a playback nobody sees.
                            if (opened && lastPlay == generation) {
                                ActivityStack.threadPool.submit(new Runnable() {
                                    @Override
                                    public void run() {
                                        closePlayback(cam);
                                    }
                                });
                            }
                            return;
                        }
                        if (opened) {
                            statusView.setVisibility(View.GONE);
                            surface.start(cam.getHandlerNO());
                        } else {
                            statusView.setText(R.string.sd_playback_open_failed);
                        }
                    }
                });
            }
        });
    }

    private void stopPlayback() {
        // Raised even when nothing plays, so an open still on its way is seen as stale when it
        // returns.
        playGeneration++;
        if (surface != null && surface.isPlaying()) {
            surface.stop();
            final Camera cam = camera;
            ActivityStack.threadPool.submit(new Runnable() {
                @Override
                public void run() {
                    closePlayback(cam);
                }
            });
        }
    }

    /** Back leaves full screen; the screen closes only when not in full screen. */
    public void onBackPressed() {
        if (isFullscreen && getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setFullscreen(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    private void setFullscreen(boolean fullscreen) {
        isFullscreen = fullscreen;
        if (videoFrame == null) {
            return;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoFrame.getLayoutParams();
        params.height = fullscreen ? ViewGroup.LayoutParams.MATCH_PARENT
                : (int) (220 * getResources().getDisplayMetrics().density);
        videoFrame.setLayoutParams(params);
        dateRow.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
        listView.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
        if (getActivity() instanceof PlaybackManageActivity) {
            ((PlaybackManageActivity) getActivity()).setFullScreen(fullscreen);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // stopPlayback raises the number; putting the saved value back lets the stale check in
        // play accept an open that was sent before the pause.
        int generation = playGeneration;
        stopPlayback();
        // An open still on its way is kept, so that it plays when the screen is back.
        playGeneration = generation;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopPlayback();
        // Clearing the surface and the list view makes replies posted later see the view as gone
        // and skip their work.
        surface = null;
        listView = null;
    }

    /** Midnight of the given day on the phone's clock, in seconds. */
    static long dayStart(Calendar day) {
        // Works on a clone so the chosen day keeps its time of day; e.g. 14:30 on that day becomes
        // 00:00:00.000 of the same day in the phone's zone, then milliseconds are divided down to
        // seconds.
        Calendar c = (Calendar) day.clone();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() / 1000;
    }

    /**
     * The camera's recordings of the day starting at dayStart (seconds), page by page, as
     * IVYSDPlaybackParam; null when the card cannot be read. Runs on a worker thread.
     */
    static ArrayList<SDPlaybackParam> queryDayRecords(Camera camera, long dayStart) {
        // No camera counts as an unreadable card.
        if (camera == null) {
            return null;
        }
        GetPlaybackListArgsType0 args = new GetPlaybackListArgsType0();
        args.startNo = 0;
        args.sTime = dayStart;
        // The last second of the day: dayStart plus 86 399.
        args.eTime = dayStart + 24 * 3600 - 1;
        args.cnt = PAGE_SIZE;
        args.type = ALL_RECORD_TYPES;
        PlaybackRecordListArgsArrayType0 page = new PlaybackRecordListArgsArrayType0();
        // First page from record 0; a failing call or an empty result here makes the whole day
        // unreadable.
        int rtn = EllaRaJNI.getPlaybakVideoList(camera.getHandlerNO(), args, page, 1);
        if (rtn != 0 || page.list == null || page.list.length == 0 || page.list[0] == null) {
            Logger.error(TAG, "getPlaybakVideoList failed rtn=" + rtn);
            return null;
        }
        // The phone zone's offset at that midnight in seconds, e.g. 3600 one hour ahead of UTC;
        // every record stores it.
        long timeZone = TimeZone.getDefault().getOffset(dayStart * 1000) / 1000;
        ArrayList<SDPlaybackParam> found = new ArrayList<>();
        // The total is taken from the first page only; later pages supply just their count and
        // records.
        int total = page.list[0].totalCnt;
        int read = 0;
        while (true) {
            int count = page.list[0].curCnt;
            // Bounded by both curCnt and the array length, so a count larger than the array cannot
            // read past its end.
            for (int i = 0; i < count && i < page.list[0].list.length; i++) {
                PlaybackRecordListInfoArgsType0 info = page.list[0].list[i];
                // Short records are skipped; e.g. sTime 100 and eTime 102 differ by 2 and are left
                // out, while 100 to 103 is kept.
                if (info.eTime - info.sTime < MIN_RECORD_SECONDS) {
                    continue;
                }
                IVYSDPlaybackParam param = new IVYSDPlaybackParam();
                param.channel = info.channel;
                param.sTime = info.sTime;
                param.eTime = info.eTime;
                param.recordType = info.recordType;
                param.timeZone = timeZone;
                found.add(param);
            }
            // read counts every record returned, skipped ones included, so the next start number
            // follows the camera's numbering; e.g. total 90 in pages of 40, 40 and 10 gives
            // startNo 0, 40, 80 and read 90 ends the loop.
            read += count;
            // A page of zero records also ends the loop, so a camera that keeps answering with
            // nothing cannot keep it running.
            if (count <= 0 || read >= total) {
                break;
            }
            args.startNo = read;
            // A failing later page ends the loop but keeps what was found so far instead of
            // returning null.
            if (EllaRaJNI.getPlaybakVideoList(camera.getHandlerNO(), args, page, 1) != 0
                    || page.list == null || page.list.length == 0 || page.list[0] == null) {
                break;
            }
        }
        return found;
    }

    /** Opens playback of the time range on the camera. Runs on a worker thread. */
    static boolean openPlayback(Camera camera, long start, long end) {
        if (camera == null) {
            return false;
        }
        OpenPlaybackArgsType0 args = new OpenPlaybackArgsType0();
        args.argsType = 0;
        args.sTime = start;
        args.eTime = end;
        args.streamType = 0;
        // Returns 0 on success; any other code is logged and reported as false.
        int rtn = EllaRaJNI.OpenPBVideo(camera.getHandlerNO(), args, TIMEOUT_MS);
        if (rtn != 0) {
            Logger.error(TAG, "OpenPBVideo failed rtn=" + rtn);
        }
        return rtn == 0;
    }

    static void closePlayback(Camera camera) {
        if (camera != null) {
            // Sends a new empty ClosePlaybackArgsType0; the call's result is not checked.
            EllaRaJNI.ClosePBVideo(camera.getHandlerNO(), TIMEOUT_MS, new ClosePlaybackArgsType0());
        }
    }

    /**
     * Draws the frames of an open playback: a worker thread reads decoded ARGB frames from the
     * camera and paints each one scaled into the surface.
     */
    static class PlaybackSurface extends SurfaceView implements SurfaceHolder.Callback {
        /** How long the worker waits before it asks again while there is no frame or surface. */
        private static final long FRAME_WAIT_MS = 20;
        /**
         * Cleared by stop; the worker loop ends when it reads false.
         */
        private volatile boolean playing;
        /**
         * Set and cleared by the surface callbacks; the worker skips drawing while it is false.
         */
        private volatile boolean hasSurface;
        /**
         * A thread keeps looping only while it is still the one held here, so a thread from an
         * earlier start leaves its loop once a new one replaces it.
         */
        private volatile Thread worker;

        PlaybackSurface(Context context) {
            super(context);
            getHolder().addCallback(this);
        }

        boolean isPlaying() {
            return playing;
        }

        void start(final int handle) {
            // Stops any earlier worker first, so it quits at its next loop check.
            stop();
            playing = true;
            worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Reused across frames and created again only when the frame size changes.
                    Bitmap bitmap = null;
                    IvyIoInteger keyFlag = new IvyIoInteger(0);
                    Rect dst = new Rect();
                    while (playing && worker == Thread.currentThread()) {
                        FrameData frame = new FrameData();
                        // A failed read, an empty frame or one shorter than width × height × 4
                        // bytes is skipped after a short wait; e.g. 640 × 360 needs at least 921
                        // 600 bytes.
                        if (EllaRaJNI.GetVideoPBData(handle, frame, 2, keyFlag) != 0 || frame.data == null
                                || frame.video_w <= 0 || frame.video_h <= 0
                                || frame.dataLen < frame.video_w * frame.video_h * 4) {
                            SystemClock.sleep(FRAME_WAIT_MS);
                            continue;
                        }
                        if (bitmap == null || bitmap.getWidth() != frame.video_w || bitmap.getHeight() != frame.video_h) {
                            bitmap = Bitmap.createBitmap(frame.video_w, frame.video_h, Bitmap.Config.ARGB_8888);
                        }
                        // Pixels are copied before the surface check, so the bitmap holds the
                        // newest frame even while there is nowhere to draw it.
                        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(frame.data, 0, frame.dataLen));
                        if (!hasSurface) {
                            SystemClock.sleep(FRAME_WAIT_MS);
                            continue;
                        }
                        // lockCanvas can give null while the surface is not ready; the loop then
                        // waits and tries again.
                        Canvas canvas = getHolder().lockCanvas();
                        if (canvas == null) {
                            SystemClock.sleep(FRAME_WAIT_MS);
                            continue;
                        }
                        try {
                            canvas.drawColor(Color.BLACK);
                            // The bitmap is stretched over the whole canvas, so the picture takes
                            // the view's shape rather than the frame's.
                            dst.set(0, 0, canvas.getWidth(), canvas.getHeight());
                            canvas.drawBitmap(bitmap, null, dst, null);
                        } finally {
                            getHolder().unlockCanvasAndPost(canvas);
                        }
                    }
                }
            }, "SDPlaybackSurface");
            worker.start();
        }

        void stop() {
            playing = false;
            // The field is read once and cleared, so the old worker's check against it fails and
            // that thread leaves its loop.
            Thread t = worker;
            worker = null;
            if (t != null) {
                t.interrupt();
            }
        }

        @Override
        public void surfaceCreated(@NonNull SurfaceHolder holder) {
            hasSurface = true;
        }

        @Override
        public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
            hasSurface = false;
        }
    }
}
