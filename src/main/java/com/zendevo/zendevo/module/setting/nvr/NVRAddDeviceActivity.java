/*
 * Collects a user name and password for a device being added to an NVR and passes them on to the
 * naming screen. Once the layout is inflated and bound, the header is set up. A tap on the right
 * header button checks both fields. When both are non-empty, they are added as usr and pwd extras
 * to the same intent this screen was started with, so every earlier extra also reaches
 * NVRAddDeviceModifyNameActivity. The activity adds itself to ActivityStack.activities on create
 * and removes itself on destroy.
 */
package com.zendevo.zendevo.module.setting.nvr;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.ToastUtils;

public class NVRAddDeviceActivity extends BaseActivity
{
    @BindView(R.id.navigate_title)
    TextView navigateTitle;

    @BindView(R.id.et_add_camera_username)
    CommonEditText et_add_camera_username;

    @BindView(R.id.et_add_camera_password)
    CommonEditText et_add_camera_password;

    @BindView(R.id.ly_help)
    View ly_help;

    private void initHeader()
    {
        navigateTitle.setText(R.string.add_device_title);
        ly_help.setVisibility(View.VISIBLE);
    }

    @Override
    public void create()
    {
        // The layout must be set and bound before initHeader runs, because initHeader writes to
        // the bound views.
        setContentView(R.layout.activity_add_nvr_device);
        ButterKnife.bind(this);
        ActivityStack.activities.add(this);
        initHeader();
    }

    @Override
    public void destroy()
    {
        ActivityStack.activities.remove(this);
    }

    @OnClick({ R.id.navigate_return, R.id.navigate_right } )
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            // The left header button and the return id share one branch, so either one just closes
            // this screen.
            case R.id.btn_navigate_left:
            case R.id.navigate_return:
                finish();
                break;

            case R.id.navigate_right:
                Intent intent = getIntent();
                // Both values are trimmed, so input made only of spaces counts as empty and is
                // rejected below with a toast.
                String usr = et_add_camera_username.getText().trim();
                String pwd = et_add_camera_password.getText().trim();

                if (TextUtils.isEmpty(usr)) {
                    ToastUtils.show(R.string.account_add_prompt16);
                    return;
                }

                if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.show(R.string.account_add_prompt17);
                    return;
                }

                intent.putExtra("usr", usr);
                intent.putExtra("pwd", pwd);
                // The intent keeps its extras and only changes its target class, so the naming
                // screen sees this screen's extras plus usr and pwd.
                intent.setClass(this, NVRAddDeviceModifyNameActivity.class);
                startActivity(intent);
                break;
        }
    }
}
