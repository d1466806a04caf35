/*
 * Handles taps on a hotspot device row. The remove ids open a confirmation dialog, and the connect
 * ids start the already-connected hotspot screen as a new task. Confirming removal deletes the
 * hotspot files, stores an empty hotspot value and notifies the handler with code 1015. Cancelling
 * only dismisses the dialog. The device comes from setMessage.
 */
package ui.holder;

import app.util.FileUtil;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.module.add.hotspot.HotSpotAlreadyConnectActivity;

import app.net.AppPrefs;

/**
 * The Holder class of a hotspot list item
 */
public class HotSpotViewHolder implements OnClickListener {
    private Context context;
    /**
     * It may be null, and then confirming removal sends no message.
     */
    private Handler handler;
    public View rootView;
    public BaseDevice device;
    public ImageView thumbnailView, connectButton;
    public TextView textView;

    public HotSpotViewHolder(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void setMessage(BaseDevice device) {
        this.device = device;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cameracover:
            case R.id.hotspot_remove_device:
                showConfirmDialog();
                break;
            case R.id.connect:
            case R.id.hotspot_connect_again:
                Intent intent = new Intent(context, HotSpotAlreadyConnectActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void showConfirmDialog() {
        // The dialog is shown before its views are looked up. The layout must hold the cancel,
        // confirm and content ids, because their TextViews are used without a null check.
        Dialog dialog = new Dialog(context, R.style.dialog_without_alpha);
        dialog.setContentView(R.layout.dialog_content_only);
        dialog.show();
        TextView cancelText, confirmText, contentText;
        cancelText = (TextView) dialog.findViewById(R.id.b_action_dialog_cancel);
        confirmText = (TextView) dialog.findViewById(R.id.b_action_dialog_confirm);
        contentText = (TextView) dialog.findViewById(R.id.tv_forget_hotspot_password_left);
        confirmText.setText(R.string.dialog_confirm);
        cancelText.setText(R.string.cancel);
        contentText.setText(R.string.remove_this_device);
        // Each lambda captures this dialog, so each button dismisses the instance it belongs to.
        confirmText.setOnClickListener(v -> onDialogConfirm(dialog, v));
        cancelText.setOnClickListener(v -> onDialogCancel(dialog, v));
    }

    /**
     * Static because it needs no holder state, only the dialog passed in.
     */
    private static void onDialogCancel(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * The dialog is dismissed first. Hotspot files and the stored hotspot value are cleared only
     * when a device is set, but 1015 is sent whenever a handler exists, with obj possibly null.
     */
    private void onDialogConfirm(Dialog dialog, View v) {
        dialog.dismiss();
        Message msg;
        if (device != null) {
            FileUtil.deleteHotspotFiles();
            new AppPrefs(ZendevoApplication.getInstance()).setHotSpot("");
        }
        if (handler != null) {
            msg = new Message();
            msg.obj = device;
            msg.what = 1015;
            handler.sendMessage(msg);
        }
    }
}
