/*
 * Hosts one live video view plus four direction arrows and a zoom label, found by child position
 * and placed by hand rather than by FrameLayout. Touches drive a NONE/DRAG/ZOOM state machine.
 * Two-finger pinches grow or shrink the content view beyond the frame bounds, and one-finger drags
 * pan the enlarged content within those bounds. With PTZ swipe enabled and the content not
 * enlarged, a long one-finger swipe reports a direction to the listener and animates the matching
 * arrow. Sizes come from ActivityStack screen dimensions and the aspect ratio, and all six
 * children must exist by the first measure pass.
 */
package com.zendevo.zendevo.common.userwidget.liveframe;

import app.util.DensityUtils2;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import app.log.Logger;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

/**
 * Registered as the ScaleGestureHelper listener. Its onDrag pans the content, while its
 * onScaleChanged is left empty, so pinch zoom is computed in onTouchEvent instead.
 */
public class BinocularLiveVideoFrame extends FrameLayout implements ScaleGestureHelper.GestureListener {


    /**
     * PTZ 滑动生效距离(px)
     */
    public static int swipeThreshold = 200;
    private LiveVideoExtendsListener listener;
    private int viewWidth;  //当前播放器的宽
    private int viewHeight; //当前播放器的高
    /**
     * Height over width of the video, so a width is derived as height / aspectRatio. For example,
     * 1080 / 0.5625 = 1920.
     */
    double aspectRatio = 9.0 / 16.0; //当前视频的比例
    private View contentView; //承载当前播放器的Layout
    /**
     * Caps the zoom factor shown in scaleText and also divides the per-step size change in
     * setBitMapScale.
     */
    private float maxScale = 6.0f; //放大的最大比例值
    private float minScale = 1.0f; //缩小的最大比例值
    private ImageView arrowUp; //PTZ滑动时的上下左右箭头
    private ImageView arrowDown; //PTZ滑动时的上下左右箭头
    private ImageView arrowLeft; //PTZ滑动时的上下左右箭头
    private ImageView arrowRight; //PTZ滑动时的上下左右箭头
    private TextView scaleText; //放大时的提示文字
    private double portraitHeight; //竖屏状态下的高
    /**
     * Fixed when the view is created, so later screen width changes are not picked up.
     */
    private final double portraitWidth = ActivityStack.screenWidth;  //竖屏状态下的宽
    private boolean stretchVertical;  //是否开启竖屏状态
    private boolean fullScreen; //是否全屏
    /**
     * True once the zoomed content reaches or passes the frame on both top and bottom. Only then
     * does dragContent move it vertically, and while it is set, PTZ swipes are not detected.
     */
    private boolean verticalBoundsHit;  //是否到达当前图片 纵向边界
    /**
     * Horizontal counterpart of verticalBoundsHit: it enables horizontal panning and likewise
     * suppresses PTZ swipes.
     */
    private boolean horizontalBoundsHit;  //是否到达当前图片 横向界限
    private int downX; //按下时的X
    private int downY; //按下时的Y
    private int deltaX; //按下后滑动的偏移量
    private int deltaY; //按下后滑动的偏移量
    private TouchMode touchMode;
    /**
     * Finger distance at the last applied pinch step. It is replaced after each step, so every
     * scale factor is relative to the previous step, not to the start of the gesture.
     */
    private double pinchStartDistance;
    private double pinchDistance;
    private float pinchScale;
    private boolean scaleLimitHit;
    /**
     * Gates both pinch zoom and PTZ swipe detection. It is false until setAllowScaleOperate is
     * called.
     */
    private boolean allowScaleOperate;
    private boolean supportPtzSwipe;
    private boolean stretchScreen;
    private ScaleGestureHelper gestureHelper;
    /**
     * The frame's own rectangle in its own coordinates, rebuilt in onSizeChanged. The content view
     * is clamped against it.
     */
    private Rect bounds;
    /**
     * Makes onMeasure look up children and set its own layout params only once.
     */
    private boolean measured = false;

