/*
 * An ImageView whose zoom and pan are driven by an attached gesture helper; a roll click sends a
 * broadcast intent from the view's context.
 */
package com.zendevo.zendevo.photo;

import photoview.ImageViewAttacher;
import photoview.RollClickListener;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private final ImageViewAttacher attacher;

    public PhotoView(Context context) {
        this(context, (AttributeSet) null);
    }

    public PhotoView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public PhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        // super is called directly so the scale type is MATRIX before the attacher is built,
        // letting the attacher own the image matrix.
        super.setScaleType(ScaleType.MATRIX);
        this.attacher = new ImageViewAttacher(this);
        this.attacher.setRollClickListener(new RollClickListener() {
            @Override
            public void onRollClick() {
                context.sendBroadcast(new Intent("com.huntivison.huntivison.action_roll_click_received"));
            }
        });
    }

    public void release() {
        if (this.attacher != null) {
            this.attacher.recycle();
        }
        System.gc();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        if (this.attacher != null) {
            // Each new bitmap needs the attacher to recompute its matrix for the new drawable
            // size.
            this.attacher.update();
        }
    }
}
