/*
 * Second-level option picker. It reads an IOTDeviceFunction from the intent extras, lists its
 * second options and, on a tap, returns the tapped index as "extra_iot_rule_second_option" with
 * result code 2, then finishes.
 */
package com.zendevo.zendevo.module.iot;

import util.ActivityNavigator;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import adapter.OptionListAdapter;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.entity.IOTDeviceFunction;

/**
 * 二级选择界面
 */
public class IOTFunctionOptionSecActivity extends BaseFragmentActivity {

    private final static int REQUEST_CODE = 1;
    /**
     * Returned with the chosen option, so callers must check for 2 rather than the platform's
     * standard result codes.
     */
    private final static int RESULT_CODE = 2;
    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.lv_sec_option_list)
    ListView lv_sec_option_list;
    /**
     * True from initControl until destroy.
     */
    private boolean isRun;
    private IOTDeviceFunction iotDeviceFunction;

    private void initControl() {
        isRun = true;
        // Binding happens here, so this must run after setContentView in create.
        ButterKnife.bind(this);
        // 获取跳转携带过来的参数
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            iotDeviceFunction = (IOTDeviceFunction) bundle
                    .getSerializable("iot_device_func_option");
        }

        // With no function or no options, no adapter is set and the list stays empty.
        if (iotDeviceFunction != null) {
            String[] options = iotDeviceFunction.getSecondOptions();
            if (options != null && options.length > 0) {
                OptionListAdapter adapter = new OptionListAdapter(this, options);
                lv_sec_option_list.setAdapter(adapter);
            }
        }

        lv_sec_option_list.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            Intent intent = new Intent();
            // position is the index into the getSecondOptions array that filled the list.
            intent.putExtra("extra_iot_rule_second_option", position);
            setResult(RESULT_CODE, intent);
            finish();
            overridePendingTransition(R.anim.activity_left_in, R.anim.activity_right_out);
        });
    }

    @Override
    public void create() {
        ActivityNavigator.setupWindow(this, true, false);
        setContentView(R.layout.iot_function_option_sec_activity);
        initControl();
    }

    @Override
    public void destroy() {
        isRun = false;
    }

    /**
     * 控件单击事件处理函数
     */
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_navigate_left:
        case R.id.navigateBack:
            // Back finishes without setResult, so the caller receives no option.
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
