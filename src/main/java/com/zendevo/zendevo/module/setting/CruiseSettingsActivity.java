/*
 * Runs a camera's cruise screen, where the user picks horizontal, vertical or preset-point
 * cruising from a radio group and turns cruising on or off with a toggle. Each choice goes to the
 * camera as a start or stop command through a CameraCommands object. On resume it reloads the
 * camera's preset list and, where the camera allows, asks for the current cruise status; that
 * reply sets the toggle, the help panel, the checked button and the per-mode flags. create must
 * run before onResume and before any click, since it reads the cached camera and builds the
 * command object. The click handler and the status reply share the three mode flags, which let a
 * second tap on the running mode stop it.
 */
package com.zendevo.zendevo.module.setting;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CameraCommands;
import app.camera.sdk.CommandCallback;

import app.core.SimpleDialog;

import app.util.CommonUtils;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.VariableRadioButton2;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.PresetInfo;
import com.ellara.sdk.ipc.ResetPointList;

import cruise.CruiseManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The BindView fields stay null until ButterKnife.bind runs in create, and unbind sets them back
 * to null.
 */
public class CruiseSettingsActivity extends BaseActivity {

    @BindView(R.id.mLlCruiseHelp)
    LinearLayout mLlCruiseHelp;
    // 巡航点选择的 radio group
    @BindView(R.id.mRgCruiseSelection)
    RadioGroup mRgCruiseSelection;

    // 左右巡航
    @BindView(R.id.mRbCruiseHorizontal)
    VariableRadioButton2 mRbCruiseHorizontal;
    // 上下巡航
    @BindView(R.id.mRbCruiseVertical)
    VariableRadioButton2 mRbCruiseVertical;
    // 预设巡航
    @BindView(R.id.mRbCruisePresets)
    VariableRadioButton2 mRbCruisePresets;
    // 巡航开关
    @BindView(R.id.mTbCruiseSwitch)
    ToggleButton mTbCruiseSwitch;

    private CruiseManager cruiseManager;

    // 巡航功能选择
    private int selectedModeId;
    // 巡航模式
    private String cruiseMode;

    /**
     * Holds the last state from a status reply, where 1 is read as cruising.
     */
    private int cruiseState;
    /**
     * Read from the application cache in create and may be null; loadPresets, checkCruiseAvailable
     * and onResume check it before use.
     */
    private Camera camera;

    @BindView(R.id.tv_cruise)
    TextView tv_cruise;
    @BindView(R.id.tv_cruise_mode_tip)
    TextView tv_cruise_mode_tip;
    private CameraCommands presenter;

    /**
     * Mode names that are sent to startCruise and also matched against the name in status replies,
     * so index 0 is horizontal, 1 is vertical and 2 is preset points.
     */
    private final String[] cruiseModes =
            new String[]{"Horizontal", "Vertical", "AllPresetPoint"};


    /**
     * These record whether each mode is currently running, so a second tap on the same button
     * stops cruising instead of restarting it. Each accepted click clears the other two flags.
     */
    boolean horizontalEnabled = false;
    boolean verticalEnabled = false;
    boolean presetsEnabled = false;

