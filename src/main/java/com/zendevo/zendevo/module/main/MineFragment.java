package com.zendevo.zendevo.module.main;

import com.zendevo.zendevo.R;
import state.AppState;

import app.sdk.CameraConnectionManager;

import event.EventBusHelper;

import util.ActivityNavigator;
import app.util.AnalyticsTracker;
import app.util.CommonUtils;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.base.MainBaseFragment;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.ActivityContent;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.RegisterCountry;
import com.zendevo.zendevo.module.about.AboutActivity;
import com.zendevo.zendevo.module.about.ActivityCenterActivity;
import com.zendevo.zendevo.module.about.AlexaAccountLinkActivity;
import com.zendevo.zendevo.module.about.DeveloperDebugActivity;
import com.zendevo.zendevo.module.about.GoogleAssistantAccountLinkActivity;
import com.zendevo.zendevo.module.message.SystemMessageActivity;
import com.zendevo.zendevo.module.pay.MyCouponActivity;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.zendevo.zendevo.module.roll.RollActivity;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatCallbackStatus;
import com.freshchat.consumer.sdk.UnreadCountCallback;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.request.AccountInfoEntity;
import app.request.AppUpdateInfoQuery;
import app.request.SmartAiSupportQuery;

import api.ApiUrls;
import api.RequestTask;
import api.RequestCallback;
import api.RequestManager;

import download.MediaPlayerManager;

import app.log.Logger;

import app.net.AppPrefs;

import permission.PermissionCallback;
import permission.PermissionRequest;

import rationale.PermissionRationale;

/**
 * Account and settings tab. Views are bound with ButterKnife in onCreateView, and taps on them
 * reach the onClick switch by view id.
 */
