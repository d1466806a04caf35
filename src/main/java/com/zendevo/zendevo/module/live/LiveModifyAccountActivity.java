/*
 * Lets the user change the login username and password stored on the currently selected camera,
 * then syncs the updated camera record. create binds the views and loads the camera from the
 * application cache. The confirm button runs validateInput, and if it passes, modifyAccount sends
 * the change through CameraCommands and handles the answer in its callback. A good result either
 * posts an UpdateCameraRequest or, for a camera whose isHotSpotDevice is true, saves the
 * credentials in local preferences; both paths set AppState.refreshRequired and finish. The
 * resumed flag, kept by onResume and onStop, decides whether a result is still acted on.
 */
package com.zendevo.zendevo.module.live;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CameraCommands;
import app.camera.sdk.CommandCallback;

import app.request.UpdateCameraRequest;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import app.net.AppPrefs;

import util.ActivityNavigator;
import app.util.CommonUtils;

import state.AppState;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.HotSpotDevice;
import com.zendevo.zendevo.module.login.LoginActivity;
import com.google.gson.Gson;

public class LiveModifyAccountActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static, so the camera loaded by initViews is shared by every instance of this class; each
     * initViews call reassigns it.
     */
    public static Camera currentCamera;
    @BindView(R.id.et_username)
    CommonEditText et_username;
    @BindView(R.id.et_password1)
    CommonEditText et_password1;
    @BindView(R.id.et_password2)
    CommonEditText et_password2;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    /**
     * Performs the camera-side account change and, on one progress code, releases the camera;
     * created in initViews.
     */
    private CameraCommands accountPresenter;
    /**
     * 当前Activity是否显示在前台。
     */
    private boolean resumed = false;


    @Override
    public void create() {
        // The layout must be set before initViews, because ButterKnife.bind looks up the annotated
        // fields' views in it.
        setContentView(R.layout.live_camera_account_setting);
        initViews();
    }

    private void initViews() {
        // Binding must come first: every line below touches a bound view, and those fields are
        // null until this runs.
        ButterKnife.bind(this);
        accountPresenter = new CameraApiImpl();
        navigate_title.setText(R.string.camera_account_setting);
        et_username.setHint(getString(R.string.user_name));
        btn_navigate_right.setVisibility(View.GONE);
        // Reads the camera that the calling screen put in the application cache under
        // "global_current_camera"; modifyAccount passes it to the camera API as is.
        currentCamera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
    }

    @Override
    @OnClick({R.id.btn_confirm, R.id.btn_navigate_left})
    public void onClick(View v) {

        // Both buttons reach this method through @OnClick; any other id matches no case and does
        // nothing.
        switch (v.getId()) {
            case R.id.btn_confirm:

                modifyAccount();
                break;

            case R.id.btn_navigate_left:
                //返回
                backToMain();
                break;
        }
    }

    /**
     * Runs only after validateInput passes. The camera call is asynchronous, so the progress
     * dialog stays up until one of the callback methods below hides it.
     */
    private void modifyAccount() {
        if (!validateInput()) {
            return;
        } else {
            // Marks the screen as active so that onResult proceeds, unless onStop clears the flag
            // before the camera answers.
            resumed = true;
            showEnbleProgress();

            // These are the same trimmed values that validateInput checked, so surrounding spaces
            // never reach the camera.
            final String username = et_username.getText().trim();
            final String password1 = et_password1.getText().trim();

            accountPresenter.changeUserNameAndPassword(currentCamera, username, password1, new CommandCallback() {


                @Override
                public void onResult(Object result) {

                    // With a null result there is nothing to save, so only the progress dialog is
                    // closed.
                    Camera camera = (Camera) result;
                    if (camera == null) {
                        hideProgress("");
                        return;
                    }

                    // If onStop has run since the request started, the result is dropped: no
                    // server update or local save happens, and progress is just hidden.
                    if (resumed) {
                        // Each capability flag is written back only when the helper reports 1; any
                        // other value leaves the camera's existing setting untouched.
                        if (1 == (CommonUtils.getRichPushFlag(camera))) {
                            camera.setSupportRichMedia(CommonUtils
                                    .getRichPushFlag(camera));
                        }
                        if (1 == (CommonUtils.getZendevoStorageState(camera))) {
                            camera.setSupportStore(CommonUtils.getZendevoStorageState(camera));
                        }

                        // Non-hotspot cameras are synced by sending the updated camera in an
                        // UpdateCameraRequest through RequestManager. Hotspot cameras take the
                        // else branch and only write local preferences.
                        if (!camera.isHotSpotDevice()) {
                            UpdateCameraRequest request = new UpdateCameraRequest(camera);

                            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {

                                @Override
                                public void onSuccess(RequestTask requestTask, Object data) {
                                    // Waits one second on the callback thread before closing
                                    // progress. The refresh flag is set before finish(), so it is
                                    // already true when this screen goes away.
                                    SystemClock.sleep(1000);
                                    hideProgress(0);
                                    AppState.refreshRequired = true;
                                    finish();
                                }

                                @Override
                                public void onError(RequestTask requestTask, int errorCode, String msg) {
                                    // Each listed error code shows its own message; any unlisted
                                    // code falls to the generic setting-failed text.
                                    switch (errorCode) {
                                        case 66:
                                            hideProgress(R.string.live_modify_account_activity_0513);
                                            break;

                                        case 1244:
                                            hideProgress(R.string.live_modify_account_activity_022f);
                                            break;

                                        // Besides the message, this clears the saved account info
                                        // and opens LoginActivity.
                                        case 30041:// 登录失效
                                            hideProgress(R.string.tips0_LoginInvalid);
                                            Account.getInstance().cleanAccountInfo(
                                                    LiveModifyAccountActivity.this);
                                            ActivityNavigator.navigate(
                                                    LiveModifyAccountActivity.this,
                                                    LoginActivity.class, true);
                                            break;

                                        default:
                                            hideProgress(R.string.Tip7_SettingFailed);
                                            break;
                                    }
                                }
                            }, request).buildRequest());
                        } else {
                            // Same one-second wait, refresh flag and finish as the server success
                            // path. finish() only schedules the close, so the preference write
                            // below still runs.
                            SystemClock.sleep(1000);
                            hideProgress(0);
                            AppState.refreshRequired = true;
                            finish();
                            AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
                            Gson gson = new Gson();
                            // Stores the new username and password, with the camera's UID and MAC
                            // address, as the Gson JSON of a HotSpotDevice under the camera's MAC
                            // address.
                            appPrefs.setHotSpotDevice(camera.getMacAddr(), gson.toJson(new HotSpotDevice(username, password1, camera.getIpcUid(), camera.getMacAddr())));
                        }
                    } else {
                        hideProgress("");
                    }

                }

                @Override
                public void onProgress(Object result, int cmdId) {

                    // Progress reports also carry the camera; a null one just closes the dialog.
                    Camera camera = (Camera) result;
                    if (camera == null) {
                        hideProgress("");
                        return;
                    }

                    // Each command id shows its own message. Only id 3 shows the success text, and
                    // it also releases the camera through the presenter with no callback; any
                    // unlisted id shows the generic failure text.
                    switch (cmdId) {
                        case 3:
                            hideProgress(R.string.Tip3_SettingSuccess);
                            accountPresenter.releaseCamera(camera, null);
                            break;

                        case 6:
                            hideProgress(R.string.live_modify_account_activity_0915);
                            break;

                        case 8:
                            hideProgress(R.string.live_video_frame_presenter_091c);
                            break;

                        case 11:
                            hideProgress(R.string.live_video_frame_presenter_095f);
                            break;
                        case 14:
                            hideProgress(R.string.live_video_frame_presenter_08ce);
                            break;

                        case 16:
                            hideProgress(R.string.live_video_frame_presenter_0510);
                            break;
                        default:
                            hideProgress(R.string.Tip15_SettingFailed);
                            break;
                    }

                }

                @Override
                public void onFailure() {
                    // A failed command shows the setting-failed message and leaves the screen open
                    // with the form as entered.
                    hideProgress(R.string.Tip7_SettingFailed);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Cancels any toast still showing, so a message from this screen is not left up after
        // navigating away.
        ToastUtils.cancelToast();
        backToMain();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void destroy() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Together with onStop, this keeps resumed true only while the activity is in the
        // foreground, which onResult checks before syncing.
        resumed = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        resumed = false;
    }

    /**
     * Back and the left navigation button both come here. Instead of only popping this screen, it
     * finishes secondary activities and opens MainActivity.
     */
    private void backToMain() {
        CommonUtils.finishSecondaryActivities();
        ActivityNavigator.navigate(this, MainActivity.class, true);
    }

    // 验证用户名、密码
    private boolean validateInput() {
        // Checks run in a fixed order and stop at the first failure, showing one toast. The
        // username and matching checks move focus to the failing field; the final password-format
        // checks do not.
        String username = et_username.getText().trim();
        String password1 = et_password1.getText().trim();
        String password2 = et_password2.getText().trim();
        // An empty username is rejected before the pattern check, so it gets its own prompt.
        if (username.equals("")) {
            et_username.requestFocus();
            ToastUtils.showErrorToast(R.string.Tips_Auth_InputYourUsername);
            return false;
        } else if (username.matches("^(?i)((?!admin\\b)[0-9a-zA-Z_\\-@$*]{1,20})$")) {
        } else {
            // Reached when the pattern fails. The pattern allows 1 to 20 letters, digits or _ - @
            // $ *, ignoring case, and refuses a name that begins with "admin" followed by a word
            // boundary. So "Admin" and "admin-1" fail, while "admin1" and "admin_1" pass because
            // no boundary follows the n.
            et_username.requestFocus();
            ToastUtils.showErrorToast(R.string.cameralist_insert_camerausername);
            return false;
        }

        // Only password1 is tested for emptiness; a blank confirmation then fails the equality
        // check below.
        if (password1.equals("")) {
            et_password1.requestFocus();
            ToastUtils.showErrorToast(R.string.Tips_Auth_InputYourPassword);
            return false;
        } else if (password1.equals(password2)) {
        } else {
            // Reached when the two passwords differ; focus goes to the first password field.
            et_password1.requestFocus();
            ToastUtils.showErrorToast(R.string.Tips_Auth_InputYourPassword1);
            return false;
        }
        // The password must be 6 to 12 characters drawn from letters, digits and the listed
        // symbols. Space, $, & and = are not among them, so "abc 123" or "abc$123" fails here.
        if (password1
                .matches("[0-9a-zA-Z~!@#%^*()_+{}:\"|<>?`\\-;'\\\\,./]{6,12}")) {
            // A password made only of digits, only of letters or only of symbols is refused, so
            // "123456" and "abcdef" fail while "abc123" passes.
            if (password1.matches("^[0-9]{1,}$")
                    || password1.matches("^[a-zA-Z]{1,}$")
                    || password1.matches("^[~!@#%^*()_+{}:\"|<>?`\\-;'\\\\,./]{1,}$")) {
                ToastUtils.showWarningToast(getResources().getString(
                        R.string.cameramanage_pswdtip));
                return false;
            }
        } else {
            ToastUtils.showWarningToast(getResources().getString(
                    R.string.cameramanage_passwdromstr));
            return false;
        }
        return true;
    }

}
