/*
 * Shows one day of SD card recordings on a TimeLineView and plays them into a PlaybackSurface,
 * using the static helpers of SDPlaybackFragment to query, open and close. Queries and opens run
 * on ActivityStack.threadPool and post their results back through ActivityStack.handler.
 * loadGeneration and playGeneration are raised for each new request, so a late reply from an older
 * one is dropped. play calls stopPlayback first, which closes the camera's playback when the
 * surface was drawing. Orientation changes switch full screen, which hides the date row and the
 * time line.
 */
package com.zendevo.zendevo.module.cloudvideo;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseFragment;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.FosVideo;
import com.zendevo.zendevo.entity.IVYSDPlaybackParam;
import com.zendevo.zendevo.entity.SDPlaybackParam;
import com.zendevo.zendevo.module.cloudvideo.view.TimeLineView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The SD card tab of the playback screen for cameras with the SD timeline: the chosen day's
 * recordings on a time line; the latest one plays when the day is loaded, and letting go of the
 * line plays from that moment. The day is read only while the tab is the one on show
 * (setIsLoadPlayBack). Turning the phone shows the video alone; back leaves full screen first.
 */
public class SDPlayBackTimeLineFragment extends BaseFragment {

    /**
     * Set from the orientation in setFullscreen; the full-screen button and onBackPressed read it
     * to pick portrait or landscape.
     */
    public boolean isFullscreen;

    private Camera camera;
    /**
     * A play whose open comes back while this is false is treated as stale.
     */
    private boolean isLoadPlayBack;
    /**
     * Set by loadSDCardInfo once it has views, so showing the tab again does not read the day
     * again.
     */
    private boolean loaded;
    /**
     * The chosen day; the day buttons move it and its midnight is worked out again on each load.
     */
    private final Calendar day = Calendar.getInstance();
    /**
     * Midnight of the loaded day in seconds; play takes the end of its range from it.
     */
    private long dayStart;
    private SDPlaybackFragment.PlaybackSurface surface;
    private FrameLayout videoFrame;
    private TextView statusView;
    private TextView dateView;
    private View dateRow;
    private TimeLineView timeline;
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

