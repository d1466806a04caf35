/*
 * Lets the user pick one of the current camera's RTMP stream entries and start or stop streaming,
 * or open the screen that adds an entry. The camera is read from the application cache once in
 * create, and every onResume asks the camera API for RTMP info. The callback then reads the list,
 * started flag and running index back from that same Camera object to choose between the empty
 * view and the list, and to preselect the running entry. The single button starts the selected
 * entry or stops the running one, and both commands close the screen from every callback.
 */
package com.zendevo.zendevo.module.live;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CommandCallback;
import util.ActivityNavigator;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.RtmpInfo;

import adapter.RtmpListAdapter;

import java.util.List;

public class LiveRtmpSetingActivity extends BaseActivity{
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.ly_navigate_rightselect_pic)
    View ly_navigate_rightselect_pic;
    @BindView(R.id.img_navigate_rightselect)
    ImageView img_navigate_rightselect;
    @BindView(R.id.ll_no_data)
    View ll_no_data;
    @BindView(R.id.iv_no_data)
    ImageView iv_no_data;
    @BindView(R.id.ll_have_data)
    View ll_have_data;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.bt)
    Button bt;
    /**
     * Created on the first load that finds a non-null list and reused afterwards; stays null until
     * then, which is why the start path checks it before reading a selection.
     */
    RtmpListAdapter adapter;
    private CameraApiImpl api;
    /**
     * Shared state for the whole screen: it supplies the RTMP list, the started flag and the
     * running index, and it is the object the adapter is built with.
     */
    private Camera camera;
    @Override
    public void create() {
        setContentView(R.layout.activity_livertmpview);
        // Binding must come before initViews, which writes to the bound views.
        ButterKnife.bind(this);
        initViews();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume lets entries added on the detail screen opened from here
        // appear on return.
        loadRtmpInfo();
    }
    private void initViews() {
        camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera",false);
        api = new CameraApiImpl();
        navigate_title.setText(R.string.rtmp_setting);
        ly_navigate_rightselect_pic.setVisibility(View.VISIBLE);
        // Theme style 0 selects the default drawables; any other value selects the alternate set,
        // here and on the next line.
        iv_no_data.setImageResource(ActivityStack.AppSkin.themeStyle== 0?R.drawable.rtmp_no_data:R.drawable.rtmp_no_data_kundao);
        img_navigate_rightselect.setImageResource(ActivityStack.AppSkin.themeStyle==0?R.drawable.add_btn:R.drawable.aa_add_btn);

    }

    @OnClick({R.id.ly_navigate_left,R.id.bt,R.id.ly_navigate_rightselect_pic})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt:
                // A started flag of 0 takes the start path; any other value sends a stop.
                if(camera.getRTMPSTARTED()==0){
                    // Starting is blocked with a toast when no list has been loaded yet or no row
                    // is selected (index -1).
                    if( adapter==null || adapter.getSelectedIndex()==-1)
                    {
                        ToastUtils.showToast(R.string.please_selected_rtmp);
                        return;
                    }
                    // The selected position indexes the camera's list, the same list the adapter
                    // shows, but the entry's own idx is what gets sent; a selected row 1 whose
                    // entry has idx 3 starts stream 3.
                    RtmpInfo info= camera.getRtmpInfoList().get(adapter.getSelectedIndex());
                    startRtmp(camera,info.getIdx());
                }
                else {
                    stopRtmp(camera);
                }
                break;
            case R.id.ly_navigate_left:
                finish();
                break;
            case R.id.ly_navigate_rightselect_pic:
                // Adding is refused while a stream runs, and when the list already holds three or
                // more entries.
                if(camera!=null&&camera.getRTMPSTARTED()==1)
                    ToastUtils.showToast(R.string.tip_stop_to_operator);
                else if(camera.getRtmpInfoList()!=null&&camera.getRtmpInfoList().size()>=3)
                    ToastUtils.showToast(R.string.tip_rtmp_add_more);
                else
                    ActivityNavigator.open(this,LiveRtmpDetailsActivity.class,false);
                break;
        }
    }
    private void loadRtmpInfo() {

        showProgress();
        // The callback ignores its result and reads the list from the camera. getRtmpInfo must
        // therefore fill the camera's RTMP fields before onResult runs.
        api.getRtmpInfo(camera, new CommandCallback() {
            @Override
            public void onResult(Object result) {
                hideProgress("");
                List<RtmpInfo> infoList =camera.getRtmpInfoList();
                if (infoList!= null) {
                    // The button label is refreshed only when a list came back; with a null list
                    // it keeps its previous state.
                    updateStartButton();
                    ll_no_data.setVisibility(View.GONE);
                    ll_have_data.setVisibility(View.VISIBLE);
                    // index of the running stream, -1 when nothing is streaming
                    int index=-1;
                    // Maps the running stream's idx back to a list position, for example running
                    // idx 2 over entries with idx 0, 2, 5 gives position 1; with no match the
                    // selection stays -1.
                    if(camera.getRTMPSTARTED()==1){
                        for(int i=0;i<camera.getRtmpInfoList().size();i++){
                            RtmpInfo info =camera.getRtmpInfoList().get(i);
                            if(camera.getRTMPIdx()==info.getIdx()){
                                index=i;
                                break;
                            }
                        }
                    }

                    // The first load creates and attaches the adapter; later loads only reset its
                    // selection and data.
                    if (adapter == null) {
                        adapter=new RtmpListAdapter(LiveRtmpSetingActivity.this,camera.getRtmpInfoList(),camera);
                        adapter.setSelectedIndex(index);
                        listview.setAdapter(adapter);

                    }
                    else {
                        adapter.setSelectedIndex(index);
                        adapter.setData(camera.getRtmpInfoList());
                    }
                    return;
                }
                // Reached only for a null list; an empty but non-null list still shows the list
                // layout.
                ll_no_data.setVisibility(View.VISIBLE);
                ll_have_data.setVisibility(View.GONE);
            }

            @Override
            public void onProgress(Object result, int progress) {
                // Progress and failure callbacks only hide the spinner, leaving the views as they
                // were.
                hideProgress("");
            }

            @Override
            public void onFailure() {
                hideProgress("");
            }
        });
    }

    private void updateStartButton() {
        // Only a flag of exactly 1 shows the stop label and the selected button state.
        if (camera.getRTMPSTARTED()==1) {
            bt.setText(R.string.rtmp_stop);
            bt.setSelected(true);
        }
        else {
            bt.setText(R.string.rtmp_start);
            bt.setSelected(false);
        }

    }
    /**
     * index_rtmp is the entry's idx, not a list position; a null device returns before any
     * progress is shown, and every callback closes the screen, so the new state appears on the
     * next visit.
     */
    public void startRtmp(Camera device, int index_rtmp) {
        if (device == null) {
            return;
        }

        showProgress();
        api.setLiveCameraStartRtmp(device.getHandlerNO(), index_rtmp, new CommandCallback() {
            @Override
            public void onResult(Object result) {
                hideProgress("");
                finish();
            }

            @Override
            public void onProgress(Object result, int progress) {
                hideProgress("");
                finish();
            }


            @Override
            public void onFailure() {
                hideProgress("");
                finish();
            }
        });
    }
    public void stopRtmp(Camera device) {
        // A null device returns before the progress indicator is shown.
        if (device == null) {
            return;
        }
        showProgress();
        // Stopping goes through stopRtmp with the handler number; as with start, the screen
        // closes whatever the outcome.
        api.stopRtmp(device.getHandlerNO(), new CommandCallback() {

            @Override
            public void onResult(Object result) {
                hideProgress("");
                finish();
            }

            @Override
            public void onProgress(Object result, int progress) {
                hideProgress("");
                finish();
            }

            @Override
            public void onFailure() {
                hideProgress("");
                finish();
            }
        });
    }
    @Override
    public void destroy() {

    }
}
