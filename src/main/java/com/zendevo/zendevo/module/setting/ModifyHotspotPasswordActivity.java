/*
 * Lets the user replace the password of the saved camera hotspot. create binds the views, adds the
 * activity to ActivityStack.activities, builds the presenter and reads the current camera from the
 * application cache. initView then reads the hotspot stored as JSON in AppPrefs and shows its
 * password. Saving checks the new text and, if it passes, sends the hotspot's SSID with the new
 * password to the camera. A result rewrites the stored hotspot and closes the screen. destroy
 * removes the activity from the same list.
 */
package com.zendevo.zendevo.module.setting;

import com.zendevo.zendevo.R;
import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CommandCallback;

import app.net.AppPrefs;

import app.util.CommonUtils;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.HotSpot;
import com.google.gson.Gson;

import java.util.HashMap;

public class ModifyHotspotPasswordActivity extends BaseActivity {
    private Camera camera;
    @BindView(R.id.et_hotspot_new_password)
    CommonEditText et_hotspot_new_password;
    /**
     * Null when the stored hotspot JSON is null or empty, since Gson returns null for those. In
     * that case changePassword does nothing.
     */
    private HotSpot hotspot;
    private CameraApiImpl presenter;
    @BindView(R.id.tv_hotspot_password)
    TextView tv_hotspot_password;

    @Override // com.zendevo.zendevo.base.BaseActivity
    public void destroy() {
        // Balances the add made in create.
        ActivityStack.activities.remove(this);
    }

    @OnClick
    public void onViewClicked(View view) {
        HashMap<String, String> hashMap = new HashMap<>();
        int id = view.getId();
        if (id != R.id.btn_navigate_left) {
            if (id != R.id.ly_navigate_rightsave) {
                return;
            }
            // Examples: "abc12345" passes; "12345678" and "abcdefgh" fail because they are only
            // digits or only letters; "abc123" fails because it is too short.
            String text = this.et_hotspot_new_password.getText();
            // 8 to 20 letters and digits, not only digits and not only letters
            if (!TextUtils.isEmpty(text) && text.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,20}$")) {
                changePassword(text);
                return;
            } else {
                // Empty or rejected input only shows a tip; nothing is sent.
                ToastUtils.show(R.string.modify_hotspot_password_activity_0720);
                return;
            }
        }
        finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    @Override // com.zendevo.zendevo.base.BaseActivity
    public void create() {
        setContentView(R.layout.activity_modify_hotspot_password);
        ButterKnife.bind(this);
        ActivityStack.activities.add(this);
        this.presenter = new CameraApiImpl();
        this.camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.navigate_title)).setText(getResources().getString(R.string.modify_hotspot_password_activity_071f));
        findViewById(R.id.ly_navigate_rightsave).setVisibility(View.VISIBLE);
        AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
        String hotSpot = appPrefs.getHotSpot();
        this.hotspot = new Gson().fromJson(hotSpot, HotSpot.class);
        if (this.hotspot != null) {
            this.tv_hotspot_password.setText(this.hotspot.getPassword());
        }
    }

    private void changePassword(final String newPassword) {
        // With no camera or no stored hotspot, the save tap is ignored without showing progress or
        // a tip.
        if (this.camera == null || this.hotspot == null) {
            return;
        }
        showProgress();
        this.presenter.setHotspotConfig(this.camera, this.hotspot.getSsid(), newPassword, new CommandCallback() {
            // onProgress is handled like onFailure. Both hide the progress, show the same tip and
            // finish the secondary activities, and neither changes the stored hotspot.
            @Override // app.camera.sdk.CommandCallback
            public void onProgress(Object result, int progress) {
                ModifyHotspotPasswordActivity.this.hideProgress("");
                ToastUtils.show(R.string.voice_message_method_activity_0a8b);
                CommonUtils.finishSecondaryActivities();
            }

            @Override // app.camera.sdk.CommandCallback
            public void onFailure() {
                ModifyHotspotPasswordActivity.this.hideProgress("");
                ToastUtils.show(R.string.voice_message_method_activity_0a8b);
                CommonUtils.finishSecondaryActivities();
            }

            @Override // app.camera.sdk.CommandCallback
            public void onResult(Object result) {
                AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
                Gson gson = new Gson();
                if (ModifyHotspotPasswordActivity.this.hotspot != null) {
                    // The stored record keeps the old SSID and takes the new password and the
                    // camera's MAC address. It replaces the JSON that initView reads.
                    appPrefs.setHotSpot(gson.toJson(new HotSpot(ModifyHotspotPasswordActivity.this.hotspot.getSsid(), newPassword, ModifyHotspotPasswordActivity.this.camera.getMacAddr())));
                    if (ModifyHotspotPasswordActivity.this.tv_hotspot_password != null) {
                        ModifyHotspotPasswordActivity.this.tv_hotspot_password.setText(newPassword);
                    }
                    ToastUtils.show(R.string.modify_hotspot_password_activity_071d);
                }
                ModifyHotspotPasswordActivity.this.hideProgress("");
                // Progress is hidden and the secondary activities are finished whether or not a
                // hotspot was stored.
                CommonUtils.finishSecondaryActivities();
                ModifyHotspotPasswordActivity.this.finish();
            }
        });
    }

    @Override // com.zendevo.zendevo.base.BaseActivity, android.app.Activity
    protected void onPause() {
        super.onPause();
    }

    @Override // com.zendevo.zendevo.base.BaseActivity, android.app.Activity
    protected void onResume() {
        super.onResume();
    }
}