    public BinocularLiveVideoFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Height of a 16:9 picture at full screen width. For example, 1080 * 0.5625 = 607.5, which
        // onMeasure truncates to 607.
        portraitHeight = ActivityStack.screenWidth * 0.5625;
        screenRatio = 9.0 / 16.0;
        stretchVertical = false;
        fullScreen = false;
        touchMode = TouchMode.NONE;
        verticalBoundsHit = false;
        horizontalBoundsHit = false;
        scaleLimitHit = false;
        allowScaleOperate = false;
        supportPtzSwipe = false;
        stretchScreen = false;
        swipeTriggered = false;
        // The helper receives this frame as its listener, so its drag callbacks land in onDrag.
        gestureHelper = ScaleGestureHelper.create(context, this);
        bounds = new Rect();
    }

    @Override
    public void onScaleChanged(float scaleFactor, float focusX, float focusY, float scaleFactor2) {

    }

    /**
     * Compared with aspectRatio in setFullScreen. Both start at 9/16, so the first non-fullscreen
     * branch is taken unless aspectRatio is changed.
     */
    private double screenRatio;
    /**
     * Latched after the first swipe so each touch sequence reports at most one direction. It is
     * cleared on ACTION_UP.
     */
    private boolean swipeTriggered;

    private enum TouchMode {
        NONE, DRAG, ZOOM
    }

    public enum SwipeDirection {
        UP, DOWN, LEFT, RIGHT
    }

    /**
     * 手势操作的回调接口
     */
    public interface LiveVideoExtendsListener {
        void onSwipe(SwipeDirection swipeDirection);

        void onTouchDownEvent();

        void onTouchCancleEvent();
    }

    /**
     * 拖动事件监听函数
     *
     * @param deltaX
     * @param deltaY
     */
    @Override
    public void onDrag(float deltaX, float deltaY) {
        // Helper drags are applied only in DRAG mode. After a second finger switches to ZOOM, or
        // any finger lifts to NONE, panning stops until the next ACTION_DOWN.
        if (touchMode == TouchMode.DRAG)
            dragContent(deltaX, deltaY);
    }

    /**
     * Shifts the content by the drag deltas, but only on axes whose bounds flag is set. If a
     * shifted edge would come inside the bounds, that edge is pinned to the bound and the opposite
     * edge keeps its current position. For example, content at -200..1280 over bounds 0..1080
     * dragged +250 gives left 50, so left becomes 0 and right stays 1280.
     */
    private void dragContent(float deltaX, float deltaY) {
        int offsetX = (int) deltaX, offsetY = (int) deltaY;
        int resultLeft = contentView.getLeft() + offsetX;
        int resultRight = contentView.getRight() + offsetX;
        int resultTop = contentView.getTop() + offsetY;
        int resultBottom = contentView.getBottom() + offsetY;
        if(horizontalBoundsHit){

            if (resultLeft >= bounds.left) {
                resultLeft = bounds.left;
                resultRight = contentView.getRight();
            }
            if (resultRight <= bounds.right) {
                resultRight = bounds.right;
                resultLeft = contentView.getLeft();
            }
        }else{
            // An axis that is not enlarged keeps its current edges, so drags never move it.
            resultLeft=contentView.getLeft();
            resultRight=contentView.getRight();
        }
        if(verticalBoundsHit) {

            if (resultTop >= bounds.top) {
                resultTop = bounds.top;
                resultBottom = contentView.getBottom();
            }
            if (resultBottom <= bounds.bottom) {
                resultBottom = bounds.bottom;
                resultTop = contentView.getTop();
            }
        }else{
            resultTop= contentView.getTop();
            resultBottom= contentView.getBottom();
        }


        // When neither axis is enlarged, nothing is laid out, so dragging unzoomed content has no
        // effect.
        if (horizontalBoundsHit||verticalBoundsHit) {
            Logger.debug("", "--------checkDragBounds  left:" + resultLeft + " top:" + resultTop + " right:" + resultRight + " bottom:" + resultBottom);
            contentView.layout(resultLeft, resultTop, resultRight, resultBottom);
        }
    }


    /**
     * Left empty so FrameLayout never repositions the children. Every child position comes from
     * the explicit layout() calls, so a normal layout pass does not undo a zoom or pan.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Children are read by index 0 to 5 and cast, so the layout must keep content, four arrows
        // (up, down, left, right) and the text view in that order.
        if (!measured) {
            contentView = getChildAt(0);
            arrowUp = (ImageView) getChildAt(1);
            arrowDown = (ImageView) getChildAt(2);
            arrowLeft = (ImageView) getChildAt(3);
            arrowRight = (ImageView) getChildAt(4);
            scaleText = (TextView) getChildAt(5);
            // In landscape, the screenWidth value is used as the height and the width is derived.
            // For example, 1080 / 0.5625 = 1920.
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                viewHeight = ActivityStack.screenWidth;
                viewWidth = (int) (viewHeight / aspectRatio);
            } else {
                viewWidth = (int) portraitWidth;
                viewHeight = (int) portraitHeight;
            }
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(viewWidth, viewHeight);
            layoutParams.gravity = Gravity.CENTER;
            // Resizes the frame itself, centred in its parent. The measured flag keeps this from
            // repeating on later passes.
            setLayoutParams(layoutParams);
            measured = true;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Any size change resets the content to exactly fill the frame, discarding the current
        // zoom and pan.
        viewWidth = w;
        viewHeight = h;
        Logger.info("", "  当前播放器窗口的宽：" + viewWidth + "   当前播放器窗口的高：" + viewHeight);
        contentView.layout(0, 0, viewWidth, viewHeight);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(viewWidth, viewHeight);
        contentView.setLayoutParams(layoutParams);
        //调整箭头位置
        arrowDown.layout(viewWidth / 2 - DensityUtils2.dp2px(11), DensityUtils2.dp2px(10), viewWidth / 2 + DensityUtils2.dp2px(11), DensityUtils2.dp2px(43));
        // Together with the line above, arrowDown sits centred 10 to 43 dp below the top edge and
        // arrowUp the same distance above the bottom edge. Both share 22 by 33 dp params.
        arrowUp.layout(viewWidth / 2 - DensityUtils2.dp2px(11), viewHeight - DensityUtils2.dp2px(43), viewWidth / 2 + DensityUtils2.dp2px(11), viewHeight - DensityUtils2.dp2px(10));
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(DensityUtils2.dp2px(22), DensityUtils2.dp2px(33));
        arrowUp.setLayoutParams(layoutParams1);
        arrowDown.setLayoutParams(layoutParams1);

        // arrowRight sits 10 to 43 dp from the left edge and arrowLeft the same distance from the
        // right edge, both vertically centred with 33 by 11 dp params.
        arrowRight.layout(DensityUtils2.dp2px(10), viewHeight / 2 - DensityUtils2.dp2px(11), DensityUtils2.dp2px(43), viewHeight / 2 + DensityUtils2.dp2px(11));
        arrowLeft.layout(viewWidth - DensityUtils2.dp2px(43), viewHeight / 2 - DensityUtils2.dp2px(11),
                viewWidth - DensityUtils2.dp2px(10), viewHeight / 2 + DensityUtils2.dp2px(11));
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(DensityUtils2.dp2px(33), DensityUtils2.dp2px(11));
        arrowLeft.setLayoutParams(layoutParams2);
        arrowRight.setLayoutParams(layoutParams2);


        //调整文字提示的位置
        scaleText.layout(viewWidth / 2 - DensityUtils2.dp2px(25), DensityUtils2.dp2px(10), viewWidth / 2 + DensityUtils2.dp2px(25), DensityUtils2.dp2px(40));
        scaleText.setGravity(Gravity.CENTER);
        scaleText.setPadding(DensityUtils2.dp2px(10), DensityUtils2.dp2px(5), DensityUtils2.dp2px(10), DensityUtils2.dp2px(5));
        // Rebuilt from the new size so later clamping uses the current frame rectangle.
        bounds = new Rect(0, 0, viewWidth, viewHeight);
    }

    /**
     * Straight-line distance between pointers 0 and 1. Callers check for exactly two pointers
     * first.
     */
    private float pointerDistance(MotionEvent e) {
        float dx = e.getX(0) - e.getX(1);
        float dy = e.getY(0) - e.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
    /**
     * Applies one pinch step in ZOOM mode only. It moves all four content edges by a step derived
     * from how far scaleRate is from 1, updates the bounds flags, shows the rounded zoom factor in
     * scaleText, then lays out the content.
     */
    private void setBitMapScale(float scaleRate) {
        if (touchMode != TouchMode.ZOOM)
            return;
        Logger.debug("", "setBitMapScale scaleRate:" + scaleRate);
        int resultLeft = contentView.getLeft();
        int resultRight = contentView.getRight();
        int resultTop = contentView.getTop();
        int resultBottom = contentView.getBottom();

        //调整上下移动的步长
        int xOffset = (int) (contentView.getWidth() * Math.abs(1 - scaleRate) / maxScale) * 20;
        int yOffset = (int) (contentView.getHeight() * Math.abs(1 - scaleRate) / maxScale) * 20;
        Logger.error("", "--------------------> ZOOM disX:" + xOffset + "--> disY:" + yOffset + "--> scale:" + scaleRate);
        if (xOffset > 100)
            xOffset = 100;

        if (yOffset > 100)
            yOffset = 100;
        // Zooming in pushes every edge outward. An axis flag becomes true once both of its edges
        // lie on or beyond the bounds, which is what later allows panning on that axis.
        if (scaleRate > 1 && (contentView.getWidth() <= (bounds.width() * maxScale) || contentView.getHeight() <= bounds.height() * minScale)) {
            resultLeft = contentView.getLeft() - xOffset;
            resultRight = contentView.getRight() + xOffset;
            resultTop = contentView.getTop() - yOffset;
            resultBottom = contentView.getBottom() + yOffset;
            verticalBoundsHit = !(resultTop > bounds.top || resultBottom < bounds.bottom);
            horizontalBoundsHit = !(resultLeft > bounds.left || resultRight < bounds.right);
        } else if (scaleRate < 1 && (contentView.getWidth() >= (bounds.width() * minScale) || contentView.getHeight() >= bounds.height() * minScale)) {
            resultLeft = contentView.getLeft() + xOffset;
            resultRight = contentView.getRight() - xOffset;
            resultTop = contentView.getTop() + yOffset;
            resultBottom = contentView.getBottom() - yOffset;
            if (verticalBoundsHit && resultTop >= bounds.top) {
                resultTop = bounds.top;
                resultBottom -= yOffset * 2;
                if (resultBottom < bounds.bottom) {
                    resultBottom = bounds.bottom;
                    verticalBoundsHit = false;
                }
            }
            if (verticalBoundsHit && resultBottom <= bounds.bottom) {
                resultBottom = bounds.bottom;
                resultTop += yOffset * 2;
                if (resultTop > bounds.top) {
                    resultTop = bounds.top;
                    verticalBoundsHit = false;
                }
            }

            if (horizontalBoundsHit && resultLeft >= bounds.left) {
                resultLeft = bounds.left;
                resultRight -= xOffset * 2;
                if (resultRight <= bounds.right) {
                    resultRight = bounds.right;
                    horizontalBoundsHit = false;
                }
            }
            if (horizontalBoundsHit && resultRight <= bounds.right) {
                resultRight = bounds.right;
                resultLeft += xOffset * 2;

                if (resultLeft >= bounds.left) {
                    resultLeft = bounds.left;
                    horizontalBoundsHit = false;
                }
            }
            // Set once both axes have returned inside the bounds.
            if (!horizontalBoundsHit && !verticalBoundsHit)
                scaleLimitHit = true;

        }
        // Zoom factor is the span of the content edges over the bounds span. For example, content
        // at -100..1180 over 0..1080 gives 1280 / 1080 ≈ 1.19. The result is capped at maxScale.
        float liveVideoScale = (float) (Math.abs(resultLeft) + Math.abs(resultRight)) / (Math.abs(bounds.right) + Math.abs(bounds.left));
        if (liveVideoScale > maxScale)
            liveVideoScale = maxScale;
        Logger.info("", "============================当前缩放比例12341： " + liveVideoScale);
        // Rounds to one decimal. Locale.US guarantees a '.' separator, so parseFloat works in
        // every device locale; 1.19 becomes 1.2.
        scaleRate = Float.parseFloat(String.format(Locale.US, "%.1f", liveVideoScale));
        // A factor that rounds to 1.0 snaps the content exactly onto the bounds, removing small
        // leftover offsets.
        if ((scaleRate + "").equals("1.0")) {
            resultLeft = bounds.left;
            resultTop = bounds.top;
            resultBottom = bounds.bottom;
            resultRight = bounds.right;
        }

        Logger.debug("", "--------setBitMapScale scaleRate:" + scaleRate + " left:" + resultLeft + " top:" + resultTop + " right:" + resultRight + " bottom:" + resultBottom);
        scaleText.setVisibility(VISIBLE);
        scaleText.setText("x" + scaleRate);
        contentView.layout(resultLeft, resultTop, resultRight, resultBottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_MASK strips the pointer index, so POINTER_DOWN and POINTER_UP match for any
        // finger.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onTouchDownEvent();
                }
                // Raw screen coordinates are stored, so moving the content does not shift the
                // swipe reference point.
                touchMode = TouchMode.DRAG;
                if (event.getPointerCount() == 1) {
                    downX = (int) event.getRawX();
                    downY = (int) event.getRawY();
                }
                break;

            // Only the second finger starts a pinch; a third finger leaves the mode and distance
            // unchanged.
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    touchMode = TouchMode.ZOOM;
                    pinchStartDistance = pointerDistance(event);
                }
                break;
            // 结束动作
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger while others stay down ends both zoom and drag, so the
                // remaining finger cannot pan or swipe.
                touchMode = TouchMode.NONE;
                break;
            // 整体结束
            case MotionEvent.ACTION_UP:
                // The cancel callback and arrow cleanup run only if a listener is set and a swipe
                // fired in this gesture. The zoom label is hidden every time.
                touchMode = TouchMode.NONE;
                if (listener != null) {
                    if (swipeTriggered) {
                        listener.onTouchCancleEvent();
                        //clear animation
                        arrowUp.clearAnimation();
                        arrowUp.setVisibility(GONE);
                        arrowDown.clearAnimation();
                        arrowDown.setVisibility(GONE);
                        arrowLeft.clearAnimation();
                        arrowLeft.setVisibility(GONE);
                        arrowRight.clearAnimation();
                        arrowRight.setVisibility(GONE);
                    }
                    swipeTriggered = false;
                }
                scaleText.setVisibility(GONE);
                break;
            case MotionEvent.ACTION_MOVE:
                // A pinch step applies only when finger distance has changed by more than 5 px
                // since the last step. For example, 300 to 320 px gives a scale of about 1.07, and
                // 320 becomes the new start.
                if (event.getPointerCount() == 2 && allowScaleOperate) {
                    pinchDistance = pointerDistance(event);
                    float scaleLen = (float) (pinchStartDistance - pinchDistance);
                    if (Math.abs(scaleLen) > 5) {
                        pinchScale = (float) (pinchDistance / pinchStartDistance);
                        setBitMapScale(pinchScale);
                        pinchStartDistance = pinchDistance;
                    }
                }


                // Swipes need PTZ support, zoom permission, a single finger in DRAG mode, and
                // content not enlarged on either axis.
                if (supportPtzSwipe && event.getPointerCount() == 1 && allowScaleOperate && touchMode == TouchMode.DRAG
                        && !verticalBoundsHit && !horizontalBoundsHit) {
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();
                    deltaX = x - downX;
                    deltaY = y - downY;
                    // Directions are tested in the order right, left, down, up, and the first
                    // match wins. So a move of +250 x and -300 y reports RIGHT.
                    if (listener != null && !swipeTriggered) {
                        if (deltaX >= swipeThreshold && (deltaY <= swipeThreshold || deltaY >= -swipeThreshold)) {
                            listener.onSwipe(SwipeDirection.RIGHT);
                            //show arrowRight Animation
                            arrowRight.setVisibility(VISIBLE);
                            // The drawable is cast to AnimationDrawable, so each arrow resource
                            // must be a frame animation. It runs until ACTION_UP hides the arrow.
                            arrowRight.setImageResource(R.drawable.animation_arrow_right);
                            final AnimationDrawable drawable = (AnimationDrawable) arrowRight.getDrawable();
                            drawable.start();
                            swipeTriggered = true;
                        } else if (deltaX <= -swipeThreshold && (deltaY <= swipeThreshold || deltaY >= -swipeThreshold)) {
                            listener.onSwipe(SwipeDirection.LEFT);
                            //show arrowLeft Animation
                            arrowLeft.setVisibility(VISIBLE);
                            arrowLeft.setImageResource(R.drawable.animation_arrow_left);
                            final AnimationDrawable drawable = (AnimationDrawable) arrowLeft.getDrawable();
                            drawable.start();
                            swipeTriggered = true;
                        } else if (deltaY >= swipeThreshold && (deltaX <= swipeThreshold || deltaX >= -swipeThreshold)) {
                            listener.onSwipe(SwipeDirection.DOWN);
                            //show arrowDown Animation
                            arrowDown.setVisibility(VISIBLE);
                            arrowDown.setImageResource(R.drawable.animation_arrow_down);
                            final AnimationDrawable drawable = (AnimationDrawable) arrowDown.getDrawable();
                            drawable.start();
                            swipeTriggered = true;
                        } else if (deltaY <= -swipeThreshold && (deltaX <= swipeThreshold || deltaX >= -swipeThreshold)) {
                            listener.onSwipe(SwipeDirection.UP);
                            //show arrowUp Animation
                            arrowUp.setVisibility(VISIBLE);
                            arrowUp.setImageResource(R.drawable.animation_arrow_up);
                            final AnimationDrawable drawable = (AnimationDrawable) arrowUp.getDrawable();
                            drawable.start();
                            swipeTriggered = true;
                        }
                    }
                }
                break;
            default:
                break;
        }
        // The helper sees every event after this handling, which is how onDrag receives drag
        // deltas.
        if (gestureHelper != null) {
            gestureHelper.onTouchEvent(event);
        }
        // Consuming every event keeps the MOVE and UP events of a started gesture coming to this
        // frame.
        return true;
    }

    /**
     * 是否允许缩放操作
     *
     * @param allowScaleOperate
     */
    public void setAllowScaleOperate(boolean allowScaleOperate) {
        this.allowScaleOperate = allowScaleOperate;
    }

    /**
     * 设置是否全屏
     *
     * @param isFullScreen
     */
    public void setFullScreen(boolean isFullScreen) {
        // Not full screen: uses the portrait width and height when screenRatio is at least
        // aspectRatio, or when vertical stretch is on; otherwise keeps the portrait height and
        // derives the width. Full screen: the height is the screenWidth value, and the width is
        // screenHeight when stretched, else derived (1080 / 0.5625 = 1920).
        fullScreen = isFullScreen;
        int height = 0;
        int width = 0;
        if (!isFullScreen) {
            if (screenRatio >= aspectRatio) {
                width = (int) portraitWidth;
                height = (int) portraitHeight;
            } else {
                if (!stretchVertical) {
                    height = (int) portraitHeight;
                    width = (int) (height / aspectRatio);
                } else {
                    width = (int) portraitWidth;
                    height = (int) portraitHeight;
                }
            }
        } else {
            if (stretchScreen) {
                height = ActivityStack.screenWidth;
                width = ActivityStack.screenHeight;
            } else {
                height = ActivityStack.screenWidth;
                width = (int) (height / aspectRatio);
            }
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);
    }


    /**
     * Records the flag only; unlike setFullScreen, it does not resize.
     */
    public void setFullScreenState(boolean isFullScreen) {
        fullScreen = isFullScreen;
    }

    /**
     * Read only by setFullScreen, so it must be set before that call to take effect.
     */
    public void setIs_screen_stretch(boolean isStretch) {
        stretchScreen = isStretch;
    }

    /**
     * 设置进入监听函数
     */
    public void setLiveVideoExtendsListener(LiveVideoExtendsListener listener) {
        this.listener = listener;
    }


    /**
     * Read only by the non-fullscreen branch of setFullScreen.
     */
    public void setStretchVerticalScreen(boolean isStretch) {
        stretchVertical = isStretch;
    }

    /**
     * 开启PTZ滑动
     *
     * @param supportPtzSwipe
     */
    public void setSupportPtzSwipe(boolean supportPtzSwipe) {
        // Swipe detection also needs allowScaleOperate to be true.
        this.supportPtzSwipe = supportPtzSwipe;
    }
}
