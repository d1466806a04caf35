/*
 * Lets the user edit a camera's line-crossing detection rule: a line drawn over the camera's last
 * cached frame in CrossLineDetectionView, plus a crossing direction. On resume, loadConfig fetches
 * the stored rule, scales its 0 to 10000 coordinates to view pixels, places the points, and
 * records startPoint, endPoint and currentMode as a baseline. applyCrossLine scales the view's
 * points back into the shared x/y/direction fields and calls saveConfig, which sends them and
 * closes the screen on success. onBackPressed compares the view with the baseline and shows a save
 * prompt if anything changed.
 */
package com.zendevo.zendevo.module.setting;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CommandCallback;

import app.util.CommonUtils;
import app.util.BitmapUtils;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.CrossLineDetectionView;
import com.zendevo.zendevo.common.userwidget.TipPopupWindow;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CrossLineDetectConfig;
import com.google.gson.Gson;

import java.io.File;

import org.json.JSONObject;

import app.log.Logger;

public class CrossLineDetectionActivity extends BaseActivity {

    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.crossLineView)
    CrossLineDetectionView crossLineView;
    @BindView(R.id.crossingFromAToB)
    RadioButton crossingFromAToB;
    @BindView(R.id.crossingFromBToA)
    RadioButton crossingFromBToA;
    @BindView(R.id.aboveBoth)
    RadioButton aboveBoth;
    @BindView(R.id.crossingFrom)
    RadioGroup crossingFrom;
    @BindView(R.id.ll_crossing_forward)
    LinearLayout ll_crossing_forward;
    @BindView(R.id.ll_crossing_reverse)
    LinearLayout ll_crossing_reverse;
    @BindView(R.id.ll_crossing_two_way)
    LinearLayout ll_crossing_two_way;
    @BindView(R.id.iv_crossing_forward)
    ImageView iv_crossing_forward;
    @BindView(R.id.iv_crossing_reverse)
    ImageView iv_crossing_reverse;
    @BindView(R.id.iv_crossing_two_way)
    ImageView iv_crossing_two_way;
    @BindView(R.id.tv_crossing_forward)
    TextView tv_crossing_forward;
    @BindView(R.id.tv_crossing_reverse)
    TextView tv_crossing_reverse;
    @BindView(R.id.tv_crossing_two_way)
    TextView tv_crossing_two_way;

    private CameraApiImpl cameraApi;
    /**
     * Read from the application cache in create and may be null; loadConfig and saveConfig then
     * return without contacting the camera.
     */
    private Camera camera;

    int savedX0=0,savedY0=0,savedX1=0,savedY1=0,savedDirection=0;

    /**
     * Holds the drawAL value that matches the loaded config, so onBackPressed can detect a
     * direction change.
     */
    private int currentMode;//当前暂存的方向
    /**
     * Full scale of the device's coordinate space; both scaling directions divide or multiply by
     * it.
     */
    private final double maxCoordinate=10000;

    /**
     * Pixel positions set by loadConfig and kept as the unchanged baseline; the view receives
     * copies, so moving its points never alters these.
     */
    Point startPoint = new Point();//校验之前的起始点
    Point endPoint = new Point();//校验之前的结束点

    @Override
    public void destroy() {

    }

    /**
     * ButterKnife.bind must run before initView, because the bound view fields are null until
     * then.
     */
    @Override
    public void create() {
        setContentView(R.layout.activity_corss_line_detection);
        ButterKnife.bind(this);
        camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
        cameraApi = new CameraApiImpl();
        initView();
    }

    /**
     * Uses the cached JPEG named after the camera's device identifier in the frame cache
     * directory; if that file is missing or fails to decode to a bitmap, a bundled cover image is
     * shown instead.
     */
    private void loadBackground() {
        Bitmap lastFrame=null;

        String bitmapDir = CommonUtils.getFrameCacheDir();
        String fileName = bitmapDir + CommonUtils.getDeviceIdentifier(camera) + ".jpg";
        File file = new File(fileName);
        if (file.exists()) {
            lastFrame=BitmapUtils.decodeFile(fileName,1);
        }
        if ( lastFrame != null) {
            crossLineView.setImageBitmap(lastFrame);
        }else{
            lastFrame = BitmapUtils.decodeResource(this,R.mipmap.live_cover_32);
            crossLineView.setImageBitmap(lastFrame);
        }
    }

    private void initView() {
        navigateTitle.setText(R.string.url_cross_line_detection);
        loadBackground();
        // Maps the radio buttons to the same drawAL values as the tap handlers: A-to-B gives 2,
        // B-to-A gives 1, both gives 3.
        crossingFrom.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.crossingFromAToB:
                        crossLineView.setDrawAL(2);
                        break;
                    case R.id.crossingFromBToA:
                        crossLineView.setDrawAL(1);
                        break;
                    case R.id.aboveBoth:
                        crossLineView.setDrawAL(3);
                        break;
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        Point point1 = crossLineView.getPoint1();
        Point point2 = crossLineView.getPoint2();
        // Only the mode and the first two points are compared; any difference opens the save
        // prompt instead of leaving.
        if(crossLineView.getDrawAL() != currentMode || startPoint.x != point1.x || startPoint.y != point1.y || endPoint.x != point2.x || endPoint.y != point2.y){
            showExitDialog();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // loadConfig scales by the view's current size, so if the view had width 0 when this ran,
        // every loaded point would land at 0.
        ActivityStack.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadConfig();
            }
        },500l);
    }

    /**
     * Device-scale coordinates (0 to 10000) shared by applyCrossLine, loadConfig and saveConfig;
     * x2/y2 come from the view's third point.
     */
    int x0 = 0, y0 = 0, x1 = 0, y1 = 0, x2 = 0, y2 = 0;

    /**
     * Arrow position derived in applyCrossLine; loadConfig compares it with the freshly loaded
     * coordinates to recover the crossing side.
     */
    int arrowX = 0, arrowY = 0;


    /**
     * Value sent to the camera: 0 forward (drawAL 2), 1 reverse (drawAL 1), 2 two-way (drawAL 3).
     */
    int direction = 0;

    @OnClick({R.id.ll_back, R.id.bt_ok,R.id.ll_crossing_forward,R.id.ll_crossing_reverse,R.id.ll_crossing_two_way})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Back goes through onBackPressed so the unsaved-change check still applies.
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.bt_ok:
                applyCrossLine();
                break;
            // Each option sets the view's drawing mode, the direction to send, and the matching
            // highlight together, keeping them in step.
            case R.id.ll_crossing_forward:
                crossLineView.setDrawAL(2);
                direction = 0;
                selectForwardUi();
                break;
            case R.id.ll_crossing_reverse:
                crossLineView.setDrawAL(1);
                direction = 1;
                selectReverseUi();
                break;
            case R.id.ll_crossing_two_way:
                direction = 2;
                crossLineView.setDrawAL(3);
                selectTwoWayUi();
                break;
        }
    }

    private void applyCrossLine() {
        Point point1 = crossLineView.getPoint1();
        Point point2 = crossLineView.getPoint2();
        Point point3 = crossLineView.getPoint3();
        int drawAL = crossLineView.getDrawAL();
        // drawAL 0 means no direction has been chosen; nothing is saved and the tip is shown only
        // if a popup exists.
        if (drawAL == 0) {
            if(popwindow != null){
                popwindow.showTip(ly_include,R.string.cross_line_direction_choose);
            }
            return;
        }
        // Any nonzero mode other than 2 or 1 maps to two-way.
        direction = drawAL == 2 ? 0 : (drawAL == 1 ? 1 : 2);

        //换算成0~10000范围的坐标
        double percentx = maxCoordinate/ ( crossLineView.getWidth() );
        double percenty = maxCoordinate/ ( crossLineView.getHeight() );

        // Example: a view 1000 px wide gives percentx 10, so a point at x 250 becomes 2500; the
        // cast truncates toward zero.
        x0 = (int) (point1.x * percentx);
        y0 = (int) (point1.y * percenty);
        x1 = (int) (point2.x * percentx);
        y1 = (int) (point2.y * percenty);
        x2 = (int) (point3.x * percentx);
        y2 = (int) (point3.y * percenty);
        // For a diagonal line the arrow sits at a corner of the line's bounding box: with x0=1000,
        // y0=8000, x1=9000, y1=2000 and drawAL 2, it is (9000, 8000); drawAL 1 gives the opposite
        // corner (1000, 2000). Mode 3 leaves the arrow unchanged.
        if ((x0 < x1 && y0 > y1) || (x0 > x1 && y0 < y1)) {
            if (drawAL == 1) {
                arrowX = x0;
                arrowY = y1;
            } else if (drawAL == 2) {
                arrowX = x1;
                arrowY = y0;
            }
        } else if ((x0 < x1 && y0 < y1) || (x0 > x1 && y0 > y1)) {
            if (drawAL == 1) {
                arrowX = x1;
                arrowY = y0;
            } else if (drawAL == 2) {
                arrowX = x0;
                arrowY = y1;
            }
        } else if (x0 == x1 && y0 < y1) {
            // For a vertical line the arrow is offset one unit to the left or right of it, at the
            // height of the third point.
            if (drawAL == 1) {
                arrowX = x1 + 1;
                arrowY = y2;
            } else if (drawAL == 2) {
                arrowX = x0 - 1;
                arrowY = y2;
            }
        } else if (x0 == x1 && y0 > y1) {
            if (drawAL == 1) {
                arrowX = x1 - 1;
                arrowY = y2;
            } else if (drawAL == 2) {
                arrowX = x0 + 1;
                arrowY = y2;
            }
        } else if (y0 == y1 && x0 < x1) {
            // For a horizontal line the arrow is offset one unit above or below it, at the third
            // point's x; if both endpoints coincide, no branch matches and the previous arrow
            // values stay.
            if (drawAL == 1) {
                arrowX = x2;
                arrowY = y0 - 1;
            } else if (drawAL == 2) {
                arrowX = x2;
                arrowY = y1 + 1;
            }
        } else if (y0 == y1 && x0 > x1) {
            if (drawAL == 1) {
                arrowX = x2;
                arrowY = y0 + 1;
            } else if (drawAL == 2) {
                arrowX = x2;
                arrowY = y1 - 1;
            }
        }
        // Only x0, y0, x1, y1 and direction are sent; the arrow and third point are not part of
        // the saved config.
        saveConfig();
    }

    /**
     * Each of the three select methods marks one option's layout, icon and label as selected and
     * clears the other two, so the state drawables switch together.
     */
    private void selectForwardUi() {
        ll_crossing_forward.setSelected(true);
        ll_crossing_reverse.setSelected(false);
        ll_crossing_two_way.setSelected(false);
        iv_crossing_forward.setSelected(true);
        iv_crossing_reverse.setSelected(false);
        iv_crossing_two_way.setSelected(false);
        tv_crossing_forward.setSelected(true);
        tv_crossing_reverse.setSelected(false);
        tv_crossing_two_way.setSelected(false);
    }

    private void selectReverseUi() {
        ll_crossing_forward.setSelected(false);
        ll_crossing_reverse.setSelected(true);
        ll_crossing_two_way.setSelected(false);
        iv_crossing_forward.setSelected(false);
        iv_crossing_reverse.setSelected(true);
        iv_crossing_two_way.setSelected(false);
        tv_crossing_forward.setSelected(false);
        tv_crossing_reverse.setSelected(true);
        tv_crossing_two_way.setSelected(false);
    }

    private void selectTwoWayUi() {
        ll_crossing_forward.setSelected(false);
        ll_crossing_reverse.setSelected(false);
        ll_crossing_two_way.setSelected(true);
        iv_crossing_forward.setSelected(false);
        iv_crossing_reverse.setSelected(false);
        iv_crossing_two_way.setSelected(true);
        tv_crossing_forward.setSelected(false);
        tv_crossing_reverse.setSelected(false);
        tv_crossing_two_way.setSelected(true);
    }



    /**
     * Shown only when onBackPressed detects changes; the dialog's confirm and cancel buttons
     * decide between saving and discarding.
     */
    private void showExitDialog() {
        final Dialog dialog = new Dialog(this, R.style.customDialog);
        dialog.setContentView(R.layout.vertical_dialog);
        dialog.show();
        TextView message = dialog.findViewById(R.id.message);
        message.setText(getString(R.string.cross_line_save));
        TextView confirmButton = dialog.findViewById(R.id.dialog_accept);
        TextView cancelButton = dialog.findViewById(R.id.dialog_cancel);
        confirmButton.setText(R.string.btn_ok);
        cancelButton.setText(getString(R.string.btn_cancel));
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Refreshes the coordinates from the view before saving.
                applyCrossLine();
            }
        });
        // Discards the edits and closes without sending anything.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
    }

    /**
     * Runs from the delayed post in onResume; the callback updates views and the shared fields
     * from the camera's reply.
     */
    public void loadConfig() {
        if (camera == null) return;
        cameraApi.getCrossLineDetectConfig(camera.getHandlerNO(),new CommandCallback() {
            @Override
            public void onResult(Object result) {
                try {
                    JSONObject json = (JSONObject) result;
                    Logger.debug("","getCrossLineDetectConfigNew:"+result.toString());
                    // Keys that are absent or null leave the field's previous value, initially 0.
                    if (!json.isNull("x0")) {
                        x0 = json.getInt("x0");
                    }
                    if (!json.isNull("y0")) {
                        y0 = json.getInt("y0");
                    }
                    if (!json.isNull("x1")) {
                        x1 = json.getInt("x1");
                    }
                    if (!json.isNull("y1")) {
                        y1 = json.getInt("y1");
                    }
                    if (!json.isNull("direction")) {
                        direction = json.getInt("direction");
                    }
                    // Inverse of applyCrossLine's scaling: with a 1000 px wide view, x0 2500 maps
                    // to 250 px.
                    double percentx = crossLineView.getWidth()/ maxCoordinate;
                    double percenty = crossLineView.getHeight()/ maxCoordinate;

                    Logger.debug("", "crossLineView.getWidth：" + crossLineView.getWidth() + "  crossLineView.getHeight：" + crossLineView.getHeight() + " reserve:" + direction);
                    startPoint.x = (int) (x0 * percentx);
                    startPoint.y = (int) (y0 * percenty);
                    endPoint.x = (int) (x1 * percentx);
                    endPoint.y = (int) (y1 * percenty);


                    // New Point objects are passed so the view can move its points without
                    // touching the startPoint and endPoint baseline.
                    Point startPoint2 = new Point(startPoint.x,startPoint.y);
                    Point endPoint2 = new Point(endPoint.x,endPoint.y);

                    crossLineView.setPoint1(startPoint2);
                    crossLineView.setPoint2(endPoint2);

                    //1:从B到A,2:从A到B,0:未确定
                    int lineChooseX = 0;
                    // Repeats applyCrossLine's arrow formulas to see which side the stored arrow
                    // matches: 1 for B-to-A, 2 for A-to-B; no match leaves 0.
                    if ((x0 < x1 && y0 > y1) || (x0 > x1 && y0 < y1)) {
                        if (arrowX == x0 && arrowY == y1) {
                            lineChooseX = 1;
                        } else if (arrowX == x1 && arrowY == y0) {
                            lineChooseX = 2;
                        }
                    } else if ((x0 < x1 && y0 < y1) || (x0 > x1 && y0 > y1)) {
                        if (arrowX == x1 && arrowY == y0) {
                            lineChooseX = 1;
                        } else if (arrowX == x0 && arrowY == y1) {
                            lineChooseX = 2;
                        }
                    } else if (x0 == x1 && y0 < y1) {
                        if (arrowX == x1 + 1 && arrowY == y2) {
                            lineChooseX = 1;
                        } else if (arrowX == x0 - 1 && arrowY == y2) {
                            lineChooseX = 2;
                        }
                    } else if (x0 == x1 && y0 > y1) {
                        if (arrowX == x1 - 1 && arrowY == y2) {
                            lineChooseX = 1;
                        } else if (arrowX == x0 + 1 && arrowY == y2) {
                            lineChooseX = 2;
                        }
                    } else if (y0 == y1 && x0 < x1) {
                        if (arrowX == x2 && arrowY == y0 - 1) {
                            lineChooseX = 1;
                        } else if (arrowX == x2 && arrowY == y1 + 1) {
                            lineChooseX = 2;
                        }
                    } else if (y0 == y1 && x0 > x1) {
                        if (arrowX == x2 && arrowY == y0 + 1) {
                            lineChooseX = 1;
                        } else if (arrowX == x2 && arrowY == y1 - 1) {
                            lineChooseX = 2;
                        }
                    }

                    if (lineChooseX == 1) {
                        crossingFromBToA.setChecked(true);
                    } else if (lineChooseX == 2) {
                        crossingFromAToB.setChecked(true);
                    }
                    // Replaced below whenever the device direction is 0, 1 or 2, which then
                    // decides the mode.
                    currentMode = lineChooseX;

                    if (direction == 0) {
                        currentMode = 2;
                        selectForwardUi();
                    } else if (direction == 1) {
                        currentMode = 1;
                        selectReverseUi();
                    } else if (direction == 2) {
                        currentMode = 3;
                        selectTwoWayUi();
                    }

                    Logger.debug("", "crossLineView.getWidth：" + crossLineView.getWidth() + "  crossLineView.getHeight：" + crossLineView.getHeight() + " reserve:" + direction);
                    // Applied last so the view draws the same mode that onBackPressed uses as the
                    // baseline.
                    crossLineView.setDrawAL(currentMode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed fetch leaves the defaults and the current view state untouched.
            @Override
            public void onFailure() {

            }

            @Override
            public void onProgress(Object result, int percent) {

            }
        });
    }

    public void saveConfig() {
        if (camera == null) return;
        // Built from the shared fields that applyCrossLine has just filled, so this must run after
        // that scaling.
        CrossLineDetectConfig crossLineDetectConfig = new CrossLineDetectConfig();
        crossLineDetectConfig.setX0(x0);
        crossLineDetectConfig.setY0(y0);
        crossLineDetectConfig.setX1(x1);
        crossLineDetectConfig.setY1(y1);
        crossLineDetectConfig.setDirection(direction);
        // The progress indicator is hidden by every callback path below.
        showProgress();
        // The JSON string is only logged; the config object itself is passed to the camera API.
        Gson gson=new Gson();
        String json=gson.toJson(crossLineDetectConfig);
        Logger.debug("","setCrossLineDetectConfigNew crossLineDetectConfig: "+json);
        // Only a result closes the screen; after a failure the user stays on the page and can
        // retry.
        cameraApi.setCrossLineDetect(camera.getHandlerNO(), crossLineDetectConfig, new CommandCallback() {
            @Override
            public void onResult(Object result) {
                hideProgress("");
                CrossLineDetectionActivity.this.finish();
            }

            @Override
            public void onFailure() {
                hideProgress("");
            }

            @Override
            public void onProgress(Object result, int percent) {
                // A progress report also hides the indicator, even though the command has not
                // finished.
                hideProgress("");
            }
        });
    }

}
