/*
 * Lets the user choose between two repeat intervals, 7 days or 30 days, for the current camera,
 * and sends the choice through CameraApiImpl.setTimingReboot. create reads the cached camera,
 * binds the views and builds a two-row list. The current interval and enable flag arrive as intent
 * extras, the matching row is preselected, and tapping a row sends the new interval together with
 * the unchanged enable flag. On success the screen closes; on failure a tip is shown and the
 * screen stays open.
 */
package com.zendevo.zendevo.module.setting;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CommandCallback;

import playback.ui.CommentAdapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CommentInfo;

import java.util.ArrayList;

/**
 * Describe:重复录制时间设置
 */

public class DoorbellRepeatTimeActivity extends BaseActivity {

    /**
     * Read from the application cache under global_current_camera and passed as-is to
     * setTimingReboot.
     */
    private Camera camera;

    private CameraApiImpl presenter;
    @BindView(R.id.navigate_title)
    TextView navigateTitle;

    /**
     * The order of rows matters: index 0 means 7 days and index 1 means 30 days, both in the click
     * handler and in the preselection below.
     */
    private ArrayList commentList = new ArrayList();
    CommentAdapter adapter;
    @BindView(R.id.listview)
    ListView listview;

    /**
     * Both start at -1, but initView overwrites them from the intent and uses 0 when an extra is
     * missing.
     */
    int intervalDay = -1;
    int isEnable = -1;

    @Override
    public void create() {
        camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
        presenter = new CameraApiImpl();
        setContentView(R.layout.activity_doorbell_repeat_time);
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        intervalDay = getIntent().getIntExtra("intervalDay",0);
        isEnable = getIntent().getIntExtra("isEnable",0);
        navigateTitle.setText(R.string.repeat_recording_time);
        CommentInfo bean = new CommentInfo();
        bean.setName(getString(R.string.alarm_clock_seven_day));
        commentList.add(bean);
        CommentInfo bean2 = new CommentInfo();
        bean2.setName(getString(R.string.alarm_clock_month));
        commentList.add(bean2);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                 // Any position other than 0 saves 30, so the list must keep exactly these two
                 // rows in this order.
                 if(position == 0){
                   saveRepeatInterval(7);
                 }else {
                     saveRepeatInterval(30);
                 }
            }
        });
        adapter = new CommentAdapter(this,commentList);
        listview.setAdapter(adapter);
        // Example: an intervalDay extra of 30 selects row 1. Any value other than 7 or 30,
        // including the default 0, leaves no row selected.
        if(intervalDay == 7){
            adapter.select(0);
        }else if(intervalDay ==30 ){
            adapter.select(1);
        }

    }

    /**
     * The parameter shadows the field, so the field keeps the value read from the intent. isEnable
     * is sent back unchanged. The showProgress here is matched by hideProgress on every callback
     * path: directly on success and through showSaveError otherwise.
     */
    private void saveRepeatInterval(final int intervalDay){
        showProgress();
        presenter.setTimingReboot(camera, intervalDay,isEnable,new CommandCallback() {
            @Override
            public void onResult(Object result) {
                hideProgress("");
                finish();
            }

            @Override
            public void onFailure() {
                showSaveError();
            }

            @Override
            public void onProgress(Object progress, int percent) {
                showSaveError();
            }
        });
    }
    /**
     * Hides the progress indicator and, when the base class has a popup window, shows the failure
     * tip anchored to ly_include. The activity stays open so the user can pick a row again.
     */
    public void showSaveError() {
        hideProgress("");
        if (popwindow != null) {
            popwindow.showTip(ly_include, R.string.voice_message_method_activity_0a8b);
        }
    }
    @Override
    public void destroy() {

    }

    /**
     * The back button only finishes the screen; nothing is saved.
     */
    @OnClick(R.id.btn_navigate_left)
    public void onViewClicked() {
        finish();
    }
}
