package presenter;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CommandCallback;
import app.device.callback.LightsAreaView;
import app.util.CommonUtils;

import android.graphics.RectF;

import com.zendevo.zendevo.entity.Camera;
import com.ellara.sdk.ipc.MotionDetectConfig;

/**
 * Presenter for the red and blue lights area. It loads the camera's motion detection config and
 * hands the view the motion area (setAreaRect for an area object, setAreaCells for a grid)
 * and the lights' area (setLightsArea, in cells of a 10 by 10 grid). Loading reports onAreaLoadStart, then
 * onAreaLoadFail on failure; saving reports close on success and reset on failure.
 */
public class AreaPresenter {
    private static final int LIGHTS_GRID = 10;

    private LightsAreaView view;
    private final CameraApiImpl api;
    /** Grid of the motion area handed to setAreaCells. Set from the config before each decode. */
    public int columns = 10;
    public int rows = 10;

    public AreaPresenter() {
        this.api = new CameraApiImpl();
    }

    public void attachView(LightsAreaView view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public void loadArea(final Camera camera) {
        if (camera == null) {
            return;
        }
        if (view != null) {
            view.onAreaLoadStart();
        }
        // Reads the motion detection config into the camera's detect config.
        api.getMotionDetectConfig(camera, new CommandCallback() {
            @Override
            public void onResult(Object response) {
                applyConfig(camera);
            }

            @Override
            public void onFailure() {
                if (view != null) {
                    view.onAreaLoadFail();
                }
            }

            @Override
            public void onProgress(Object err, int error) {
                if (view != null) {
                    view.onAreaLoadFail();
                }
            }
        });
    }

    private void applyConfig(Camera camera) {
        MotionDetectConfig config = camera.getDetectConfig().getMotionDetectConfig();
        if (config == null || view == null) {
            return;
        }
        if (config.area_array != null) {
            if (CommonUtils.isStandardUid(camera) && config.rowNumber != 0 && config.colNumber != 0) {
                columns = config.colNumber;
                rows = config.rowNumber;
            } else {
                columns = 10;
                rows = 10;
            }
            int[] r = boundingCells(config.area_array, columns, rows);
            view.setAreaCells(r[0], r[1], r[2], r[3]);
        } else if (config.area_object != null && config.area_object.length > 0) {
            int area = CommonUtils.getMotionAreaIndex(config);
            MotionDetectConfig.AreaInfo info = config.area_object[area];
            view.setAreaRect(info.x, info.y, info.width, info.height, info.sensitivity);
        }
        int[] lights = boundingCells(config.redBlueLightsFlashingAlarmArea, LIGHTS_GRID, LIGHTS_GRID);
        view.setLightsArea(lights[0], lights[1], lights[2], lights[3]);
    }

    /**
     * The smallest block of cells holding every set cell of a grid given as one bit mask per row
     * (bit j is column j): {column, row, width, height}, all zero when no cell is set.
     */
    private static int[] boundingCells(int[] map, int cols, int rowCount) {
        int minCol = cols, minRow = rowCount, maxCol = -1, maxRow = -1;
        if (map != null) {
            for (int row = 0; row < Math.min(rowCount, map.length); row++) {
                for (int col = 0; col < cols; col++) {
                    if (((map[row] >> col) & 1) != 0) {
                        minCol = Math.min(minCol, col);
                        maxCol = Math.max(maxCol, col);
                        minRow = Math.min(minRow, row);
                        maxRow = Math.max(maxRow, row);
                    }
                }
            }
        }
        if (maxCol < 0) {
            return new int[]{0, 0, 0, 0};
        }
        return new int[]{minCol, minRow, maxCol - minCol + 1, maxRow - minRow + 1};
    }

    public boolean isSameArea(RectF oldRect, RectF newRect) {
        if (oldRect == null || newRect == null) return false;
        return oldRect.top == newRect.top
                && oldRect.left == newRect.left
                && oldRect.right == newRect.right
                && oldRect.bottom == newRect.bottom;
    }

    /** Writes the camera's motion detection config, which the screen has just updated. */
    public void saveArea(final Camera camera) {
        api.setMotionDetectConfig(camera, new CommandCallback() {
            @Override
            public void onResult(Object response) {
                if (view != null) {
                    view.close();
                }
            }

            @Override
            public void onFailure() {
                if (view != null) {
                    view.reset();
                }
            }

            @Override
            public void onProgress(Object err, int error) {
                if (view != null) {
                    view.reset();
                }
            }
        });
    }
}
