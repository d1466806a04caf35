/*
 * Drives a VideoPlayer for a screen: it registers itself as the player's event listener, turns
 * player callbacks into calls on a VideoPlayerListener, and polls progress once a second on a
 * Handler. startVideo begins playback; onPause saves the position and stops, and onResume reopens
 * the video and seeks back. On a playback error it deletes any local download with the same file
 * name and restarts the stream. DownloadVideo separately copies the current video URI into the
 * download directory through the shared downloader, allowing one download at a time per presenter.
 */
package com.zendevo.zendevo.common.userwidget.videoplayer;

import download.DownloadListener;
import download.DownloadTask;
import download.MediaPlayerManager;
import download.FileDownloadCallback;

import app.util.CommonUtils;
import app.util.FileUtil;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import com.zendevo.zendevo.common.userwidget.StorageUtils;
import com.zendevo.zendevo.module.cloudvideo.VideoPlayerListener;

import java.io.File;

import app.log.Logger;

public class VideoPlayerPresenter implements Player.Listener {
    private static final String TAG = "VideoPlayerPresenter";
    private static final String KEY_VIDEO_POSITION = "video-position";
    private static final int CHECK_PROGRESS_DELAY = 1000;

    /**
     * Blocks a second download from this presenter; cleared on cancel, completion, error and
     * exception.
     */
    private boolean downloading;
    /**
     * Bound to the looper of the constructing thread, which the constructor requires to be the
     * main one, so the checker and the callbacks it triggers run on the UI thread.
     */
    private final Handler mHandler = new Handler();
    /**
     * Per instance, so each presenter keeps its own saved position.
     */
    private int mVideoPosition;
    private final VideoPlayer mVideoView;
    private VideoPlayerListener mOnMoviePlayListener;
    private boolean mHasPaused = false;
    /**
     * Set on a player error and cleared by startVideo; while set, the checker skips progress
     * reports and onResume does not restart playback.
     */
    private boolean PLAYERROR = false;
    private String videoUri = "";
    /**
     * Reposts itself every 1000 ms whether or not it reported, so it runs until cancelCheck or
     * checkerRemove; each run reports position and duration only while the video is playing.
     */
    private final Runnable mProgressChecker = new Runnable() {
        @Override
        public void run() {
            if (mVideoView != null && mVideoView.isVideoPlaying()) {
                if (!PLAYERROR) {
                    if (mOnMoviePlayListener != null) {
                        int e = mVideoView.getCurrentPosition();
                        int duration = mVideoView.getDuration();
                        mOnMoviePlayListener.onProgress(e, duration);
                    }
                }
            }
            mHandler.postDelayed(mProgressChecker, CHECK_PROGRESS_DELAY);
        }
    };

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public VideoPlayerPresenter(VideoPlayer videoView) {
        if (!isMainThread()) {
            throw new IllegalThreadStateException();
        }
        mVideoView = videoView;
        mVideoView.setOnEventListener(this);
    }

    /**
     * Checks run in order and the first failure reports and returns: empty URI gives onError(-1),
     * then unmounted storage, then under 250 MiB (262,144,000 bytes) free, then a download already
     * running. Any exception resets the flag and reports onError(-1).
     */
    public void DownloadVideo(final DownloadListener listener) {
        try {
            if (TextUtils.isEmpty(videoUri)) {
                if (listener != null) {
                    listener.onError(-1);
                }
                return;
            }
            String cardState = Environment.getExternalStorageState();
            if (!cardState.equals(Environment.MEDIA_MOUNTED)) {
                if (listener != null) {
                    listener.onStorageNotMounted();
                }
                return;
            }
            long leftDiskSize = StorageUtils.getAvailableSize();
            long needDiskSize = 250 * 1024 * 1024;
            if (leftDiskSize < needDiskSize) {
                if (listener != null) {
                    listener.onInsufficientStorage();
                }
                return;
            }
            if (downloading) {
                if (listener != null) {
                    listener.onAlreadyDownloading();
                }
                return;
            }
            downloading = true;
            String dir = FileUtil.getDownloadPath();
            // The target name is the last path segment appended directly to the download
            // directory, so a URI ending in /media/clip.mp4 saves as clip.mp4 there.
            String[] strUri = videoUri.split("/");
            final String fileName = strUri[strUri.length - 1];
            final String filePath = dir + fileName;
            DownloadTask task = new DownloadTask(videoUri, filePath, new FileDownloadCallback() {
                @Override
                public void onCancel() {
                    if (listener != null) {
                        listener.onCancel();
                    }
                    downloading = false;
                    File file = new File(filePath);
                    boolean delete = file.delete();
                    Logger.debug(TAG, "onCancel delete file----->>" + fileName + "----->>" + delete);
                }

                @Override
                public void onComplete() {
                    Logger.debug(TAG, "file downloading onComplete----->>");
                    CommonUtils.notifyGalleryUpdate(new File(filePath));
                    downloading = false;
                    if (listener != null)
                        listener.onComplete();
                }

                @Override
                public void onProgress(float progressRatio) {
                    if (listener != null)
                        listener.onProgress(progressRatio);
                    Logger.debug(TAG, "file downloading progress----->>" + (int) (progressRatio * 100));
                }

                @Override
                public void onError(int error) {
                    downloading = false;
                    if (listener != null) {
                        listener.onError(error);
                    }
                    // Error 101 leaves the partial file on disk; every other error code deletes
                    // it.
                    if (error != 101) {
                        File file = new File(filePath);
                        file.delete();
                    }
                }

                @Override
                public void onStart() {
                    if (listener != null)
                        listener.onStart();
                    Logger.debug(TAG, "file download start----->>" + filePath);
                }
            });
            MediaPlayerManager.getInstance().getDownloader().addTask(task, "download_cloud_video");
        } catch (Exception e) {
            downloading = false;
            if (listener != null)
                listener.onError(-1);
        }
    }

