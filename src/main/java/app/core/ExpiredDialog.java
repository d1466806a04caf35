/*
 * Builds a title, a message, and cancel and renew buttons in code, choosing texts by whether
 * expiredDays equals the EXPIRE rule value. The message joins up to three lines: the device name,
 * the product name, and either the days left or the expired text. Renewing caches the camera in
 * the application and opens the cloud product page; show() records the stage in AppPrefs.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.net.AppPrefs;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudServiceExpiredInfo;
import com.zendevo.zendevo.entity.EExpiredRule;
import com.zendevo.zendevo.module.pay.CloudServiceProductH5Activity;

import state.AppState;

/**
 * Tells that the cloud storage of a camera is about to expire (six, two or zero days left) or has
 * expired, and offers the renewal page. Once shown, the stage is kept for the camera's MAC
 * ("service_expired_" + MAC), so the same stage is not told twice.
 */
public class ExpiredDialog extends Dialog {
    private final int expiredDays;
    private final CloudServiceExpiredInfo info;
    private final Camera camera;

    public ExpiredDialog(Context context, int theme, int expiredDays, CloudServiceExpiredInfo info, Camera camera) {
        super(context, theme);
        this.expiredDays = expiredDays;
        this.info = info;
        this.camera = camera;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // 16 dp in pixels, used as padding; at density 2.0 it is 32.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        // Only an exact match with the EXPIRE value picks the expired title; every other count
        // gets the about-to-expire title.
        title.setText(expiredDays == EExpiredRule.EXPIRE.value() ? R.string.service_expired : R.string.service_about_expire);
        root.addView(title);

        TextView message = new TextView(context);
        message.setPadding(0, pad, 0, pad);
        StringBuilder text = new StringBuilder();
        if (camera != null) {
            text.append(camera.getDeviceName());
        }
        // A missing info, a null name or an empty name adds no line.
        if (info != null && info.getProductName() != null && info.getProductName().length() > 0) {
            // A newline goes in only when earlier text exists, so the message never starts with a
            // blank line.
            text.append(text.length() > 0 ? "\n" : "").append(info.getProductName());
        }
        if (expiredDays != EExpiredRule.EXPIRE.value()) {
            // Example: a camera named Door, no product name and expiredDays 2 give two lines, Door
            // and then the surplus text followed by a space and 2.
            text.append(text.length() > 0 ? "\n" : "").append(context.getString(R.string.cloud_surplus_text)).append(' ').append(expiredDays);
        } else {
            text.append(text.length() > 0 ? "\n" : "").append(context.getString(R.string.cloud_have_expired_text));
        }
        message.setText(text);
        root.addView(message);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(context);
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button renew = new Button(context);
        renew.setText(R.string.cloud_product_title);
        renew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The camera goes to the application cache under CLOUD_CAMERA_KEY before the page
                // starts; the intent itself carries no extras.
                ZendevoApplication.getInstance().putCache(AppState.CLOUD_CAMERA_KEY, camera);
                Intent intent = new Intent(getContext(), CloudServiceProductH5Activity.class);
                // NEW_TASK lets startActivity work when the dialog's context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        });
        // Zero width with weight 1 splits the row into two equal halves.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(renew, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons);
        setContentView(root);
    }

    @Override
    public void show() {
        super.show();
        if (camera != null) {
            // This is written after super.show() and keyed by the camera's MAC, so a dialog that
            // is never shown leaves the stored stage unchanged; with no camera nothing is stored.
            new AppPrefs(getContext()).putInt("service_expired_" + camera.getMacAddr(), expiredDays);
        }
    }
}