public class MineFragment extends MainBaseFragment implements View.OnClickListener {
    static final String TAG = "MineFragment";
    @BindView(R.id.car_advertise)
    View car_advertise;
    @BindView(R.id.img_activity_red_dot)
    ImageView img_activity_red_dot;
    @BindView(R.id.img_cloudservice_reddot)
    ImageView img_cloudservice_reddot;
    @BindView(R.id.img_setting_reddot)
    ImageView img_setting_reddot;
    @BindView(R.id.iv_online_support_dot)
    ImageView iv_online_support_dot;
    @BindView(R.id.ll_mine_cloud)
    LinearLayout ll_mine_cloud;
    @BindView(R.id.ly_activity_center)
    View ly_activity_center;
    @BindView(R.id.ly_camera_roll)
    View ly_camera_roll;
    @BindView(R.id.ly_develop_debug)
    View ly_develop_debug;
    @BindView(R.id.ly_faq)
    LinearLayout ly_faq;
    @BindView(R.id.ly_foscammall)
    View ly_foscammall;
    @BindView(R.id.ly_menu_alexa)
    View ly_menu_alexa;
    @BindView(R.id.ly_menu_google_assistant)
    View ly_menu_google_assistant;
    @BindView(R.id.ly_my_coupon)
    LinearLayout ly_my_coupon;
    @BindView(R.id.ly_my_family)
    View ly_my_family;
    @BindView(R.id.ly_online_support)
    LinearLayout ly_online_support;
    @BindView(R.id.ly_share_politely)
    View ly_share_politely;
    @BindView(R.id.ly_support)
    View ly_support;
    @BindView(R.id.ly_video_call_faq)
    LinearLayout ly_video_call_faq;
    @BindView(R.id.tv_account_name)
    TextView tv_account_name;
    @BindView(R.id.tv_account_region)
    TextView tv_account_region;
    @BindView(R.id.tv_cloud_service)
    TextView tv_cloud_service;
    private Unbinder unbinder;
    private final int PERMISSIONS_CODE_SDCARD = 1;
    /**
     * Copies the chat SDK restore id into the Account singleton and into AppPrefs whenever the SDK
     * announces a new one.
     */
    BroadcastReceiver liveChatBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String userRestoreId = Freshchat.getInstance(ZendevoApplication.getInstance()).getUser().getRestoreId();
            Logger.debug("", "fix728 livechat registerLiveChatReceiver onReceive restoreId=" + userRestoreId);
            Account.getInstance().setFreeChatRestoreId(userRestoreId);
            new AppPrefs(ZendevoApplication.getInstance()).setFreshchatRestoreId(userRestoreId);
        }
    };
    /**
     * Each count-changed broadcast triggers an async unread query. A count above zero shows the
     * dot. Zero hides it with INVISIBLE, which keeps its space in the layout, unlike GONE.
     */
    BroadcastReceiver unreadCountChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Freshchat.getInstance(MineFragment.this.getActivity()).getUnreadCountAsync(new UnreadCountCallback() {
                @Override
                public void onResult(FreshchatCallbackStatus freshchatCallbackStatus, int unreadCount) {
                    Logger.debug("", "unreadCountChangeReceiver unreadCount:" + unreadCount);
                    if (MineFragment.this.iv_online_support_dot == null) {
                        return;
                    }
                    if (unreadCount > 0) {
                        MineFragment.this.iv_online_support_dot.setVisibility(View.VISIBLE);
                    } else {
                        MineFragment.this.iv_online_support_dot.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    };

    /** Returns true if the directory tree below the given path holds any image or video file. */
    private boolean RollUIShow(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        // listFiles returns null when the path is not a readable directory. That case, and an
        // empty directory, fall through to false.
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                Log.e("", "RollUIShow" + child.getPath());
                if (child.isDirectory()) {
                    // Returns on the first match, so a hit stops the walk of the remaining
                    // siblings.
                    if (RollUIShow(child.getPath())) {
                        return true;
                    }
                } else if (child.isFile() && (child.getName().contains(".jpg") || child.getName().contains(".png") || child.getName().contains(".mp4"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Shows the cloud entry only when at least one camera supports cloud storage. */
    private void showCloudEntry() {
        if (this.ll_mine_cloud == null) {
            return;
        }
        // Reads the shared camera list at the time of the call, so the result follows whatever
        // list is current when the fragment resumes.
        Iterator<Camera> it = ActivityStack.cameraList.iterator();
        boolean anyCloudCamera = false;
        while (true) {
            if (!it.hasNext()) {
                break;
            } else if (it.next().getSupportStore() == 1) {
                anyCloudCamera = true;
                break;
            }
        }
        // GONE collapses the entry so no empty row is left when no camera supports storage.
        this.ll_mine_cloud.setVisibility(anyCloudCamera ? View.VISIBLE : View.GONE);
    }

    /**
     * When smart service is supported, the label is set and the red dot stays visible until the
     * tip is marked shown in the click handler. Otherwise only the label changes and the dot is
     * left as it was. Returns early while the views are not bound.
     */
    private void cloud_service_tip() {
        if (this.tv_cloud_service == null) {
            return;
        }
        if (Account.getInstance().isSupportSmartService()) {
            this.tv_cloud_service.setText(getString(R.string.tv_service_09e6));
            if (new AppPrefs(getContext()).isCloudServiceTipShown()) {
                this.img_cloudservice_reddot.setVisibility(View.GONE);
                return;
            } else {
                this.img_cloudservice_reddot.setVisibility(View.VISIBLE);
                return;
            }
        }
        this.tv_cloud_service.setText(getString(R.string.tv_service_08dd));
    }

    /**
     * The response object is not read. The dot comes from CommonUtils.hasNewAppVersion() after the
     * query completes, and a failure leaves the dot unchanged.
     */
    private void getAppVersionFromCloud() {
        AppUpdateInfoQuery appUpdateInfoQuery = new AppUpdateInfoQuery();
        RequestManager.getInstance().enqueue(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask requestTask, Object result) {
                if (MineFragment.this.img_setting_reddot != null) {
                    MineFragment.this.img_setting_reddot.setVisibility(CommonUtils.hasNewAppVersion() ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFailure(RequestTask requestTask, int errorCode, String errorMessage) {
            }
        }, appUpdateInfoQuery).buildRequest());
    }

    /**
     * On success the cloud label and dot are recomputed, since the support flag on Account may
     * have changed.
     */
    private void getSupportSmartAi() {
        SmartAiSupportQuery smartAiSupportQuery = new SmartAiSupportQuery();
        RequestManager.getInstance().enqueue(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask requestTask, Object result) {
                MineFragment.this.cloud_service_tip();
            }

            @Override
            public void onFailure(RequestTask requestTask, int errorCode, String errorMessage) {
            }
        }, smartAiSupportQuery).buildRequest());
    }

    /**
     * Called from onActivityCreated, after onCreateView has bound the views. It fills name and
     * region from the cached Account first, then requests fresh account info and repeats the fill
     * when it succeeds.
     */
    private void initControl() {
        RegisterCountry registerCountry;
        int visibility;
        if (!TextUtils.isEmpty(Account.getInstance().getUserName())) {
            this.tv_account_name.setText(Account.getInstance().getUserName());
        }
        // Starts with the same label that cloud_service_tip uses for smart service. That call may
        // replace it later.
        this.tv_cloud_service.setText(getString(R.string.tv_service_09e6));
        if (this.tv_account_region != null && Account.getInstance() != null) {
            // The region is looked up in three steps: the country map, then a linear scan of the
            // registered countries, then the raw code itself. For example, a code in neither the
            // map nor the list, such as "ZZ", is shown as "ZZ".
            RegisterCountry mappedCountry = CommonUtils.buildCountryMap(getActivity()).get(Account.getInstance().getCountryCode());
            if (mappedCountry == null) {
                ArrayList<RegisterCountry> registerCountries = CommonUtils.getRegisterCountries();
                int index = 0;
                while (true) {
                    if (index >= registerCountries.size()) {
                        registerCountry = null;
                        break;
                    } else if (Account.getInstance().getCountryCode().equals(registerCountries.get(index).getCode())) {
                        registerCountry = registerCountries.get(index);
                        break;
                    } else {
                        index++;
                    }
                }
                if (registerCountry != null) {
                    this.tv_account_region.setText(registerCountry.getCountryName());
                } else {
                    this.tv_account_region.setText(Account.getInstance().getCountryCode());
                }
            } else {
                this.tv_account_region.setText(mappedCountry.getCountryName());
            }
        }
        AccountInfoEntity accountInfoEntity = new AccountInfoEntity();
        // On success the name and region are written again from the refreshed Account data. The
        // success path also applies the US-only menu rule. Failure is only logged and keeps the
        // values filled above.
        RequestManager.getInstance().enqueue(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask requestTask, Object result) {
                RegisterCountry matchedCountry;
                Log.d("", "GetAccountInfoEntity obj:" + new Gson().toJson(result));
                if (MineFragment.this.tv_account_name != null && !TextUtils.isEmpty(Account.getInstance().getUserName())) {
                    MineFragment.this.tv_account_name.setText(Account.getInstance().getUserName());
                }
                if (MineFragment.this.tv_account_region != null && Account.getInstance() != null) {
                    RegisterCountry mappedCountry = CommonUtils.buildCountryMap(MineFragment.this.getActivity()).get(Account.getInstance().getCountryCode());
                    if (mappedCountry == null) {
                        ArrayList<RegisterCountry> registerCountries = CommonUtils.getRegisterCountries();
                        int index = 0;
                        while (true) {
                            if (index >= registerCountries.size()) {
                                matchedCountry = null;
                                break;
                            } else if (Account.getInstance().getCountryCode().equals(registerCountries.get(index).getCode())) {
                                matchedCountry = registerCountries.get(index);
                                break;
                            } else {
                                index++;
                            }
                        }
                        if (matchedCountry != null) {
                            MineFragment.this.tv_account_region.setText(matchedCountry.getCountryName());
                        } else {
                            MineFragment.this.tv_account_region.setText(Account.getInstance().getCountryCode());
                        }
                    } else {
                        MineFragment.this.tv_account_region.setText(mappedCountry.getCountryName());
                    }
                }
                // Runs only when the IP country is exactly "US". The literal "7981" is never
                // empty, so both isEmpty tests are false and the share, mall and advert views all
                // end up GONE.
                if (Account.getInstance() != null && "US".equals(Account.getInstance().getIpCountry()) && MineFragment.this.ly_foscammall != null) {
                    MineFragment.this.ly_share_politely.setVisibility(TextUtils.isEmpty("7981") ? View.VISIBLE : View.GONE);
                    Logger.debug("", " GetAccountInfoEntity BuildConfig.isSupportMallMenu:false");
                    MineFragment.this.ly_foscammall.setVisibility(View.GONE);
                    MineFragment.this.car_advertise.setVisibility(!TextUtils.isEmpty("7981") ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onFailure(RequestTask requestTask, int errorCode, String errorMessage) {
                Log.d("", "GetAccountInfoEntity  errorCode:" + errorCode + " error:" + errorMessage);
            }
        }, accountInfoEntity).buildRequest());
        View view = this.ly_my_family;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        View view2 = this.ly_my_coupon;
        if (view2 != null) {
            view2.setVisibility(View.VISIBLE);
        }
        if (this.ly_video_call_faq != null) {
            // The video call FAQ shows only when video call is supported and the locale country is
            // "CN". In every other case it is GONE.
            if (!CommonUtils.isVideoCallSupported() || !getActivity().getResources().getConfiguration().locale.getCountry().equals("CN")) {
                visibility = View.GONE;
            } else {
                visibility = View.VISIBLE;
            }
            this.ly_video_call_faq.setVisibility(visibility);
        }
        this.ly_support.setVisibility(View.VISIBLE);
        // An empty cached build version defers the settings dot to the cloud query. Otherwise the
        // dot is set at once from the cached data.
        if (TextUtils.isEmpty(ActivityStack.appVersionInfo.get_buildVersion())) {
            getAppVersionFromCloud();
        } else {
            this.img_setting_reddot.setVisibility(CommonUtils.hasNewAppVersion() ? View.VISIBLE : View.GONE);
        }
        CommonUtils.initAppConfig();
        this.ly_activity_center.setVisibility(View.VISIBLE);
        // The camera roll entry is visible only when the Image or the Video folder under rollPath
        // holds at least one picture or video at any depth.
        this.ly_camera_roll.setVisibility((RollUIShow(ActivityStack.rollPath + File.separator + "Image") || RollUIShow(ActivityStack.rollPath + File.separator + "Video")) ? View.VISIBLE : View.GONE);
    }

    /**
     * Registers with LocalBroadcastManager, so only in-process broadcasts arrive. Any exception is
     * printed and otherwise ignored.
     */
    private void registerLiveChatReceiver() {
        try {
            Logger.debug("", "fix728 livechat registerLiveChatReceiver...");
            IntentFilter intentFilter = new IntentFilter("com.freshchat.consumer.sdk.UserRestoreIdGenerated");
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(this.liveChatBroadcastReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerLiveChatUnReadMsgReceiver() {
        try {
            IntentFilter intentFilter = new IntentFilter("com.freshchat.consumer.sdk.MessageCountChanged");
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(this.unreadCountChangeReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the confirm button performs sign-out. The cancel button just dismisses the dialog.
     */
    private void signOut() {
        final Dialog dialog = new Dialog(getActivity(), R.style.strangers_activity_dialog_057a);
        dialog.setContentView(R.layout.dialog_search_ai_messages_activity);
        dialog.show();
        TextView btnCancel = (TextView) dialog.findViewById(R.id.cancel);
        TextView btnConfirm = (TextView) dialog.findViewById(R.id.btnSure);
        TextView tvContent = (TextView) dialog.findViewById(R.id.tips);
        btnConfirm.setText(R.string.item1_0a1b);
        btnCancel.setText(R.string.cancel_btn_097a);
        tvContent.setText(R.string.text_view3_0962);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirm path stops device discovery, marks the shared state for reset,
                // reload and refresh, clears the login session and releases camera connections
                // before logging out. Pending requests under the listed tags are cancelled so
                // their callbacks do not arrive after the session is cleared.
                dialog.dismiss();
                EllaRaJNI.StopDiscovery();
                AppState.resetAfterSignOut = true;
                AppState.reloadAfterSignOut = true;
                AppState.refreshAfterSignOut = true;
                ActivityStack.loginSession = null;
                CameraConnectionManager.releaseAll();
                // Release runs only on helpers that report themselves initialized.
                if (EventBusHelper.isCreated()) {
                    EventBusHelper.getInstance().release();
                }
                if (MediaPlayerManager.isCreated()) {
                    MediaPlayerManager.getInstance().release();
                }
                RequestManager.getInstance().cancelRequests("getAppVersionEntityTag");
                RequestManager.getInstance().cancelRequests("getUserReadStatusEntityTag");
                RequestManager.getInstance().cancelRequests("checkSupportCrvEntityTag");
                RequestManager.getInstance().cancelRequests("GetBindRelationEntity");
                RequestManager.getInstance().cancelRequests("device_list_get_tag");
                RequestManager.getInstance().cancelRequests(AlarmMessageFragment.GetPushSubscribeStatusTag);
                CommonUtils.reconnectAll(MineFragment.this.getActivity(), true);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Nulling the field makes a repeated call a no-op. The receiver object is not recreated
     * afterwards.
     */
    private void unRegisterLiveChatReceiver() {
        try {
            if (this.liveChatBroadcastReceiver != null) {
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this.liveChatBroadcastReceiver);
                this.liveChatBroadcastReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as unRegisterLiveChatReceiver: a second call finds the field null and does
     * nothing.
     */
    private void unRegisterLiveChatUnReadMsgReceiver() {
        try {
            if (this.unreadCountChangeReceiver != null) {
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this.unreadCountChangeReceiver);
                this.unreadCountChangeReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        initControl();
    }

    @Override
    @OnClick
    public void onClick(View view) {
        Logger.debug(TAG, " view mine=" + (view.getId() == R.id.mine_fragment_0845));
        // Rapid repeat taps are dropped before any branch runs.
        if (CommonUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            // These three ids all open the account info screen.
            case R.id.mine_fragment_04bb:
            case R.id.tv_account_name:
            case R.id.tv_account_region:
                AnalyticsTracker.getInstance().trackEvent("T_ac", null, null);
                ActivityNavigator.open(getActivity(), ModifyAccountInfoActivity.class, false);
                return;
            case R.id.ll_mine_cloud:
                Intent intent = new Intent();
                // Hiding the dot and saving the shown flag before opening the page keeps
                // cloud_service_tip from showing the dot again.
                this.img_cloudservice_reddot.setVisibility(View.GONE);
                new AppPrefs(getContext()).setCloudServiceTipShown(true);
                String cloudServiceUrl = CommonUtils.getCloudServiceUrl();
                intent.putExtra("extar_third_web_tittle", getString(R.string.tv_service_09e6));
                intent.setClass(getContext(), ThirdWebActivity.class);
                intent.putExtra("redirectUrl", cloudServiceUrl);
                getContext().startActivity(intent);
                return;
            case R.id.ly_activity_center:
                AnalyticsTracker.getInstance().trackEvent("actcent", null, null);
                ActivityNavigator.open(getActivity(), ActivityCenterActivity.class, false);
                return;
            case R.id.ly_camera_roll:
                AnalyticsTracker.getInstance().trackEvent("My_pho", null, null);
                ActivityNavigator.open(getActivity(), RollActivity.class, false);
                return;
            case R.id.ly_develop_debug:
                ActivityNavigator.open(getActivity(), DeveloperDebugActivity.class, false);
                return;
            case R.id.ly_faq:
                AnalyticsTracker.getInstance().trackEvent("FAQ", null, null);
                Intent faqIntent = new Intent();
                faqIntent.setClass(getActivity(), ThirdWebActivity.class);
                faqIntent.putExtra("redirectUrl", "http://www.camera-vendor.example/appfaq?hideTit=1");
                startActivity(faqIntent);
                return;
            case R.id.ly_foscammall:
                String pageUrl = CommonUtils.getThirdWebPageUrl();
                // An empty page URL makes the tap do nothing.
                if (!TextUtils.isEmpty(pageUrl)) {
                    HashMap extras = new HashMap();
                    extras.put("redirectUrl", pageUrl);
                    ActivityNavigator.openWithExtras(getActivity(), ThirdWebActivity.class, false, extras);
                    return;
                }
                return;
            case R.id.ly_menu_alexa:
                AnalyticsTracker.getInstance().trackEvent("Alexa", null, null);
                ActivityNavigator.open(getActivity(), AlexaAccountLinkActivity.class, false);
                return;
            case R.id.ly_menu_google_assistant:
                AnalyticsTracker.getInstance().trackEvent("Google", null, null);
                ActivityNavigator.open(getActivity(), GoogleAssistantAccountLinkActivity.class, false);
                return;
            case R.id.ly_message:
                AnalyticsTracker.getInstance().trackEvent("Myinfor", null, null);
                ActivityNavigator.open(getActivity(), SystemMessageActivity.class, false);
                return;
            case R.id.ly_my_coupon:
                AnalyticsTracker.getInstance().trackEvent("coup", null, null);
                ActivityNavigator.open(getActivity(), MyCouponActivity.class, false);
                return;
            case R.id.ly_my_family:
                ActivityNavigator.open(getActivity(), HomeAndDeviceSharingActivity.class, false);
                return;
            case R.id.ly_online_support:
                // API 30 and above open the chat directly, without the storage permission request.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    CommonUtils.openSupportChat(getContext(), null);
                    return;
                }
                // Older Android versions need storage permission first; chat opens whatever the outcome.
                PermissionRequest permissionRequest = PermissionRequest.getInstance();
                // Granted, cancelled and denied all end in opening the chat.
                permissionRequest.setRequestCode(PERMISSIONS_CODE_SDCARD).setRationale(new PermissionRationale(getString(R.string.face_manage_activity_0869), "“" + getString(R.string.face_manage_activity_01d6) + "”" + getString(R.string.face_manage_activity_086c))).setShowRationale(true).addPermission("android.permission.WRITE_EXTERNAL_STORAGE").setCallback(new PermissionCallback() {
                    @Override
                    public boolean onGranted(int requestCode, List list) {
                        CommonUtils.openSupportChat(MineFragment.this.getContext(), null);
                        return true;
                    }

                    @Override
                    public void onCancelled(int requestCode) {
                        super.onCancelled(requestCode);
                        CommonUtils.openSupportChat(MineFragment.this.getContext(), null);
                    }

                    @Override
                    public boolean onDenied(int requestCode, List list) {
                        super.onDenied(requestCode, list);
                        CommonUtils.openSupportChat(MineFragment.this.getContext(), null);
                        return true;
                    }
                });
                permissionRequest.request();
                return;
            case R.id.mine_fragment_0845:
                AnalyticsTracker.getInstance().trackEvent("A_set", null, null);
                ActivityNavigator.open(getActivity(), AboutActivity.class, false);
                return;
            case R.id.ly_share_politely:
                String shareUrl = CommonUtils.getWebPageUrlByKey("PG-SHARE-VIDEO");
                // An empty share URL makes the tap do nothing.
                if (!TextUtils.isEmpty(shareUrl)) {
                    HashMap extras = new HashMap();
                    extras.put("redirectUrl", shareUrl);
                    ActivityNavigator.openWithExtras(getActivity(), ThirdWebActivity.class, false, extras);
                    return;
                }
                return;
            case R.id.ll_share_app:
                signOut();
                return;
            case R.id.ly_support:
                AnalyticsTracker.getInstance().trackEvent("help", null, null);
                CommonUtils.openHelpCenter(getActivity());
                return;
            case R.id.ly_video_call_faq:
                Intent webPortalIntent = new Intent();
                webPortalIntent.setClass(getActivity(), ThirdWebActivity.class);
                webPortalIntent.putExtra("redirectUrl", ApiUrls.getWebPortalUrl());
                startActivity(webPortalIntent);
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        registerLiveChatReceiver();
        registerLiveChatUnReadMsgReceiver();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The unbinder kept here is released in onDestroy.
        View viewInflate = layoutInflater.inflate(R.layout.fragment_mine, viewGroup, false);
        this.unbinder = ButterKnife.bind(this, viewInflate);
        return viewInflate;
    }

    @Override
    public void onDestroy() {
        // Unbinding happens in onDestroy, so the bound views stay referenced until then. After
        // unbind the bound fields are null, which is why the async callbacks and helpers check
        // views for null before touching them.
        unRegisterLiveChatReceiver();
        unRegisterLiveChatUnReadMsgReceiver();
        this.unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Recomputes the activity red dot and the cloud entry on every resume, because both depend on
     * shared state that other screens may change.
     */
    @Override
    public void onResume() {
        super.onResume();
        new AppPrefs(ZendevoApplication.getInstance()).getDebugMode();
        // The debug entry is hidden whatever getDebugMode returns.
        this.ly_develop_debug.setVisibility(View.GONE);
        // Red dot when any activity entry is still unread.
        List<ActivityContent> list = ActivityStack.activityContents;
        // A null or empty list hides the dot. Otherwise the dot shows as soon as one unread entry
        // is found.
        if (list != null && list.size() > 0) {
            boolean hasUnread = false;
            Iterator<ActivityContent> it = ActivityStack.activityContents.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (!it.next().isRead()) {
                    hasUnread = true;
                    break;
                }
            }
            this.img_activity_red_dot.setVisibility(hasUnread ? View.VISIBLE : View.GONE);
        } else {
            this.img_activity_red_dot.setVisibility(View.GONE);
        }
        showCloudEntry();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
