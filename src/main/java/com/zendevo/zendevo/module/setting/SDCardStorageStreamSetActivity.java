/*
 * Lets the user choose whether the camera records its main or sub stream to the SD card, shown as
 * two rows with check marks. create() reads the cached camera, builds the presenter, binds the
 * views and loads the current type by the camera's handler number. A tap moves the check mark at
 * once and then sends the new type. Success stores that type in streamType, and failure or a
 * progress callback restores the marks from the stored value.
 */
package com.zendevo.zendevo.module.setting;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CameraCommands;
import app.camera.sdk.CommandCallback;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;

public class SDCardStorageStreamSetActivity extends BaseActivity implements View.OnClickListener{

    private final String TAG = "SDCardStorageStreamSetActivity";
    private Camera camera;
    // Last stream type known to be set on the device: 0 = main, 1 = sub
    private int streamType;
    private CameraCommands presenter;
    @BindView(R.id.rl_storage_stream_main)
    View rl_storage_stream_main;
    @BindView(R.id.iv_storage_stream_main_check)
    ImageView iv_storage_stream_main_check;
    @BindView(R.id.rl_storage_stream_sub)
    View rl_storage_stream_sub;
    @BindView(R.id.iv_storage_stream_sub_check)
    ImageView iv_storage_stream_sub_check;

    /**
     * Shows the spinner, asks the device for its stream type, then both stores and displays it.
     * Without a cached camera nothing is loaded and both marks keep their layout state. Failure
     * and progress callbacks show the no-network tip.
     */
    private void loadStreamType() {
        if (camera == null) {
            return;
        }
        showProgress();
        presenter.getSdCardStreamType(camera.getHandlerNO(), new CommandCallback() {
            @Override
            public void onResult(Object response) {
                hideProgress(0);
                // The cast to int requires the response to be an Integer.
                streamType = (int) response;
                updateStreamCheck(streamType);
            }

            @Override
            public void onFailure() {
                hideProgress(0);
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.toast_no_network);
                }
            }

            @Override
            public void onProgress(Object response, int status) {
                hideProgress(0);
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.toast_no_network);
                }
            }
        });
    }

    /**
     * Only sets the title and starts the load; the check marks stay as the layout defines them
     * until the load answers.
     */
    private void initView() {
        ((TextView) findViewById(R.id.tv_tbar_content)).setText(R.string.title_sd_card_storage_set_text);
        this.loadStreamType();
    }

    /**
     * The parameter shadows the field, so the callbacks reach the field through
     * SDCardStorageStreamSetActivity.this. Example: with the field at 1, a tap on main shows the
     * main mark and sends 0, and on failure updateStreamCheck(1) brings the sub mark back. If no
     * load ever succeeded, the field still holds its default 0, so a failed switch shows main.
     */
    private void setStreamType(final int streamType) {
        if (camera == null) {
            return;
        }
        showProgress();
        presenter.setSdCardStreamType(camera.getHandlerNO(), streamType, new CommandCallback() {
            @Override
            public void onResult(Object response) {
                hideProgress(0);
                SDCardStorageStreamSetActivity.this.streamType = streamType;
                updateStreamCheck(streamType);
            }

            // On failure the check marks go back to the last known stream type
            @Override
            public void onFailure() {
                hideProgress(0);
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.remote_set_no_storage);
                }
                updateStreamCheck(SDCardStorageStreamSetActivity.this.streamType);
            }

            @Override
            public void onProgress(Object response, int status) {
                hideProgress(0);
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.remote_set_no_storage);
                }
                updateStreamCheck(SDCardStorageStreamSetActivity.this.streamType);
            }
        });
    }

    /**
     * Only 0 and 1 change the marks; any other value leaves both as they were.
     */
    private void updateStreamCheck(int streamType) {
        if (streamType == 0) {
            iv_storage_stream_main_check.setVisibility(View.VISIBLE);
            iv_storage_stream_sub_check.setVisibility(View.INVISIBLE);
        }
        else if (streamType == 1) {
            iv_storage_stream_main_check.setVisibility(View.INVISIBLE);
            iv_storage_stream_sub_check.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only calls super; the screen is built in create().
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void create() {
        this.camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
        presenter = new CameraApiImpl();
        this.setContentView(R.layout.activity_sd_card_storage_stream_set);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Empty; unlike the settings screen, this one does not register in ActivityStack.
     */
    @Override
    public void destroy() {
    }

    /**
     * Clicks reach this method through the binding class, and it also serves as the
     * View.OnClickListener implementation. Back finishes the screen before the exit animation is
     * set.
     */
    @Override
    @OnClick({R.id.backBtn, R.id.rl_storage_stream_main, R.id.rl_storage_stream_sub})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                overridePendingTransition(R.anim.translate_close1, R.anim.fade_out16);
                break;
            // The marks change before the call returns, and setStreamType puts them back if the
            // device refuses.
            case R.id.rl_storage_stream_main:
                iv_storage_stream_main_check.setVisibility(View.VISIBLE);
                iv_storage_stream_sub_check.setVisibility(View.INVISIBLE);
                setStreamType(0);
                break;
            case R.id.rl_storage_stream_sub:
                iv_storage_stream_main_check.setVisibility(View.INVISIBLE);
                iv_storage_stream_sub_check.setVisibility(View.VISIBLE);
                setStreamType(1);
                break;
        }
    }
}
