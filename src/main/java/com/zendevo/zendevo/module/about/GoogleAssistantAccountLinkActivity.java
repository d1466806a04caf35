/*
 * Runs the account-linking screen between this app's account and Google Assistant, and shows one
 * of three sections: not linked, linked (with the eligible cameras), or confirm authorization. On
 * create, the initial section comes from the account's stored link flag. If the launching activity
 * is the Google app, verified by package name and a SHA-256 digest of its signing certificate, and
 * the intent carries CLIENT_ID, the client id, scopes and redirect URI are stored and the confirm
 * section replaces the initial one. Each resume re-queries the link status and asks the server
 * which cameras support the assistants, writing the flags into the shared camera list. Confirming
 * fetches a grant code and returns it through setResult under AUTHORIZATION_CODE; cancelling
 * returns an empty code.
 */
package com.zendevo.zendevo.module.about;

import com.zendevo.zendevo.R;
import util.ActivityNavigator;
import app.util.AnalyticsTracker;
import app.util.CommonUtils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.module.about.adapter.CameraAdapter;
import com.zendevo.zendevo.module.login.LoginActivity;

import app.log.Logger;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import app.request.AlexSupportQuery;
import app.request.GetAuthorizeGrantCodeRequest;
import app.request.GoogleAssistantStatusRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;

public class GoogleAssistantAccountLinkActivity extends BaseActivity {
    @BindView(R.id.rl_Link)
    View rl_Link;
    @BindView(R.id.rl_Link_succ)
    View rl_Link_succ;
    @BindView(R.id.rl_confirm_authorization)
    View rl_confirm_authorization;
    @BindView(R.id.device_list)
    ListView device_list;
    @BindView(R.id.iv_no_devices)
    ImageView iv_no_devices;
    @BindView(R.id.tv_link_succ_tip)
    TextView tv_link_succ_tip;
    @BindView(R.id.tv_google_assistant_account_link_tip2)
    TextView tv_google_assistant_account_link_tip2;
    @BindView(R.id.tv_google_assistant_account_link_tip5)
    TextView tv_google_assistant_account_link_tip5;
    @BindView(R.id.tv_google_assistant_account_link_tip3)
    TextView tv_google_assistant_account_link_tip3;

    @BindView(R.id.navigate_title)
    TextView navigate_title;

    /**
     * Set only by handleIntent for a trusted caller; a non-empty clientId later makes the link
     * button submit authorization instead of opening the setup page.
     */
    private String[] scopes;
    private String clientId;
    private String redirectUri;
    /**
     * Extra keys read from the intent sent by the Google app.
     */
    private final String clientIdKey = "CLIENT_ID";
    private final String scopeKey = "SCOPE";
    private final String redirectUriKey = "REDIRECT_URI";

