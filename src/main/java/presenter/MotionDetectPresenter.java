/*
 * Loads a camera's motion-detection settings through CameraCommands, shows the detection area on a
 * MotionAreaView, and writes the settings back on save. loadMotionConfig fetches product info only
 * when the camera lacks it, and requestMotionConfig then fetches the motion config.
 * applyMotionConfig reads that config from the camera, picks the grid size, and either decodes the
 * bitmask grid or passes a stored rectangle to the view. colCount and rowCount are shared state:
 * applyMotionConfig sets them and decodeMotionArea reads them. Every callback checks view for
 * null, so detach may be called while requests are still running.
 */
package presenter;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CameraCommands;
import app.camera.sdk.CommandCallback;
import app.device.callback.MotionAreaView;
import app.util.CommonUtils;

import android.graphics.RectF;

import com.zendevo.zendevo.entity.Camera;
import com.ellara.sdk.ipc.MotionDetectConfig;

public class MotionDetectPresenter {
    private MotionAreaView view;
    private CameraCommands api;
    /**
     * Grid size in cells read by decodeMotionArea. These fields are public, so callers can read
     * the size last chosen by applyMotionConfig; both start at 10.
     */
    public int colCount = 10;
    public int rowCount = 10;

    public MotionDetectPresenter(){
        this.api = new CameraApiImpl();
    }

    /**
     * Turns one int per row into a cell grid and reports one rectangle of cells to the view. A
     * null map leaves the view untouched, and motionMap must hold at least rowCount entries.
     */
    private void decodeMotionArea(int[] motionMap) {
        if (motionMap==null){
            return;
        }
        int[][] cellBits = new int[rowCount][colCount];
        for (int row = 0; row < rowCount; ++row) {//解析移动侦测区域
            int weights = motionMap[row], col = 0;
            for (; col < colCount; ++col) {
                // Bits are read least significant first, so bit k is column k. A row value of 6
                // (binary 110) marks columns 1 and 2 and leaves column 0 and every column from 3
                // up clear.
                cellBits[row][col] = weights % 2;
                weights /= 2;
            }
        }
        int[][] count = CommonUtils.countConsecutiveOnes(cellBits);//根据二维数组 找出连续为1 的最大组
        int row = -1;
        int col = -1;
        int width = 0;
        int height = 0;
        // Scans rows top to bottom and columns left to right. The first cell with a positive count
        // gives the start row and column, and its count becomes the width.
        for (int i = 0; i < count.length; i++) {
            for (int j = 0; j < count[0].length; j++) {
                if (count[i][j] > 0) {
                    row = i;
                    col = j;
                    width = count[i][j];
                    break;
                }
            }
            // The break above leaves only the column loop, so this check is what stops the row
            // loop once a start cell is found.
            if (-1 != row) {
                break;
            }
        }
        if (-1 != row && -1 != col) {
            // Counts the rows from that start row that have a cell at or after the start column
            // with a value of at least width. This count is the height.
            for(int j=row;j<count.length;j++){
                for(int k=col;k<count[0].length;k++){
                    if (count[j][k]>= width&&count[j][k]!=0){
                        height++;
                        break;
                    }
                }
            }
            if (view != null) {
                view.setAreaCells(col, row, width, height);
            }
        } else {
            // A grid with no positive count is reported as an empty area at the origin.
            if (view != null) {
                view.setAreaCells(0, 0, 0, 0);
            }
        }
    }

    private void applyMotionConfig(Camera camera) {
        if (camera == null)
            return;
        MotionDetectConfig motionDetectConfig = camera.getDetectConfig().getMotionDetectConfig();
        if (motionDetectConfig == null) {
            return;
        }
        // area_array takes precedence, and area_object is only used when no bitmask is present.
        if (motionDetectConfig.area_array != null) {
            // Cameras for which isStandardUid holds use the grid size sent in the config, or 22
            // columns by 18 rows when either dimension is 0. All other cameras use a fixed 10 by
            // 10 grid.
            if (CommonUtils.isStandardUid(camera)) {
                if (motionDetectConfig.rowNumber != 0 && motionDetectConfig.colNumber != 0) {
                    colCount = motionDetectConfig.colNumber;
                    rowCount = motionDetectConfig.rowNumber;
                } else {
                    colCount = 22;
                    rowCount = 18;
                }
            } else {
                colCount = 10;
                rowCount = 10;
            }
            decodeMotionArea(motionDetectConfig.area_array);//解码移动侦测区域，并将区域框画出来
        } else if (motionDetectConfig.area_object != null) {
            if (view != null) {
                // The index from getMotionAreaIndex selects which stored rectangle to show, and it
                // is also passed on so the view knows which one it is.
                int area = CommonUtils.getMotionAreaIndex(motionDetectConfig);
                view.setAreaRect(motionDetectConfig.area_object[area].x, motionDetectConfig.area_object[area].y, motionDetectConfig.area_object[area].width, motionDetectConfig.area_object[area].height, area);
            }
        }
    }

    public void setView(MotionAreaView view) {
        this.view = view;
    }

    public void detach() {
        view = null;
    }

    public void loadMotionConfig(final Camera camera) {
        if (camera == null) {
            return;
        }
        // view is not null-checked here, so setView must be called before this method.
        view.onAreaLoadStart();
        if (camera.getProductAllInfo() != null) {
            requestMotionConfig(camera);
        } else {
            this.api.getProductAllInfo(camera, new CommandCallback() {
                @Override
                public void onResult(Object response) {
                    requestMotionConfig(camera);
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
    }

    public void requestMotionConfig(final Camera camera) {
        if (camera == null) {
            return;
        }
        this.api.getMotionDetectConfig(camera, new CommandCallback() {
            @Override
            public void onResult(Object response) {
                // The response is not read; applyMotionConfig takes the config from the camera
                // object.
                applyMotionConfig(camera);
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

    public boolean isSameRect(RectF oldRect, RectF newRect) {
        // If either rectangle is null, including both, they count as different. Otherwise all four
        // edges are compared with exact float equality.
        if (oldRect == null || newRect == null) return false;
        return oldRect.top == newRect.top&&
                oldRect.left==newRect.left&&
                oldRect.right==newRect.right&&
                oldRect.bottom==newRect.bottom;
    }

    public void saveMotionConfig(final Camera camera) {
        // Only the camera is passed, so the config written is the one held on it. Success closes
        // the view, and failure or progress resets it.
        this.api.writeMotionDetectConfig(camera, new CommandCallback() {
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
