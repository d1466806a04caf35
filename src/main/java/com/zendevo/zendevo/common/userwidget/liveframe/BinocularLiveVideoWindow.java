/*
 * Holds two surface-and-frame pairs for a two-camera live view, found by id on the first measure.
 * When not full screen, the pairs are stacked in halves. In full screen, split mode decides
 * whether they sit side by side or one pair fills the view. Touches are watched in
 * onInterceptTouchEvent and passed on to the children, while touch start and end go to the
 * listener. In full screen, a double tap is reported as a left or right side tap. Sizing follows
 * the same screen-width and aspect rules as BinocularLiveVideoFrame, and zoom permission is
 * forwarded to both frames.
 */
package com.zendevo.zendevo.common.userwidget.liveframe;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.zendevo.zendevo.entity.ESplitVideoMode;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import state.AppState;
import app.log.Logger;

/**
 * 双目摄像机的父布局容器
 */
public class BinocularLiveVideoWindow extends FrameLayout {
    private LiveVideoExtendsListener listener;
    private VideoSurfaceView topSurface;
    private BinocularLiveVideoFrame topFrame;
    private int viewWidth;  //当前播放器的宽
    private int viewHeight; //当前播放器的高
    /**
     * Replaced by setAspectAndOffset, which also updates portraitHeight and screenRatio.
     */
    double aspectRatio = 9.0 / 16.0; //当前视频的比例
    private VideoSurfaceView bottomSurface;
    private BinocularLiveVideoFrame bottomFrame;
    private double portraitHeight; //竖屏状态下的高
    private final double portraitWidth = ActivityStack.screenWidth;  //竖屏状态下的宽
    private boolean stretchVertical;  //是否开启竖屏状态
    private boolean fullScreen; //是否全屏
    private int offsetX;
    private int offsetY;
    /**
     * Null until setVideoPlayMode is called; while null, full-screen resizing leaves the children
     * untouched.
     */
    private ESplitVideoMode videoMode;
    private boolean stretchScreen;
    private int downX; //按下时的X
    private int downY; //按下时的Y
    private TouchMode touchMode;
    /**
     * Set on ACTION_DOWN only when a listener exists, so onTouchCancleEvent is sent only after a
     * matching onTouchDownEvent.
     */
    private boolean touchDown;
    /**
     * Child lookup and self-sizing in onMeasure run only once.
     */
    private boolean measured = false;//是否是第一次初始化