    /**
     * Requests the cruise status and passes the reply's name and state to updateCruiseUi. A
     * missing name becomes an empty string, which matches no mode, and a missing state becomes 0,
     * which shows cruising as off.
     */
    private void loadCruiseStatus() {
        final CommandCallback callBack = new CommandCallback() {
            @Override
            public void onResult(Object result) {
                try {
                    // The reply is cast to a JSONObject; a JSONException is only logged and leaves
                    // the screen unchanged.
                    JSONObject object = (JSONObject) result;
                    String name = object.isNull("name") ? "" : object.getString("name");
                    int mState = object.isNull("state") ? 0 : object.getInt("state");
                    updateCruiseUi(name, mState);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onProgress(Object data, int progress) {

            }
        };
        // camera is used here without a null check, and onResume calls this only after confirming
        // camera is set.
        presenter.getCruiseStatus(camera.getHandlerNO(), callBack);
    }

    /**
     * 加载预设点列表
     * 用于预设点 少于2点提示
     */
    private void loadPresets() {
        if(this.camera==null){
            return;
        }

        // Rebuilds the camera's preset list from the reply without the four edge positions, so
        // only user-made points count toward the two-point minimum that the presets button checks.
        presenter.getPresetPointList(camera.getHandlerNO(), new CommandCallback() {
            @Override
            public void onResult(Object result) {
                try {
                    ResetPointList resetPointList = (ResetPointList) result;
                    if (resetPointList != null && resetPointList.pointCnt > 0) {
                        String[] pointName = resetPointList.pointName;
                        // A pointCnt of 0 or an empty or null name array leaves the camera's
                        // previous preset list as it was.
                        if (!(pointName != null && pointName.length > 0)) {
                            return;
                        }
                        if (pointName != null) {
                            ArrayList<PresetInfo> list = new ArrayList<>();
                            for (String pointSite : pointName) {
                                if (!pointSite.equals("TopMost") && !pointSite.equals("BottomMost") && !pointSite.equals("LeftMost") && !pointSite.equals("RightMost")) {
                                    if (CruiseSettingsActivity.this.camera != null) {
                                        list.add(new PresetInfo(pointSite, CruiseSettingsActivity.this.camera.getMacAddr()));
                                    }
                                }
                            }
                            // The old list is replaced, not merged; for example, the names
                            // LeftMost, Door and Gate give a list of two.
                            if(CruiseSettingsActivity.this.camera!=null){
                                CruiseSettingsActivity.this.camera.setPresets(list);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onProgress(Object data, int progress) {

            }
        });
    }

    @Override
    protected float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void create() {
        // This must come before initViews and before any command, because every camera call reads
        // this field.
        camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
        setContentView(R.layout.activity_cruise_settings);
        // Fills the BindView fields and routes clicks to onClick through
        // CruiseSettingsActivity_ViewBinding.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getResources().getString(R.string.cruise_settings));
        // Every command path depends on this object, so none of them can run before create.
        presenter = new CameraApiImpl();
    }

    private void showPresetTipDialog() {
        // The width is 320 dp converted to pixels, for example 640 px at density 2.0, and the
        // height wraps its content.
        final SimpleDialog dialog = new SimpleDialog.Builder(this)
                .setContentView(R.layout.dialog_invisible_privacy_sure)
                .setTextRes((int) (320 * getResources().getDisplayMetrics().density), WindowManager.LayoutParams.WRAP_CONTENT)
                .create();
        // The dialog's single button only dismisses it.
        dialog.setOnClickListener(R.id.btn_next, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The radio buttons behave as toggles. A tap on the running mode clears the group and stops
     * cruising, while a tap on another mode records it in selectedModeId and starts it. Preset
     * cruising first has to pass the hotspot, support and preset-count checks.
     */
    @OnClick({R.id.mRbCruiseHorizontal, R.id.mRbCruiseVertical, R.id.mRbCruisePresets, R.id.mTbCruiseSwitch, R.id.back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mRbCruiseHorizontal:

                // The other two flags are cleared first, so moving from vertical to horizontal
                // starts horizontal instead of stopping it.
                verticalEnabled = false;
                presetsEnabled = false;
                if (horizontalEnabled) {
                    mRgCruiseSelection.clearCheck();
                    horizontalEnabled = false;
                    // stopCruise is sent with a null callback, so its result is ignored.
                    presenter.stopCruise(camera.getHandlerNO(), null);
                } else {
                    horizontalEnabled = true;
                    selectedModeId = R.id.mRbCruiseHorizontal;
                    setCruiseMode(cruiseModes[0], mRbCruiseHorizontal);
                }
                break;
            case R.id.mRbCruiseVertical:

                presetsEnabled = false;
                horizontalEnabled = false;
                if (verticalEnabled) {
                    mRgCruiseSelection.clearCheck();
                    verticalEnabled = false;
                    presenter.stopCruise(camera.getHandlerNO(), null);
                } else {
                    verticalEnabled = true;
                    selectedModeId = R.id.mRbCruiseVertical;
                    setCruiseMode(cruiseModes[1], mRbCruiseVertical);
                }
                break;
            case R.id.mRbCruisePresets:


                //热点设备
                if (camera.isHotSpotDevice()) {
                    // When the tap is refused, the previously chosen mode's button is checked
                    // again, or none when selectedModeId is still 0, and the presets button is
                    // unchecked.
                    if (selectedModeId != 0) {
                        mRgCruiseSelection.check(selectedModeId);
                    }
                    mRbCruisePresets.setChecked(false);
                    ToastUtil.show(R.string.not_support_hotspot);
                    return;
                }
                //不支持
                if (!CommonUtils.isPresetCruiseSupported(camera.getProductAllInfo())) {
                    if (selectedModeId != 0) {
                        mRgCruiseSelection.check(selectedModeId);
                    }
                    mRbCruisePresets.setChecked(false);
                    showPresetTipDialog();
                    return;
                }

                // When the preset list is null this check is skipped; a list with 0 or 1 entries
                // refuses the tap.
                if (camera.getPresets() != null && camera.getPresets().size() < 2) {
                    if (selectedModeId != 0) {
                        mRgCruiseSelection.check(selectedModeId);
                    }
                    mRbCruisePresets.setChecked(false);
                    ToastUtil.show(R.string.can_not_move_take_more_point);
                    return;
                }


                verticalEnabled = false;
                horizontalEnabled = false;
                if (presetsEnabled) {
                    mRgCruiseSelection.clearCheck();
                    presetsEnabled = false;
                    presenter.stopCruise(camera.getHandlerNO(), null);
                } else {
                    presetsEnabled = true;
                    selectedModeId = R.id.mRbCruisePresets;
                    setCruiseMode(cruiseModes[2], mRbCruisePresets);
                }
                break;
            case R.id.mTbCruiseSwitch:
                // isChecked already holds the new state here. Turning the switch on sends no
                // command and only clears the selection and shows help; turning it off stops
                // cruising and clears all three flags.
                if (mTbCruiseSwitch.isChecked()) {

                    if (checkCruiseAvailable()) {
                        mRgCruiseSelection.clearCheck();
                        mLlCruiseHelp.setVisibility(View.VISIBLE);
                    } else {
                        // When the checks fail, the toggle is put back to off.
                        mTbCruiseSwitch.setChecked(false);
                    }

                } else {
                    mLlCruiseHelp.setVisibility(View.GONE);
                    horizontalEnabled = false;
                    verticalEnabled = false;
                    presetsEnabled = false;
                    presenter.stopCruise(camera.getHandlerNO(), null);
                }
                break;
            case R.id.back:
                finish();
                break;
        }

    }

    /**
     * 巡航模式
     */
    private void setCruiseMode(String cruiseMode, VariableRadioButton2 button) {
        // Sends startCruise with the given mode name. The status-change toast appears and the
        // button is unchecked only when the reply is the integer 20 and both cruiseManager and
        // button are non-null.
        CommandCallback callBack = new CommandCallback() {
            @Override
            public void onResult(Object result) {
                if ((int) result == 20) {
                    if (CruiseSettingsActivity.this.cruiseManager != null && button != null) {
                        ToastUtil.showMessage(CruiseSettingsActivity.this.getString(R.string.cruise_status_change));
                        button.setChecked(false);
                    }
                }

            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onProgress(Object data, int progress) {

            }
        };

        presenter.startCruise(camera.getHandlerNO(), cruiseMode, callBack);
    }


    /**
     * Cruising can be enabled only when camera is set, getcheckHandle returns 2 and
     * isCruiseSupported passes. Each failure except a null camera shows its own toast.
     */
    private boolean checkCruiseAvailable() {
        if (camera == null) {
            return false;
        }
        if (2 != camera.getcheckHandle()) {
            ToastUtil.show(R.string.cammand_failed);
            return false;
        }
        if (!CommonUtils.isCruiseSupported(camera)) {
            ToastUtil.show(R.string.not_support_function);
            return false;
        }

        return true;
    }

    /**
     * A state of 1 checks the toggle and shows the help panel, and any other value unchecks and
     * hides them. The mode name checks its radio button and sets only that mode's flag, so the
     * other flags keep their values and an unknown name changes no selection. View updates are
     * skipped when the bound fields are null, as they are after unbind.
     */
    public void updateCruiseUi(String mode, int state) {
        cruiseMode = mode;
        cruiseState = state;
        if (mTbCruiseSwitch != null) {
            mTbCruiseSwitch.setChecked(state == 1);
        }

        if (mLlCruiseHelp != null) {
            mLlCruiseHelp.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
            if (cruiseModes[0].equals(cruiseMode)) {
                mRgCruiseSelection.check(R.id.mRbCruiseHorizontal);
                horizontalEnabled=(state == 1);
            } else if (cruiseModes[1].equals(cruiseMode)) {
                mRgCruiseSelection.check(R.id.mRbCruiseVertical);

                verticalEnabled=( state == 1);
            } else if (cruiseModes[2].equals(cruiseMode)) {
                mRgCruiseSelection.check(R.id.mRbCruisePresets);

                presetsEnabled=( state == 1);
            }
        }


    }

    @Override
    protected void onResume() {
        // The presets are reloaded on every resume, so counts changed on another screen apply to
        // the two-point check.
        super.onResume();
        loadPresets();
        if (camera != null && CommonUtils.canQueryCruiseState(camera)) {
            loadCruiseStatus();
        }
    }
}
