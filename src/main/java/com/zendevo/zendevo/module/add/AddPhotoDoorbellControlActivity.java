/*
 * Drives the last step of adding a photo doorbell: it polls the server for the bind result, then
 * lets the user name the device. create reads the token from the launching intent, starts the
 * loading animation and starts the poll loop. Each poll reply does one of three things: it shows
 * the success panel, schedules the next poll on the shared Handler, or shows the failure panel
 * once the time window has passed. From the success panel, the rename button sends the typed name
 * with the data string the poll returned, then opens MainActivity four seconds after the server
 * accepts it. destroy clears the Handler, which stops both the poll loop and that delayed step.
 */
package com.zendevo.zendevo.module.add;

import util.ActivityNavigator;
import app.util.CommonUtils;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.FlowLayout;

import org.json.JSONException;
import org.json.JSONObject;

import app.request.BindDeviceCheckIsBoundRequest;
import app.request.UpdateDeviceNameEntity;

import api.RequestTask;
import api.RequestCallback;
import api.RequestManager;

import app.log.Logger;

public class AddPhotoDoorbellControlActivity extends BaseActivity {

    private static boolean backPressAllowed;//返回键是否允许触发
    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.tv_add_fail_detail)
    TextView tv_add_fail_detail;
    @BindView(R.id.iv_add_gateway_anim)
    ImageView iv_add_gateway_anim;
    @BindView(R.id.tv_add_gateway_tip)
    TextView tv_add_gateway_tip;
    @BindView(R.id.tv_registe_server_tip)
    TextView tv_registe_server_tip;
    @BindView(R.id.ll_add_gateway_success)
    LinearLayout llAddGatewaySuccess;
    @BindView(R.id.ll_add_gateway_faild)
    LinearLayout llAddGatewayFaild;
    @BindView(R.id.ll_add_gateway_reset)
    LinearLayout ll_add_gateway_reset;
    @BindView(R.id.et_gateway_name)
    CommonEditText et_gateway_name;
    @BindView(R.id.fl_ringbell_name)
    FlowLayout fl_ringbell_name;
    @BindView(R.id.btn_navigate_left)
    RelativeLayout btn_navigate_left;
    /**
     * Read once in create from the extra add_iot_token and sent unchanged with every bind poll; it
     * is null if the extra is absent.
     */
    private String addIotToken;
    /**
     * Set by startBindCheck; every timeout check measures elapsed milliseconds from here, so
     * calling startBindCheck again restarts the 100 s window.
     */
    private long startTime;
    /**
     * Holds the data string from the poll that reported a bind, and stays null or empty until
     * then; updateDeviceName sends it together with the new name.
     */
    private String boundDeviceData;
    /**
     * Created in create before the first poll is posted; it carries the poll loop and the delayed
     * finish after renaming, and destroy clears everything queued on it.
     */
    private Handler handler;
    public boolean failed = false;
    /**
     * Set by showAddSuccess and never cleared, so back stays ignored for the rest of this screen's
     * life.
     */
    private boolean addSucceeded = false;
    /**
     * Polls the bind status every 2 seconds for up to 100 seconds after startTime. Each poll
     * schedules the next one only when its reply arrives, so polls never overlap. Once the screen
     * is destroyed, destroy drops the waiting poll and a reply still on its way is ignored.
     */
    private Runnable bindCheckTask = new Runnable() {
        @Override
        public void run() {
            final BindDeviceCheckIsBoundRequest request = new BindDeviceCheckIsBoundRequest(addIotToken);
            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
                @Override
                public void onSuccess(RequestTask task, Object reply) {
                    // A reply can arrive after destroy has cleared the Handler; returning here
                    // keeps it from updating the screen or posting another poll.
                    if (isDestroyed()) return;
                    if (null != reply) {
                        Logger.log("AddPhotoDoorbellControlActivity", "BindDeviceCheckIsBoundEntity obj:" + reply.toString());
                        JSONObject json = (JSONObject) reply;
                        try {
//                          判断绑定是否完成
                            if (!json.isNull("data")) {
                                boundDeviceData = json.getString("data");
//                              绑定完成
                                if (!TextUtils.isEmpty(boundDeviceData)) {
                                    showAddSuccess();
                                } else {
                                    // Example: with startTime t, a reply at t+99.5 s gives 99500 <
                                    // 100000 and posts another poll 2 s later; that poll's reply
                                    // comes after t+100 s and shows the failure text, so polling
                                    // can run a little past 100 s.
                                    if (System.currentTimeMillis() - startTime < 100 * 1000) {
                                        handler.postDelayed(bindCheckTask, 2000);
                                    } else {
                                        showAddFailed(R.string.add_photo_doorbell_control_activity_0137);
                                    }
                                }
                            } else {
                                if (System.currentTimeMillis() - startTime < 100 * 1000) {
                                    handler.postDelayed(bindCheckTask, 2000);
                                } else {
                                    showAddFailed(R.string.add_photo_doorbell_control_activity_0137);
                                }
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(RequestTask task, int errorCode, String strMsg) {
                    if (isDestroyed()) return;
                    // Request failures are retried on the same 2 s schedule as an unbound reply,
                    // within the same 100 s window.
                    if (System.currentTimeMillis() - startTime < 100 * 1000) {
                        handler.postDelayed(bindCheckTask, 2000);
                    } else {
                        // After the window, failure code 20042 leaves the screen unchanged and no
                        // further poll is posted; any other code shows the failure panel.
                        if (errorCode != 20042) {
                            showAddFailed(R.string.add_photo_doorbell_control_activity_0137);
                        }
                    }
                }
            }, request).buildRequest());
        }
    };

    @Override
    public void create() {
        // setContentView and ButterKnife.bind must run before any bound view field is used.
        setContentView(R.layout.activity_add_photo_doorbell_control);
        ButterKnife.bind(this);
        navigateTitle.setText(R.string.navigate_title_0107);
        btn_navigate_left.setVisibility(View.GONE);//隐藏返回键屏蔽添加动作
        //  loading
        AnimationDrawable addCameraAnim = (AnimationDrawable) iv_add_gateway_anim.getDrawable();
        // Runs until showAddSuccess or showAddFailed hides the image; the cast just before needs
        // the layout's drawable to be an AnimationDrawable.
        addCameraAnim.start();
        // Must exist before startBindCheck, because the poll loop posts to it.
        handler = new Handler();
        addIotToken = getIntent().getStringExtra("add_iot_token");
        startBindCheck();
    }

    /**
     * Trims the typed name and falls back to the same default name that showAddSuccess put in the
     * field when the result is empty.
     */
    private void updateDeviceName() {

        String name = et_gateway_name.getText().trim();
        if (TextUtils.isEmpty(name)) {
            name = getString(R.string.name_0306);
        }
        // The progress indicator stays up through the 4 s wait after success and is hidden only in
        // finishAdding or onFailure.
        showProgress();
        UpdateDeviceNameEntity updateDeviceNameEntity = new UpdateDeviceNameEntity(boundDeviceData, name, null);
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            // Hides progress, finishes the secondary activities and opens MainActivity; it runs
            // only from the delayed post, so it is skipped if destroy clears the Handler first.
            private void finishAdding() {
                AddPhotoDoorbellControlActivity.this.hideProgress("");
                CommonUtils.finishSecondaryActivities();
                ActivityNavigator.open(AddPhotoDoorbellControlActivity.this, MainActivity.class, true);
            }

            @Override
            public void onSuccess(RequestTask task, Object object) {
                handler.postDelayed(() -> finishAdding(), 4000);
            }

            @Override
            public void onFailure(RequestTask task, int errorCode, String strMsg) {
                AddPhotoDoorbellControlActivity.this.hideProgress("");
                // popwindow and ly_include are inherited; when either is null the failure shows no
                // message, only the left button.
                if (null != popwindow && null != ly_include) {
                    ly_include.setVisibility(View.VISIBLE);
                    popwindow.showMessage(ly_include, R.string.gateway_version_num_activity_0232);
                }
                // Reveals the left navigation button hidden in create, so the user can leave to
                // MainActivity through onClick.
                btn_navigate_left.setVisibility(View.VISIBLE);
                failed = true;
            }
        }, updateDeviceNameEntity).buildRequest());
    }

    /**
     * Resets the timeout start and runs the first poll on the next Handler turn rather than
     * inline.
     */
    private void startBindCheck() {
//      获取设备绑定状态信息
        startTime = System.currentTimeMillis();
        handler.post(bindCheckTask);
    }

    @Override
    public void destroy() {
        // Passing null removes every queued poll and the delayed finish posted by
        // updateDeviceName.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Each case matches one of the four views the binding class routes to this method.
     */
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view2_00bc:
                updateDeviceName();
                break;
            case R.id.btn_navigate_left:
//              失败后点击完成
                CommonUtils.finishSecondaryActivities();
                ActivityNavigator.open(this, MainActivity.class, true);
                break;
            case R.id.btn_close:
//              重来一次
                finish();
                CommonUtils.finishSecondaryActivities();
                break;
            case R.id.btn_add_new_camera:
                //添加其他设备
                ActivityNavigator.open(this, AddDeviceChooseActivity.class, true);
                CommonUtils.finishSecondaryActivities();
                break;
        }
    }

    /**
     * Swaps the loading views for the failure panel; error is a string resource id shown in
     * tv_add_fail_detail, and both timeout branches of the poll call it.
     */
    public void showAddFailed(int error) {
        failed = true;
        iv_add_gateway_anim.setVisibility(View.GONE);
        tv_add_gateway_tip.setVisibility(View.GONE);
        tv_registe_server_tip.setVisibility(View.GONE);
        llAddGatewaySuccess.setVisibility(View.GONE);
        ll_add_gateway_reset.setVisibility(View.GONE);
        llAddGatewayFaild.setVisibility(View.VISIBLE);
        tv_add_fail_detail.setText(error);
    }

    /**
     * Swaps the loading views for the success panel and pre-fills the name field with the default
     * name.
     */
    public void showAddSuccess() {
        addSucceeded = true;
//        成功则返回键不可用
        et_gateway_name.setText(getString(R.string.name_0306));
        iv_add_gateway_anim.setVisibility(View.GONE);
        tv_add_gateway_tip.setVisibility(View.GONE);
        tv_registe_server_tip.setVisibility(View.GONE);
        llAddGatewayFaild.setVisibility(View.GONE);
        ll_add_gateway_reset.setVisibility(View.GONE);
        llAddGatewaySuccess.setVisibility(View.VISIBLE);
    }

    /**
     * Back is ignored once addSucceeded is set.
     */
    @Override
    public void onBackPressed() {
        // Before success, pressing back clears the static backPressAllowed flag and then behaves
        // as usual.
        if (!addSucceeded) {
            backPressAllowed = false;
            super.onBackPressed();
        }
    }
}
