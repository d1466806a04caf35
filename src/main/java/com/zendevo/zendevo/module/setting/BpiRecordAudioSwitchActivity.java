/*
 * Lets the user switch audio recording off or on for one channel of the current base station.
 * create binds the views, registers with the event bus, and reads the channel from the intent and
 * the station from the application cache. If the cached BpiInfo has no status yet, it asks the
 * device for one; otherwise it shows the cached status at once. Clicks on the two rows send status
 * 0 or 1 through BaseStationOperations. On success the cached status is updated and the screen
 * closes, and on error a message is shown. destroy unregisters from the event bus.
 */
package com.zendevo.zendevo.module.setting;

import com.zendevo.zendevo.R;
import app.camera.sdk.BaseStationOperations;
import app.camera.sdk.BaseStationOperationsImpl;
import app.camera.sdk.ResultListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;

import org.json.JSONException;
import org.json.JSONObject;

import event.EventBusHelper;

public class BpiRecordAudioSwitchActivity extends BaseActivity implements View.OnClickListener {
    private BpiInfo bpiInfo;
    /**
     * This stays -1 unless the intent carries a channel, and changeRecordAudio returns early while
     * it is -1.
     */
    private int channel = -1;
    @BindView(R.id.iv_bpi_audio_disable)
    ImageView iv_bpi_audio_disable;
    @BindView(R.id.iv_bpi_audio_enable)
    ImageView iv_bpi_audio_enable;
    @BindView(R.id.btn_navigate_left)
    RelativeLayout mBtnNavigateLeft;
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    private BaseStation station;
    /**
     * The requester is created only when station, channel and bpiInfo are all present, so it stays
     * null if any of them is missing.
     */
    private BaseStationOperations requester;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_bpi_record_audio_switch);
        // Binding must happen before initTitle, which uses mNavigateTitle without a null check.
        ButterKnife.bind(this);
        EventBusHelper.getInstance().register(this);
        this.loadChannelInfo();
        this.initTitle();
    }

    @Override
    public void destroy() {
        EventBusHelper.getInstance().unregister(this);
    }


    @Override
    @OnClick
    public void onClick(View view) {
        // The case order does not matter here. The close row sends 0 and the
        // bpi_record_audio_switch_activity_0a0d row sends 1, while any other id does nothing.
        switch (view.getId()) {
            default:
                break;
            case R.id.rl_record_audio_close: {
                this.changeRecordAudio(0);
                return;
            }
            case R.id.bpi_record_audio_switch_activity_0a0d: {
                this.changeRecordAudio(1);
                return;
            }
            case R.id.btn_navigate_left: {
                // The back button closes the screen with the same slide animation used after a
                // successful change.
                this.finish();
                this.overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
            }
        }
    }

    private void requestRecordAudioStatus() {
        this.requester.getRecordAudio(this.station.getSDKHandler(), this.channel, new ResultListener() {

            @Override
            public void onSuccess(Object result) {
                if (bpiInfo == null) {
                    return;
                }
                if (result == null) {
                    return;
                }
                // Only a non-null "isEnable" field changes the status. For example, {"isEnable":1}
                // stores 1 and shows only the enable icon. A missing or null field, or a value
                // that getInt rejects, leaves the status at -1 with both icons hidden.
                if (!((JSONObject) result).isNull("isEnable")) {
                    try {
                        int status = ((JSONObject) result).getInt("isEnable");
                        bpiInfo.setRecordAudioStatus(status);
                        updateAudioIcons();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Object object, int code) {
                // popwindow and ly_include come from BaseActivity, and the message is shown only
                // when a popup is available.
                if (popwindow != null) {
                    popwindow.showMessage(ly_include, R.string.bpi_record_audio_switch_activity_054c);
                }
            }

            @Override
            public void onProgress(Object object, int code) {
            }
        });
    }

    private void initTitle() {
        this.mNavigateTitle.setText(this.getResources().getString(R.string.bpi_record_audio_switch_activity_01a9));
    }

    private void loadChannelInfo() {
        Intent intent = this.getIntent();
        // When the extra is absent the channel stays -1, and nothing past the station lookup runs.
        this.channel = intent.getIntExtra("setting_bpi_channel", -1);
        this.station = (BaseStation) ZendevoApplication.getInstance().getCache("global_current_station", false);
        if (this.station == null) {
            return;
        }
        if (this.channel == -1) {
            return;
        }
        // The channel indexes the station's BpiInfo array directly, so channel 2 picks the third
        // entry.
        this.bpiInfo = this.station.getBpiInfos()[this.channel];
        if (this.bpiInfo == null) {
            return;
        }
        this.requester = new BaseStationOperationsImpl();
        // -1 means the status has not been fetched from the device yet
        if (this.bpiInfo.getRecordAudioStatus() == -1) {
            this.requestRecordAudioStatus();
        } else {
            this.updateAudioIcons();
        }
    }

    private void updateAudioIcons() {
        // Both icons must be bound before their visibility can change.
        if (this.iv_bpi_audio_enable == null) {
            return;
        }
        if (this.iv_bpi_audio_disable == null) {
            return;
        }
        // Any status other than 0 or 1, such as -1, hides both icons.
        this.iv_bpi_audio_enable.setVisibility(this.bpiInfo.getRecordAudioStatus() == 1 ? View.VISIBLE : View.GONE);
        // For example, status 0 shows the disable icon and hides the enable icon.
        this.iv_bpi_audio_disable.setVisibility(this.bpiInfo.getRecordAudioStatus() == 0 ? View.VISIBLE : View.GONE);
    }

    public void changeRecordAudio(final int status) {
        if (this.bpiInfo == null) {
            return;
        }
        if (this.station == null) {
            return;
        }
        if (-1 == this.channel) {
            return;
        }
        // The progress indicator is hidden in both the success and the error callbacks.
        this.showProgress();
        this.requester.setRecordAudio(this.station.getSDKHandler(), this.channel, status, new ResultListener() {

            @Override
            public void onSuccess(Object object) {
                hideProgress("");
                // The status is stored only after the device accepts it, so a failed request
                // leaves the cached value unchanged.
                bpiInfo.setRecordAudioStatus(status);
                finish();
                overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
            }

            @Override
            public void onError(Object object, int code) {
                hideProgress("");
                if (popwindow != null) {
                    popwindow.showMessage(ly_include, R.string.voice_message_method_activity_0a8b);
                }
            }

            @Override
            public void onProgress(Object object, int code) {
            }
        });
    }
}