    /**
     * Asks the server for the link state and, on success, shows the linked or unlinked section
     * according to the account's stored link flag.
     */
    private void refreshLinkState() {
        // Skipped during a trusted authorization request so the confirm section shown by
        // handleIntent is not replaced.
        if(isCallerTrusted()&&getIntent().hasExtra(clientIdKey)){
            return;
        }
        GoogleAssistantStatusRequest googleAssistantStatusRequest = new GoogleAssistantStatusRequest();
        RequestCallback requestCallback = new RequestCallback() {
            @Override
            public void onSuccess(RequestTask requestTask, Object result) {
                boolean ret = (Boolean) result;
                if (Account.getInstance().isGoogleAssistantLink()) {
                    if (rl_Link_succ != null) {
                        showSection(rl_Link_succ);
                    }
                } else {
                    if (rl_Link != null) {
                        showSection(rl_Link);
                    }
                }
            }

            // On failure the currently shown section is left unchanged.
            @Override
            public void onFailure(RequestTask requestTask, int errCode, String errMsg) {

            }
        };

        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(requestCallback, googleAssistantStatusRequest).buildRequest());
    }

    /**
     * Hides the progress and shows a failure toast.
     */
    private void showAuthFailure() {
        // Posting through a view runs hideProgress and the toast on the UI thread; if the views
        // are unbound (null), nothing is shown.
        if(rl_Link_succ!=null){
            rl_Link_succ.post(new Runnable() {
                @Override
                public void run() {
                    hideProgress("");
                    ToastUtils.show(R.string.alexa_account_link_activity_03df);
                }
            });
        }
    }

    /**
     * Appended, URL-encoded, to the setup deep link in onViewClicked.
     */
    private String agentId = "cloud-ipc";

    private final String digestAlgorithm = "SHA-256";

    private final String googleAppPackage = "com.google.android.googlequicksearchbox";
    /**
     * Expected certificate digest in the exact format toHexString produces; isCallerTrusted
     * compares it ignoring case.
     */
    private final String googleAppSignature = "F0:FD:6C:5B:41:0F:25:CB:25:C3:B5:33:46:C8:97:2F:AE:30:F8:EE:74:11:DF:91:04:80:AD:6B:2D:60:DB:83";

    /**
     * Formats bytes as upper-case hex pairs joined by colons; for example, {0x0a, (byte) 0xff}
     * gives "0a:" then "ff", which becomes "0A:FF". %02x prints a byte unsigned. The array must be
     * non-empty, because the last element is read at index length - 1.
     */
    private String toHexString(byte[] bytes) {
        Formatter formatter = new Formatter();
        for (int i = 0; i < bytes.length - 1; ++i) {
            formatter.format("%02x:", bytes[i]);
        }
        formatter.format("%02x", bytes[bytes.length - 1]);

        return formatter.toString().toUpperCase();
    }

    /**
     * @return digest for the first signing certificate as colon-separated upper-case hex
     */
    private String getSigningCertHash(Context context, String pkgName)
            throws PackageManager.NameNotFoundException {
        // GET_SIGNATURES exposes the package's signing certificates; NameNotFoundException
        // propagates to isCallerTrusted.
        PackageInfo packageInfo =
                context
                        .getPackageManager()
                        .getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
        // Only the first signature is checked.
        byte[] cert = packageInfo.signatures[0].toByteArray();
        InputStream input = new ByteArrayInputStream(cert);
        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance("X509");
            X509Certificate c = (X509Certificate) cf.generateCertificate(input);
            MessageDigest md = MessageDigest.getInstance(digestAlgorithm);
            // The digest covers the whole encoded certificate, so any change in the certificate
            // changes the result.
            byte[] publicKey = md.digest(c.getEncoded());
            return toHexString(publicKey);
        } catch (CertificateException | NoSuchAlgorithmException e) {
            Logger.error("", "Failed to process the certificate" + e.toString());
        }
        // A null result on certificate or algorithm failure makes the equalsIgnoreCase check in
        // isCallerTrusted fail.
        return null;
    }

    /**
     * Called from create and onNewIntent. A logged-out user is sent to login first. Otherwise,
     * only a verified Google caller with CLIENT_ID switches the screen to the confirm section.
     */
    private void handleIntent(Intent intent) {
        if (!Account.getInstance().getIsLogin()) {
            ActivityNavigator.startActivity(this, LoginActivity.class, true);
        } else {
            if (isCallerTrusted() && intent.hasExtra(clientIdKey)) {
                // getExtras() is non-null here because hasExtra returned true; scopes and
                // redirectUri stay null if those extras are absent.
                clientId = intent.getExtras().getString(clientIdKey);
                scopes = intent.getExtras().getStringArray(scopeKey);
                redirectUri = intent.getExtras().getString(redirectUriKey);
                if (rl_confirm_authorization != null) {
                    showSection(rl_confirm_authorization);
                }
            }
        }

    }

    /**
     * Sends the MACs of all cameras as one comma-joined string, with a trailing comma; for
     * example, two cameras give "AA,BB,". Each reply entry then updates the matching camera's
     * Google support, Alexa support and enable flags. updateDeviceList later filters on these
     * flags.
     */
    private void fetchSupportInfo() {
        StringBuilder macbuff = new StringBuilder();
        for (int i = 0; i < ActivityStack.cameraList.size(); i++) {
            Camera camera = ActivityStack.cameraList.get(i);
            if (camera != null && !TextUtils.isEmpty(camera.getMacAddr())) {
                macbuff.append(camera.getMacAddr());
                macbuff.append(",");
            }
        }
        // No request is sent when no camera has a MAC address.
        if (macbuff.length() == 0) {
            return;
        }
        AlexSupportQuery alexSupportQuery = new AlexSupportQuery(macbuff.toString());
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask requestTask, Object reply) {
                if (reply != null) {
                    JSONObject result = (JSONObject) reply;
                    try {
                        if (!result.isNull("data")) {
                            JSONArray dataArray = result.getJSONArray("data");
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject jsonObject = (JSONObject) dataArray.get(i);
                                // Missing or null fields count as 0 (unsupported or disabled);
                                // entries without a MAC are ignored.
                                int googleSupport = !jsonObject.isNull("googleSupport") ? jsonObject.getInt("googleSupport") : 0;
                                int alexaSupport = !jsonObject.isNull("alexaSupport") ? jsonObject.getInt("alexaSupport") : 0;
                                String mac = !jsonObject.isNull("mac") ? jsonObject.getString("mac") : null;
                                int enable = !jsonObject.isNull("enable") ? jsonObject.getInt("enable") : 0;
                                if (!TextUtils.isEmpty(mac)) {
                                    // Reply MACs that match no known camera are skipped.
                                    Camera camera = (Camera) CommonUtils.findCameraByMac2(mac);
                                    if (camera != null) {
                                        camera.setGoogleSupport(googleSupport);
                                        camera.setAlexaSupport(alexaSupport);
                                        camera.setGoogleoralexaenable(enable);
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(RequestTask requestTask, int errorCode, String errorMessage) {

            }
        }, alexSupportQuery).buildRequest());
    }

    /**
     * Requests a grant code for the client id from the trusted intent. A non-empty code is
     * returned to the caller with RESULT_OK and the screen closes. An empty reply or a request
     * failure only shows the failure toast and keeps the screen open.
     */
    private void submitAuthorization() {
        GetAuthorizeGrantCodeRequest getAuthorizeGrantCodeRequest = new GetAuthorizeGrantCodeRequest(clientId);
        RequestCallback requestCallback = new RequestCallback() {
            @Override
            public void onSuccess(RequestTask requestTask, Object reply) {
                String result = (String) reply;
                if (!TextUtils.isEmpty(result)) {
                    Intent intent = new Intent();
                    intent.putExtra("AUTHORIZATION_CODE", result);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    showAuthFailure();
                }
            }

            @Override
            public void onFailure(RequestTask requestTask, int errCode, String errMsg) {
                showAuthFailure();
            }
        };

        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(requestCallback, getAuthorizeGrantCodeRequest).buildRequest());
    }

    /**
     * Lists the cameras eligible for the linked section and switches between the list and the
     * no-devices image, with a matching tip text for each case.
     */
    private void updateDeviceList() {
        if (device_list == null) {
            return;
        }
        List<Camera> cams = new ArrayList<Camera>();
        for (Camera camera : ActivityStack.cameraList) {
            // Cameras shared with this account are excluded, as well as unsupported or disabled
            // ones.
            if (camera.getShareType() != ESharedType.SHARED && camera.getGoogleoralexaenable() == 1 && camera.getGoogleSupport() == 1) {//必须是支持Google并且是开启的
                cams.add(camera);
            }
        }

        if (cams.size() == 0) {
            iv_no_devices.setVisibility(View.VISIBLE);
            device_list.setVisibility(View.GONE);
            tv_link_succ_tip.setText(R.string.tv_link_succ_tip_0071);

        } else {
            tv_link_succ_tip.setText(R.string.tv_link_succ_tip_006e);
            iv_no_devices.setVisibility(View.GONE);
            device_list.setVisibility(View.VISIBLE);
            // The adapter is created once and afterwards only given the new list.
            if (deviceAdapter == null) {
                deviceAdapter = new CameraAdapter(this, cams);
                device_list.setAdapter(deviceAdapter);
            } else {
                deviceAdapter.setCameras(cams);
            }
        }

    }

    CameraAdapter deviceAdapter;

    /**
     * Makes the given section visible and hides the other two, matching on view id; showing the
     * linked section also rebuilds its device list. The other sections are hidden without a null
     * check, so the views must be bound.
     */
    private void showSection(View view) {
        switch (view.getId()) {
            case R.id.rl_Link:
                hideView(rl_Link_succ);
                hideView(rl_confirm_authorization);
                break;
            case R.id.rl_Link_succ:
                hideView(rl_Link);
                hideView(rl_confirm_authorization);
                updateDeviceList();
                break;
            case R.id.rl_confirm_authorization:
                hideView(rl_Link_succ);
                hideView(rl_Link);
                break;
        }
        // Visibility is changed only when it differs, and the same applies in hideView.
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    private void hideView(View view) {
        if (view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Runs formatDisplayText over the text from the layout for the three tip views, then picks the
     * initial section from the account's stored link flag.
     */
    private void initViews() {
        navigate_title.setText(R.string.navigate_title_0040);
        tv_google_assistant_account_link_tip2.setText(CommonUtils.formatDisplayText(tv_google_assistant_account_link_tip2.getText().toString()));
        tv_google_assistant_account_link_tip5.setText(CommonUtils.formatDisplayText(tv_google_assistant_account_link_tip5.getText().toString()));
        tv_google_assistant_account_link_tip3.setText(CommonUtils.formatDisplayText(tv_google_assistant_account_link_tip3.getText().toString()));
        if (Account.getInstance().isGoogleAssistantLink()) {
            if (rl_Link_succ != null) {
                showSection(rl_Link_succ);
            }
        } else {
            if (rl_Link != null) {
                showSection(rl_Link);
            }
        }
    }

    /**
     * Checks that the calling activity belongs to the Google app signed with the expected certificate.
     */
    private boolean isCallerTrusted() {
        // getCallingActivity is non-null only when this activity was started for a result. The
        // caller must match the Google app package, ignoring case, and its certificate digest must
        // match; any other case returns false.
        ComponentName caller = getCallingActivity();
        if (caller != null) {
            String appPackageName = caller.getPackageName();
            if (googleAppPackage.equalsIgnoreCase(appPackageName)) {
                try {
                    return googleAppSignature.equalsIgnoreCase(
                            getSigningCertHash(getApplicationContext(), appPackageName));
                } catch (PackageManager.NameNotFoundException e) {
                    // A package that is not installed counts as untrusted.
                    Logger.error("", "No such app is installed" + e.toString());
                }
            }
        }
        return false;
    }

    @Override
    public void create() {
        // initViews runs before handleIntent, so a trusted authorization request overrides the
        // initial section.
        setContentView(R.layout.activity_google_assistant_account_link);
        ButterKnife.bind(this);
        initViews();
        handleIntent(getIntent());
    }

    @Override
    public void destroy() {

    }

    @Override
    public void onBackPressed() {
        // When the main screen is not running, it is opened instead of a plain back navigation, so
        // the user is not left without it.
        if(ActivityStack.isMainActivityAlive){
            super.onBackPressed();
        }else{
            ActivityNavigator.startActivity(GoogleAssistantAccountLinkActivity.this, MainActivity.class, true);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityGuard.getInstance().setState(1);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshLinkState();
        fetchSupportInfo();
    }

    @OnClick({R.id.btn_navigate_left, R.id.positiveButton, R.id.iv_net_flow_speed_0607, R.id.ll_full_screen_func_menu, R.id.google_assistant_account_link_activity_01cf})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
            case R.id.positiveButton:
                onBackPressed();
                break;
            // Without a client id, the link button opens the setup deep link with
            // "/ha_linking?agent_id=cloud-ipc" encoded and appended, giving
            // "...deeplink=setup%2Fha_linking%3Fagent_id%3Dcloud-ipc". If encoding fails, the bare
            // setup URL is opened. With a client id, it requests the grant code.
            case R.id.iv_net_flow_speed_0607:
                AnalyticsTracker.getInstance().logEvent("Linked_Google", null, null);
                if (TextUtils.isEmpty(clientId)) {
                    String url = "https://madeby.google.com/home-app/?deeplink=setup";
                    try {
                        String agentUrl = URLEncoder.encode("/ha_linking?agent_id=" + agentId, "UTF-8");
                        url = url + agentUrl;
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    Logger.error("", "asdasdas   " + url);
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } else {
                    submitAuthorization();
                }
                break;
            case R.id.ll_full_screen_func_menu:
                submitAuthorization();
                break;
            case R.id.google_assistant_account_link_activity_01cf:
                //Notify assistant that authorization is cancelled
                Intent intent = new Intent();
                // RESULT_OK with an empty AUTHORIZATION_CODE is how this screen reports a cancel
                // to the caller.
                intent.putExtra("AUTHORIZATION_CODE", "");
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
