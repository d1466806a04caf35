package app.camera.task;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import app.cache.CameraCache;

import com.zendevo.zendevo.common.userwidget.CircleImageView;
import com.zendevo.zendevo.entity.Camera;

/**
 * Reads a camera's face picture (cache key MAC + "_face") off the main thread and shows it in the
 * avatar when the views still carry that key as their tag; the multi-face mark follows the
 * camera's flag. No picture is a failure.
 */
public class FaceImageTask extends AsyncTask<String, Void, Bitmap> {
    private final Camera camera;
    private final CircleImageView avatar;
    private final ImageView multiFaceImage;
    private final AsyncCallback callback;

    public FaceImageTask(Camera camera, CircleImageView avatar, ImageView multiFaceImage, AsyncCallback callback) {
        this.camera = camera;
        this.avatar = avatar;
        this.multiFaceImage = multiFaceImage;
        this.callback = callback;
    }

    private String key() {
        return camera.getMacAddr() + "_face";
    }

    @Override
    protected Bitmap doInBackground(String... unused) {
        return CameraCache.getInstance().getBitmap(key());
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            if (key().equals(avatar.getTag())) {
                avatar.setFaceBitmap(bitmap, true);
            }
            if (key().equals(multiFaceImage.getTag())) {
                multiFaceImage.setVisibility(camera.isMultiFace() ? View.VISIBLE : View.GONE);
            }
        }
        if (callback == null) {
            return;
        }
        if (bitmap == null) {
            callback.onFailure();
        } else {
            callback.onResult(bitmap);
        }
    }

    @Override
    protected void onCancelled() {
        if (callback != null) {
            callback.onCancelled();
        }
    }
}
