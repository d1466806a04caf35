/*
 * Shows a two-choice radio group for a doorbell camera's light prompt and fills it in from the
 * camera's bell light config. On create the current camera is read from the application cache, a
 * CameraApiImpl is made, the layout is bound, and requestLightConfig sends
 * "cmd=getBellLightConfig" and starts listening for check changes. The reply callback pulls three
 * integers out of the XML text by tag and checks the radio button that matches alarmRecordSecs. It
 * raises applyingConfig around that check so the group's listener can tell it apart from a user
 * tap.
 */
package com.zendevo.zendevo.module.ringbell;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CommandCallback;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;

import app.log.Logger;

public class RingbellPromptLightActivity extends BaseActivity implements View.OnClickListener {
    private final String logTag = "NightLightActivity";
    private CameraApiImpl commandSender;
    int preRecordEnabled = 0;
    int preRecordSecs = 0;
    private Camera currentCamera;
    // Set while a config reply checks its option, which is no user's choice.
    private boolean applyingConfig;
    @BindView(R.id.rg_vision_status)
    RadioGroup rg_vision_status;
    @BindView(R.id.rb_vision_on)
    RadioButton rb_vision_on;
    @BindView(R.id.rb_vision_off)
    RadioButton rb_vision_off;

    /**
     * Maps a seconds value from the reply to a button: 60 checks rb_vision_off, 30 checks
     * rb_vision_on, and any other value, including the default 0, leaves the group unchanged.
     */
    private void selectLightOption (int option) {
        switch (option) {
            case 60:
                rb_vision_off.setChecked(true);
                break;
            case 30:
                rb_vision_on.setChecked(true);
                break;
        }
    }

    private void requestLightConfig() {
        ((TextView) findViewById(R.id.navigate_title)).setText(R.string.vision_compat);
        sendCommand(currentCamera, "cmd=getBellLightConfig");
        rg_vision_status.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Only checks made outside a config reply show the progress indicator.
                if (!applyingConfig) {
                    showProgress();
                }
            }
        });
    }
    /**
     * Shows progress, then sends cmd as a CGI request for camera; each callback path, onProgress
     * included, hides the progress again.
     */
    public void sendCommand(Camera camera, String cmd) {
        showProgress();
        commandSender.sendCgiRequest(camera, cmd, new CommandCallback() {
            @Override
            public void onResult(Object result) {
                hideProgress("");
                String xmlString = result.toString();
                Logger.log("", "getBellLightConfig" + xmlString);
                int alarmRecordSec = 0;//解析录像时长
                try {
                    // Each value is the text between the first opening tag and the first closing
                    // tag, so "<alarmRecordSecs>60</alarmRecordSecs>" gives "60" and then 60; a
                    // missing tag pair leaves that value as it was.
                    if (xmlString.contains("<alarmRecordSecs>") && xmlString.contains("</alarmRecordSecs>")) {
                        alarmRecordSec = Integer.parseInt(xmlString.substring(
                                xmlString.indexOf("<alarmRecordSecs>") + "<alarmRecordSecs>".length(),
                                xmlString.indexOf("</alarmRecordSecs>")));
                    }
                    if (xmlString.contains("<isEnablePreRecord>") && xmlString.contains("</isEnablePreRecord>")) {
                        preRecordEnabled = Integer.parseInt(xmlString.substring(
                                xmlString.indexOf("<isEnablePreRecord>") + "<isEnablePreRecord>".length(),
                                xmlString.indexOf("</isEnablePreRecord>")));
                    }
                    if (xmlString.contains("<preRecordSecs>") && xmlString.contains("</preRecordSecs>")) {
                        preRecordSecs = Integer.parseInt(xmlString.substring(
                                xmlString.indexOf("<preRecordSecs>") + "<preRecordSecs>".length(),
                                xmlString.indexOf("</preRecordSecs>")));
                    }
                } catch (Exception e) {
                    // A non-numeric value throws NumberFormatException, which ends the whole
                    // block: tags after the failing one go unread, values already parsed are kept,
                    // and alarmRecordSec stays 0 if it had not been reached, so no button is then
                    // checked.
                    e.printStackTrace();
                }
                // Cleared again right after, so only the setChecked inside selectLightOption runs
                // with the flag raised and later taps show progress again.
                applyingConfig = true;
                selectLightOption(alarmRecordSec);
                applyingConfig = false;

            }

            @Override
            public void onFailure() {
                hideProgress("");
            }

            @Override
            public void onProgress(Object bytesWritten, int totalSize) {
                hideProgress("");
            }
        });
    }
    @Override
    public void create() {
        // The camera stored under "global_current_camera" is passed unchanged to every command
        // this screen sends.
        currentCamera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
        commandSender = new CameraApiImpl();
        setContentView(R.layout.ringbell_prompt_light_show);
        // Binding must come before requestLightConfig, which uses rg_vision_status, and before any
        // reply, which checks the bound radio buttons.
        ButterKnife.bind(this);
        requestLightConfig();


    }

    @Override
    public void destroy() {

    }

    @Override
    @OnClick
    public void onClick(View view) {
        // Only the back area is handled here; overridePendingTransition after finish sets the
        // animation used for this close.
        if (view.getId() == R.id.Relative_back) {
            finish();
            overridePendingTransition(R.anim.slide_in_from_left, R.anim.out_to_right);
        }
    }
}
