/*
 * Wraps a FosCloudVideoView as its player event listener and turns playback state changes and
 * errors into callbacks on a VideoPlayerListener. startVideo clears the error flag, starts a
 * once-per-second progress poll on the Handler and sets the URI. When the player then reports
 * READY with playWhenReady, the view is started, and on the first such event after a load it seeks
 * to duration times the stored position rate. onPause stops playback and the poll, and a later
 * onResume restarts both from position 0 unless an error was recorded. The static PLAYERROR flag
 * is shared by all instances and gates both progress reports and resume.
 */
package com.zendevo.zendevo.module.cloudvideo;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import com.zendevo.zendevo.module.cloudvideo.userwidget.FosCloudVideoView;

import app.log.Logger;

public class MoviePlayer implements Player.Listener {
    private final FosCloudVideoView mVideoView;
    /**
     * Bound to the looper of the constructing thread, which the constructor requires to be the
     * main thread, so progress callbacks run there.
     */
    private final Handler mHandler = new Handler();
    private VideoPlayerListener mOnMoviePlayListener;

    private static final String TAG = "MoviePlayer";
    private static final String KEY_VIDEO_POSITION = "video-position";
    private static final int CHECK_PROGRESS_DELAY = 1000;

    /**
     * Fraction of the total duration to seek to on the first READY after a load; for example 0.25
     * of a 60000 ms video seeks to 15000 ms.
     */
    private float mVideoPositionRate = 0f;
    /**
     * Set by onPause and startVideo; onResume restarts playback only while it is true, and clears
     * it.
     */
    private boolean mHasPaused = false;

    /**
     * Guards the one-time initial seek in onPlayerStateChanged; startVideo resets it to false for
     * each new URL.
     */
    private boolean isLoadPlaying = false;
    /**
     * Static, so an error on any player suppresses progress reports and resume on every instance
     * until the next startVideo clears it.
     */
    static boolean PLAYERROR = false;
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public MoviePlayer(FosCloudVideoView videoView) {
        if (!isMainThread()) {
            throw new IllegalThreadStateException();
        }
        mVideoView = videoView;
        // Registers this object with the view, so onPlayerError and onPlayerStateChanged are
        // delivered from it.
        mVideoView.setOnEventListener(this);
    }

    /**
     * Reports position and duration only while the view is playing and no error is flagged, but
     * always reschedules itself, so the loop runs until cancelCheck or checkerRemove removes it.
     */
    private final Runnable mProgressChecker = new Runnable() {
        @Override
        public void run() {
            if (mVideoView != null) {
                if (mVideoView.isVideoPlaying()) {
                    if ((!PLAYERROR) && mOnMoviePlayListener != null) {
                        int current = mVideoView.getCurrentPosition();
                        int duration = mVideoView.getDuration();
                        mOnMoviePlayListener.onProgress(current, duration);//回调通知进度
                    }
                }
            }
            mHandler.postDelayed(mProgressChecker, CHECK_PROGRESS_DELAY);
        }
    };


    public void cancelCheck() {
        mHandler.removeCallbacks(mProgressChecker);
        // Also drops every other pending Runnable or message on this Handler, not only the
        // progress checker.
        mHandler.removeCallbacksAndMessages(null);
    }

    public void checkerRemove() {
        mHandler.removeCallbacks(mProgressChecker);
    }

    public void checkerStart() {
        // Remove the checker first if it may already be queued; otherwise two self-rescheduling
        // loops run and progress is reported twice per second.
        mHandler.post(mProgressChecker);
    }

