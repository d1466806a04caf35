/*
 * Lets the user rename a ring bell. create() reads the Ringbell from the application cache under
 * "extra_ringbell_entity", binds the layout and fills the name field. The save view runs submit(),
 * which checks the trimmed name and sends it as {"deviceName": ...} with the bell's ivid through
 * RequestManager, but only when the name differs from the one loaded at start. On success the
 * cached Ringbell takes the new name and the screen closes; on failure a tip is shown and the
 * screen stays open for another try.
 */
package com.zendevo.zendevo.module.ringbell;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.Ringbell;

import org.json.JSONException;
import org.json.JSONObject;

import app.request.SetRingBellPropertiesEntity;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

public class RingBellInfoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.et_camera_name)
    EditText et_camera_name;

    private final String tag = "CameraInfoActivity";
    /**
     * The name as loaded in initViews. submit compares against it and skips the request when
     * nothing changed. It stays empty when no Ringbell was cached.
     */
    private String deviceName = "";

    Ringbell ringBell;

    private void initViews() {
        findViewById(R.id.ly_navigate_save).setVisibility(View.VISIBLE);
        TextView txt_title = findViewById(R.id.navigate_title);
        txt_title.setText(getResources().getString(R.string.ipc_name));

        // With no cached Ringbell the field stays blank, and submit later returns at once.
        if (ringBell != null) {
            deviceName = ringBell.getDeviceName();
            et_camera_name.setText(deviceName);
        }
    }

    private void submit() {
        if (ringBell == null) return;
        // The name is trimmed, so "  Door  " is checked and sent as "Door". It must then be 1 to
        // 20 characters from spaces, ASCII letters and digits, '+', '_', '-' or CJK ideographs in
        // U+4E00 to U+9FA5. "Front Door" passes, while a 21-character name or one with an emoji
        // fails.
        String deviceName = et_camera_name.getText().toString().trim();
        if (TextUtils.isEmpty(deviceName)) {
            ToastUtils.showError(R.string.camera_name_not_null);
            return;
        } else if (!deviceName.matches("[ 0-9a-zA-Z+_\\-\\s\\u4E00-\\u9FA5]{1,20}")) {
            //Does not support entering emoticons
            ToastUtils.showError(R.string.editname_failed);
            return;
        }
        // The comparison is exact and case-sensitive, so changing "door" to "Door" still counts as
        // a change and is sent.
        if (!deviceName.equals(this.deviceName)) {
            updateDeviceName(deviceName);
        } else {
            finish();
        }
    }

    private void updateDeviceName(final String newName) {
        showProgress();
        // The properties JSON holds only the deviceName key. It goes out with the bell's ivid
        // inside a SetRingBellPropertiesEntity.
        JSONObject device = new JSONObject();
        try {
            device.put("deviceName", newName);
        } catch (JSONException e) {
            e.printStackTrace();
            hideProgress("");
            if (popwindow != null) {
                popwindow.showTip(ly_include, R.string.request_unknown_error);
            }
            return;
        }

        SetRingBellPropertiesEntity entity = new SetRingBellPropertiesEntity(ringBell.getIvid(), device.toString());
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object data) {
                // The cached object changes only after the server accepts the request, so a failed
                // request leaves the old name in place.
                ringBell.setDeviceName(newName);
                hideProgress("");
                finish();
                overridePendingTransition(R.anim.push_left_out, R.anim.push_not_move);
            }

            @Override
            public void onFailure(RequestTask task, int errorCode, String errorMsg) {
                hideProgress("");
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.request_unknown_error);
                }
            }
        }, entity).buildRequest());
    }

    @Override
    public void destroy() {

    }

    @Override
    public void create() {
        // The cache is read before setContentView and binding, so initViews can already use
        // ringBell.
        ringBell = (Ringbell) ZendevoApplication.getInstance().getCache("extra_ringbell_entity", false);
        setContentView(R.layout.activity_camera_info);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    @OnClick({ R.id.btn_navigate_left, R.id.ly_navigate_save })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.push_left_out, R.anim.push_not_move);
                break;
            case R.id.ly_navigate_save:
                submit();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
