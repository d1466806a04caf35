/*
 * Lets the user reset a ring bell device after confirming in a dialog. create() takes the Ringbell
 * from the application cache under "extra_ringbell_entity", inflates the layout and binds the
 * views. The reset button opens a confirmation dialog, and its positive button sends a "reset"
 * control request for the bell's ivid. On success the cached Ringbell is marked as reset and the
 * screen closes; on failure a tip is shown through popwindow.
 */
package com.zendevo.zendevo.module.ringbell;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.AppSkin;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Ringbell;

import app.request.SetRingBellControlEntity;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

public class ResetRingBellActivity extends BaseActivity {


    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    Ringbell ringbell;

    @Override
    public void create() {
        // The device object is shared through the application cache, not the intent, and may be
        // null; resetRingBell checks for that before sending anything.
        ringbell = (Ringbell) ZendevoApplication.getInstance().getCache("extra_ringbell_entity", false);
        setContentView(R.layout.activity_reset_ring_bell);
        // Binding must follow setContentView so the bound ids exist in the inflated layout;
        // navigateTitle stays null until this call.
        ButterKnife.bind(this);

        initNavigateTitle();
    }

    @Override
    public void destroy() {

    }

    /**
     * 初始化标题栏
     */
    private void initNavigateTitle() {
        // Safe to call only after ButterKnife.bind, which fills navigateTitle.
        navigateTitle.setText(R.string.navigate_title_021d);
    }

    /**
     * 重置确认提示
     */
    private void showResetConfirmDialog() {
        // The dialog reuses a generic two-button layout, so the button labels and message are set
        // after its content view is attached and the ids can be found.
        final Dialog dialog = new Dialog(this, R.style.strangers_activity_dialog_057a);
        dialog.setContentView(R.layout.dialog_search_ai_messages_activity);
        dialog.show();
        TextView negative = (TextView) dialog.findViewById(R.id.negativeButton); // 取消button
        TextView positive = (TextView) dialog.findViewById(R.id.positiveButton); // 确定button
        TextView content = (TextView) dialog.findViewById(R.id.content);
        positive.setText(R.string.dialog_cancel_086d);
        // The positive label colour follows the skin: themeStyle 0 picks one colour resource and
        // any other value picks the other.
        positive.setTextColor(getResources().getColor(AppSkin.config.themeStyle == 0 ?
                R.color.camera_setting_activity_color_0236 : R.color.camera_setting_activity_color_00ae));
        negative.setText(R.string.tv_cancle_08d0);
        content.setText(getString(R.string.dialog_title_086e));
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first means the dialog is already gone when resetRingBell shows the
                // progress indicator.
                dialog.dismiss();
                //重置操作
                resetRingBell();
            }
        });
        negative.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    @OnClick({R.id.back, R.id.btn_reset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_reset:
                showResetConfirmDialog();
                break;
        }
    }

    /**
     * With no cached Ringbell this returns before showProgress, so no progress indicator is left
     * open.
     */
    private void resetRingBell() {
        if (ringbell == null) {
            return;
        }
        showProgress();
        final SetRingBellControlEntity entity = new SetRingBellControlEntity(ringbell.getIvid(), "reset");
        RequestManager.JsonCommand requestCommand = RequestManager
                .newDefaultJsonCommand(new RequestCallback() {

                    @Override
                    public void onSuccess(RequestTask task, Object response) {
                        // The same cached object other screens read is changed here, so they see
                        // the reset status without a new fetch.
                        ringbell.setResetStatus(true);
                        finish();
                        hideProgress("");
                    }

                    @Override
                    public void onFailure(RequestTask task, int errCode, String errMsg) {
                        // Progress is hidden on both paths; the tip appears only when the
                        // inherited popwindow exists.
                        hideProgress("");
                        if (popwindow != null) {
                            popwindow.showTip(ly_include, R.string.camera_setting_activity_09b3);
                        }
                    }
                }, entity);
        // The request is only queued here; one of the two callbacks runs later.
        RequestManager.getInstance().addRequest(requestCommand.buildRequest());
    }
}
