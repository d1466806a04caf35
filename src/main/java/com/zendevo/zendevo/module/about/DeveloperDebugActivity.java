/*
 * Shows a debug page in a single TextView. For each camera in ActivityStack.cameras it lists the
 * device's details and the text of its two optional configuration objects. create sets the layout,
 * binds the views and calls initView, which fills the title, the version label and this text once;
 * nothing refreshes them afterwards. The back button only finishes the activity.
 */
package com.zendevo.zendevo.module.about;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;

import java.util.ArrayList;

public class DeveloperDebugActivity extends BaseActivity {
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.tv_debug_info)
    TextView tv_debug_info;


    /**
     * initialize UI variable
     */
    private void initView() {
        navigate_title.setText("开发者调试页面");
        tv_version.setText("V2.1.0_24");
        showDebugInfo();
    }

    /**
     * 显示调试信息
     */
    private void showDebugInfo(){
        // Builds one text block per camera, each opened by a newline and a dashed rule. A
        // configuration section keeps its label but has no body when its object is null. With no
        // cameras the view is set to empty text.
        StringBuffer debugInfo = new StringBuffer();
        for (Camera camera : (ArrayList<Camera>) ActivityStack.cameras){
            debugInfo.append("\n");
            debugInfo.append("----------------------------------------");
            debugInfo.append("设备名称：");
            debugInfo.append(camera.getDeviceName());
            debugInfo.append("\n");
            debugInfo.append("用户名：");
            debugInfo.append(camera.getUsername());
            debugInfo.append("\n");
            debugInfo.append("密码：");
            debugInfo.append(camera.getPassword());
            debugInfo.append("\n");
            debugInfo.append("富媒体配置信息：");
            debugInfo.append("\n");
            if (camera.getPushConfigInfo() != null){
                debugInfo.append(camera.getPushConfigInfo().toString());
                debugInfo.append("\n");
            }
            debugInfo.append("云存储配置信息：");
            debugInfo.append("\n");
            if (camera.getZendevoRtmpInfo() != null){
                debugInfo.append(camera.getZendevoRtmpInfo().toString());
                debugInfo.append("\n");
            }
        }
        tv_debug_info.setText(debugInfo.toString());

    }

    @Override
    public void create() {
        setContentView(R.layout.activity_developer_debug);
        // Binding must follow setContentView so that initView finds its views.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Releases nothing; the bindings are left in place.
     */
    @Override
    public void destroy() {

    }

    @OnClick({R.id.btn_navigate_left})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
        }
    }
}