    public boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public void onPause() {
        //暂停观看或播放
        mHasPaused = true;
        cancelCheck();
        if (mOnMoviePlayListener != null) {
            mOnMoviePlayListener.onPause();
        }
        if (mVideoView != null) {
            // The rate is zeroed, so the next initial seek after a fresh load starts at 0 unless
            // setVideoPosition is called again.
            mVideoPositionRate = 0;
            mVideoView.stopPlayback();
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        cancelCheck();
        PLAYERROR = true;
        if (mOnMoviePlayListener != null) {
            mOnMoviePlayListener.onPlayError();// 提示播放错误
        }
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
        Logger.info(TAG, "onError what=" + error.getMessage() + ",extra=" + error.errorCode);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case Player.STATE_ENDED:
                // Progress is reported as duration over duration, so listeners see a full bar even
                // if the last poll landed earlier.
                int duration = mVideoView.getDuration();
                if (mOnMoviePlayListener != null) {
                    mOnMoviePlayListener.onProgress(duration, duration);
                    mOnMoviePlayListener.onPlayComplete();// 触发自定义播放完成事件
                }

                Logger.info(TAG, "onCompletion,MediaPlayer:Duration=" + "");
                cancelCheck();
                break;
            case Player.STATE_READY:
                // Only READY with playWhenReady acts; READY while paused and every other state
                // fall through with no effect.
                if (playWhenReady) {
                    if (mOnMoviePlayListener != null) {mOnMoviePlayListener.onPrepared();}
                    //启动播放
                    if (mVideoView != null) {  mVideoView.start();}
                    // Seeks only on the first READY after startVideo, so later READY events, for
                    // example after buffering, do not jump back to the stored position.
                    if (!isLoadPlaying) {
                        isLoadPlaying = true;
                        int totalDuration = mVideoView.getDuration();//获取视频轨道总时长
                        // Example: a totalDuration of 120000 ms and a rate of 0.5 give 60000.0,
                        // which is cast to 60000 ms.
                        float seekPosition = totalDuration * mVideoPositionRate;
                        Logger.debug("", "totalDuration : " + totalDuration + "===== seekPosition" + seekPosition);
                        mVideoView.seekTo((long) seekPosition);//开始取之前的播放时间
                    }

                        Logger.info(TAG, "onPrepared,MediaPlayer:Duration=" + "");
                }
                break;
        }
    }

    public void onResume() {
        try {
            //恢复观看或播放
            if (mHasPaused) {
                mHasPaused = false;
                if (!PLAYERROR) {
                    if (mOnMoviePlayListener != null) {
                        mOnMoviePlayListener.onStartLoading();//开始加载
                    }
                    // Removed before posting, so repeated resumes never leave two checker loops
                    // running.
                    mHandler.removeCallbacks(mProgressChecker);
                    mHandler.post(mProgressChecker);//执行视频进度
                    mVideoView.resume();//启动播放
                    Logger.info("TAG", " mPlayer.onResume()---------启动播放成功----------->");

                    //每次切换的时候需要从时间轴0开始
                    mVideoView.seekTo(0);
                }
            }
        } catch (Exception e) {
            // Any exception while resuming reaches the listener as a play error, but PLAYERROR
            // stays unchanged.
            if (mOnMoviePlayListener != null) {
                mOnMoviePlayListener.onPlayError();//播放异常提示重新播放
            }
            Logger.debug(TAG, e.getMessage());
        }

    }

    public void onSaveInstanceState(Bundle outState) {
        // Saves the position rate, not a millisecond position.
        outState.putFloat(KEY_VIDEO_POSITION, mVideoPositionRate);
    }

    public void resetUri() {
        if (mVideoView != null) {
            mVideoView.setVideoURI(null);
        }
    }

    public void setOnMoviePlayListener(VideoPlayerListener listener) {
        mOnMoviePlayListener = listener;
    }

    public void setVideoPosition(float position) {
        mVideoPositionRate = position;
    }

    public void startVideo(String url) {
        Logger.debug("", "startVideo" + url);
        cancelCheck();
        // Marks the player as paused, so a following onResume restarts playback from 0.
        mHasPaused = true;
        mVideoView.setVisibility(View.VISIBLE);
        try {
            PLAYERROR = false;
            if (mOnMoviePlayListener != null) {
                mOnMoviePlayListener.onStartLoading();//开始加载
            }
            mHandler.post(mProgressChecker);//执行视频进度
            // Cleared before setVideoURI, so the READY event of this load performs the initial
            // seek.
            isLoadPlaying = false;
            mVideoView.setVideoURI(Uri.parse(url));//启动播放
        } catch (Exception ex) {
            Logger.error("MoviePlayer", "Exception播放云录像视频失败", ex);
        }
    }
}
