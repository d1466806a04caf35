package com.zendevo.zendevo.common.userwidget.gif;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Plays an animated GIF from the resources, sized to a display size set by the screen (or the
 * GIF's own size when none is set). A resource that is not a GIF is shown as a still drawable.
 */
public class GifView extends View {

    /** How the picture fills the view: whole picture inside it, or the view fully covered. */
    public enum ScaleType {
        FIT_CENTER,
        COVER
    }

    private Drawable drawable;
    private ScaleType scaleType = ScaleType.FIT_CENTER;
    private int displayWidth;
    private int displayHeight;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the GIF of the given resource and starts it; the previous one is released. */
    public void setGifImage(int resId) {
        release();
        Drawable next;
        try {
            next = new GifDrawable(getResources(), resId);
        } catch (IOException | Resources.NotFoundException | UnsatisfiedLinkError e) {
            // Not a GIF, or the decoder is not available: show the resource as it is.
            next = ContextCompat.getDrawable(getContext(), resId);
        }
        drawable = next;
        if (drawable != null) {
            drawable.setCallback(this);
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).start();
            }
        }
        requestLayout();
        invalidate();
    }

    /** The size in pixels the picture is laid out at. */
    public void setDisplaySize(int width, int height) {
        displayWidth = width;
        displayHeight = height;
        requestLayout();
        invalidate();
    }

    public void setSize(int width, int height) {
        setDisplaySize(width, height);
    }

    public void setGifImageType(ScaleType type) {
        scaleType = type;
        invalidate();
    }

    /** Stops the animation and frees the decoded frames. */
    public void release() {
        if (drawable == null) {
            return;
        }
        drawable.setCallback(null);
        if (drawable instanceof GifDrawable) {
            GifDrawable gif = (GifDrawable) drawable;
            gif.stop();
            gif.recycle();
        } else if (drawable instanceof Animatable) {
            ((Animatable) drawable).stop();
        }
        drawable = null;
        invalidate();
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == drawable || super.verifyDrawable(who);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = displayWidth;
        int h = displayHeight;
        if ((w <= 0 || h <= 0) && drawable != null) {
            w = Math.max(drawable.getIntrinsicWidth(), 0);
            h = Math.max(drawable.getIntrinsicHeight(), 0);
        }
        w += getPaddingLeft() + getPaddingRight();
        h += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawable == null) {
            return;
        }
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int boxW = getWidth() - left - getPaddingRight();
        int boxH = getHeight() - top - getPaddingBottom();
        if (boxW <= 0 || boxH <= 0) {
            return;
        }
        int picW = drawable.getIntrinsicWidth();
        int picH = drawable.getIntrinsicHeight();
        if (picW <= 0 || picH <= 0) {
            drawable.setBounds(left, top, left + boxW, top + boxH);
            drawable.draw(canvas);
            return;
        }
        float scaleX = (float) boxW / picW;
        float scaleY = (float) boxH / picH;
        float scale = scaleType == ScaleType.COVER ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
        int drawW = Math.round(picW * scale);
        int drawH = Math.round(picH * scale);
        int dx = left + (boxW - drawW) / 2;
        int dy = top + (boxH - drawH) / 2;
        int save = canvas.save();
        canvas.clipRect(left, top, left + boxW, top + boxH);
        drawable.setBounds(dx, dy, dx + drawW, dy + drawH);
        drawable.draw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).stop();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }
}
