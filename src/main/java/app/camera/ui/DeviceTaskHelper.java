/*
 * Runs background AsyncTasks on the shared thread pool for cameras, thumbnails, base stations,
 * NVRs and face images, keeping one map of running tasks per kind. Thumbnail and face requests
 * first look in CameraCache and start a task only on a miss. Each callback forwards to the
 * caller's callback, where one is given, and removes its own key on result or failure.
 * cancelAllTasks cancels every stored task and empties all five maps.
 */
package app.camera.ui;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import app.log.Logger;
import app.cache.CameraCache;

import com.zendevo.zendevo.common.userwidget.CircleImageView;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.nvr.NVR;

import java.util.HashMap;
import java.util.Map;

import app.camera.task.AsyncCallback;
import app.camera.task.BaseStationTask;
import app.camera.task.CameraTask;
import app.camera.task.FaceImageTask;
import app.camera.task.NvrTask;
import app.camera.task.ThumbnailTask;

/**
 * Tracks in-flight tasks per key so the same key never runs twice at once. A result or a
 * failure removes a key, and cancelAllTasks clears all keys; onCancelled leaves it in place.
 */
public class DeviceTaskHelper {
    /**
     * Raw maps from key to running task. Keys compare by equals and hashCode, so two equal Camera
     * instances share one slot.
     */
    private Map cameraTasks = new HashMap();
    private Map thumbnailTasks = new HashMap();
    private Map baseStationTasks = new HashMap();
    private Map nvrTasks = new HashMap();
    private Map faceTasks = new HashMap();

