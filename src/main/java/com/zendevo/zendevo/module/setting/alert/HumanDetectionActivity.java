/*
 * Shows and edits a camera's human detection settings: the detection switch, people counting and
 * bounding boxes, plus links to schedule, trigger interval and advanced screens. Each onResume
 * asks HumanDetectPresenter to load the config for the camera taken from the application cache.
 * The result comes back through the HumanDetectListener callbacks, which render it with
 * showHumanDetectConfig. A toggle click records which switch changed in pendingAction and then
 * sends the whole config. The save callbacks read pendingAction to update the matching rows, or on
 * failure flip that switch back; progress is shown before each request and hidden in each of the
 * four callbacks.
 */
package com.zendevo.zendevo.module.setting.alert;

import presenter.HumanDetectPresenter;

import app.device.callback.HumanDetectListener;

import util.ActivityNavigator;
import app.util.CommonUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.ellara.sdk.ipc.HumanDetectConfig;

public class HumanDetectionActivity extends BaseActivity implements View.OnClickListener, HumanDetectListener {
    private HumanDetectPresenter presenter;
    private final String tag = "HumanDetectionActivity";
    private Camera camera;

    @BindView(R.id.ll_alert_setting)
    View ll_alert_setting;
    @BindView(R.id.ly_advanced_setting)
    View ly_advanced_setting;
    @BindView(R.id.ll_daily_people_count)
    View ll_daily_people_count;

    @BindView(R.id.tv_triggered_interval)
    TextView tv_triggered_interval;
    @BindView(R.id.tv_people_count)
    TextView tv_people_count;
    @BindView(R.id.tv_schedule_time)
    TextView tv_schedule_time;
    @BindView(R.id.tb_detection)
    ToggleButton tb_detection;
    @BindView(R.id.tb_people_counting)
    ToggleButton tb_people_counting;
    @BindView(R.id.tb_bounding_box)
    ToggleButton tb_bounding_box;