    /** Whether this tab is on show: it reads the SD card when shown and stops playing when hidden. */
    public void setIsLoadPlayBack(boolean isLoadPlayBack) {
        this.isLoadPlayBack = isLoadPlayBack;
        if (isLoadPlayBack) {
            // Only a tab that has not loaded yet reads the card here; later showings keep the day
            // already on the line.
            if (!loaded) {
                loadSDCardInfo();
            }
        } else {
            stopPlayback();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sd_playback_timeline, container, false);
        // The camera comes from the application cache; when it is null the query and open helpers
        // report failure.
        camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
        videoFrame = (FrameLayout) view.findViewById(R.id.fl_sd_playback_video);
        statusView = (TextView) view.findViewById(R.id.tv_sd_playback_status);
        dateView = (TextView) view.findViewById(R.id.tv_sd_playback_date);
        dateRow = view.findViewById(R.id.ll_sd_playback_date);
        timeline = (TimeLineView) view.findViewById(R.id.tl_sd_playback_timeline);
        // Added at index 0 so the surface is drawn beneath any children the layout already put in
        // the frame.
        surface = new SDPlaybackFragment.PlaybackSurface(getContext());
        videoFrame.addView(surface, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        timeline.setScrollListener(new TimeLineView.ScrollListener() {
            @Override
            public void onScrubbingStart() {
            }

            @Override
            public void onScrubbingMove(long time) {
            }

            // Only the end of a drag starts playback; start and move do nothing.
            @Override
            public void onScrubbingEnd(long time) {
                play(time);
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
                // The next day is chosen only when it is not after now, so today is the last day
                // that can be reached.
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
                    // Only the requested orientation changes here; setFullscreen switches the
                    // layout when onConfigurationChanged reports the new orientation.
                    activity.setRequestedOrientation(isFullscreen ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                            : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        });
        // A tab shown before its view existed skipped the load in loadSDCardInfo, so it is done
        // here.
        if (isLoadPlayBack) {
            loadSDCardInfo();
        }
        return view;
    }

    /** Reads the chosen day's recordings from the SD card again and plays the latest. */
    public void loadSDCardInfo() {
        // Without views nothing happens and loaded keeps its value.
        if (timeline == null) {
            return;
        }
        loaded = true;
        stopPlayback();
        dayStart = SDPlaybackFragment.dayStart(day);
        dateView.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(day.getTime()));
        statusView.setText(R.string.sd_playback_loading);
        statusView.setVisibility(View.VISIBLE);
        // Clears the previous day's records from the line while the query runs.
        timeline.setRecordData(null, dayStart);
        final Camera cam = camera;
        final long start = dayStart;
        // Pre-increment: this load takes the new value, which any later load will pass, making
        // this reply stale.
        final int generation = ++loadGeneration;
        ActivityStack.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                final ArrayList<SDPlaybackParam> found = SDPlaybackFragment.queryDayRecords(cam, start);
                ActivityStack.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Drops the reply of a superseded load, or one that arrives after
                        // onDestroyView cleared the time line.
                        if (generation != loadGeneration || timeline == null) {
                            return;
                        }
                        if (found == null) {
                            statusView.setText(R.string.sd_playback_load_failed);
                            return;
                        }
                        List<FosVideo> videos = new ArrayList<>();
                        for (SDPlaybackParam param : found) {
                            // queryDayRecords fills its list with IVYSDPlaybackParam only, so the
                            // cast holds.
                            IVYSDPlaybackParam record = (IVYSDPlaybackParam) param;
                            FosVideo video = new FosVideo();
                            video.setStartTime(record.sTime);
                            video.setEndTime(record.eTime);
                            videos.add(video);
                        }
                        // A FosVideo serves as the Comparator; the last element after sorting is
                        // taken as the latest recording.
                        Collections.sort(videos, new FosVideo());
                        Map<String, List<FosVideo>> data = new HashMap<>();
                        data.put("sd", videos);
                        timeline.setRecordData(data, start);
                        if (videos.isEmpty()) {
                            statusView.setText(R.string.sd_playback_no_record);
                        } else {
                            // The latest recording sets the line's end, the cursor is placed at
                            // its start, and it plays from there.
                            FosVideo latest = videos.get(videos.size() - 1);
                            timeline.setLastestVideoEndTime(latest.getEndTime());
                            timeline.setCursorTime(latest.getStartTime());
                            play(latest.getStartTime());
                        }
                    }
                });
            }
        });
    }

    /** Plays from the given moment (seconds) to the end of the day. */
    private void play(long time) {
        final Camera cam = camera;
        // Last second of the loaded day: midnight plus 86 399 seconds, so playback runs to
        // 23:59:59 of that day.
        final long end = dayStart + 24 * 3600 - 1;
        final long from = time;
        stopPlayback();
        final int generation = playGeneration;
        // Marks this play as the latest; if a newer play starts before this open returns, that
        // open is left alone rather than closed.
        lastPlay = generation;
        statusView.setText(R.string.sd_playback_loading);
        statusView.setVisibility(View.VISIBLE);
        ActivityStack.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                final boolean opened = SDPlaybackFragment.openPlayback(cam, from, end);
                ActivityStack.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Stale when a stop or a newer play raised playGeneration, the view is
                        // gone, or the tab is hidden.
                        if (generation != playGeneration || surface == null || !isLoadPlayBack) {
                            // An open that no newer play has taken over is closed on the worker
                            // pool so the camera does not keep a playback nobody sees.
                            if (opened && lastPlay == generation) {
                                ActivityStack.threadPool.submit(new Runnable() {
                                    @Override
                                    public void run() {
                                        SDPlaybackFragment.closePlayback(cam);
                                    }
                                });
                            }
                            return;
                        }
                        if (opened) {
                            statusView.setVisibility(View.GONE);
                            // The surface reads frames through the camera's handler number.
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
        // A close is sent only when the surface is drawing; an open not yet answered is handled by
        // the stale check in play.
        if (surface != null && surface.isPlaying()) {
            surface.stop();
            final Camera cam = camera;
            ActivityStack.threadPool.submit(new Runnable() {
                @Override
                public void run() {
                    SDPlaybackFragment.closePlayback(cam);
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
        // Landscape means full screen; portrait brings back the date row and the time line.
        setFullscreen(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    private void setFullscreen(boolean fullscreen) {
        isFullscreen = fullscreen;
        // Before onCreateView only the flag is recorded.
        if (videoFrame == null) {
            return;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoFrame.getLayoutParams();
        // Portrait height is 220 dp in pixels; e.g. 660 px at density 3.0.
        params.height = fullscreen ? ViewGroup.LayoutParams.MATCH_PARENT
                : (int) (220 * getResources().getDisplayMetrics().density);
        videoFrame.setLayoutParams(params);
        dateRow.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
        timeline.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
        // The hosting PlaybackManageActivity is told of the change as well.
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
        // Clearing the surface and the time line makes replies posted later see the view as gone
        // and skip their work.
        stopPlayback();
        surface = null;
        timeline = null;
    }
}