    /**
     * The caller's callback runs before the key is removed, so a callback that calls
     * beginCameraTask again for the same camera still finds the old entry and starts nothing.
     */
    public void beginCameraTask(final Camera camera, final AsyncCallback callback) {
        if (!cameraTasks.containsKey(camera)) {
            final CameraTask task = new CameraTask(camera, new AsyncCallback() {
                @Override
                public void onFailure() {
                    if (callback != null) {
                        callback.onFailure();
                    }
                    if (cameraTasks != null) {
                        Logger.debug("DeviceTaskHelper", "gitbaike begainCameraTask  remove cam task");
                        cameraTasks.remove(camera);
                    }
                }

                @Override
                public void onCancelled() {
                    if (callback != null) {
                        callback.onCancelled();
                    }
                }

                @Override
                public void onResult(Object result) {
                    if (null != callback) {
                        Logger.debug("DeviceTaskHelper", "gitbaike begainCameraTask  onOff=" + result);
                        callback.onResult(result);
                    }
                    if (cameraTasks != null) {
                        cameraTasks.remove(camera);
                    }
                }
            });
            // The entry is stored before execution starts, so a repeat call made while the task
            // runs sees it.
            cameraTasks.put(camera, task);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Camera[]{camera});
        }
    }

    /**
     * url is both the cache key and the value compared with the view's tag. A null view, an empty
     * url or a url already loading does nothing, and a cache hit is set directly without a task.
     */
    public void loadThumbnail(final String url, final ImageView imageView) {
        if (null == imageView) {
            return;
        }
        if (!TextUtils.isEmpty(url) && !thumbnailTasks.containsKey(url)) {
            Bitmap bitmap = CameraCache.getInstance().getBitmap(url);
            if (bitmap == null) {
                //获取不到缓存,重新生成
                final ThumbnailTask task = new ThumbnailTask(url, CameraCache.getInstance().getCacheMap(), new AsyncCallback() {
                    @Override
                    public void onFailure() {
                        if (thumbnailTasks != null) {
                            thumbnailTasks.remove(url);
                        }
                    }

                    @Override
                    public void onCancelled() {

                    }

                    @Override
                    public void onResult(Object result) {
                        // 如果图片加载完毕后，imageview的mTag已经更新了，那么imageview可能已经失效
                        if (result != null && imageView.getTag() != null && imageView.getTag().equals(url)) {
                            imageView.setImageBitmap((Bitmap) result);
                        }
                        // The key is removed even when the bitmap was not applied to the view, so
                        // a later call can load it again.
                        if (thumbnailTasks != null) {
                            thumbnailTasks.remove(url);
                        }

                    }
                });
                thumbnailTasks.put(url, task);
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{url});
            } else {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Follows the same pattern as beginCameraTask: one task per NVR, with the key removed after
     * the caller's callback on result or failure.
     */
    public void beginNvrTask(final NVR nvr, final AsyncCallback callback) {
        if (!nvrTasks.containsKey(nvr)) {
            final NvrTask task = new NvrTask(nvr, new AsyncCallback() {
                @Override
                public void onFailure() {
                    if (null != callback) {
                        callback.onFailure();
                    }
                    if (nvrTasks != null) {
                        nvrTasks.remove(nvr);
                    }
                }

                @Override
                public void onResult(Object result) {
                    if (null != callback) {
                        callback.onResult(result);
                    }
                    if (nvrTasks != null) {
                        nvrTasks.remove(nvr);
                    }
                }

                @Override
                public void onCancelled() {
                    if (null != callback) {
                        callback.onCancelled();
                    }
                }
            });
            nvrTasks.put(nvr, task);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new NVR[]{nvr});
        }
    }

    /**
     * Follows the same pattern as beginCameraTask, keyed by the base station object.
     */
    public void beginBaseStationTask(final BaseStation baseStation, final AsyncCallback callback) {
        if (!baseStationTasks.containsKey(baseStation)) {
            final BaseStationTask task = new BaseStationTask(baseStation, new AsyncCallback() {
                @Override
                public void onFailure() {
                    if (null != callback) {
                        callback.onFailure();
                    }
                    if (baseStationTasks != null) {
                        baseStationTasks.remove(baseStation);
                    }
                }

                @Override
                public void onResult(Object result) {
                    if (null != callback) {
                        callback.onResult(result);
                    }
                    if (baseStationTasks != null) {
                        baseStationTasks.remove(baseStation);
                    }
                }

                @Override
                public void onCancelled() {
                    if (null != callback) {
                        callback.onCancelled();
                    }
                }
            });
            baseStationTasks.put(baseStation, task);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new BaseStation[]{baseStation});
        }
    }

    /**
     * Requires the camera, both views and a non-empty MAC, and handles only cameras whose
     * getSupportFaceAi() is 1. A cached face bitmap goes straight to the avatar; otherwise a
     * FaceImageTask receives the camera and both views.
     */
    public void loadFaceImage(final Camera camera, final CircleImageView avatar, final ImageView mutiImageView) {
        if (camera == null || avatar == null || mutiImageView == null) {
            return;
        }
        if (TextUtils.isEmpty(camera.getMacAddr())) {
            return;
        }
        if (1 == camera.getSupportFaceAi() && !faceTasks.containsKey(camera.getMacAddr() + "_face")) {
            Bitmap bitmap = CameraCache.getInstance().getBitmap(camera.getMacAddr() + "_face");
            if (bitmap == null) {
                FaceImageTask task = new FaceImageTask(camera, avatar, mutiImageView, new AsyncCallback() {
                    @Override
                    public void onFailure() {
                        faceTasks.remove(camera.getMacAddr() + "_face");
                    }

                    @Override
                    public void onCancelled() {

                    }

                    @Override
                    public void onResult(Object result) {
                        faceTasks.remove(camera.getMacAddr() + "_face");
                    }
                });
                faceTasks.put(camera.getMacAddr() + "_face", task);
                // The parameter array is empty because the camera and the views reach the task
                // through its constructor.
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{});
            } else {
                avatar.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * cancel(false) lets running tasks finish without interruption. The maps are cleared here so
     * the same keys can be requested again later.
     */
    public void cancelAllTasks() {
        if (null != cameraTasks && cameraTasks.size() > 0) {
            // Each value is cast to the task type of its map, so a map may hold only tasks of that
            // type.
            for (Object task : cameraTasks.values()) {
                ((CameraTask) task).cancel(false);
            }
            cameraTasks.clear();
        }
        if (null != thumbnailTasks && thumbnailTasks.size() > 0) {
            for (Object task : thumbnailTasks.values()) {
                ((ThumbnailTask) task).cancel(false);
            }
            thumbnailTasks.clear();
        }
        if (null != baseStationTasks && baseStationTasks.size() > 0) {
            for (Object task : baseStationTasks.values()) {
                ((BaseStationTask) task).cancel(false);
            }
            baseStationTasks.clear();
        }
        if (null != nvrTasks && nvrTasks.size() > 0) {
            for (Object task : nvrTasks.values()) {
                ((NvrTask) task).cancel(false);
            }
            nvrTasks.clear();
        }
        if (null != faceTasks && faceTasks.size() > 0) {
            for (Object task : faceTasks.values()) {
                ((FaceImageTask) task).cancel(false);
            }
            faceTasks.clear();
        }
    }
}
