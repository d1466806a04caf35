/*
 * Turns a camera UID into a QR code picture, shows it in this image view and writes it to the
 * photo album. setIPCData takes the UID and name from a Camera and passes them to saveQrCode.
 * saveQrCode calls buildBitmap, sets an immutable copy as the image, and stores the original as
 * QR_<uid>.jpg in the album directory from FileUtil. Once the UID check passes, each run ends with
 * one toast: success when the file was written, failure when encoding or saving fails.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.entity.Camera;

import java.util.EnumMap;
import java.util.Map;

import app.util.FileUtil;

/**
 * Makes a camera's QR code (its UID, with the device name written underneath), shows it and saves
 * it to the photo album so the camera can be added again by scanning.
 */
public class IPCInfoQRCodeView extends AppCompatImageView {

    /**
     * Requested width and height in pixels; buildBitmap sizes the picture from the width and
     * height of the matrix it gets back, not from this value.
     */
    private static final int QR_SIZE = 600;

    public IPCInfoQRCodeView(Context context) {
        super(context);
    }

    public IPCInfoQRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IPCInfoQRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Saves the QR code of camera. */
    public void setIPCData(Camera camera) {
        // A null camera leaves the view as it is and shows no toast.
        if (camera == null) {
            return;
        }
        saveQrCode(camera.getIpcUid(), camera.getDeviceName());
    }

    /**
     * Builds the QR code of uid captioned with name, shows it and saves it to the album. Tells the
     * user whether the save worked.
     */
    public void saveQrCode(String uid, String name) {
        if (uid == null || uid.isEmpty()) {
            return;
        }
        Bitmap bitmap;
        try {
            bitmap = buildBitmap(uid, name);
        } catch (WriterException e) {
            ToastUtils.showFailure(R.string.save_failed);
            return;
        }
        // The view gets its own copy, so the bitmap handed to the album save is a separate object.
        setImageBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, false));
        String dir = FileUtil.getAlbumDirPath("albumapp");
        // With no album directory the save is not tried and the failure toast shows, though the
        // code is already on screen.
        boolean saved = dir != null && FileUtil.saveBitmapToAlbum(bitmap, dir, "QR_" + uid + ".jpg");
        if (saved) {
            ToastUtils.show(R.string.save_success);
        } else {
            ToastUtils.showFailure(R.string.save_failed);
        }
    }

    private Bitmap buildBitmap(String content, String caption) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // UTF-8 lets a UID with non-ASCII characters encode; MARGIN 1 keeps a white border one
        // module wide around the code.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics());
        boolean hasCaption = caption != null && !caption.isEmpty();
        // Twice the text size leaves room for one caption line below the code; at 16 sp and a
        // scale of 3 that is 48 px text in a 96 px strip.
        int captionHeight = hasCaption ? (int) (textSize * 2) : 0;
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // BitMatrix.get takes column then row, while the array is row-major, hence the
                // index y * width + x.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height + captionHeight, Bitmap.Config.ARGB_8888);
        // The white fill makes the caption strip white; setPixels then covers only the top square.
        bitmap.eraseColor(Color.WHITE);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (hasCaption) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            // The baseline sits 1.3 text sizes below the code, 62 px in the example above, and
            // CENTER alignment centres the text on width / 2.
            new Canvas(bitmap).drawText(caption, width / 2f, height + textSize * 1.3f, paint);
        }
        return bitmap;
    }
}