    /**
     * Removes every pending callback and message on this handler, not only the progress checker;
     * checkerRemove removes the checker alone.
     */
    public void cancelCheck() {
        mHandler.removeCallbacks(mProgressChecker);
        mHandler.removeCallbacksAndMessages(null);
    }

    public void checkerRemove() {
        mHandler.removeCallbacks(mProgressChecker);
    }

    public void checkerStart() {
        mHandler.post(mProgressChecker);
    }

    public boolean isMainThread() {
        return (Looper.getMainLooper() == Looper.myLooper());
    }

    /**
     * The position is read before stopPlayback, because stopping sets the view's state to IDLE and
     * getCurrentPosition would then return 0.
     */
    public void onPause() {
        mHasPaused = true;
        cancelCheck();
        if (mOnMoviePlayListener != null) {
            mOnMoviePlayListener.onPause();
        }
        if (mVideoView != null) {
            mVideoPosition = mVideoView.getCurrentPosition();
            mVideoView.stopPlayback();
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        cancelCheck();
        PLAYERROR = true;
        if (mOnMoviePlayListener != null) {
            mOnMoviePlayListener.onError();
        }
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
        // Looks for a downloaded copy under the same name DownloadVideo would use; if it exists
        // and is deleted, playback restarts from the stream URI, which also clears PLAYERROR.
        String dir = FileUtil.getDownloadPath();
        String[] strUri = videoUri.split("/");
        final String fileName = strUri[strUri.length - 1];
        final String filePath = dir + fileName;
        File file = new File(filePath);
        if (file.exists()) {
            boolean delete = file.delete();
            Logger.debug(TAG, "onPlayerError delete file----->>" + fileName + "----->>" + delete);
            if (delete) {
                startVideo(videoUri);
            }
        }
        Logger.debug(TAG, "onError what=" + error.getMessage() + ",extra=" + error.errorCode);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Logger.info(TAG, "onPlayerStateChanged playbackState=  "+playbackState+" playWhenReady== "+playWhenReady);
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                if (mOnMoviePlayListener != null) {
                    mOnMoviePlayListener.onLoading();
                }
                break;
            case Player.STATE_READY:
                if (playWhenReady) {
                    if (mVideoView != null) {
                        mVideoView.start();
                    }
                    if (mOnMoviePlayListener != null) {
                        mOnMoviePlayListener.onPrepared();
                    }
                    Logger.debug(TAG, "onPrepared,MediaPlayer:Duration=");
                }
                break;
            case Player.STATE_ENDED:
                int duration = mVideoView.getDuration();
                if (mOnMoviePlayListener != null) {
                    mOnMoviePlayListener.onProgress(duration, duration);
                    mOnMoviePlayListener.onCompletion();
                }
                Logger.debug(TAG, "onCompletion,MediaPlayer:Duration=");
                cancelCheck();
                break;
        }
    }

    /**
     * Acts only after onPause and with no error pending: the checker restarts, the view reopens
     * its stored URI, and a seek to the saved position follows. A thrown exception is reported as
     * onError.
     */
    public void onResume() {
        try {
            if (mHasPaused) {
                mHasPaused = false;
                if (!PLAYERROR) {
                    if (mOnMoviePlayListener != null) {
                        mOnMoviePlayListener.onLoading();
                    }
                    mHandler.post(mProgressChecker);
                    mVideoView.resume();
                    Logger.debug("TAG", " mPlayer.onResume()---------启动播放成功----------->");
                    mVideoView.seekTo(mVideoPosition);
                }
            }
        } catch (Exception e) {
            if (mOnMoviePlayListener != null) {
                mOnMoviePlayListener.onError();
            }
            Logger.info(TAG, e.getMessage());
        }
    }

    /**
     * Stores the position captured by the last onPause, or 0 if there was none.
     */
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_VIDEO_POSITION, mVideoPosition);
    }

    /**
     * Passing null keeps the view's stored URI, so this reopens and restarts the current video.
     */
    public void resetUri() {
        if (mVideoView != null) {
            mVideoView.setVideoURI(null);
        }
    }

    public void setOnMoviePlayListener(
            VideoPlayerListener listener) {
        mOnMoviePlayListener = listener;
    }

    /**
     * Order matters: the old checker is cancelled before a new one is posted, and PLAYERROR is
     * cleared first so the new checker reports progress. Exceptions here are only logged, not sent
     * to the listener.
     */
    public void startVideo(String uri) {
        Logger.info("", "startVideo " + uri);
        videoUri = uri;
        cancelCheck();
        mVideoView.setVisibility(View.VISIBLE);
        try {
            PLAYERROR = false;
            if (mOnMoviePlayListener != null) {
                mOnMoviePlayListener.onLoading();
            }
            mHandler.post(mProgressChecker);
            mVideoView.setVideoURI(Uri.parse(uri));
        } catch (Exception e) {
            Logger.error(TAG, "Exception播放云录像视频失败", e);
        }
    }
}
