/*
 * Shows the invitation QR code produced by the previous screen and lets the user ask the server
 * for a fresh one. initView reads the code content, expiry, camera MAC, permission JSON and day
 * count from the intent extras, then calls showQrCode. showQrCode builds the invitation URL,
 * encodes it into a bitmap on the shared thread pool and posts the image and formatted expiry back
 * to the UI thread. requestQrCode re-sends the saved parameters and overwrites qrContent and
 * expiredTime from the reply before redrawing.
 */
package com.zendevo.zendevo.module.setting;

import app.util.CommonUtils;
import util.DateUtils;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.basestation.EDeviceType;

import app.core.SimpleDialog;
import app.log.Logger;
import app.request.InviteGenQrCodeRequest;
import qrcode.QrCodeEncoder;
import api.ApiUrls;
import api.RequestManager;
import api.RequestTask;
import api.RequestCallback;

import org.json.JSONObject;

public class ShareWithQRCodeDetailActivity extends BaseActivity {

    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.iv_scan_generate_qr)
    ImageView iv_scan_generate_qr;

    private String qrContent; // 获取二维码 生成二维码
    private long expiredTime; // 二维码过期时间
    private float density;
    /**
     * Written on the worker thread and read inside runOnUiThread, which posts the UI update after
     * the encoding has finished.
     */
    private Bitmap qrBitmap;

    private int deviceType;

    //二维码刷新要用到
    private String cameraMac;
    private String sharePermission;
    /**
     * Sent unchanged with every refresh request. It is 0 when the extra was absent.
     */
    private int shareDays;
    @BindView(R.id.tv_qr_code_expired)
    TextView tv_qr_code_expired;
    @BindView(R.id.tv_share_by_qr_code_tip)
    TextView tv_share_by_qr_code_tip;

    /**
     * Does nothing when the built URL is empty. Encoding runs off the UI thread, and only the view
     * updates are posted back to it.
     */
    private void showQrCode() {
        String url = ApiUrls.buildShareInvitationUrl(CommonUtils.isComZone(), qrContent);
        if (!TextUtils.isEmpty(url)) {
            ActivityStack.threadPool.submit(() -> {
                // The square bitmap's side is the screen width less 31 dp converted to pixels, so
                // the code fits the screen width with a margin.
                int maxSize = ActivityStack.screenWidth - CommonUtils.dpToPx(ShareWithQRCodeDetailActivity.this, 31.0F);
                qrBitmap = QrCodeEncoder.encode(url, maxSize, maxSize);
                runOnUiThread(() -> {
                    if (null != qrBitmap) {
                        iv_scan_generate_qr.setImageBitmap(qrBitmap);
                    }
                    // The expiry line is updated only for a positive time, so a missing or zero
                    // time keeps whatever text the view already shows.
                    if (expiredTime > 0) {
                        tv_qr_code_expired.setText(getString(R.string.funcam_qr_code_share_expired
                                , DateUtils.formatDate("yyyy-MM-dd HH:mm:ss", expiredTime)));
                    }
                });
            });
        }
    }

    /**
     * Must run after binding, since it writes to bound views and showQrCode later writes to the
     * image and expiry views.
     */
    private void initView() {
        density = getDensity(ShareWithQRCodeDetailActivity.this);
        navigate_title.setText(R.string.funcam_share_with_qr_code_title);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            qrContent = bundle.getString("qr_code_content");
            expiredTime = bundle.getLong("qr_code_expired_time");
            deviceType = bundle.getInt("device_type");
            // 接收参数
            cameraMac = bundle.getString("qr_code_ipc_mac");
            sharePermission = bundle.getString("qr_code_shared_permission");
            shareDays = bundle.getInt("qr_code_shared_days");
        }
        tv_share_by_qr_code_tip.setText(getString(R.string.funcam_qr_code_share_guide, getString(R.string.funcam_share_by_foscamom)));
        showQrCode();
    }

    private static void dismissDialog(SimpleDialog dialog, View v) {
        dialog.dismiss();
    }

    private void requestQrCode() {
        // A refresh needs the camera MAC and the permission JSON from the extras; without either,
        // the tap silently does nothing.
        if (TextUtils.isEmpty(cameraMac) || TextUtils.isEmpty(sharePermission)) return;
        InviteGenQrCodeRequest request = new InviteGenQrCodeRequest(cameraMac,
                sharePermission,
                shareDays,
                deviceType == EDeviceType.NVR.getValue() ? "2" : "0");
        RequestManager.getInstance().addRequestWithTag(RequestManager.newDefaultJsonCommand(new RequestCallback() {

            @Override
            public void onSuccess(RequestTask task, Object reply) {
                String result = (String) reply;
                if (!TextUtils.isEmpty(result)) {
                    JSONObject head = null;

                    try {
                        // A key that is missing or JSON null keeps the previous value, and
                        // showQrCode runs even after a parse error, so the old code may simply be
                        // redrawn.
                        head = new JSONObject(result);
                        if (!head.isNull("msg")) {
                            qrContent = head.getString("msg");
                        }
                        if (!head.isNull("time")) {
                            expiredTime = head.getLong("time");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.error("", e.getMessage());
                    }
                    showQrCode();
                }
            }

            @Override
            public void onFailure(RequestTask task, int error, String desc) {
                // Uses the same error mapping as the sharing screen: two codes open an error
                // dialog, and others show the server description in a toast.
                switch (error) {
                    case 20301:
                        showErrorDialog(getString(R.string.funcam_err_user_not_been_registered_error_102));
                        break;
                    case 20311:
                        showErrorDialog(getString(R.string.funcam_err_share_is_closed_error_101));
                        break;
                    default:
                        ToastUtils.show(desc);
                        break;
                }
            }
        }, request).buildRequest(), "ShareToUserEntity");
    }

    public void showErrorDialog(String msg) {
        final SimpleDialog dialog = new SimpleDialog.Builder(this).setContentView(R.layout.com_funcam_confirm_dialog)
                .setTextRes((int) (density * 320), -2)
                .setText(R.id.tv_confim_content, msg)
                .create();
        dialog.setTextRes(R.id.tv_confim_cancel, View.GONE);
        dialog.setOnClickListener(R.id.tv_confim_ok, v -> {
            dismissDialog(dialog, v);
        });
        dialog.show();
    }

    @Override
    public void create() {
        setContentView(R.layout.funcam_scan_generate_qrcode_layout);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * No requests are cancelled and no bitmap is released here.
     */
    @Override
    public void destroy() {
    }

    @OnClick({R.id.button_back, R.id.tv_qr_code_generate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Regenerates the code with the permission and period chosen on the previous screen.
            case R.id.tv_qr_code_generate:
                requestQrCode();
                // 获取二维码
                break;
            case R.id.button_back:
                this.finish();
                break;
        }
    }
}
