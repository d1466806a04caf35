/*
 * Wraps an ExoPlayer inside a PlayerView and tracks its own playback state in mCurrentState,
 * mirroring player callbacks so callers can query position, duration, playing or paused without
 * touching the player. The two-argument constructor builds the player, the data-source factory and
 * an internal listener. setVideoURI stores a URI, and openVideo prepares it with auto-play. The
 * internal listener updates mCurrentState first and then forwards each error and state change to
 * the single external listener set through setOnEventListener. release drops the player, and a
 * later setVideoURI or resume rebuilds it through openVideo.
 */
package com.zendevo.zendevo.common.userwidget.videoplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.TextureView;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DefaultDataSourceFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.ui.PlayerView;

import java.io.IOException;

import app.log.Logger;

public class VideoPlayer extends PlayerView {
    /**
     * Private lifecycle codes kept in mCurrentState; they are separate from ExoPlayer's own state
     * constants, which the internal listener maps onto these.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;
    private int mCurrentState;

    private Uri mUri;
    private ExoPlayer player;
    private Context _mContext;
    private ProgressiveMediaSource.Factory MediaSourceFactory; // 数据源
    /**
     * Single external listener; every internal callback forwards to it only after mCurrentState is
     * updated, so it already sees the new state.
     */
    private Player.Listener mEventListener;

    public VideoPlayer(Context context) {
        this(context, null);
    }

    /**
     * Only this constructor, and the one-argument one that delegates here, creates the player; it
     * runs the three-argument constructor first, then records the context that initMediaPlayer
     * needs.
     */
    public VideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this._mContext = context;
        player = null;
        super.setFocusable(true);
        super.setFocusableInTouchMode(true);
        requestFocus();

