/*
 * Wraps a Media3 ExoPlayer in a PlayerView to play HLS streams from a URI, without an on-screen
 * controller. The two-argument constructor builds the player, its load control and an HLS source
 * factory. setVideoURI stores the URI, and openVideo turns it into an M3U8 media item, prepares it
 * and asks the player to play. A player listener keeps mCurrentState in step with the callbacks,
 * while start, pause and seekTo read and update it, so the getters report 0 or -1 until a callback
 * moves it out of idle. Two error codes are swallowed and become either a synthetic end of stream
 * or one rebuild with another extractor. Other errors and every state change go to the listener
 * set by setOnEventListener.
 */
package com.zendevo.zendevo.module.cloudvideo.userwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;
import android.view.View;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DefaultDataSourceFactory;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.RenderersFactory;
import androidx.media3.exoplayer.hls.DefaultHlsExtractorFactory;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.upstream.DefaultAllocator;
import androidx.media3.ui.PlayerView;

import app.log.Logger;

public class FosCloudVideoView extends PlayerView {
    private static final String TAG = "FosCloudVideoView";

    private Context             _mContext;
    private ExoPlayer           mMediaPlayer;
    /**
     * Holds one of the STATE_ constants and starts at 0, STATE_IDLE. It is written by the player
     * listener, start, pause and stopPlayback.
     */
    private int                 mCurrentState;
    /**
     * The last non-null URI given to setVideoURI; openVideo does nothing while this is null.
     */
    private Uri                 mUri;

    private static final int STATE_ERROR              = -1;
    private static final int STATE_IDLE               = 0;
    private static final int STATE_PREPARING          = 1;
    private static final int STATE_PREPARED           = 2;
    private static final int STATE_PLAYING            = 3;
    private static final int STATE_PAUSED             = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;
    /**
     * openVideo builds each source from this factory. changePlayerPlayAudioWay and the error retry
     * replace it, so a swap only affects the next open.
     */
    private HlsMediaSource.Factory hlsFactory;
    /**
     * Set once the error path has rebuilt the factory, and reset only by setVideoURI.
     */
    private boolean mExtractorRetried;
    /**
     * Buffer thresholds in milliseconds for DefaultLoadControl: keep at least 15 s and at most 50
     * s buffered, start playing with nothing buffered, and resume after a rebuffer once 500 ms is
     * buffered.
     */
    private static final int MIN_BUFFER_DURATION = 15000;
    private static final int MAX_BUFFER_DURATION = 50000;
    private static final int MIN_PLAYBACK_START_BUFFER = 0;
    private static final int MIN_PLAYBACK_RESUME_BUFFER = 500;
    public FosCloudVideoView(Context context) {
        this(context, null);
    }

