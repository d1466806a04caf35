/*
 * Handles taps on an NVR row. Settings ids send the NVR to the handler with code 1013. Play ids
 * cache it and open the shared or owned live video screen. Share ids clear the first-add flag,
 * push account and device details to the support chat as user properties, then open the chat.
 * uploadChatProperties builds the property map from the account, the shared camera and NVR lists
 * and the NVR's device info. It logs the map's JSON form made with Gson.
 */
package ui.holder;

import app.util.CommonUtils;
import util.DateUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.entity.RegisterCountry;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.live.NVRLiveVideoActivity3;
import com.zendevo.zendevo.module.live.ShareNVRLiveVideoActivity;
import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.log.Logger;
import app.net.AppPrefs;

/**
 * The Holder class of an NVR list item
 */
public class NvrViewHolder implements OnClickListener {
    public View rootView;
    // statusText shows the online status in item_main_nvr rows, listStatusText in nvr_unit rows.
    public TextView channelsText, nameText, statusText, listStatusText;
    public ImageButton playButton, shareButton, settingsButton;
    public ImageView nvrIcon, shareIcon, newDeviceBadge;
    /**
     * Set by setNvr. Every handled click id reads it.
     */
    private NVR nvr;
    private Context context;
    private float density;
    private String tag = "NVRViewHolder";
    private Handler handler;

    public NvrViewHolder(Context context, Handler handler) {
        this.handler = handler;
        this.context = context;
        density = getDensity(context);
    }

    protected float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public void setNvr(NVR nvr) {
        this.nvr = nvr;
    }


    public void onClick(View v) {
        Message msg;
        switch (v.getId()) {
            case R.id.camera_list_settings:
            case R.id.btn_option_img:
                if (handler != null) {
                    msg = new Message();
                    msg.obj = nvr;
                    msg.what = 1013;
                    handler.sendMessage(msg);
                }
                break;
            case R.id.nvr_list_play:
            case R.id.btn_play_imag:
            case R.id.ll_content:

                // Cached under "global_current_nvr" before the screen is chosen. Each branch
                // writes the same entry again.
                ZendevoApplication.getInstance().putCache("global_current_nvr", nvr);
                // A SHARED NVR opens the shared live screen. Any other type, null included, opens
                // NVRLiveVideoActivity3.
                if (ESharedType.SHARED == nvr.getShareType()) {
                    ZendevoApplication.getInstance().putCache("global_current_nvr", nvr);
                    Intent intent = new Intent(context, ShareNVRLiveVideoActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    ZendevoApplication.getInstance().putCache("global_current_nvr", nvr);
                    Intent intent = new Intent(context, NVRLiveVideoActivity3.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }

                break;

            case R.id.share_Rl:
            case R.id.btn_share_img:
                new AppPrefs(ZendevoApplication.getInstance()).setFirstAddDeviceFlag(nvr.getMacAddr(),false);
                uploadChatProperties(nvr);
                // open chat dialog after setting chat properties
                CommonUtils.openSupportChat(context, null);

                break;
            default:
                break;
        }
    }

    private void uploadChatProperties(NVR nvr) {
        if (nvr == null) {
            return;
        }
        // Starts as the raw country code and is replaced by the matching country's name when the
        // registered list has that code. For example, a code equal to an entry's getCode() yields
        // that entry's name, and no match keeps the code.
        String country = Account.getInstance().getCountryCode();
        if (Account.getInstance() != null) {
            ArrayList<RegisterCountry> countrylist = CommonUtils.getRegisterCountries();
            RegisterCountry registerCountry = null;
            // Linear search; the first entry whose code equals the account code wins.
            for (int i = 0; i < countrylist.size(); i++) {
                if (Account.getInstance().getCountryCode().equals(countrylist.get(i).getCode())) {
                    registerCountry = countrylist.get(i);
                    break;
                }
            }
            if (registerCountry != null) {
                country = registerCountry.getCountryName();
            } else {
                country = Account.getInstance().getCountryCode();
            }
        }

        // Built inside a try block. If a getter throws, the entries already put stay and the
        // partly filled map is still sent below.
        Map<String, String> userMeta = null;
        try {

            userMeta = new HashMap<String, String>();
            userMeta.put("cf_mac", nvr.getMacAddr());

            userMeta.put("cf_uid", nvr.getUid());
            // Online status comes from checkHandle(): "YES" or "NO".
            userMeta.put("cf_online", nvr.checkHandle() ? "YES" : "NO");
            // Storage, Alexa and Google Home are always reported as "NO".
            userMeta.put("cf_storage", "NO");

            userMeta.put("cf_alexa", "NO");
            userMeta.put("cf_googlehome", "NO");

            // The device count is the camera list size plus the NVR list size. For example, 3
            // cameras and 2 NVRs give "5".
            int active = ActivityStack.cameraList.size();
            int inactive = ActivityStack.nvrList.size();
            userMeta.put("cf_device_amount", String.valueOf(active + inactive));
            userMeta.put("cf_register_time", DateUtils.format("yyyy-MM-dd HH:mm:ss", Account.getInstance().getRegisterTime()));
            userMeta.put("country", country);
            userMeta.put("cf_registercountry", country);
            userMeta.put("emails", Account.getInstance().getUserName());
            userMeta.put("cf_productname", nvr.getDevInfo() == null ? "-" : nvr.getDevInfo().productName);
            // With device info, the version is hardwareVersion + "_" + firmwareVersion. Without
            // it, both this and the product name are "-".
            userMeta.put("cf_device_version", nvr.getDevInfo() != null ? (nvr.getDevInfo().hardwareVersion + "_" + nvr.getDevInfo().firmwareVersion) : "-");


        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only MethodNotAllowedException is caught here, and it is only printed.
        try {
            Gson gson = new Gson();
            String userMetaStr = gson.toJson(userMeta);
            Logger.debug("", "updateLiveChatProperties userMeta:" + userMetaStr);
            Freshchat.getInstance(ZendevoApplication.getInstance()).setUserProperties(userMeta);
        } catch (MethodNotAllowedException e) {
            e.printStackTrace();
        }
    }
}