        initMediaPlayer();
    }

    public VideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * True only with a live player in PREPARED, PLAYING, PAUSED or PLAYBACK_COMPLETED; position,
     * duration, seek and start are gated on it, so in other states they do nothing or return
     * defaults.
     */
    private boolean isInPlaybackState() {
        if (player == null
                || mCurrentState == STATE_ERROR
                || mCurrentState == STATE_IDLE
                || mCurrentState == STATE_PREPARING) {
            return false;
        }
        return true;
    }

    /**
     * Does nothing without a stored URI. A player cleared by release is rebuilt first, which also
     * rebuilds the media source factory; playWhenReady then makes playback begin as soon as the
     * player is ready.
     */
    private void openVideo() {
        if (mUri != null) {
            if (player == null) {
                initMediaPlayer();
            }
            ProgressiveMediaSource mediaSource = MediaSourceFactory
                    .createMediaSource(MediaItem.fromUri(mUri));

            player.prepare(mediaSource); // 将资源信息传给播放器
            player.setPlayWhenReady(true);
        }
    }

    /**
     * Milliseconds narrowed from long to int; 0 whenever not in a playback state.
     */
    public int getCurrentPosition() {
        if (isInPlaybackState()) {
            return (int) player.getCurrentPosition();
        }
        return 0;
    }

    /**
     * Returns -1 both outside a playback state and while ExoPlayer reports TIME_UNSET before the
     * length is known; a 90 s clip gives 90000.
     */
    public int getDuration() {
        if (isInPlaybackState()) {
            long duration = player.getDuration();
            if (duration == C.TIME_UNSET) {
                return -1;
            }
            return (int) duration;
        }
        return -1;
    }

    /**
     * Each call builds a new ExoPlayer, binds it to the view with a transparent shutter, and
     * replaces the progressive media source factory that openVideo uses.
     */
    public void initMediaPlayer() {
        player = new ExoPlayer.Builder(_mContext).build();
        player.addListener(new Player.Listener() {
            @Override
            public void onPlayerError(PlaybackException error) {
                Logger.info("", "onPlayerError:" + error.getMessage());
                // I/O failures are always errors. Otherwise error code 0 while playing is treated
                // as the end of the clip and reported as STATE_ENDED; any other code is an error.
                if (error.getCause() instanceof IOException) {
                    mCurrentState = STATE_ERROR;
                    if (mEventListener != null) {
                        mEventListener.onPlayerError(error);
                    }
                } else {
                    if (error.errorCode == 0) {
                        if (STATE_PLAYING == mCurrentState) {
                            mCurrentState = STATE_PLAYBACK_COMPLETED;
//                            完成
                            if (mEventListener != null) {
                                mEventListener.onPlayerStateChanged(false, ExoPlayer.STATE_ENDED);
                            }
                        }
                    } else {
                        mCurrentState = STATE_ERROR;
                        if (mEventListener != null) {
                            mEventListener.onPlayerError(error);
                        }
                    }
                }
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Logger.info("", "onPlayerStateChanged. playWhenReady:" + playWhenReady + ",player state:" + playbackState);
                // Only the last assignment in each case takes effect. Buffering and ready give
                // STATE_PLAYING while playWhenReady is set and STATE_PREPARED otherwise; ended and
                // idle leave the state at STATE_PREPARED.
                switch (playbackState) {
                    case ExoPlayer.STATE_BUFFERING:
                        mCurrentState = STATE_IDLE;
                        mCurrentState = STATE_PLAYBACK_COMPLETED;
                        mCurrentState = STATE_IDLE;
                        mCurrentState = playWhenReady ? STATE_PLAYING : STATE_PREPARED;
                        break;
                    case ExoPlayer.STATE_READY:
                        mCurrentState = playWhenReady ? STATE_PLAYING : STATE_PREPARED;
                        break;
                    case ExoPlayer.STATE_ENDED:
                        mCurrentState = STATE_PLAYBACK_COMPLETED;
                        mCurrentState = STATE_IDLE;
                        mCurrentState = STATE_PREPARED;
                        break;
                    case ExoPlayer.STATE_IDLE:
                        mCurrentState = STATE_IDLE;
                        mCurrentState = STATE_PREPARED;
                        break;
                }
                if (mEventListener != null) {
                    mEventListener.onPlayerStateChanged(playWhenReady, playbackState);
                }
            }
        });
        super.setPlayer(player);
        super.setShutterBackgroundColor(Color.TRANSPARENT);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        String exoPlay = "ExoPlayerInfo";
        String userAgent = Util.getUserAgent(_mContext, exoPlay);
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(_mContext, userAgent);
        MediaSourceFactory = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory);
    }

    public boolean isVideoPause() {
        return (isInPlaybackState() && STATE_PAUSED == mCurrentState);
    }

    public boolean isVideoPlaying() {
        return (isInPlaybackState() && STATE_PLAYING == mCurrentState);
    }

    /**
     * Only a playing video can be paused; playWhenReady false keeps the prepared media, so start
     * continues from the same point.
     */
    public void pause() {
        if (isInPlaybackState() && STATE_PLAYING == mCurrentState) {
            player.setPlayWhenReady(false);
            mCurrentState = STATE_PAUSED;
        }
    }

    /**
     * With the field null, every player call except openVideo becomes a no-op until a new URI or
     * resume rebuilds the player.
     */
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void resume() {
        openVideo();
    }

    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            player.seekTo(msec);
        }
    }

    /**
     * Sets playback speed with pitch held at 1, so 2.0 plays twice as fast without raising the
     * pitch; ignored without a player.
     */
    public void setDoubleSpeedValue(float speedValue) {
        if (player != null) {
            PlaybackParameters param = new PlaybackParameters(speedValue, 1f);
            player.setPlaybackParameters(param);

        }
    }

    public void setMute(boolean mute) {
        if (player != null) {
            if (mute) {
                player.setVolume(0);
            } else {
                player.setVolume(1f);
            }
        }
    }

    public void setOnEventListener(Player.Listener listener) {
        mEventListener = listener;
    }

    /**
     * A null URI keeps the stored one, so the call reopens and restarts the last video;
     * requestLayout and invalidate refresh the view after the source changes.
     */
    public void setVideoURI(Uri videoUri) {
        if (videoUri != null) {
            mUri = videoUri;
        }
        openVideo();
        requestLayout();
        invalidate();
    }

    public Bitmap snapVideoBitmap() {
        // A bitmap needs the PlayerView surface to be a TextureView; any other surface type, or no
        // surface view, gives null.
        if (!(super.getVideoSurfaceView() instanceof TextureView)) {
            return null;
        }
        TextureView videoSurfaceView = (TextureView) super.getVideoSurfaceView();
        return videoSurfaceView.getBitmap();
    }

    /**
     * Requires a playback state, so it also restarts from PAUSED or PLAYBACK_COMPLETED, and marks
     * PLAYING at once instead of waiting for the player callback.
     */
    public void start() {
        if (isInPlaybackState()) {
            player.setPlayWhenReady(true);
            mCurrentState = STATE_PLAYING;
        }
    }

    /**
     * Stop keeps the player for reuse; IDLE makes position, duration and seek inert until the next
     * player state callback sets the state again.
     */
    public void stopPlayback() {
        if (player != null) {
            player.stop();
            mCurrentState = STATE_IDLE;
        }
    }
}