    /**
     * Extension renderers are preferred when the flag is true and only enabled otherwise. Decoder
     * fallback lets another decoder be tried when one fails to initialise. The only call here
     * passes true.
     */
    private RenderersFactory buildRenderersFactory(Context context, Boolean preferExtensionRenderer) {
        @DefaultRenderersFactory.ExtensionRendererMode int extensionRendererMode =
                preferExtensionRenderer
                        ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
                        : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON;
        return new DefaultRenderersFactory(context.getApplicationContext())
                .setExtensionRendererMode(extensionRendererMode)
                .setEnableDecoderFallback(true);
    }
    private void initMediaPlayer() {
        // A byte target of -1 (C.LENGTH_UNSET) lets the load control work out the target from the
        // renderers. Because time is not prioritised over size, loading stops at that byte target
        // even when less than the 15 s minimum is buffered.
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                .setAllocator(new DefaultAllocator(true, 16))
                .setBufferDurationsMs(MIN_BUFFER_DURATION,
                        MAX_BUFFER_DURATION,
                        MIN_PLAYBACK_START_BUFFER,
                        MIN_PLAYBACK_RESUME_BUFFER)
                .setTargetBufferBytes(-1)
                .setPrioritizeTimeOverSizeThresholds(false)
                .build();
        // UNSUPPORTED stops the player from building sources out of media items on its own; every
        // source comes from hlsFactory and is handed over in openVideo.
        ExoPlayer.Builder builder = new ExoPlayer.Builder(_mContext, MediaSource.Factory.UNSUPPORTED);
        builder.setRenderersFactory(buildRenderersFactory(_mContext,true));
        builder.setLoadControl(loadControl);
        mMediaPlayer = builder.build();

        mMediaPlayer.addListener(new Player.Listener() {
            @Override
            public void onLoadingChanged(boolean isLoading) {

                // These logs are the only effect of loading changes; no state depends on them.
                Logger.debug("TEST","Buffered onLoadingChanged: " + isLoading);
                Logger.debug("TEST","Buffered Position: " + mMediaPlayer.getBufferedPosition());
                Logger.debug("TEST","Buffered Percentage: " + mMediaPlayer.getBufferedPercentage());
            }

            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {

            }
            @Override
            public void onPlayerError(PlaybackException error) {

                // Codes 0 and 3001 are not passed on as errors. While playing they count as end of
                // stream. Otherwise the source is rebuilt with the (2, true) extractor and
                // reopened, once per URI set through setVideoURI.
                if(error.errorCode == 0
                        || error.errorCode == 3001){
                    // A swallowed code during playback is reported as a synthetic end: the state
                    // becomes completed, and the listener receives playWhenReady false with
                    // STATE_ENDED.
                    if(mCurrentState == STATE_PLAYING){
                        mCurrentState = STATE_PLAYBACK_COMPLETED;
                        if (mEventListener != null) {
                            mEventListener.onPlayerStateChanged(false,Player.STATE_ENDED);
                        }
                    }else if(hlsFactory != null && !mExtractorRetried){
                        // The flag is set before reopening, so a second such error for the same
                        // URI while not playing matches neither branch and is dropped with no
                        // callback. The rebuilt factory is also kept for later opens.
                        mExtractorRetried = true;
                        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(_mContext, Util.getUserAgent(_mContext, "ExoPlayerInfo"), null);
                        DefaultHlsExtractorFactory defaultHlsExtractorFactory = new DefaultHlsExtractorFactory(2, true);
                        hlsFactory = new HlsMediaSource.Factory(dataSourceFactory)
                                .setAllowChunklessPreparation(true)
                                .setExtractorFactory(defaultHlsExtractorFactory);
                        openVideo();
                    }

                } else {
                    // Any other code sets the error state, which makes isInPlaybackState false
                    // until a later ready, buffering, ended or idle callback sets another state.
                    mCurrentState = STATE_ERROR;
                    if (mEventListener != null) {
                        mEventListener.onPlayerError(error);
                    }
                }
            }
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Log.e(TAG, "onPlayerStateChanged. playWhenReady:" + playWhenReady + ",player state:" + playbackState);
                // Only the last assignment in each case takes effect. Ended and idle leave
                // STATE_PREPARED, which clears PLAYING and PAUSED until start or pause runs again.
                // Buffering and ready keep PLAYING and PAUSED.
                int previousState = mCurrentState;
                switch (playbackState) {
                    case Player.STATE_BUFFERING:
                        mCurrentState = STATE_IDLE;
                        mCurrentState = STATE_PLAYBACK_COMPLETED;
                        mCurrentState = STATE_IDLE;
                        mCurrentState = STATE_PREPARED;
                        if (previousState == STATE_PLAYING || previousState == STATE_PAUSED) {
                            mCurrentState = previousState;
                        }
                        break;
                    case Player.STATE_ENDED:
                        mCurrentState = STATE_PLAYBACK_COMPLETED;
                        mCurrentState = STATE_IDLE;
                        mCurrentState = STATE_PREPARED;
                        break;
                    case Player.STATE_IDLE:
                        mCurrentState = STATE_IDLE;
                        mCurrentState = STATE_PREPARED;
                        break;
                    case Player.STATE_READY:
                        mCurrentState = STATE_PREPARED;
                        if (previousState == STATE_PLAYING || previousState == STATE_PAUSED) {
                            mCurrentState = previousState;
                        }
                        break;
                    default:
                        break;
                }
                // The listener gets the player's own state values, not mCurrentState.
                if(mEventListener != null) {
                    mEventListener.onPlayerStateChanged(playWhenReady, playbackState);
                }
            }

        });

