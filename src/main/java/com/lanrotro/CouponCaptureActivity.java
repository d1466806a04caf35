/*
 * Runs a QR-only camera scanner inside a fixed square box and ends the screen with the first
 * non-empty code it reads. create uses the shared capture layout, works out the box from the
 * screen density, gives it to the ViewfinderView overlay and asks for the camera permission; only
 * when that is granted is the RemoteView built, attached and started by hand. From then on the
 * activity's lifecycle callbacks forward to it, each behind a null check because the view exists
 * only after the grant.
 */
package com.lanrotro;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanBase;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;

import app.log.Logger;
import permission.PermissionCallback;
import permission.PermissionRequest;

/**
 * Scans a coupon's QR code and hands the code back to the caller in the result extra
 * "extra_capture_coupon_code". Closing the screen returns no code.
 */
public class CouponCaptureActivity extends BaseActivity {
    private static final String TAG = "CouponCaptureActivity";
    /** Side of the square scan box in dp. */
    private static final int SCAN_BOX_SIZE = 250;
    private RemoteView remoteView;
    /**
     * Set by the first accepted code, so any later result callback does nothing and setResult and
     * finish run only once.
     */
    private boolean scanned;

    @Override
    public void create() {
        setContentView(R.layout.capture_devuid_activity);
        TextView title = findViewById(R.id.title_text);
        if (title != null) {
            title.setText(R.string.device_line_out_of_range_text13);
        }
        View close = findViewById(R.id.left_close_ly);
        if (close != null) {
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        final FrameLayout frameLayout = findViewById(R.id.frameLayout);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Example: density 3.0 gives side 750 px; on a 1080 px wide screen the box spans left 165
        // to right 915, top 360 to bottom 1110. An odd side loses a pixel, since side / 2 is
        // rounded down on both halves.
        int side = (int) (metrics.density * SCAN_BOX_SIZE);
        final Rect rect = new Rect();
        rect.left = metrics.widthPixels / 2 - side / 2;
        rect.right = metrics.widthPixels / 2 + side / 2;
        rect.top = (int) (120 * metrics.density);
        rect.bottom = rect.top + side;
        // The same Rect is given to the overlay here and to the scanner's bounding box below, so
        // the drawn box and the recognition area match.
        ViewfinderView viewfinder = findViewById(R.id.mViewfinderView);
        if (viewfinder != null) {
            viewfinder.setFrame(rect);
        }
        // The album picker and the device help belong to the device scanner.
        for (int id : new int[]{R.id.ly_select_image, R.id.ly_navigate_righ_skip}) {
            View unused = findViewById(id);
            if (unused != null) {
                unused.setVisibility(View.GONE);
            }
        }

        final PermissionRequest request = PermissionRequest.newRequest();
        // Only onGranted is overridden here; if it never runs, remoteView stays null and the
        // lifecycle methods below skip it.
        request.setRequestCode(1).setPermission(Manifest.permission.CAMERA).setCallback(new PermissionCallback() {
            @Override
            public void onGranted(int requestCode) {
                super.onGranted(requestCode);
                // setFormat limits decoding to QR codes, and the bounding box limits recognition
                // to rect.
                remoteView = new RemoteView.Builder().setContext(CouponCaptureActivity.this).setBoundingBox(rect)
                        .setFormat(HmsScanBase.QRCODE_SCAN_TYPE).build();
                remoteView.setOnResultCallback(new OnResultCallback() {
                    @Override
                    public void onResult(HmsScan[] result) {
                        if (result != null && result.length > 0 && result[0] != null
                                && !TextUtils.isEmpty(result[0].getOriginalValue())) {
                            // Newlines and NUL characters are removed anywhere in the text, then
                            // outer whitespace is trimmed; for example " AB12\n\0" becomes "AB12".
                            // A value made only of such characters ends up empty, and returnCode
                            // drops it.
                            returnCode(result[0].getOriginalValue().replaceAll("\n", "").replaceAll("\0", "").trim());
                        }
                    }
                });
                frameLayout.addView(remoteView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
                // These three calls start the scanner right away, whatever state the activity is
                // in when the grant arrives; the overrides below repeat them on later lifecycle
                // passes.
                remoteView.onCreate(null);
                remoteView.onStart();
                remoteView.onResume();
            }
        });
        request.start();
    }

    /** The first code read ends the screen with it. */
    private void returnCode(String code) {
        // Empty codes are rejected too, so the screen keeps scanning.
        if (scanned || TextUtils.isEmpty(code)) {
            return;
        }
        scanned = true;
        Logger.info(TAG, "coupon code scanned");
        Intent data = new Intent();
        data.putExtra("extra_capture_coupon_code", code);
        // RESULT_OK carries the code in the extra; the caller reads it under the same key.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void destroy() {
        // The scanner is released only if the permission was granted and it was built.
        if (remoteView != null) {
            remoteView.onDestroy();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle override forwards the same step to the scanner, keeping its state in step
        // with the activity's.
        if (remoteView != null) {
            remoteView.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (remoteView != null) {
            remoteView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (remoteView != null) {
            remoteView.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (remoteView != null) {
            remoteView.onStop();
        }
    }
}