    public BinocularLiveVideoWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 16:9 height at full screen width until setAspectAndOffset recomputes it from the given
        // aspect.
        portraitHeight = ActivityStack.screenWidth * 0.5625;
        screenRatio = 9.0 / 16.0;
        stretchVertical = false;
        fullScreen = false;
        touchMode = TouchMode.NONE;
        stretchScreen = false;
        touchDown = false;
        // Fed every intercepted event, so double taps are seen even though the children handle the
        // touches.
        gestureDetector = new GestureDetector(new GestureHandler());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

    }

    public void onOffsetChanged(int offsetX, int offsetY) {

    }

    /**
     * Only onDoubleTap has an effect. Fling and scroll just log, and scroll returns false.
     */
    private class GestureHandler extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            Logger.debug("", "LiveVideoViewGesture.......... onFling: e2.getX() - e1.getX()" + (e2.getX() - e1.getX()));
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            Logger.debug("", "LiveVideoViewGesture..........onDoubleTap: " + e.getX()
                    + "..........MotionEvent: " + e.getY());
            if (fullScreen) {
                // Only in full screen, in view pixels. The left half of the view reports left and
                // the right half reports right.
                float midX = getWidth() / 2.0F;
                // A tap exactly on the midpoint counts as right. For example, with width 1920,
                // midX is 960, so x = 960 reports right.
                if (e.getX() >= 0 && e.getX() < midX) {
                    if (listener != null) {
                        listener.onDoubleTapSide(AppState.SwipeDirection.left);
                    }
                }
                if (e.getX() >= midX && e.getX() <= getWidth()) {
                    if (listener != null) {
                        listener.onDoubleTapSide(AppState.SwipeDirection.right);
                    }
                }
            }
            return false;
        }


        /**
         * onScroll是用户在触屏上拖动时触发。
         * onFling是当用户在触屏上甩动时触发
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            Logger.debug("", "LiveVideoViewGesture.......... onScroll:dragPosition:");
            return false;
        }
    }

    private enum TouchMode {
        NONE, DRAG, ZOOM
    }

    private double screenRatio; //当前视频的比例
    private GestureDetector gestureDetector;

    /**
     * Recomputes the portrait height as screenWidth * aspect (1080 * 0.75 = 810) and sets
     * screenRatio equal to it, so setFullScreen(false) uses the full portrait width. onMeasure
     * reads these values only on its first run, so calling this later affects only setFullScreen.
     */
    public void setAspectAndOffset(double aspectRatio, int offsetX, int offsetY) {

        this.aspectRatio = aspectRatio;
        this.portraitHeight = ActivityStack.screenWidth * aspectRatio;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.screenRatio = aspectRatio;
    }

    public interface LiveVideoExtendsListener {
        void onDoubleTapSide(AppState.SwipeDirection swipeDirection);

        void onTouchDownEvent();

        void onTouchCancleEvent();
    }

    /**
     * 拦截触摸事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // ACTION_MASK lets secondary finger events match regardless of pointer index.
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    touchDown = true;
                    listener.onTouchDownEvent();
                }
                touchMode = TouchMode.DRAG;
                if (ev.getPointerCount() == 1) {
                    downX = (int) ev.getRawX();
                    downY = (int) ev.getRawY();
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                if (ev.getPointerCount() == 2) {
                    touchMode = TouchMode.ZOOM;
                }
                break;


            case MotionEvent.ACTION_POINTER_UP:
                touchMode = TouchMode.NONE;
                break;

            case MotionEvent.ACTION_UP:
            // UP and CANCEL both end the gesture, and a cancel is reported only if a down was
            // reported.
            case MotionEvent.ACTION_CANCEL:
                touchMode = TouchMode.NONE;
                if (listener != null) {
                    if (touchDown)
                        listener.onTouchCancleEvent();
                    touchDown = false;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                break;

            default:
                break;
        }
        // Returning super's result lets child frames receive and handle the touches while this
        // container only observes them.
        gestureDetector.onTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // All four views are looked up by id here. onSizeChanged uses them without null checks, so
        // they must be present in the inflated layout.
        if (!measured) {
            topSurface = this.findViewById(R.id.live_surface_view);
            topFrame = this.findViewById(R.id.live_video_frame_top);
            bottomSurface = this.findViewById(R.id.live_surface_view_bottom);
            bottomFrame = this.findViewById(R.id.live_down_video_frame);

            // Same landscape rule as the frame: the screenWidth value becomes the height, and the
            // width is height / aspectRatio.
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                viewHeight = ActivityStack.screenWidth;
                viewWidth = (int) (viewHeight / aspectRatio);
            } else {
                viewWidth = (int) portraitWidth;
                viewHeight = (int) portraitHeight;
            }
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(viewWidth, viewHeight);
            layoutParams.gravity = Gravity.CENTER;
            setLayoutParams(layoutParams);
            measured = true;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = w;
        viewHeight = h;
        Logger.info("", "  BinocularLiveVideoWindow 当前播放器窗口的宽：" + viewWidth + "   当前播放器窗口的高：" + viewHeight);
        // Full screen arranges by mode. horizontalSplit puts both pairs side by side at half
        // width, sharing one params object; displayLeft or displayRight makes one pair fill the
        // view. Any other mode, displayNormal included, leaves the children as they were.
        if (fullScreen) {
            if (videoMode != null) {
                switch (videoMode) {
                    case horizontalSplit:

                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(viewWidth / 2, viewHeight);
                        topSurface.setLayoutParams(params);
                        topFrame.layout(0, 0, viewWidth / 2, viewHeight);
                        topFrame.setLayoutParams(params);

                        bottomFrame.layout(viewWidth / 2, 0, viewWidth, viewHeight);
                        bottomFrame.setLayoutParams(params);
                        bottomSurface.setLayoutParams(params);

                        break;
                    case displayLeft:
                        topSurface.setLayoutParams(new FrameLayout.LayoutParams(viewWidth, viewHeight));
                        topFrame.layout(0, 0, viewWidth, viewHeight);
                        topFrame.setLayoutParams(new FrameLayout.LayoutParams(viewWidth, viewHeight));
                        break;
                    case displayRight:
                        bottomSurface.setLayoutParams(new FrameLayout.LayoutParams(viewWidth, viewHeight));
                        bottomFrame.layout(0, 0, viewWidth, viewHeight);
                        bottomFrame.setLayoutParams(new FrameLayout.LayoutParams(viewWidth, viewHeight));
                        break;
                    default:
                        break;
                }
            }
        } else {

            // Not full screen: the top frame occupies the upper half and the bottom frame the
            // lower half, while all four views get full-size params.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(viewWidth, viewHeight);
            topSurface.setLayoutParams(params);
            topFrame.setLayoutParams(params);
            topFrame.layout(0, 0, viewWidth, viewHeight / 2);

            bottomSurface.setLayoutParams(params);
            bottomFrame.layout(0, viewHeight / 2, viewWidth, viewHeight);
            bottomFrame.setLayoutParams(params);

        }

    }

    /**
     * Needs both frames, so it may only be called after the first measure has found them.
     */
    public void setAllowScaleOperate(boolean allowZoom) {
        topFrame.setAllowScaleOperate(allowZoom);
        bottomFrame.setAllowScaleOperate(allowZoom);
    }

    /**
     * Same sizing as the frame's setFullScreen, but without the vertical stretch case. After
     * setAspectAndOffset, screenRatio equals aspectRatio, so the non-fullscreen case uses the full
     * portrait width.
     */
    public void setFullScreen(boolean isFullScreen) {
        fullScreen = isFullScreen;
        int height = 0;
        int width = 0;
        if (fullScreen) {
            if (stretchScreen) {
                height = ActivityStack.screenWidth;
                width = ActivityStack.screenHeight;
            } else {
                height = ActivityStack.screenWidth;
                width = (int) (height / aspectRatio);
            }
        } else {
            if (screenRatio >= aspectRatio) {
                width = (int) portraitWidth;
                height = (int) portraitHeight;
            } else {
                height = (int) portraitHeight;
                width = (int) (height / aspectRatio);
            }
        }


        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);

    }


    /**
     * Records the flag without resizing, yet onSizeChanged still reads it to choose the
     * arrangement.
     */
    public void setFullScreenState(boolean isFullScreen) {
        fullScreen = isFullScreen;
    }

    /**
     * Read only by setFullScreen, so it must be set before that call.
     */
    public void setIs_screen_stretch(boolean is_screen_stretch) {
        stretchScreen = is_screen_stretch;
    }


    public void setLiveVideoExtendsListener(LiveVideoExtendsListener listener) {
        this.listener = listener;
    }

    public void setStretchVerticalScreen(boolean isStretchVertical) {
        stretchVertical = isStretchVertical;
    }

    public void setSupportPtzSwipe(boolean supportPtzSwipe) {
    }

    /**
     * Changes only visibility; the full-screen arrangement for the mode is applied in
     * onSizeChanged on the next size change. A null mode is ignored. Before the first measure, the
     * views are null and only the mode is stored.
     */
    public void setVideoPlayMode(ESplitVideoMode video_play_mode) {
        if (video_play_mode != null) {
            videoMode = video_play_mode;
            switch (videoMode) {
                case horizontalSplit:
                case displayNormal:
                    if (topSurface != null) {
                        topSurface.setVisibility(VISIBLE);
                        topFrame.setVisibility(VISIBLE);
                    }
                    if (bottomSurface != null) {
                        bottomSurface.setVisibility(VISIBLE);
                        bottomFrame.setVisibility(VISIBLE);
                    }
                    break;
                case displayLeft:
                    if (bottomSurface != null) {
                        bottomSurface.setVisibility(GONE);
                        bottomFrame.setVisibility(GONE);
                    }
                    if (topSurface != null) {
                        topFrame.setVisibility(VISIBLE);
                        topSurface.setVisibility(VISIBLE);
                    }
                    break;
                case displayRight:
                    if (topSurface != null) {
                        topSurface.setVisibility(GONE);
                        topFrame.setVisibility(GONE);
                    }
                    if (bottomSurface != null) {
                        bottomSurface.setVisibility(VISIBLE);
                        bottomFrame.setVisibility(VISIBLE);
                    }
                    break;

            }
        }

    }
}
