/*
 * Lets the user pick a camera preset point name and hands it back to the activity that opened this
 * screen. create() sets up the window and layout, then initControl() binds the views and reads the
 * IOTDeviceFuncDetail from the intent extras. It finds the matching camera by uid and asks the
 * camera SDK for its preset point list without blocking. The returned names fill the list, and
 * tapping a row returns that name under "iot_preset_name" with RESULT_CODE before finishing. isRun
 * is set in initControl() and cleared in destroy(), so SDK callbacks that arrive after teardown do
 * nothing.
 */
package com.zendevo.zendevo.module.iot;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CommandCallback;

import util.ActivityNavigator;
import app.util.CommonUtils;

import adapter.OptionListAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.IOTDeviceFuncDetail;
import com.zendevo.zendevo.entity.IOTDeviceFunction;
import com.ellara.sdk.ipc.ResetPointList;

import java.util.List;

public class IOTPresetNameChoseActivity extends BaseFragmentActivity {


    /**
     * iot设备功能信息
     */
    private IOTDeviceFuncDetail deviceFuncDetail;

    /***iot功能点列表***/
    private List<IOTDeviceFunction> iotDeviceFunctions;

    /**预置位名称**/
    private String[] mPointNames;

    /**
     * Gate for the asynchronous SDK callbacks: it is true from initControl() until destroy(), and
     * each callback returns at once when it is false so the progress UI and list are left alone.
     */
    private boolean isRun;

    /*** 标题标*/
    @BindView(R.id.navigate_title)
    TextView navigateTitle;

    @BindView(R.id.lv_preset_name_list)
    ListView lvPresetNameList;

    @Override
    public void create() {
        ActivityNavigator.initWindow(this, true,   false);
        setContentView(R.layout.iot_preset_name_chose_layout);
        initControl();
    }


    /***
     *  init  method
     ***/
    private void   initControl(){
        // Set before the SDK request is issued, so that its callbacks are processed rather than
        // dropped.
        isRun = true;

        // Binding must come before any use of navigateTitle or lvPresetNameList, which are null
        // until ButterKnife fills them.
        ButterKnife.bind(this);

        navigateTitle.setText(R.string.camera_point_name);

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // The extra key must match the one the caller used. A missing bundle or extra leaves
            // deviceFuncDetail null, so no list is requested and the screen stays empty.
            deviceFuncDetail = (IOTDeviceFuncDetail) bundle.getSerializable("iot_device_func_detail");
        }
        if (deviceFuncDetail != null) {
            iotDeviceFunctions = deviceFuncDetail.getIotDeviceFunctions();

            //get the    preset name   list
            final Camera camera = CommonUtils.findCameraByUid(deviceFuncDetail.getUid());
            // If no camera matches the uid, no request is made and no progress is shown.
            if( camera != null ){
                showProgress();
                new CameraApiImpl().getPresetPointList(camera.getHandlerNO(), new CommandCallback() {
                    @Override
                    public void onProgress(Object data, int progress) {
                        if (!isRun) {
                            return;
                        }
                        // The indicator is hidden at the first progress report, so it may vanish
                        // before onResult delivers the names.
                        hideProgress("");
                    }

                    @Override
                    public void onResult(Object data) {
                        if (!isRun) {
                            return;
                        }
                        hideProgress("");
                        ResetPointList result = (ResetPointList) data;
                        mPointNames = result.pointName;
                        // A null or empty name array leaves the list without an adapter, so there
                        // are no rows to click.
                        if (null == mPointNames || mPointNames.length <= 0) {
                            return;
                        }
                        OptionListAdapter adapter = new OptionListAdapter(IOTPresetNameChoseActivity.this, mPointNames);
                        lvPresetNameList.setAdapter(adapter);

                    }

                    @Override
                    public void onFailure() {
                        if (!isRun) {
                            return;
                        }
                        hideProgress("");
                    }
                });
            }
        }
        // The position indexes mPointNames directly. Rows exist only after onResult has set both
        // the array and an adapter built from it, so the two always line up.
        lvPresetNameList.setOnItemClickListener((parent, view, position, id) -> {
            Intent data =  new Intent();
            data.putExtra("iot_preset_name",mPointNames[position]);
            // The caller receives RESULT_CODE (2) only on a selection. Leaving through the back
            // button finishes without setting a result.
            setResult(RESULT_CODE,data);
            finish();
            // Called right after finish() so that the exit uses these animations instead of the
            // default transition.
            IOTPresetNameChoseActivity.this.overridePendingTransition(R.anim.prompt_hide, R.anim.activity_out_to_left);
         });
    }


  @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public void destroy() {
         isRun = false;
    }

    private void performPresetNameChose() {
    }

    /*****************
     * Event listeners
     ****************/
    @OnClick({R.id.navigate_back })
    public void onClick(View v) {
        // The ViewBinding attaches this handler only to navigate_back.
        switch (v.getId()) {
            case R.id.navigate_back://return back
                this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * Result code sent back with the chosen name; the caller has to compare against 2 to recognise
     * a selection.
     */
    private  static final  int  RESULT_CODE=2;

    private  static final  int  REQUEST_CODE=1;

}
