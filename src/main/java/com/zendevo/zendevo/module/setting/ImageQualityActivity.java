/*
 * Shows and changes the video stream quality of one base-station channel. initData reads the
 * channel index from the intent and the station from the application cache. It then either shows
 * the stream type already stored on that channel's BpiInfo or asks the base station for it through
 * queryStreamType. Tapping one of three options calls saveStreamType, which sends the new mode to
 * the station and, only on success, records it on BpiInfo and closes the screen. The SDK listeners
 * update the activity through its fields, so create must bind views before initData runs.
 */
package com.zendevo.zendevo.module.setting;

import com.zendevo.zendevo.R;
import app.camera.sdk.BaseStationOperations;
import app.camera.sdk.BaseStationOperationsImpl;
import app.camera.sdk.ResultListener;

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
import com.zendevo.zendevo.entity.basestation.EStreamType;

import org.json.JSONException;
import org.json.JSONObject;

import event.EventBusHelper;

public class ImageQualityActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.btn_navigate_left)
    RelativeLayout mBtnNavigateLeft;
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.mIvBestVideo)
    ImageView mIvBestVideo;
    @BindView(R.id.mIvOptimized)
    ImageView mIvOptimized;
    @BindView(R.id.mIvBestBatteyLife)
    ImageView mIvBestBatteyLife;
    /**
     * Channel index from the intent, where -1 means the extra was missing. No SDK call is made
     * while it is -1: initData skips the query and saveStreamType returns early.
     */
    private int channel;
    /**
     * BpiInfo of the selected channel. A non-null stream type on it lets initData show the icons
     * without asking the device. While it is null, saveStreamType does nothing.
     */
    private BpiInfo bpiInfo;
    private BaseStation station;
    private BaseStationOperations videoParamService;

    /**
     * Reads the current stream mode of this channel from the base station. On success the
     * streamMode field is mapped to an EStreamType, stored on bpiInfo and shown. On error only a
     * tip appears and the icons keep their state.
     */
    private void queryStreamType() {
        this.videoParamService.getStreamMode(this.station.getSDKHandler(), this.channel, new ResultListener() {
            @Override
            public void onProgress(Object data, int progress) {
            }

            @Override
            public void onError(Object data, int errorCode) {
                if (ImageQualityActivity.this.popwindow != null) {
                    ImageQualityActivity.this.popwindow.showTip(ImageQualityActivity.this.ly_include, R.string.ipcrecord_mode_setting_activity_03d0);
                }

            }

            @Override
            public void onSuccess(Object data) {
                // A result that arrives while bpiInfo is null, or that has no data, is dropped.
                // The cast requires data to be a JSONObject.
                if (ImageQualityActivity.this.bpiInfo != null && data != null) {
                    JSONObject jObject = (JSONObject)data;

                    try {
                        EStreamType type = EStreamType.VIDEO_PARAM_720P;
                        // Mapping example: streamMode 0 gives 1080P and 2 gives VGA. 1 or any
                        // other number, for example 5, falls to 720P. A missing or non-integer
                        // field throws JSONException, which skips both the store and the icon
                        // update.
                        switch(jObject.getInt("streamMode")) {
                            case 0:
                                type = EStreamType.VIDEO_PARAM_1080P;
                                break;
                            case 1:
                            default:
                                type = EStreamType.VIDEO_PARAM_720P;
                                break;
                            case 2:
                                type = EStreamType.VIDEO_PARAM_VGA;
                        }

                        ImageQualityActivity.this.bpiInfo.setStreamType(type);
                        ImageQualityActivity.this.updateQualityIcons(type);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * Runs after ButterKnife.bind because it writes the title view. If the station is null or the
     * channel is missing, bpiInfo stays null, the icons stay as the layout sets them, and later
     * saves do nothing.
     */
    private void initData() {
        this.mNavigateTitle.setText(this.getResources().getString(R.string.image_quality_activity_05d8));
        this.channel = this.getIntent().getIntExtra("setting_bpi_channel", -1);
        this.station = (BaseStation)ZendevoApplication.getInstance().getCache("global_current_station", false);
        this.videoParamService = new BaseStationOperationsImpl();
        if (this.station != null && this.channel != -1) {
            // The channel value indexes the station's BpiInfo array directly, so it must lie
            // within that array's bounds.
            this.bpiInfo = this.station.getBpiInfos()[this.channel];
            if (this.bpiInfo != null) {
                if (this.bpiInfo.getStreamType() == null) {
                    this.queryStreamType();
                } else {
                    this.updateQualityIcons(this.bpiInfo.getStreamType());
                }

            }
        }
    }

    /**
     * Sends nothing unless bpiInfo, station and a valid channel are all present. The stream type's
     * numeric value goes to the device. The local BpiInfo changes only after the device confirms,
     * so a failed save keeps the old choice and leaves the screen open with a tip.
     */
    private void saveStreamType(final EStreamType streamType) {
        if (this.bpiInfo != null) {
            if (this.station != null) {
                if (this.channel != -1) {
                    this.showProgress();
                    this.videoParamService.setStreamMode(this.station.getSDKHandler(), this.channel, streamType.getValue(), new ResultListener() {
                        @Override
                        public void onProgress(Object data, int progress) {
                        }

                        @Override
                        public void onError(Object data, int errorCode) {
                            // The progress opened in saveStreamType is closed on failure too, and
                            // the icons keep showing the previous type.
                            ImageQualityActivity.this.hideProgress(0);
                            if (ImageQualityActivity.this.popwindow != null) {
                                ImageQualityActivity.this.popwindow.showTip(ImageQualityActivity.this.ly_include, R.string.voice_message_method_activity_0a8b);
                            }

                        }

                        @Override
                        public void onSuccess(Object data) {
                            // The confirmed type is stored before the screen closes, so a later
                            // initData on this BpiInfo finds a non-null type and skips the device
                            // query.
                            if (ImageQualityActivity.this.bpiInfo != null) {
                                ImageQualityActivity.this.bpiInfo.setStreamType(streamType);
                            }

                            ImageQualityActivity.this.hideProgress(0);
                            ImageQualityActivity.this.finish();
                            // Closing uses the same slide animation as the back button.
                            ImageQualityActivity.this.overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
                        }
                    });
                }

            }
        }
    }

    /**
     * At most one icon is visible. A null type hides all three. The null checks cover views that
     * unbind has cleared.
     */
    private void updateQualityIcons(EStreamType type) {
        if (this.mIvBestVideo != null && this.mIvOptimized != null && this.mIvBestBatteyLife != null) {
            this.mIvBestVideo.setVisibility(type == EStreamType.VIDEO_PARAM_1080P ? View.VISIBLE : View.GONE);
            this.mIvOptimized.setVisibility(type == EStreamType.VIDEO_PARAM_720P ? View.VISIBLE : View.GONE);
            this.mIvBestBatteyLife.setVisibility(type == EStreamType.VIDEO_PARAM_VGA ? View.VISIBLE : View.GONE);
        }

    }

    @Override
    public void create() {
        // The layout must be set before ButterKnife.bind, and binding must come before initData,
        // which writes the bound views.
        this.setContentView(R.layout.item_image_quality_activity);
        ButterKnife.bind(this);
        this.initData();
        // Registration is paired with the unregister call in destroy.
        EventBusHelper.getInstance().register(this);
    }

    @Override
    public void destroy() {
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    @OnClick
    public void onClick(View v) {
        // Each option id maps to one stream type passed to saveStreamType. The back button
        // finishes without saving anything.
        switch(v.getId()) {
            case R.id.btn_navigate_left:
                this.finish();
                this.overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
                break;
            case R.id.image_quality_activity_0a0a:
                this.saveStreamType(EStreamType.VIDEO_PARAM_VGA);
                break;
            case R.id.image_quality_activity_0a0b:
                this.saveStreamType(EStreamType.VIDEO_PARAM_1080P);
                break;
            case R.id.image_quality_activity_0a7b:
                this.saveStreamType(EStreamType.VIDEO_PARAM_720P);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