    /**
     * The three final constants serve as switch case labels, which Java only allows for constant
     * expressions; actionNone is never a case label and just means no toggle is waiting for a
     * result.
     */
    private int actionNone = 0;
    private final int actionDetection = 1;
    private final int actionPeopleCount = 2;
    private final int actionBoundingBox = 10;
    private int pendingAction = actionNone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_human_detection);
        // Must follow setContentView, since binding looks up the annotated views in the layout
        // that was just set.
        ButterKnife.bind(this);
        initPresenterAndCamera();
    }

    @Override
    public void destroy() {

    }

    private void initPresenterAndCamera() {
        presenter = new HumanDetectPresenter(this);
        // The camera comes from the shared application cache under the same key that the
        // advanced-setting branch writes back before navigating.
        camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
        TextView tvTitle = findViewById(R.id.navigate_title);
        tvTitle.setText(getResources().getString(R.string.human_detection_activity_05cb));
    }

    /** 保存人体检测配置到相机 */
    private void saveHumanDetectConfig() {
        // Without a camera nothing is sent and no progress is shown, so no save callback fires and
        // the toggle keeps its clicked state.
        if (camera == null) return;
        showProgress();
        // When the camera already holds a config, that object is edited in place, so the cached
        // copy carries the new values before the camera answers.
        HumanDetectConfig config = camera.getDetectConfig().getHumanDetectConfig() != null
                ? camera.getDetectConfig().getHumanDetectConfig()
                : new HumanDetectConfig();
        config.enable = tb_detection.isChecked() ? 1 : 0;
        int linkage = config.linkage;
        // Linkage values of 0x88 or more are kept as they are; below that, 0x08 and 0x80 are each
        // added only when getBit reports position 3 or 7 as 0, so neither can be added twice.
        if (linkage < 0x88) {
            if (CommonUtils.getBit(linkage, 3) == 0) linkage += 0x08;
            if (CommonUtils.getBit(linkage, 7) == 0) linkage += 0x80;
            config.linkage = linkage;
        }
        config.humanCountEnable = tb_people_counting.isChecked() ? 1 : 0;
        config.isHumanBoxingEnable = tb_bounding_box.isChecked() ? 1 : 0;
        presenter.saveHumanDetectConfig(camera, config);
    }

    @OnClick
    @Override
    public void onClick(View v) {
        // Reached through the view binding for every bound click; a ToggleButton has already
        // switched state when this runs, so the saved config carries the new checked value.
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
                break;
            case R.id.human_detection_activity_0a51:
                Intent intent = new Intent(this, AlertCycleActivity2.class);
                intent.putExtra("alertType", AlertType.HUMAN);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                break;
            case R.id.human_detection_activity_04b0:
                Intent intentInterval = new Intent(this, TriggerIntervalActivity.class);
                intentInterval.putExtra("alertType", AlertType.HUMAN);
                startActivity(intentInterval);
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                break;
            case R.id.tb_detection:
                pendingAction = actionDetection;
                saveHumanDetectConfig();
                break;
            case R.id.tb_people_counting:
                pendingAction = actionPeopleCount;
                saveHumanDetectConfig();
                break;
            case R.id.tb_bounding_box:
                pendingAction = actionBoundingBox;
                saveHumanDetectConfig();
                break;
            case R.id.ly_advanced_setting:
                // Writes the current camera back to the shared cache before opening the advanced
                // screen.
                ZendevoApplication.getInstance().putCache("global_current_camera", camera);
                ActivityNavigator.startActivity(this, HumanDetecionAdvanceActivity.class, false, true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any toggle left over from before the pause; presenter must already exist here, as
        // create() builds it.
        pendingAction = actionNone;
        showProgress();
        presenter.loadHumanDetectConfig(camera);
    }

    /** 翻转 pendingAction 对应的开关 */
    private void applyPendingAction() {
        // Used only after a failed save: the switch still shows the clicked state, so flipping it
        // restores the state from before the click, and the matching detail row follows it.
        switch (pendingAction) {
            case actionDetection:
                tb_detection.setChecked(!tb_detection.isChecked());
                ll_alert_setting.setVisibility(tb_detection.isChecked() ? View.VISIBLE : View.GONE);
                break;
            case actionPeopleCount:
                tb_people_counting.setChecked(!tb_people_counting.isChecked());
                ll_daily_people_count.setVisibility(tb_people_counting.isChecked() ? View.VISIBLE : View.GONE);
                break;
            case actionBoundingBox:
                tb_bounding_box.setChecked(!tb_bounding_box.isChecked());
                break;
            default:
                break;
        }
    }

    /** 根据配置更新 ui */
    private void showHumanDetectConfig(HumanDetectConfig config) {
        if (config == null) return;
        tb_detection.setChecked(config.enable == 1);
        ll_alert_setting.setVisibility(config.enable == 1 ? View.VISIBLE : View.GONE);
        int interval = config.triggerInterval;
        // Only 5, 10, 15, 30 and 60 are accepted; any other value, such as 20 or 0, is replaced
        // with 15 on the passed config object itself and then shown as 15 followed by the unit
        // string.
        if (interval != 5 && interval != 10 && interval != 15 && interval != 30 && interval != 60) {
            config.triggerInterval = 15;
        }
        tv_triggered_interval.setText(config.triggerInterval + getResources().getString(R.string.human_detection_activity_0a76));
        tv_schedule_time.setText(CommonUtils.getRepeatDescription(this, config.schedule));
        tv_people_count.setText("" + config.humanNumber);
        tb_people_counting.setChecked(config.humanCountEnable == 1);
        // The daily count row needs both switches on; with detection off it stays hidden whatever
        // humanCountEnable holds.
        if (config.enable == 1) {
            ll_daily_people_count.setVisibility(config.humanCountEnable == 1 ? View.VISIBLE : View.GONE);
        } else {
            ll_daily_people_count.setVisibility(View.GONE);
        }
        tb_bounding_box.setChecked(config.isHumanBoxingEnable == 1);
    }

    @Override
    public void onHumanDetectSaveFail() {
        hideProgress("");
        applyPendingAction();
        // A refused save: the cached config, changed before sending, follows the toggle back.
        if (camera.getDetectConfig().getHumanDetectConfig() != null) {
            onHumanDetectSaved();
        }
    }

    @Override
    public void onHumanDetectLoadFail() {
        hideProgress("");
        // When popwindow is absent no tip is shown, but the screen still falls back to detection
        // off.
        if (popwindow != null) {
            popwindow.showTip(ly_include, R.string.human_detection_activity_08f9);
        }
        ll_alert_setting.setVisibility(View.GONE);
        tb_detection.setChecked(false);
    }

    @Override
    public void onHumanDetectSaved() {
        hideProgress("");
        // pendingAction tells which switch this save was for; the detection case re-renders the
        // whole config, because turning detection off must also hide the daily count row.
        switch (pendingAction) {
            case actionDetection:
                ll_alert_setting.setVisibility(tb_detection.isChecked() ? View.VISIBLE : View.GONE);
                // Writes the switch state into the camera's cached config, which must be present
                // at this point.
                camera.getDetectConfig().getHumanDetectConfig().enable = tb_detection.isChecked() ? 1 : 0;
                showHumanDetectConfig(camera.getDetectConfig().getHumanDetectConfig());
                break;
            case actionPeopleCount:
                ll_daily_people_count.setVisibility(tb_people_counting.isChecked() ? View.VISIBLE : View.GONE);
                camera.getDetectConfig().getHumanDetectConfig().humanCountEnable = tb_people_counting.isChecked() ? 1 : 0;
                break;
            case actionBoundingBox:
                camera.getDetectConfig().getHumanDetectConfig().isHumanBoxingEnable = tb_bounding_box.isChecked() ? 1 : 0;
                break;
            default:
                break;
        }
    }

    @Override
    public void setHumanDetectConfig(HumanDetectConfig config) {
        // Delivery point for a successful load from the presenter.
        hideProgress("");
        showHumanDetectConfig(config);
    }
}
