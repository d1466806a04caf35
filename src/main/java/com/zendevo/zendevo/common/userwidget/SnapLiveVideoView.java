package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.util.CommonUtils;

import com.zendevo.zendevo.entity.Camera;

import java.io.File;

/**
 * Stands over the live video while it connects and shows the last picture saved from the camera's
 * live view (the frame cache), so the screen is not empty until the first frame is drawn.
 */
public class SnapLiveVideoView extends AppCompatImageView {

    public SnapLiveVideoView(Context context) {
        super(context);
    }

    public SnapLiveVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SnapLiveVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the camera's saved picture; without one the view stays hidden. */
    public void showSnapshot(Camera camera) {
        if (camera == null) {
            setVisibility(View.GONE);
            return;
        }
        File file = new File(CommonUtils.getFrameCacheDir() + CommonUtils.getDeviceIdentifier(camera) + ".jpg");
        Bitmap bitmap = file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
        if (bitmap == null) {
            setVisibility(View.GONE);
            return;
        }
        setScaleType(ScaleType.CENTER_CROP);
        setImageBitmap(bitmap);
        setVisibility(View.VISIBLE);
    }

    /** The live video is drawing: the picture goes. */
    public void hideSnapshot() {
        setVisibility(View.GONE);
        setImageDrawable(null);
    }
}
