/*
 * Shows one row per device with a push-notification toggle, and turns push on or off on the server
 * for that device. getView tags each row's toggle with its device and attaches a
 * PushToggleListener. A click then either subscribes at once, asks for confirmation before
 * unsubscribing, or, for a shared camera, first asks the server whether this user may get pushes.
 * Each request callback writes the result into the device's push-status flag and calls
 * notifyDataSetChanged, so toggles are redrawn from that flag rather than from their clicked
 * state. The optional PushSettingsCallback gets loading show and hide calls and tag errors.
 */
package com.zendevo.zendevo.module.about.adapter;

import app.core.SimpleDialog;
import app.request.GetSharedDevicePermissionRequest;
import app.request.SetPushCloseRequest;
import app.request.SetPushOpenRequest;
import app.util.AnalyticsTracker;
import app.log.Logger;
import callback.PushSettingsCallback;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.entity.basestation.EDeviceType;

import java.util.ArrayList;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

/**
 * 消息推送adapter
 */
public class CameraPushAdapter extends BaseAdapter {

    /**
     * May be null. Every use is guarded, so without it requests still run, but no loading UI,
     * cloud error logging or tag error is reported.
     */
    private PushSettingsCallback listener;

    private Context context;

    //所有Camera集合
    private ArrayList items;

    /**
     * Keeps the caller's list object itself, so changes the caller makes to it show after the next
     * notifyDataSetChanged; elements are cast to BaseDevice when read.
     */
    public CameraPushAdapter(Context context, ArrayList liOpenPush, PushSettingsCallback listener) {
        this.context = context;
        items = liOpenPush;
        this.listener = listener;
    }

    /**
     * 取消订阅信息推送
     */
    private void unsubscribePush(final BaseDevice device) {
        /*
         * 设备或MAC地址为空，则停止发送数据
         */
        if (device == null) {
            return;
        }
        if (TextUtils.isEmpty(device.getMacAddr())) {
            return;
        }

        // Loading is shown only after both checks pass, so an early return leaves no spinner to
        // hide.
        if (listener != null) {
            listener.showUnsubscribeLoading();
        }

        //分析
        AnalyticsTracker.getInstance().logEvent("A_set_infor_sav_off", null, null);
        // Unsubscribes by MAC address; the result arrives later in the callback below, after this
        // method has returned.
        SetPushCloseRequest request = new SetPushCloseRequest(device.getMacAddr());
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object response) {
                // Success means push is now off, so the flag becomes false and the redraw shows
                // the toggle unchecked.
                device.setHasGetPushScribeStatus(false);

                if (listener != null) {
                    listener.hideLoading();
                }

                notifyDataSetChanged();
            }

