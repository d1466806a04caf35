/*
 * A FrameLayout tile that shows the live video of one NVR channel, drives the connecting, loading
 * and error overlays, and lets the user pinch-zoom and pan the picture in single-frame layout.
 * Stream work is delegated to a LiveVideoFramePresenter created in initView. The presenter reports
 * back through the LiveVideoView2 callbacks (showConnectingView, onOpenVideoSucc/Faild,
 * onNVRConnected, liveVideoFirstFramePlay and others), which update the overlay views and forward
 * events, tagged with the channel index, to a LiveVideoListener. onNVRConnected arms a 30-second
 * open timeout on handler; the first frame, a failure, stopLiveVideo and changeDefinition each
 * cancel it. Zoom and drag move the video child with layout() against baseRect, which onMeasure
 * rebuilds on every pass, and canDragHorizontal/canDragVertical record whether the enlarged
 * picture overhangs each axis.
 */
package com.zendevo.zendevo.common.userwidget.liveframe;

import app.live.LiveVideoFramePresenter;
import app.view.LiveVideoView2;
import app.log.Logger;
import app.net.AppPrefs;
import app.util.BitmapUtils;
import app.util.CommonUtils;
import app.util.FileUtil;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.QuaterViewPager;
import com.zendevo.zendevo.entity.ENVRViewType;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.entity.nvr.NVRIPCInfo;
import com.zendevo.zendevo.module.live.userwidget.VerticalMarqueeView;
import com.ellara.sdk.nvr.FosNVRJNI;
import com.ivyio.sdk.FrameData;
import com.ivyio.sdk.IvyIoInteger;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NvrLiveVideoView extends FrameLayout implements ScaleGestureHelper.GestureListener,
        LiveVideoView2, View.OnClickListener {

    private TextView channelText;
    private FrameLayout frameContainer;
    /**
     * When true, onNVRConnected neither arms the timeout nor starts rendering; set only through
     * setmIsBack.
     */
    private boolean isBack;
    private VideoSurfaceView_Nvr_GL videoView;
    /**
     * Finger spacing at the last applied pinch step. onTouchEvent overwrites it after each step,
     * so every scale factor is relative to the previous step and not to the start of the gesture.
     */
    private double startDistance;
    private double currentDistance;
    /**
     * Last mirror and flip values delivered to onMirrorChanged and onFlipChanged.
     */
    public int mirrorMode;
    public int flipMode;
    private ImageButton toggleButton;
    /**
     * Ratio of current to previous finger spacing from the last pinch move that passed the 5-pixel
     * threshold.
     */
    private float scale;
    private LiveVideoListener listener;
    ImageView playIcon;
    LinearLayout overlayLayout;
    TextView statusText;
    VerticalMarqueeView marqueeView;
    ImageView stopIcon;
    private LiveVideoFramePresenter player;
    /**
     * Height over width of the video frame; a 1080-pixel-wide portrait frame gets 1080 × 0.5625 =
     * 607.5, truncated to 607.
     */
    private double aspectRatio = 9.0 / 16.0;
    /**
     * Upper bound for zoom-in (width may grow while it is at most baseRect width × maxScale) and
     * divisor in the zoom step size.
     */
    private float maxScale = 6.0F;
    private float minScale = 1.0F;
    /**
     * DRAG after the first finger goes down, ZOOM once a second finger joins, NONE on any pointer
     * lifting; dragView and setBitMapScale act only in their own mode.
     */
    private TouchMode touchMode = TouchMode.NONE;
    private boolean canDragVertical = false;
    private boolean canDragHorizontal = false;
    /**
     * Set by setBitMapScale when zooming out has returned both axes to the base rectangle.
     */
    private boolean scaleReset = false;
    /**
     * Unzoomed bounds of the video frame, always with origin 0,0 and size taken from onMeasure;
     * every zoom and drag clamps against it.
     */
    private Rect baseRect = new Rect();
    /**
     * Pinch zoom is ignored until the first frame has played, and stopLiveVideo turns it off
     * again.
     */
    private boolean allowScaleOperate = false;
    /**
     * Carries openTimeoutTask and the delayed marquee task from showConnectingView; it is bound to
     * the looper of the thread that builds the view.
     */
    private Handler handler = new Handler();
    /**
     * Cleared only by showConnectingView; the delayed marquee shows only if nothing has set this
     * back to true within its 3 seconds.
     */
    private boolean isStopped = false;
    /**
     * -1 until a stream is opened; then the stream type read from preferences, forced to 0 for
     * 6000-series models, or the value passed to changeDefinition.
     */
    public int definition = -1;
    /**
     * -1 initially, 0 while connecting, 1 after onOpenVideoSucc, 2 after onOpenVideoFaild; the
     * presenter may also set it through setConnectState. stopLiveVideo closes the stream only at
     * 1, and showStatusTextOnFailure acts only at 2.
     */
    private int connectState = -1;
    private Handler retryHandler = new Handler();
    private ScaleGestureHelper gestureHelper;
    /**
     * The two hint strings shown by the marquee while a single-frame connection is loading.
     */
    private List hintTexts;
    /**
     * Mirrors the audio toggle's selected state; onMeasure reads it to choose between a 16:9 frame
     * and a full-screen frame in single landscape layout.
     */
    private boolean audioSelected = false;
    private Context context;
    private NVR nvr;
    /**
     * The channel entry at channelIndex in the NVR's list; this view writes its connected and
     * isOpenAudio flags directly.
     */
    private NVRIPCInfo channelInfo;
    private int channelIndex;
    /**
     * Fires 30 seconds after onNVRConnected unless cancelled. It reports a poor-network error
     * through onOpenVideoFaild, which also sets connectState to 2, and then stops status polling
     * and rendering.
     */
    Runnable openTimeoutTask = new Runnable() {
        @Override
        public void run() {
            NvrLiveVideoView.this.onOpenVideoFaild(R.string.error_network_poor);
            if (nvr == null) {
                return;
            }
            if (listener != null) {
                listener.setNetFlowSpeedVisible(false, channelIndex);
            }
            player.stopStatusPolling();
            getNVRVideoView().stopRender();
            getNVRVideoView().clearFrame();
        }
    };

    /**
     * nvr is dereferenced at once, so it must be non-null and must hold an entry at index.
     * initView runs last because it reads channelInfo for the title.
     */
    public NvrLiveVideoView(Context context, NVR nvr, int index) {
        super(context);
        gestureHelper = ScaleGestureHelper.create(context, this);
        hintTexts = new ArrayList();
        hintTexts.add(context.getString(R.string.live_hint_1));
        hintTexts.add(context.getString(R.string.live_hint_2));
        this.context = context;
        this.nvr = nvr;
        this.channelInfo = nvr.getNvripcInfos().get(index);
        this.channelIndex = index;
        initView(this.context);
    }

    /**
     * Loads a fresh animation on each call; the linear interpolator keeps the frame animation at
     * an even speed.
     */
    private void startLoadingAnimation() {
        Animation loadingAnimation = AnimationUtils.loadAnimation(this.context, R.anim.frame_animation);
        loadingAnimation.setInterpolator(new LinearInterpolator());
        if (playIcon != null) {
            playIcon.startAnimation(loadingAnimation);
        }
    }

    /**
     * Asks the presenter to load the channel's flip and mirror state. It is called only once a
     * first frame has played.
     */
    private void getNVRMirror() {
        if (player != null && nvr != null) {
            player.loadFlipMirror(nvr, channelInfo.channel);
        }
    }

    /**
     * Shifts the zoomed view by the finger delta without letting an edge move inside baseRect.
     * When the new left edge would pass baseRect.left, left is pinned there and right keeps its
     * current value. Example: base 0–1000, view -300–1300, deltaX 400 gives tmpLeft 100, so left
     * becomes 0 and right stays 1300. The vertical axis follows the same rule.
     */
    private void dragView(float deltaX, float deltaY) {
        int tmpLeft = videoView.getLeft() + (int) deltaX;
        int tmpRight = videoView.getRight() + (int) deltaX;
        int tmpTop = videoView.getTop() + (int) deltaY;
        // Bottom is derived from the width and the base aspect ratio; the vertical branch below
        // replaces it in every case.
        int tmpBottom = (int) (tmpTop + (tmpRight - tmpLeft) *
                ((float) baseRect.height() / baseRect.width()));

        if (canDragHorizontal) {
            if (tmpLeft >= baseRect.left) {
                tmpLeft = baseRect.left;
                tmpRight = videoView.getRight();
            }

            if (tmpRight <= baseRect.right) {
                tmpRight = baseRect.right;
                tmpLeft = videoView.getLeft();
            }
        } else {
            tmpLeft = videoView.getLeft();
            tmpRight = videoView.getRight();
        }

        if (canDragVertical) {
            if (tmpTop >= baseRect.top) {
                tmpTop = baseRect.top;
                tmpBottom = videoView.getBottom();
            }

            if (tmpBottom <= baseRect.bottom) {
                tmpBottom = baseRect.bottom;
                tmpTop = videoView.getTop();
            }
        } else {
            tmpTop = videoView.getTop();
            tmpBottom = videoView.getBottom();
        }


        // An unzoomed view, with neither axis draggable, is never moved.
        if (canDragHorizontal || canDragVertical) videoView.layout(tmpLeft, tmpTop, tmpRight, tmpBottom);
    }

    /**
     * Euclidean distance between pointers 0 and 1; callers use it only when two pointers are down.
     */
    private float calcFingerSpacing(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Has the SDK turn raw frame bytes for the channel into image data in an 8 MiB buffer. A
     * return of 0 leads to decoding the whole buffer into a Bitmap; any other return yields null.
     * It runs on the thread pool from liveVideoFirstFramePlay.
     */
    private Bitmap snapshotFrame(final int handle, final int channel, final byte[] frameData) {
        byte[] imageData = new byte[8 * 1024 * 1024];
        IvyIoInteger err1 = new IvyIoInteger(-1);

        int bytesRead = FosNVRJNI.SnapshotRawVideoData(handle, frameData, imageData, err1, channel);
        if (bytesRead == 0)
            return BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
        return null;
    }

    /**
     * Applies one pinch step in ZOOM mode by pushing each edge out or pulling it in. The step is
     * |1 − factor| × size / maxScale, truncated, times 10, capped at 100. Example: factor 1.1 and
     * width 1000 give 0.1 × 1000 / 6 = 16.67, then 16, then 160, capped to 100.
     */
    private void setBitMapScale(float scaleFactor) {
        if (touchMode == TouchMode.ZOOM) {
            int disX = (int) (Math.abs(1 - scaleFactor) * (float) videoView.getWidth() / maxScale) * 10;
            int disY = (int) (Math.abs(1 - scaleFactor) * (float) videoView.getHeight() / maxScale) * 10;

            Logger.e("",  "--------------------> ZOOM disX:" + disX + "--> disY:" + disY + "--> scale:" + scaleFactor);
            if (disX > 100) disX = 100;
            if (disY > 100) disY = 100;

            int tmpLeft = videoView.getLeft();
            int tmpTop = videoView.getTop();
            int tmpRight = videoView.getRight();
            int tmpBottom = (int) (tmpTop + (tmpRight - tmpLeft) * ((float) baseRect.height() / baseRect.width()));

            // Zoom-in continues only while the width is within maxScale of the base width.
            // Afterwards an axis becomes draggable once the grown rectangle covers baseRect on
            // that axis.
            if (scaleFactor > 1 && videoView.getWidth() <= baseRect.width() * maxScale) {
                tmpLeft = videoView.getLeft() - disX;
                tmpTop = videoView.getTop() - disY;
                tmpRight = videoView.getRight() + disX;
                tmpBottom = (int) (tmpTop + (tmpRight - tmpLeft) * ((float) baseRect.height() / baseRect.width()));

                canDragVertical = tmpTop <= baseRect.top && tmpBottom >= baseRect.bottom;
                canDragHorizontal = tmpLeft <= baseRect.left && tmpRight >= baseRect.right;
            } else if (scaleFactor < 1 && videoView.getWidth() > baseRect.width() * minScale &&
                    videoView.getHeight() > baseRect.height() * minScale) {
                tmpLeft = videoView.getLeft() + disX;
                tmpTop = videoView.getTop() + disY;
                tmpRight = videoView.getRight() - disX;
                tmpBottom = (int) (tmpTop + (tmpRight - tmpLeft) * ((float) baseRect.height() / baseRect.width()));

                // Example: base top 0, view top -50, disY 100 gives tmpTop 50, which is pinned to
                // 0, so the bottom shrinks by 200 instead of 100.
                if (canDragVertical) {
                    if (tmpTop >= baseRect.top) {
                        tmpTop = baseRect.top;
                        tmpBottom -= disY * 2;

                        if (tmpBottom < baseRect.bottom) {
                            tmpBottom = baseRect.bottom;
                            canDragVertical = false;
                        }
                    }
                }

                if (canDragVertical) {
                    if (tmpBottom <= baseRect.bottom) {
                        tmpBottom = baseRect.bottom;
                        tmpTop += disY * 2;
                        if (tmpTop > baseRect.top) {
                            tmpTop = baseRect.top;
                            canDragVertical = false;
                        }
                    }
                }

                if (canDragHorizontal) {
                    if (tmpLeft >= baseRect.left) {
                        tmpLeft = baseRect.left;
                        tmpRight -= disX * 2;
                        if (tmpRight <= baseRect.right) {
                            tmpRight = baseRect.right;
                            canDragHorizontal = false;
                        }
                    }
                }

                if (canDragHorizontal) {
                    if (tmpRight <= baseRect.right) {
                        tmpRight = baseRect.right;
                        tmpLeft += disX * 2;
                        if (tmpLeft >= baseRect.left) {
                            tmpLeft = baseRect.left;
                            canDragHorizontal = false;
                        }
                    }
                }

                // Both axes are back at the base size.
                if (!canDragHorizontal && !canDragVertical) scaleReset = true;
            }

            // Zoom level is the horizontal extent over the base width. With left ≤ 0 this is the
            // true width ratio: left -200, right 1200 over base 0–1000 gives 1.4. It is capped at
            // maxScale.
            float scale = (float) (Math.abs(tmpLeft) + Math.abs(tmpRight)) / (Math.abs(baseRect.right) + Math.abs(baseRect.left));
            if (scale > maxScale) scale = maxScale;

            // Formatted with Locale.US so the decimal point, and therefore the "1.0" comparison,
            // does not change with the device locale. Any step that rounds to 1.0 snaps the view
            // exactly onto baseRect.
            String saleStr = String.format(Locale.US, "%.1f", scale);
            if (saleStr.equals("1.0")) {
                tmpLeft = baseRect.left;
                tmpTop = baseRect.top;
                tmpRight = baseRect.right;
                tmpBottom = baseRect.bottom;
            }
            if (listener != null) listener.getVideoSaleRate(saleStr, channelIndex);

            videoView.layout(tmpLeft, tmpTop, tmpRight, tmpBottom);
        }
    }

    /**
     * Marks the channel stopped and disconnected, and replaces the loading overlay with the stop
     * icon, which shows the play drawable. Clicking the stop icon or the status text goes through
     * onClick to startLive. The error text is shown only in single-frame layout, with the tap hint
     * appended. getParent is cast to QuaterViewPager, so any other parent type throws
     * ClassCastException.
     */
    public void showErrorState(int errResId) {
        isStopped = true;
        if (channelInfo != null) {
            channelInfo.connected = false;
        }
        if (this.playIcon != null) {
            this.playIcon.setVisibility(View.GONE);
            if (overlayLayout != null) {
                overlayLayout.setVisibility(View.GONE);
            }
            this.playIcon.clearAnimation();
        }

        if (statusText != null) {
            QuaterViewPager pager = (QuaterViewPager) getParent();
            if (pager != null && pager.getFrame() == ENVRViewType.SINGLE.ordinal()) {
                statusText.setVisibility(View.VISIBLE);
                String format = context.getString(errResId);
                format += context.getString(R.string.tap_to_invalidation);
                statusText.setText(format);
            }
        }

        if (marqueeView != null) {
            marqueeView.setVisibility(View.GONE);
        }

        if (stopIcon != null) {
            stopIcon.setVisibility(View.VISIBLE);
            if (overlayLayout != null) {
                overlayLayout.setVisibility(View.VISIBLE);
            }
            stopIcon.setImageResource(R.drawable.nvr_play_icon);
        }
        invalidate();
    }

    @Override
    public void onCloseAudioFailed() {

    }

    /**
     * Setting isStopped keeps a pending marquee task from showing the marquee later.
     */
    public void hideOverlays() {
        isStopped = true;
        if (this.playIcon != null) {
            this.playIcon.setVisibility(View.GONE);
            if (overlayLayout != null) {
                overlayLayout.setVisibility(View.GONE);
            }
            this.playIcon.clearAnimation();
        }
        if (statusText != null) {
            statusText.setVisibility(View.GONE);
        }

        if (marqueeView != null) {
            marqueeView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs only when the presenter, the NVR and the video view all exist.
     */
    public void bindVideoView() {
        if (player != null && nvr != null && videoView != null) {
            player.captureSnapshot(nvr, videoView);
        }
    }

    /**
     * Hides the surface before the presenter releases the channel.
     */
    public void stopVideo() {
        if (videoView != null) {
            videoView.setVisibility(View.GONE);
        }
        if (player != null && nvr != null) {
            player.releaseChannel(nvr, channelInfo.channel);
        }
    }

    public void startSdkStream() {
        if (player != null && nvr != null) {
            player.stopRecording(nvr.getSDKHandler(), channelInfo.channel);
        }
    }

    /**
     * Label is "CH", the 1-based channel number and the device name, e.g. channel 0 named Door
     * gives "CH1 (Door)". With an empty name the current text is left unchanged.
     */
    public void updateChannelTitle() {
        if (channelText != null && nvr != null && channelInfo != null
                && !TextUtils.isEmpty(channelInfo.devName)) {
            channelText.setText(String.format(Locale.US, "CH%d", channelInfo.channel + 1) + " (" + channelInfo.devName + ")");
        }
    }

    /**
     * Teardown order: the timeout is cancelled first so it can't fire after the stream is gone,
     * then polling and rendering stop. The presenter closes the stream only if the channel is
     * online and an open has succeeded (connectState 1). The close uses nvrToClose, while the
     * channel number comes from this view's own channelInfo.
     */
    @Override
    public void stopLiveVideo(final NVR nvrToClose) {
        if (nvrToClose == null) return;
        if (listener != null) {
            listener.setNetFlowSpeedVisible(false, channelIndex);
        }
        channelInfo.connected = false;
        setAllowScaleOperate(false);
        hideOverlays();
        handler.removeCallbacks(openTimeoutTask);
        player.stopStatusPolling();
        getNVRVideoView().stopRender();
        getNVRVideoView().clearFrame();
        if (channelInfo.isOnline == 1 && connectState == 1) {
            player.closeLiveVideo(nvrToClose, channelInfo.channel);
        }
    }

    @Override
    public void onCloseAudioSuccess() {
        if (channelInfo != null) {
            channelInfo.isOpenAudio = false;
        }
    }

    @Override
    public void onScaleChanged(float scaleFactor, float focusX, float focusY, float totalScale) {

    }

    /**
     * Only single-finger gestures pan; during a pinch touchMode is ZOOM and the deltas are
     * ignored.
     */
    @Override
    public void onDrag(float deltaX, float deltaY) {
        if (touchMode == TouchMode.DRAG) dragView(deltaX, deltaY);
    }

    /**
     * Uses this view's own nvr and not the argument. The timeout is armed before rendering starts,
     * so a first frame that never arrives ends in the poor-network error.
     */
    @Override
    public void onNVRConnected(NVR connectedNvr) {
        if (this.nvr != null && !this.isBack) {
            handler.postDelayed(openTimeoutTask, 30 * 1000L);
            getNVRVideoView().startRender(this.nvr.getSDKHandler(), this.channelInfo.channel);
        }
    }

    @Override
    public void forwardChangeUserOrPassword(String publicMac) {
        if (listener != null) {
            listener.changeUserOrPassword(publicMac, channelIndex);
        }
    }

    @Override
    public void forwardConfirmUserOrPassword(String publicMac) {
        if (listener != null) {
            listener.confirmUserOrPassword(publicMac, channelIndex);
        }
    }

    @Override
    public void onOpenAudioFailed() {
        if (channelInfo != null) {
            channelInfo.isOpenAudio = false;
        }
    }

    public int getChannel() {
        return channelInfo.channel;
    }

    /**
     * Reads the byte rate from the video view, formats it with FileUtil.formatSpeed and forwards
     * it with this tile's index.
     */
    @Override
    public void getCurrNetFlowSpeed() {
        if (videoView == null) return;
        String speed = FileUtil.formatSpeed(videoView.getCurrFlowValue());
        if (listener != null) {
            listener.setNetFlowSpeed(speed, channelIndex);
        }
    }

    @Override
    public void getNVRChannelProductAllInfoSuccess(NVR nvr, int channel) {
        if (listener != null) {
            listener.getNVRChannelProductAllInfoSuccess(nvr, channel);
        }
    }

    public VideoSurfaceView_Nvr_GL getNVRVideoView() {
        return this.videoView;
    }

    @Override
    public void onFlipChanged(final int flip) {
        this.flipMode = flip;
        if (listener != null) {
            listener.setFlipView(flip, channelIndex);
        }
    }

    /**
     * Maps definition 0 to stream type 0 and every other value to 1. The stream is torn down like
     * stopLiveVideo, but channelInfo.connected and the pinch permission are left as they are, and
     * then the presenter restarts the channel. The listener and the field receive the requested
     * value, not the mapped one: definition 2 restarts with type 1 but stores 2. The listener is
     * told before any frame arrives.
     */
    public void changeDefinition(int definition) {
        if (player == null || nvr == null || videoView == null) return;
        int tmpType;
        if (definition == 0) {
            tmpType = 0;
        } else {
            tmpType = 1;
        }
        if (this.listener != null) {
            listener.setNetFlowSpeedVisible(false, channelIndex);
        }
        hideOverlays();
        handler.removeCallbacks(openTimeoutTask);
        player.stopStatusPolling();
        getNVRVideoView().stopRender();
        getNVRVideoView().clearFrame();
        player.restartChannel(nvr, channelInfo.channel, tmpType);
        if (listener != null) {
            listener.changeDefinitionSucc(definition, channelIndex);
        }
        this.definition = definition;
    }

    /**
     * Handles the first decoded frame. It marks the channel connected, shows the speed readout,
     * hides the overlays, starts status polling, enables pinch zoom and cancels the timeout. It
     * then caches the bitmap as the channel number plus ".jpg" in the NVR's frame cache directory,
     * e.g. "3.jpg" for channel 3, on the calling thread.
     */
    @Override
    public void liveVideoFirstFramePlay(Bitmap bitmap) {
        if (channelInfo != null) {
            channelInfo.connected = true;
        }
        if (listener != null) {
            listener.setNetFlowSpeedVisible(true, channelIndex);
        }
        // Set before hideOverlays as well, so a marquee task still pending from showConnectingView
        // stays hidden.
        isStopped = true;
        hideOverlays();
        player.startStatusPolling();
        setAllowScaleOperate(true);
        handler.removeCallbacks(openTimeoutTask);
        getNVRMirror();
        String snapshotPath = CommonUtils.getFrameCacheDir(nvr) + channelInfo.channel + ".jpg";
        if (bitmap != null) {
            BitmapUtils.saveBitmap(bitmap, snapshotPath);
        }
    }

    /**
     * marqueeView is hidden only when statusText exists and is used without its own null check.
     */
    public void hideStatusText() {
        if (statusText != null) {
            statusText.setVisibility(View.GONE);
            marqueeView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the status text again only after a failed open (connectState 2).
     */
    public void showStatusTextOnFailure() {
        if (statusText != null && connectState == 2) statusText.setVisibility(View.VISIBLE);
    }

    /**
     * Clicking the status text or the stop icon retries through startLive. The audio toggle flips
     * its selection and requests a layout, because onMeasure sizes the frame from audioSelected.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.connection_status_text:
            case R.id.stop_icon:
                if (statusText != null) {
                    statusText.setVisibility(View.GONE);
                }
                startLive();
                break;
            case R.id.audio_toggle:
                toggleButton.setSelected(!toggleButton.isSelected());
                audioSelected = toggleButton.isSelected();
                requestLayout();
                break;
        }
    }

    /**
     * Sizes the video frame from the screen sizes held in ActivityStack, using the usable sizes
     * when a navigation bar is present. A width equal to the short side counts as portrait: the
     * height becomes width × aspectRatio and the toggle is hidden. In single landscape layout the
     * frame is short side × 16/9 wide with audio off (short side 1080 gives 1920), or long side ×
     * short side with it on. In multi-frame layouts any other width keeps the spec size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean notPortrait = true;
        QuaterViewPager pager = (QuaterViewPager) getParent();
        boolean is_single = pager != null &&
                ((QuaterViewPager) getParent()).getFrame() == ENVRViewType.SINGLE.ordinal();

        if (toggleButton != null) {
            toggleButton.setSelected(audioSelected);
        }

        final View child = getChildAt(0);
        final View frame = findViewById(R.id.video_layout);
        if (child != null && frame != null) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            int height = View.MeasureSpec.getSize(heightMeasureSpec);

            // Reference screen sizes depend on whether a navigation bar is present
            if (CommonUtils.hasNavigationBar(getContext())) {
                if (width == ActivityStack.usableShortSide) {
                    height = (int) (width * aspectRatio);
                    notPortrait = false;
                } else if (width == ActivityStack.usableLongSide) {
                    if (is_single) {
                        if (!audioSelected) {
                            width = (int) (ActivityStack.usableShortSide / aspectRatio);
                            height = ActivityStack.usableShortSide;
                        } else {
                            width = ActivityStack.usableLongSide;
                            height = ActivityStack.usableShortSide;
                        }
                    }
                } else {
                    if (is_single) {
                        if (!audioSelected) {
                            width = (int) (ActivityStack.screenShortSide / aspectRatio);
                            height = ActivityStack.screenShortSide;
                        } else {
                            width = ActivityStack.screenLongSide;
                            height = ActivityStack.screenShortSide;
                        }
                    }
                }
            }
            else {
                if (width == ActivityStack.screenShortSide) {
                    height = (int) (width * aspectRatio);
                    notPortrait = false;
                } else if (width == ActivityStack.screenLongSide) {
                    if (is_single) {
                        if (!audioSelected) {
                            width = (int) (ActivityStack.screenShortSide / aspectRatio);
                            height = ActivityStack.screenShortSide;
                        } else {
                            width = ActivityStack.screenLongSide;
                            height = ActivityStack.screenShortSide;
                        }
                    }
                } else {
                    if (is_single) {
                        if (!audioSelected) {
                            width = (int) (ActivityStack.screenShortSide / aspectRatio);
                            height = ActivityStack.screenShortSide;
                        } else {
                            width = ActivityStack.screenLongSide;
                            height = ActivityStack.screenShortSide;
                        }
                    }
                }
            }

            // Rebuilt on every measure pass, so the zoom bounds follow rotation and audio
            // toggling.
            baseRect.left = 0;
            baseRect.top = 0;
            baseRect.right = width;
            baseRect.bottom = height;

            FrameLayout.LayoutParams params = new FrameLayout.
                    LayoutParams(width, height);
            params.gravity = Gravity.CENTER;
            child.setLayoutParams(params);

            // The audio toggle is visible only in single-frame layout and not in portrait.
            toggleButton.setVisibility(is_single && notPortrait ? View.VISIBLE : View.GONE);

            // Both specs are EXACTLY. The outer child fills the whole spec size, while
            // the inner frame gets the computed width and height.
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.EXACTLY);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(heightMeasureSpec), View.MeasureSpec.EXACTLY);
            child.measure(widthMeasureSpec, heightMeasureSpec);

            int frame_width_spec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            int frame_height_spec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
            frame.measure(frame_width_spec, frame_height_spec);

            setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec));
        }
    }

    /**
     * connectState is set to 2 after showErrorState. The cancel matters when the failure comes
     * from the presenter and not from the timeout itself.
     */
    @Override
    public void onOpenVideoFaild(int errorResId) {
        handler.removeCallbacks(openTimeoutTask);
        showErrorState(errorResId);
        connectState = 2;
    }

    /**
     * The argument is not used; only the state changes.
     */
    @Override
    public void onOpenVideoSucc(int errorResId) {
        connectState = 1;
    }

    /**
     * In multi-frame layouts every touch is consumed without handling, so tiles never zoom or pan.
     * With no parent, handling goes ahead.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        {
            QuaterViewPager pager = (QuaterViewPager) getParent();
            if (pager != null && pager.getFrame() != ENVRViewType.SINGLE.ordinal()) return true;
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            default:
                break;
            // Pinch starts only when exactly two pointers are down; the start spacing is taken
            // here.
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    touchMode = TouchMode.ZOOM;
                    startDistance = calcFingerSpacing(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = TouchMode.NONE;
                break;
            case MotionEvent.ACTION_DOWN:
                touchMode = TouchMode.DRAG;
                break;
            // Lifting the last finger ends any mode and tells the listener.
            case MotionEvent.ACTION_UP:
                touchMode = TouchMode.NONE;
                if (listener != null) {
                    listener.onTouchCancleEvent();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A step is applied only after the first frame and only when the spacing has
                // changed by more than 5 pixels. Example: start 200, now 210, gives scale 1.05,
                // and 210 becomes the new start.
                if (event.getPointerCount() == 2 && allowScaleOperate) {
                    currentDistance = calcFingerSpacing(event);
                    if (Math.abs((float) (startDistance - currentDistance)) > 5f) {
                        scale = (float) (currentDistance / startDistance);
                        setBitMapScale(scale);
                        startDistance = currentDistance;
                    }
                }
                break;
        }

        // Every event is also passed to gestureHelper, which was created with this view as its
        // listener. The method returns true, so the view keeps the whole gesture.
        if (gestureHelper != null) {
            gestureHelper.onTouchEvent(event);
        }
        return true;
    }

    /**
     * Inflates the tile layout into this view. The video surface stays hidden until startLive or
     * startSubStream. The presenter is created with this view as its callback, and the surface is
     * given this view as well. Without a device name the title is just the channel label;
     * channelInfo is dereferenced on that path too.
     */
    void initView(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.nvr_live_video_frame, this, true);
        videoView = (VideoSurfaceView_Nvr_GL) findViewById(R.id.nvr_video_view);
        videoView.setVisibility(View.GONE);
        playIcon = (ImageView) findViewById(R.id.play_icon);
        overlayLayout = (LinearLayout) findViewById(R.id.overlay_layout);
        statusText = (TextView) findViewById(R.id.connection_status_text);
        marqueeView = (VerticalMarqueeView) findViewById(R.id.vmv_loading);
        channelText = (TextView) findViewById(R.id.channel_text);
        stopIcon = (ImageView) findViewById(R.id.stop_icon);
        frameContainer = (FrameLayout) findViewById(R.id.frame_container);
        toggleButton = (ImageButton) findViewById(R.id.audio_toggle);
        toggleButton.setSelected(audioSelected);
        player = new LiveVideoFramePresenter(this);
        videoView.setLiveVideoView(this);
        stopIcon.setOnClickListener(this);
        statusText.setOnClickListener(this);
        toggleButton.setOnClickListener(this);

        if (nvr != null && channelInfo != null && !TextUtils.isEmpty(channelInfo.devName)) {
            channelText.setText(String.format(Locale.US, "CH%d", channelInfo.channel + 1) + " (" + channelInfo.devName + ")");
        } else {
            channelText.setText(String.format(Locale.US, "CH%d", channelInfo.channel + 1));
        }
    }

    @Override
    public void onMirrorChanged(final int mirror) {
        this.mirrorMode = mirror;
        if (listener != null) {
            listener.setMirroView(mirror, channelIndex);
        }
    }


    /**
     * True only when the product model is in the range 6000 to 6999, e.g. 6500 but not 7000; false
     * when the product info has not been loaded.
     */
    public boolean isModel6000Series() {
        if (channelInfo != null && channelInfo.mProductAllInfo != null) {
            Logger.debug("", " openNVRLiveVideo mNvripcinfo.mProductAllInfo.model:" + channelInfo.mProductAllInfo.model);
            int model = channelInfo.mProductAllInfo.model;
            if (model < 7000 && model >= 6000) {
                return true;
            }

        } else {
            Logger.debug("", " openNVRLiveVideo mNvripcinfo.mProductAllInfo.model: null");
        }
        return false;
    }

    @Override
    public void recordCloseSatus() {
        // close record
        if (listener != null) {
            listener.loadRecordStatusView(false, channelIndex);
        }
    }

    @Override
    public void recordOpenStatus() {
        //open record
        if (listener != null) {
            listener.loadRecordStatusView(true, channelIndex);
        }
    }

    /**
     * Zoomed means at least one axis overhangs the base and can be dragged.
     */
    public boolean isZoomed() {
        return this.canDragVertical || this.canDragHorizontal;
    }

    public void setAllowScaleOperate(boolean flag) {
        this.allowScaleOperate = flag;
    }

    @Override
    public void setConnectState(int state) {
        this.connectState = state;
    }

    /**
     * A selected tile gets a live_frame_gap margin around the video and a selected container
     * state; an unselected tile has no margin.
     */
    public void setFrameSelected(boolean selected) {
        int margin = (int) getContext().getResources().getDimension(R.dimen.live_frame_gap);
        if (!selected) margin = 0;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) videoView.getLayoutParams();
        layoutParams.setMargins(margin, margin, margin, margin);
        videoView.setLayoutParams(layoutParams);
        frameContainer.setSelected(selected);
    }

    public void setLiveVideoExtendsListener(LiveVideoListener liveVideoListener) {
        listener = liveVideoListener;
    }


    public void setNVRFlip(int flip) {
        if (player != null && nvr != null && videoView != null) {
            player.setFlipState(nvr, channelInfo.channel, flip);
        }
    }

    public void setNVRMirror(int mirror) {
        if (player != null && nvr != null && videoView != null) {
            player.setMirrorState(nvr, channelInfo.channel, mirror);
        }
    }

    public void setPreserveEGLContextOnPause(boolean preserve) {
    }

    public void setmIsBack(boolean isBack) {
        this.isBack = isBack;
    }

    /**
     * Shows the loading overlay and hides the error text and the stop icon; the message argument
     * is not used. After 3 seconds, if still not stopped, the hint marquee appears in single-frame
     * layout and is hidden otherwise. Each call posts a new delayed task without removing earlier
     * ones.
     */
    @Override
    public void showConnectingView(String message) {
        connectState = 0;
        if (channelText != null && nvr != null && channelInfo != null
                && !TextUtils.isEmpty(channelInfo.devName)) {
            channelText.setText(String.format(Locale.US, "CH%d", channelInfo.channel + 1) + " (" + channelInfo.devName + ")");
        }
        if (playIcon != null) {
            playIcon.setVisibility(View.VISIBLE);
            if (overlayLayout != null) {
                overlayLayout.setVisibility(View.VISIBLE);
            }
            startLoadingAnimation();
        }

        if (statusText != null) {
            statusText.setVisibility(View.GONE);
        }

        if (stopIcon != null) {
            stopIcon.setVisibility(View.GONE);
        }
        if (toggleButton != null) {
            toggleButton.setVisibility(toggleButton.getVisibility());
        }

        isStopped = false;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (marqueeView != null && !isStopped) {
                    QuaterViewPager pager = (QuaterViewPager) getParent();
                    if (pager != null && ((QuaterViewPager) getParent()).getFrame() == ENVRViewType.SINGLE.ordinal()) {
                        marqueeView.setVisibility(View.VISIBLE);
                        if (hintTexts != null)
                            marqueeView.setTextList(hintTexts);
                    } else {
                        marqueeView.setVisibility(View.GONE);
                    }
                }
            }
        }, 3000);
    }

    /**
     * Saves the bitmap under the snapshot directory with a generated file name and reports the
     * joined path; the filePath argument is ignored.
     */
    @Override
    public void snapBySoftdecodeCallBack(String filePath, Bitmap bitmap) {
        if (bitmap != null) {
            String path = FileUtil.getSnapshotDir();
            String photoName = CommonUtils.getPhotoFileName();
            String file = path + photoName;
            FileUtil.saveBitmapToAlbum(bitmap, path, photoName);
            notifyCaptureSuccess(file);
        }
    }

    public void notifyCaptureSuccess(String path) {
        if (listener != null) {
            listener.captureSuccess(path, channelIndex);
        }
    }

    /**
     * Runs only while the channel's audio is not open. The stream type is re-read from preferences
     * keyed by "nvr_stream_type_" plus the channel's MAC, defaulting to 1.
     */
    public void enableAudio() {
        if (player != null && nvr != null && channelInfo != null && !channelInfo.isOpenAudio) {
            this.definition = new AppPrefs(ZendevoApplication.getInstance()).getIntPrefOrDefault("nvr_stream_type_" + channelInfo.macAddr, 1);
            player.openAudio(nvr.getSDKHandler(), channelInfo.channel, this.definition);
        }
    }

    @Override
    public void recordingStatus() {
    }

    /**
     * Shows the surface, picks the stream type from preferences (forced to 0 for 6000-series
     * models) and tells the listener before connecting. An offline channel (isOnline other than 1)
     * goes straight to the failure path with an internal-error message.
     */
    public void startLive() {
        if (videoView != null) {
            videoView.setVisibility(View.VISIBLE);
        }
        if (player != null && nvr != null) {
            this.definition = new AppPrefs(ZendevoApplication.getInstance()).getIntPrefOrDefault("nvr_stream_type_" + channelInfo.macAddr, 1);
            if (isModel6000Series()) {
                this.definition = 0;
            }
            if (channelInfo.isOnline == 1) {
                if (listener != null) {
                    listener.changeDefinitionSucc(definition, channelIndex);
                }
                player.connectNvr(channelInfo.channel, definition, nvr);
            } else {
                onOpenVideoFaild(R.string.failed_internal_error);
            }
        }
    }

    /**
     * Same steps as startLive, but connects through the presenter's connectNvrDirect.
     */
    public void startSubStream() {
        if (videoView != null) {
            videoView.setVisibility(View.VISIBLE);
        }

        if (player != null && nvr != null) {
            this.definition = new AppPrefs(ZendevoApplication.getInstance()).getIntPrefOrDefault("nvr_stream_type_" + channelInfo.macAddr, 1);
            if (isModel6000Series()) {
                this.definition = 0;
            }

            if (channelInfo.isOnline == 1) {
                if (listener != null) {
                    listener.changeDefinitionSucc(definition, channelIndex);
                }
                player.connectNvrDirect(channelInfo.channel, definition, nvr);
            } else {
                onOpenVideoFaild(R.string.failed_internal_error);
            }
        }
    }

    /**
     * Snaps the video back to the base rectangle and clears both drag flags, so isZoomed becomes
     * false.
     */
    public void resetVideoLayout() {
        videoView.layout(baseRect.left, baseRect.top, baseRect.right, baseRect.bottom);
        canDragVertical = false;
        canDragHorizontal = false;
    }

    public void stopAudio() {
        if (player != null && nvr != null && videoView != null) {
            player.toggleRecording(nvr, channelInfo.channel);
        }
    }

    @Override
    public void onOpenAudioSuccess() {
        if (channelInfo != null) {
            channelInfo.isOpenAudio = true;
        }
    }

    /**
     * Does the same first-frame bookkeeping as the Bitmap variant; a null frame is ignored. The
     * snapshot is produced on the thread pool from a private copy of the frame bytes, so it does
     * not depend on frameData.data staying unchanged after this callback returns.
     */
    @Override
    public void liveVideoFirstFramePlay(final FrameData frameData) {
        if (frameData == null) return;
        if (channelInfo != null) {
            channelInfo.connected = true;
        }
        if (listener != null) {
            listener.setNetFlowSpeedVisible(true, channelIndex);
        }
        isStopped = true;
        hideOverlays();
        player.startStatusPolling();
        setAllowScaleOperate(true);
        handler.removeCallbacks(openTimeoutTask);
        getNVRMirror();
        final String snapshotPath = CommonUtils.getFrameCacheDir(nvr) + channelInfo.channel + ".jpg";
        byte[] frameRawData = frameData.data;
        final byte[] frameData2 = new byte[frameRawData.length];
        System.arraycopy(frameRawData, 0, frameData2, 0, frameRawData.length);
        final Runnable rotator = new Runnable() {
            @Override
            public void run() {
                Bitmap mBitmap = snapshotFrame(nvr.getSDKHandler(), channelInfo.channel, frameData2);
                if (mBitmap != null) {
                    BitmapUtils.saveBitmap(mBitmap, snapshotPath);
                }
            }
        };
        ActivityStack.threadPool.submit(rotator);
    }

    /**
     * Most callbacks carry channelIndex, this tile's position in the NVR's channel list.
     * getNVRChannelProductAllInfoSuccess passes the NVR and channel through unchanged, and
     * onTouchCancleEvent has no arguments.
     */
    public interface LiveVideoListener {

        void captureSuccess(String path, int channelIndex);

        void changeDefinitionSucc(int definition, int channelIndex);

        void changeUserOrPassword(String publicMac, int channelIndex);

        void confirmUserOrPassword(String publicMac, int channelIndex);

        void getNVRChannelProductAllInfoSuccess(NVR nvr, int channel);

        void getVideoSaleRate(String rate, int channelIndex);

        void loadRecordStatusView(boolean status, int channelIndex);

        void onTouchCancleEvent();

        void setFlipView(int flip, int channelIndex);

        void setMirroView(int mirror, int channelIndex);

        void setNetFlowSpeed(String netFlowSpeed, int channelIndex);

        void setNetFlowSpeedVisible(boolean visible, int channelIndex);
    }

    /**
     * Current touch interpretation; see touchMode.
     */
    private enum TouchMode {
        NONE, DRAG, ZOOM
    }
}