        // The first open uses the default extractor; changePlayerPlayAudioWay and the error retry
        // can replace it with the (2, true) one.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(_mContext, Util.getUserAgent(_mContext, "ExoPlayerInfo"), null);
        DefaultHlsExtractorFactory defaultHlsExtractorFactory = new DefaultHlsExtractorFactory();
        hlsFactory = new HlsMediaSource.Factory(dataSourceFactory)
                .setAllowChunklessPreparation(true)
                .setExtractorFactory(defaultHlsExtractorFactory);
        // The player is prepared with no media yet; the real source arrives through
        // prepare(MediaSource) in openVideo.
        mMediaPlayer.prepare();
        setPlayer(mMediaPlayer);
        // Colour 0 is fully transparent ARGB.
        setShutterBackgroundColor(0);
    }
    /**
     * Picks the (2, true) extractor when true and the default extractor when false. Only the
     * factory changes; the current stream keeps playing until openVideo runs again through
     * setVideoURI or resume.
     */
    public void changePlayerPlayAudioWay(boolean isPlayAudio){

        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(_mContext, Util.getUserAgent(_mContext, "ExoPlayerInfo"), null);
        DefaultHlsExtractorFactory defaultHlsExtractorFactory = null;
        if(isPlayAudio){
            defaultHlsExtractorFactory = new DefaultHlsExtractorFactory(2, true);
        }else {
            defaultHlsExtractorFactory = new DefaultHlsExtractorFactory();
        }
        hlsFactory = new HlsMediaSource.Factory(dataSourceFactory)
                .setAllowChunklessPreparation(true)
                .setExtractorFactory(defaultHlsExtractorFactory);
    }
    /**
     * The one-argument constructor reaches here with null attrs. The three-argument constructor
     * only calls super, so when it is used on its own the context and the player stay null.
     */
    public FosCloudVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        _mContext = context;
        mMediaPlayer = null;
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        setUseController(false);
        initMediaPlayer();
    }

    public FosCloudVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean isInPlaybackState() {
        // Prepared, playing, paused and playback-completed all count as a playback state.
        return (mMediaPlayer != null && mCurrentState != STATE_ERROR && mCurrentState != STATE_IDLE && mCurrentState != STATE_PREPARING);
    }
    /**
     * May be null. It receives the errors and state changes forwarded by the internal player
     * listener.
     */
    Player.Listener mEventListener;
    /**
     * 已缓冲到的位置
     *
     * @return 已缓冲到的位置（毫秒）
     */
    public long getBufferedPercentage() {
        // Returns 0 when there is no player.
        return mMediaPlayer != null ? mMediaPlayer.getBufferedPosition() : 0;
    }

    public int getCurrentPosition() {
        // Position in milliseconds narrowed to int; 0 outside a playback state.
        return isInPlaybackState() ? (int) mMediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        // Returns -1 outside a playback state or while the player reports TIME_UNSET; otherwise it
        // returns the duration in milliseconds narrowed to int.
        return isInPlaybackState() && mMediaPlayer.getDuration() != C.TIME_UNSET ? (int) mMediaPlayer.getDuration() : -1;
    }

    public boolean isVideoPause() {
        // This and isVideoPlaying read mCurrentState, not the player's play-when-ready flag, so
        // they follow start and pause and the listener's carry-over of those states.
        return isInPlaybackState() && (STATE_PAUSED == mCurrentState);
    }

    public boolean isVideoPlaying() {
        return isInPlaybackState() && (STATE_PLAYING == mCurrentState);
    }

    /**
     * 准备 MediaSource
     */
    private void openVideo() {
        // Needs both a stored URI and a live player; before setVideoURI or after release it does
        // nothing.
        if(null != mUri && mMediaPlayer != null) {
            MediaItem m = new MediaItem.Builder().setUri(mUri).setMimeType(MimeTypes.APPLICATION_M3U8).build();
            // Built from the current hlsFactory, so extractor changes take effect here.
            HlsMediaSource multicastMediaSource = hlsFactory.createMediaSource(m);
            mMediaPlayer.prepare(multicastMediaSource);
            // The player starts playing once ready, but mCurrentState stays at the value the
            // listener sets (prepared) until start() is called.
            mMediaPlayer.setPlayWhenReady(true);
        }
    }

    public void pause() {
        if (isInPlaybackState()) {
            // Only acts while playing; a prepared, paused or completed view is left as it is.
            if (STATE_PLAYING == mCurrentState) {
                mMediaPlayer.setPlayWhenReady(false);
                mCurrentState = STATE_PAUSED;
            }
        }
    }

    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            // Once this is null, every method guarded on the player does nothing. initMediaPlayer
            // only runs from the constructor, so this view cannot play again.
            mMediaPlayer = null;
        }
    }

    public void resume() {
        // Rebuilds and re-prepares the stored URI through a new source instead of only setting
        // play-when-ready; mCurrentState is not changed.
        openVideo();
    }

    public void seekTo(long millisecond) {
        if (isInPlaybackState()) {
            // Ignored outside a playback state.
            mMediaPlayer.seekTo(millisecond);
        }
    }
    public void setDoubleSpeedValue(float playBackSpeed) {
        if (mMediaPlayer != null) {
            // Applies the given speed with pitch fixed at 1.
            mMediaPlayer.setPlaybackParameters(new PlaybackParameters(playBackSpeed,1));
        }
    }

    public void setMute(boolean muted) {
        if(mMediaPlayer != null){
            if(muted){
                // Volume 0 mutes; unmuting restores full volume 1.0.
                mMediaPlayer.setVolume(0);
            }else {
                mMediaPlayer.setVolume(1.0f);
            }
        }
    }

    public void setOnEventListener(Player.Listener l) {
        mEventListener = l;
    }

    public void setVideoURI(Uri uri) {
        // A null URI keeps the previous one, but the rest still runs, so the retry flag is reset
        // and the old URI is opened again.
        if (null != uri) {
            mUri = uri;
        }
        mExtractorRetried = false;
        openVideo();
        requestLayout();
        invalidate();
    }

    /**
     * @return the bitmap of the current frame
     */
    public Bitmap snapVideoBitmap() {
        View view = getVideoSurfaceView();
        if (view == null) {
            return null;
        }
        // The cast assumes the video surface is a TextureView; any other surface type throws
        // ClassCastException. getBitmap returns null while the texture is not yet available.
        TextureView textureView = (TextureView) view;
        return textureView.getBitmap();
    }

    public void start() {
        if (isInPlaybackState()) {
            mMediaPlayer.setPlayWhenReady(true);
            // Called before a state callback has moved mCurrentState to prepared, this does
            // nothing.
            mCurrentState = STATE_PLAYING;
        }
    }

    public void stopPlayback() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            // With the state at idle, the getters return 0 or -1 and start, pause and seekTo are
            // ignored until a later state callback sets a playable state.
            mCurrentState = STATE_IDLE;
        }
    }

}