            @Override
            public void onFailure(RequestTask task, int errorCode, String action) {
                // On failure the flag is set to true, so the redraw shows push as still on.
                device.setHasGetPushScribeStatus(true);

                if (listener != null) {
                    listener.hideLoading();
                    // "closePushMsg" is not "getPushMsg", so handleCloudError logs it as an
                    // unsubscribe failure.
                    handleCloudError(errorCode, "closePushMsg");
                }

                notifyDataSetChanged();
            }
        }, request).buildRequest());


    }


    /**
     * 订阅信息推送
     */
    private void subscribePush(final BaseDevice device) {

        /*
         * 设备或MAC地址为空，则停止发送数据
         */
        if (device == null) {
            return;
        }
        if (TextUtils.isEmpty(device.getMacAddr())) {
            return;
        }

        if (listener != null) {
            listener.showLoading();
        }

        //分析
        AnalyticsTracker.getInstance().logEvent("A_set_infor_sav_on", null, null);
        SetPushOpenRequest request = new SetPushOpenRequest(device.getMacAddr());
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object response) {
                // Mirrors unsubscribePush: success stores true, failure stores false, and each
                // path redraws the list so the toggle matches the stored flag.
                device.setHasGetPushScribeStatus(true);

                if (listener != null) {
                    listener.hideLoading();
                }

                notifyDataSetChanged();
            }

            @Override
            public void onFailure(RequestTask task, int errorCode, String action) {
                device.setHasGetPushScribeStatus(false);

                if (listener != null) {
                    listener.hideLoading();
                    handleCloudError(errorCode, "getPushMsg");
                }

                notifyDataSetChanged();
            }
        }, request).buildRequest());


    }

    /**
     * 单独处理云服务返回的错误码
     *
     * @param errorCode 错误码
     */
    private void handleCloudError(int errorCode, String action) {
        Logger.debug("MsgCameraAdapter", "云服务返回的数据内容为null");

        // Logs only; it changes no device state and shows nothing to the user. Codes 40101, 40103,
        // 40102, 40201 and 40202 each get their own debug message. Any other code also logs an
        // error, and action picks its text: "getPushMsg" means subscribing failed, anything else
        // means unsubscribing failed.
        if (errorCode == 40101) {
            Logger.debug("MsgCameraAdapter", "设备已被其他用户订阅 ," + "code=" + errorCode);

        } else if (errorCode == 40103) {
            Logger.debug("MsgCameraAdapter", "设备已被自己订阅 ," + "code=" + errorCode);

        } else if (errorCode == 40102) {
            Logger.debug("MsgCameraAdapter", "设备未订阅," + "code=" + errorCode);

        } else if (errorCode == 40201) {
            Logger.debug("MsgCameraAdapter", "用户已生成tag," + "code=" + errorCode);

        } else if (errorCode == 40202) {
            Logger.debug("MsgCameraAdapter", "用户tag不存在," + "code=" + errorCode);

        } else {
            Logger.debug("MsgCameraAdapter", "其他的云服务返回码：" + errorCode + " ,  action = " + action);
            if ("getPushMsg".equals(action)) {
                Logger.error("MsgCameraAdapter", "订阅失败");

            } else {
                Logger.error("MsgCameraAdapter", "取消订阅失败");

            }
        }
    }

    /**
     * A new one is made on every getView call for that row's toggle; it reads the device from the
     * clicked view's tag, so a recycled row acts on the device bound to it last.
     */
    private class PushToggleListener implements View.OnClickListener {

        private ToggleButton toggleButton;

        /**
         * Holds the state after the click: a ToggleButton flips its checked state before its click
         * listener runs, so true means the user just switched push on.
         */
        private boolean previousChecked;

        PushToggleListener(ToggleButton toggleButton) {
            this.toggleButton = toggleButton;
        }

        @Override
        public void onClick(View buttonView) {

            try {

                previousChecked = toggleButton.isChecked();

                // The tag must be non-empty; a tag that is not a BaseDevice makes the cast throw,
                // and the catch below reports that as a tag error.
                if (buttonView != null && buttonView.getTag() != null && buttonView.getTag().toString() != null
                        && !"".equals(buttonView.getTag().toString())) {
                    BaseDevice device = (BaseDevice) buttonView.getTag();

                    if (device != null) {

                        // Shared cameras need a server-side permission check first; the Camera
                        // cast comes only after the type check confirms a camera.
                        if ((device.getType() == EDeviceType.CAMERA) && (((Camera) device).getShareType() == ESharedType
                                .SHARED)) { //如果是分享的摄像机

                            // Passes the new toggle state on; checkCameraPushStatus decides from
                            // it whether to subscribe or to confirm.
                            if (previousChecked) {
                                checkCameraPushStatus((Camera) device, previousChecked);

                            } else {
                                checkCameraPushStatus((Camera) device, previousChecked);
                            }


                        } else { //如果是非分享的摄像机 或者是 船新的基站
                            //自己的摄像机,没有权限校验的，直接开启推送，或者弹出窗口
                            if (previousChecked) {
                                // Switched on: subscribe straight away. The toggle already shows
                                // on, and the callback settles it from the result.
                                subscribePush(device);
                                return;
                            }
                            // Switched off: the toggle is put back on until the user confirms in
                            // the dialog, so choosing "Not now" needs no further reset.
                            toggleButton.setChecked(true);
                            showConfirmDialog(device);
                        }
                    } else {
                        if (listener != null) {
                            listener.onDeviceTagError();
                        }
                    }
                }

            } catch (Exception e) {
                // Any exception in the click handling, such as a failed cast, ends here. The
                // toggle is not reset; only the listener is told.
                Logger.error("MsgCameraAdapter", "tag 解析出错，buttonView == " + buttonView + "  ,   buttonView" + ".getTag() == " + buttonView
                        .getTag());

                if (listener != null) {
                    listener.onDeviceTagError();
                }
                e.printStackTrace();
            }

        }

        /**
         * 检查摄像机推送状态
         *
         * @param checked 开关点击后的选中状态
         */
        private void checkCameraPushStatus(final Camera camera, final boolean checked) {
            // Loading stays shown until one of the paths below hides it. If the result leads to
            // subscribePush, that call shows loading again and its own callback hides it.
            if (listener != null) {
                listener.showLoading();
            }
            // Asks about this camera by MAC with an empty second argument; the response is read as
            // a JSON string with a boolean pushMsg.
            GetSharedDevicePermissionRequest request = new GetSharedDevicePermissionRequest(camera.getMacAddr(), "");
            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
                @Override
                public void onSuccess(RequestTask task, Object response) {

                    if (response != null) {
                        try {
                            org.json.JSONObject json = new org.json.JSONObject((String) response);

                            // A missing or null pushMsg, or any parse exception, falls through to
                            // the reset at the bottom, which redraws the toggle from the stored
                            // flag and so undoes the click.
                            if (!json.isNull("pushMsg")) {

                                // Permission granted: switching on subscribes, and switching off
                                // goes through the same confirmation as an own device.
                                if (json.getBoolean("pushMsg")) {

                                    if (checked) {
                                        subscribePush(camera);
                                    } else {
                                        if (listener != null) {
                                            listener.hideLoading();
                                        }
                                        PushToggleListener.this.toggleButton.setChecked(true);
                                        showConfirmDialog(camera);
                                    }
                                    // Returns so the trailing hideLoading and redraw do not run
                                    // over the subscribe request or the open dialog.
                                    return;
                                } else {
                                    // Permission refused: shows a notice, then falls through so
                                    // the redraw puts the toggle back to the stored state.
                                    showSubscribeDialog();
                                }
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }


                    if (listener != null) {
                        listener.hideLoading();
                        notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(RequestTask task, int errorCode, String action) {
                    // A failed check changes no device state; the redraw only puts the toggle
                    // back.
                    if (listener != null) {
                        listener.hideLoading();
                        notifyDataSetChanged();
                    }
                }
            }, request).buildRequest());
        }


        public void showSubscribeDialog() {
            // Width is 270 density-independent pixels in pixels; e.g. density 2.0 gives 540 px.
            // Height wraps the content.
            float scale = context.getResources().getDisplayMetrics().density;

            final SimpleDialog dialog = new SimpleDialog.Builder(context)
                    .setContentView(R.layout.layout_subscribe_notice_dialog)
                    .setSize((int) (270 * scale), ViewGroup.LayoutParams.WRAP_CONTENT)
                    .create();
            dialog.setOnClickListener(R.id.tv_subscribeBtn, v->dismissDialog(dialog,v));

            dialog.show();
        }
        private static void dismissDialog(SimpleDialog dialog,View v) {
            dialog.dismiss();
        }
        /**
         * Only the left "Turn Off" button unsubscribes; "Not now" only closes the dialog, leaving
         * the toggle on as the click handler set it.
         */
        private void showConfirmDialog(final BaseDevice device) {
            // 使用对话框样式
            final Dialog dialog = new Dialog(context, R.style.custom_dialog_2);
            dialog.setContentView(R.layout.layout_dialog_four);
            dialog.show();

            TextView left = (TextView) dialog.findViewById(R.id.tv_left);
            TextView right = (TextView) dialog.findViewById(R.id.tv_right);
            TextView title = (TextView) dialog.findViewById(R.id.tv_dialog_title);

            right.setText(R.string.button_Not_Now);

            left.setText(R.string.Button_Turn_Off);

            title.setText(R.string.msg_cancel_push);

            // 默认点击取消的操作。取消对话框
            right.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            // 点击确定是关闭服务
            left.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // Shows off at once; if the request fails, its callback sets the flag back to
                    // true and the redraw turns the toggle on again.
                    toggleButton.setChecked(false);
                    unsubscribePush(device);
                }
            });
        }

    }

    @Override
    public int getCount() {
        // With no list the adapter reports zero rows, so getView, which reads items without a null
        // check, gets no row to draw.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int index) {
        return items != null ? (BaseDevice) items.get(index) : null;
    }

    @Override
    public long getItemId(int index) {
        // The position doubles as the id, so an id follows the row position, not the device, when
        // the list changes.
        return index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {

        final BaseDevice device = (BaseDevice) items.get(index);

        ViewHolder holder;
        // Inflates a row only when there is no recycled view; otherwise the holder stored in the
        // view's tag is reused.
        if (convertView == null) {

            holder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.item_msgnotice_camera, null);

            holder.nameText = (TextView) convertView.findViewById(R.id.msg_camera_name);
            holder.pushToggle = (ToggleButton) convertView.findViewById(R.id.toggle_push);
            holder.shareIcon = (ImageView) convertView.findViewById(R.id.img_share);

            holder.nameText.setTag(null);
            holder.pushToggle.setTag(null);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (device != null) {

            holder.nameText.setText(device.getDeviceName());
            holder.nameText.setTag(device);
            holder.pushToggle.setTag(device);
            // A new listener per bind keeps it paired with this row's toggle. setChecked does not
            // fire the OnClickListener, so drawing the stored state sends no request.
            holder.pushToggle.setOnClickListener(new PushToggleListener(holder.pushToggle));
            holder.pushToggle.setChecked(device.getHasGetPushScribeStatus());

            // Reset to GONE first because a recycled row may still show the icon from a shared
            // camera it showed before.
            holder.shareIcon.setVisibility(View.GONE);
            if (device.getType() == EDeviceType.CAMERA) {
                Camera camera = (Camera) device;
                if (camera.getShareType() == ESharedType.SHARED) {
                    holder.shareIcon.setVisibility(View.VISIBLE);
                }
            }

        }
        return convertView;
    }

    private static class ViewHolder {
        TextView nameText;
        ToggleButton pushToggle;
        ImageView shareIcon;
    }

}
