/*
 * Shows and changes whether the camera's streams are set for NVR association. create reads the
 * current camera from the application cache, binds the views, and asks the camera for its main
 * stream format, checking the switch when that format is 0. Turning the switch on goes through a
 * confirmation dialog; turning it off does not. Either way, the main stream format is set first
 * and the sub stream format only after that succeeds, and the switch is reverted when either
 * request fails.
 */
package com.zendevo.zendevo.module.setting;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CameraCommands;
import app.camera.sdk.CommandCallback;

import app.util.AnalyticsTracker;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.VariableToggleButton;
import com.zendevo.zendevo.entity.Camera;

import app.log.Logger;

/**
 * 功能简述: NVR关联设置界面
 */

public class NVRAssociationActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView navigateTitle;

    @BindView(R.id.tb_nvr)
    VariableToggleButton tb_nvr;
    /**
     * Read once in create. While it is null, every request method returns without sending
     * anything.
     */
    private Camera camera;
    private CameraCommands presenter;

    @Override
    public void create() {

        camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
        // 命令接口实例
        presenter = new CameraApiImpl();
        setContentView(R.layout.activity_nvr_association);
        ButterKnife.bind(this);

        initTitle();

        loadStreamFormat();
    }


    private void initTitle() {
        navigateTitle.setText(R.string.nvr_association);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void destroy() {

    }

    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                // onBackPressed only calls the superclass, so this button behaves like the system
                // back key.
                onBackPressed();
                break;
            case R.id.tb_nvr:
                // The branch depends on the switch's checked state at click time. If unchecked,
                // the off request is sent at once. If checked, the switch is reset to off until
                // the dialog is confirmed, so it shows on only after the camera accepts.
                if (!tb_nvr.isChecked()) {
                    setMainStreamFormat(false);
                    AnalyticsTracker.getInstance().trackEvent("NVR_cont_off", null, camera);
                } else {
                    tb_nvr.setChecked(false);
                    showConfirmDialog();
                }

                break;
        }
    }

    private void showConfirmDialog() {
        final Dialog dialog = new Dialog(this, R.style.SettingDialog);
        dialog.setContentView(R.layout.activity_delete_dialog);
        dialog.show();

        final TextView cancel = (TextView) dialog.findViewById(R.id.btn_cancel);
        final TextView confirm = (TextView) dialog.findViewById(R.id.btn_confirm);
        final TextView msg = (TextView) dialog.findViewById(R.id.tv_msg);
        cancel.setText(R.string.cancel);
        // A themeStyle of 0 picks the dark grey text colour; any other value picks white.
        cancel.setTextColor(getResources().getColor(ActivityStack.AppSkin.themeStyle == 0 ? R.color.color_4A4A4A : R.color.white));
        confirm.setText(R.string.confirm);

        msg.setText(getString(R.string.nvr_tip));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                AnalyticsTracker.getInstance().trackEvent("NVR_cont_on", null, camera);
                // Confirming starts the two-step request with format 0 on both streams.
                setMainStreamFormat(true);
            }
        });

    }


    /**
     * Shared failure path of the two setter methods: it hides the spinner and shows the set-failed
     * tip.
     */
    public void showRequestError() {
        hideProgress("");
        if (popwindow != null) {
            popwindow.show(ly_include, R.string.basesetting_setfailed);
        }
    }

    public void loadStreamFormat() {

        if (camera == null) {
            return;
        }
        showProgress();
        String cmd = "cmd=getStreamFormat";
        presenter.sendCgiRequest(camera, cmd, new CommandCallback() {
            @Override
            public void onResult(Object result) {


                hideProgress("");
                String content = result.toString();
                Logger.log("", "getStreamFormat" + content);
                try {
                    boolean hasMainFormat = content.contains("<mainFormat>") && content.contains("</mainFormat>");

                    if (hasMainFormat) {


                        // The value is cut out from between the mainFormat tags. A reply holding 0
                        // there checks the switch, and any other number unchecks it. A missing tag
                        // leaves the switch unchanged, and a bad number is printed by the catch.
                        int status = Integer.parseInt(content.substring(content.indexOf("<mainFormat>") + "<mainFormat>".length(), content.indexOf("</mainFormat>")));

                        if (status == 0) {

                            // tb_nvr is null after unbind, so a reply that arrives after that does
                            // not touch the view.
                            if (tb_nvr != null) {
                                tb_nvr.setChecked(true);
                            }
                        } else {
                            if (tb_nvr != null) {
                                tb_nvr.setChecked(false);
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFailure() {

                if (popwindow != null) {
                    hideProgress("");
                    popwindow.show(ly_include, R.string.tips_no_network);
                }
            }

            @Override
            public void onProgress(Object process, int progress) {
                if (popwindow != null) {
                    hideProgress("");
                    popwindow.show(ly_include, R.string.tips_no_network);
                }
            }
        });

    }

    public void setMainStreamFormat(final boolean enable) {


        if (camera == null) {
            return;
        }
        // Enabling maps to format 0 and disabling to 2. setSubStreamFormat repeats this mapping,
        // and it must agree with the 0 check in loadStreamFormat.
        final int formatmode = enable ? 0 : 2;
        showProgress();
        String cmd = "cmd=setMainStreamFormat&format=" + formatmode;
        presenter.sendCgiRequest(camera, cmd, new CommandCallback() {
            @Override
            public void onResult(Object result) {


                // The spinner is hidden here even though the sub stream request is still to come;
                // setSubStreamFormat does not show it again.
                hideProgress("");
                Logger.log("", "setMainStreamFormat" + result.toString());

                // The sub stream is set only after the main stream request succeeds, so a failed
                // main request leaves the sub stream untouched.
                setSubStreamFormat(enable);
            }


            @Override
            public void onFailure() {
                if (tb_nvr != null) {
                    // Shows the opposite of the requested state. When enabling, the switch was
                    // already reset to off, so it stays off.
                    tb_nvr.setChecked(!enable);
                }
                showRequestError();
            }

            @Override
            public void onProgress(Object process, int progress) {
                showRequestError();
            }
        });


    }


    public void setSubStreamFormat(final boolean enable) {


        if (camera == null) {
            return;
        }
        final int formatmode = enable ? 0 : 2;

        String cmd = "cmd=setSubStreamFormat&format=" + formatmode;
        presenter.sendCgiRequest(camera, cmd, new CommandCallback() {
            @Override
            public void onResult(Object result) {


                hideProgress("");
                Logger.log("", "setSubStreamFormat" + result.toString());


                if (tb_nvr != null) {
                    // The switch reaches the requested state only once both requests have
                    // succeeded.
                    tb_nvr.setChecked(enable);
                }


            }


            @Override
            public void onFailure() {
                if (tb_nvr != null) {
                    tb_nvr.setChecked(!enable);
                }
                showRequestError();
            }

            @Override
            public void onProgress(Object process, int progress) {
                showRequestError();
            }
        });


    }

}
