/*
 * Shows the support screen: one click handler routes each help row to its action. Rows open the
 * FAQ or guided video in ThirdWebActivity, start support chat, start the ticket flow, dial a
 * number, compose an email, or open a web page. create binds the views and calls setupSupportInfo,
 * which sets which rows are visible. In its per-country branch, setupSupportInfo also fills email,
 * phone, hours and website text from one of the hard-coded arrays, chosen by the account's
 * country. Phone calls, and chat on older Android versions, go through PermissionRequest first.
 * Back opens MainActivity when that screen is not already open.
 */
package com.zendevo.zendevo.module.support;

import util.ActivityNavigator;
import app.util.CommonUtils;
import app.util.AnalyticsTracker;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import permission.PermissionCallback;
import permission.PermissionRequest;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import rationale.PermissionRationale;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.entity.RegisterCountry;
import com.zendevo.zendevo.module.add.AddDeviceVideoActivity;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.log.Logger;

public class SupportActivity extends BaseActivity {
    /**
     * These fields are package-private so that the ButterKnife binding in the same package can
     * assign them; ButterKnife.bind in create fills them.
     */
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    @BindView(R.id.tv_navigation_title)
    TextView navigate_title;
    @BindView(R.id.tv_send_support_email)
    TextView tv_send_support_email;
    @BindView(R.id.tv_email_service_tip)
    TextView tv_email_service_tip;
    @BindView(R.id.tv_support_service_tip)
    TextView tv_support_service_tip;
    @BindView(R.id.tv_support_service_hotline)
    TextView tv_support_service_hotline;
    @BindView(R.id.tv_support_service_country1)
    TextView tv_support_service_country1;
    @BindView(R.id.tv_support_service_number1)
    TextView tv_support_service_number1;
    @BindView(R.id.tv_support_service_number2)
    TextView tv_support_service_number2;
    @BindView(R.id.tv_support_service_number3)
    TextView tv_support_service_number3;
    @BindView(R.id.tv_support_service_website)
    TextView tv_support_service_website;
    @BindView(R.id.ll_facebook)
    View ll_facebook;
    @BindView(R.id.ll_youtube)
    View ll_youtube;

    @BindView(R.id.ly_email_service_tip)
    View ly_email_service_tip;
    @BindView(R.id.ly_support_service_hotline)
    View ly_support_service_hotline;
    @BindView(R.id.ll_support_service_1)
    LinearLayout ll_support_service_1;
    @BindView(R.id.ly_support_number_service_tip)
    View ly_support_number_service_tip;
    @BindView(R.id.ly_create_ticket)
    View ly_create_ticket;

    @BindView(R.id.ll_support_cloud_service)
    View ll_support_cloud_service;
    @BindView(R.id.tv_support_cloud_service)
    TextView tv_support_cloud_service;

    @BindView(R.id.ly_faq)
    View ly_faq;
    @BindView(R.id.ly_guided_video)
    View ly_guided_video;
    @BindView(R.id.ly_live_chat)
    View ly_live_chat;

    /**
     * Each array holds, in order, the email address, email hours tip, phone number, phone hours
     * tip and website, and setupSupportInfo reads indices 0 to 4. The Netherlands array has a
     * sixth entry, the cloud-service address, which only the NL case reads.
     */
    private String[] germanySupportInfo;
    private String[] franceSupportInfo;
    private String[] netherlandsSupportInfo;
    private String[] italySupportInfo;
    private String[] ukSupportInfo;
    private String[] usSupportInfo;

    /**
     * Holds the code of the RegisterCountry matched in setupSupportInfo; it stays empty when no
     * country is found.
     */
    private String countryCode = "";

    private final int supportMode = 1;

    @Override
    public void create() {
        setContentView(R.layout.activity_support);
        // Binding must come before setupSupportInfo, which changes bound views.
        ButterKnife.bind(this);
        setupSupportInfo();
    }

    @Override
    public void onBackPressed() {
        // When ActivityStack reports that MainActivity is not open, back starts MainActivity
        // through ActivityNavigator instead of running the default back handling.
        if (!ActivityStack.isMainActivityOpen) {
            ActivityNavigator.startActivity(this, MainActivity.class, true);
        } else {
            super.onBackPressed();
        }
    }

    @OnClick
    public void onClick(View v) {
        Uri uri;
        // Several rows share a case with their inner text view, so tapping either one has the same
        // effect.
        switch (v.getId()) {
            case R.id.btn_navigate_left:
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.ly_create_ticket:
                // The analytics event is logged before the ticket flow opens.
                AnalyticsTracker.getInstance().logEvent("help_Contact", null, null);
                ActivityNavigator.startActivity(this, CreateTicketChooseProblemActivity.class, false);
                break;
            case R.id.ly_live_chat:
                // Above API level 29 the chat opens at once. On 29 and below, write-storage
                // permission is requested first, behind a rationale dialog.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    CommonUtils.openSupportChat(this, null);
                } else {
                    PermissionRequest request = PermissionRequest.newInstance();
                    // The rationale text puts the short app name in curly quotes between two
                    // resource strings, the same pattern used for the call permission.
                    request.setRequestCode(1)
                            .setRationale(new PermissionRationale(getString(R.string.i297_perm_dialog_des1), "\u201c" + getString(R.string.app_name_simple)
                                    + "\u201d" + getString(R.string.i297_perm_supportchat_des2)))
                            .setShowRationale(true).setPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .setCallback(new PermissionCallback() {
                                @Override
                                public void onGranted(int requestCode) {
                                    // Each outcome, whether granted, denied or permanently denied,
                                    // still opens the chat, so the request shows the rationale
                                    // first but does not block the chat.
                                    super.onGranted(requestCode);
                                    CommonUtils.openSupportChat(SupportActivity.this, null);
                                }

                                @Override
                                public boolean onDenied(int requestCode, List list) {
                                    super.onDenied(requestCode, list);
                                    CommonUtils.openSupportChat(SupportActivity.this, null);
                                    return true;
                                }

                                @Override
                                public boolean onPermanentlyDenied(int requestCode, List list) {
                                    CommonUtils.openSupportChat(SupportActivity.this, null);
                                    return true;
                                }

                            });
                    request.start();

                }
                break;
            case R.id.ly_faq:
                Intent webIntent = new Intent();
                // The page address goes in the redirectUrl extra, the same key the guided-video
                // case uses. extra_desktop_push is set to false only for the FAQ.
                webIntent.putExtra("redirectUrl", CommonUtils.getFaqUrl());
                webIntent.putExtra("extra_desktop_push", false);
                webIntent.setClass(ZendevoApplication.getInstance(), ThirdWebActivity.class);
                startActivity(webIntent);
                break;
            case R.id.ly_guided_video:
                if (!TextUtils.isEmpty("7981")) {
                    webIntent = new Intent();
                    webIntent.setClass(this, ThirdWebActivity.class);
                    webIntent.putExtra("redirectUrl", CommonUtils.getGuidedVideoUrl());
                    startActivity(webIntent);
                } else {
                    Map map = new HashMap<>();
                    map.put("add_camera_type", EAddCameraType.TYPE_IPC.ordinal());
                    ActivityNavigator.startActivityWithExtras(this, AddDeviceVideoActivity.class, false, map);
                }
                break;

            // Each number row dials the text currently shown in its own TextView, so the number
            // called is whatever setupSupportInfo last wrote there.
            case R.id.tv_support_service_number1:
            case R.id.ll_support_service_number1:
                callSupportNumber(tv_support_service_number1.getText().toString());
                break;
            case R.id.tv_support_service_number2:
            case R.id.ll_support_service_number2:
                callSupportNumber(tv_support_service_number2.getText().toString());
                break;
            case R.id.tv_support_service_number3:
            case R.id.ll_support_service_number3:
                callSupportNumber(tv_support_service_number3.getText().toString());
                break;

            case R.id.tv_send_support_email:
                // The displayed address becomes a mailto URI for a SENDTO intent, which targets
                // mail apps. With none installed, the ActivityNotFoundException is logged and
                // nothing opens.
                Uri mailUri = Uri.parse("mailto:" + tv_send_support_email.getText().toString());
                Intent mailIntent = new Intent("android.intent.action.SENDTO", mailUri);
                getPackageManager();
                try {
                    startActivity(mailIntent);
                } catch (ActivityNotFoundException e) {
                    Logger.error("SupportActivity", "Send Email activity can not be found---");
                }
                break;
            case R.id.ll_facebook:
                openFacebook();
                break;
            case R.id.ll_youtube:
                openYoutube();
                break;
            case R.id.tv_support_service_website:
            case R.id.ll_support_website:
                // The event is logged before the page is opened, even if opening it then fails.
                AnalyticsTracker.getInstance().logEvent("help_website", null, null);
                try {
                    // The website text is trimmed before parsing. Any failure to start a viewer,
                    // such as having no browser, is caught and printed instead of ending the
                    // activity.
                    uri = Uri.parse(tv_support_service_website.getText().toString().trim());
                    startActivity(new Intent("android.intent.action.VIEW", uri));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Asks for the call permission, then dials the given number.
     */
    private void callSupportNumber(final String number) {
        // Request code 1 is also used by the live-chat permission request.
        final PermissionRequest request = PermissionRequest.newInstance();
        request.setRequestCode(1).setRationale(new PermissionRationale(getString(R.string.i297_perm_dialog_des1),
                "\u201c" + getString(R.string.app_name_simple) + "\u201d" + getString(R.string.i297_perm_call_des2)))
                .setShowRationale(true)
                .setPermission(Manifest.permission.CALL_PHONE).setCallback(new PermissionCallback() {
            @Override
            public void onGranted(int requestCode) {
                super.onGranted(requestCode);
                // An empty number skips the call even after permission is granted. Otherwise the
                // number is trimmed and ACTION_CALL dials it directly, and that action requires
                // CALL_PHONE.
                if (!TextUtils.isEmpty(number)) {
                    Uri uri = Uri.parse("tel:" + number.trim());
                    Intent intent = new Intent(Intent.ACTION_CALL, uri);
                    startActivity(intent);
                }
            }

            @Override
            public boolean onPermanentlyDenied(int requestCode, List permissions) {
                if (request != null) {
                    // After a permanent denial a second rationale dialog is shown instead of
                    // dialling; a plain denial has no override here.
                    request.showDeniedRationale(new PermissionRationale(getString(R.string.i297_perm_dialog_des3),
                            "\u201c" + getString(R.string.app_name_simple) + "\u201d"
                                    + getString(R.string.i297_perm_call_des4)));

                }
                return true;
            }
        });
        request.start();
    }

    /**
     * Both social links open a fixed page through a plain VIEW intent, and the system picks the
     * app or browser.
     */
    private void openFacebook() {
        Uri uri = Uri.parse("https://www.facebook.com/examplevendor");
        startActivity(new Intent("android.intent.action.VIEW", uri));
    }

    private void openYoutube() {
        Uri uri = Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID");
        startActivity(new Intent("android.intent.action.VIEW", uri));
    }

    public void setupSupportInfo() {
        // FAQ and live-chat rows are made visible unconditionally. The guided-video row's
        // visibility follows whether has_guide_video, converted to text, is empty.
        ly_faq.setVisibility(View.VISIBLE);
        int has_guide_video = 7981;
        ly_guided_video.setVisibility(!TextUtils.isEmpty(has_guide_video + "") ? View.VISIBLE : View.GONE);
        ly_live_chat.setVisibility(View.VISIBLE);

        navigate_title.setText(R.string.option_support);
        // The right navigation button is hidden on this screen.
        btn_navigate_right.setVisibility(View.GONE);

        // This branch hides the email-tip, number-tip and hotline rows and returns before any
        // per-country contact text is written.
        if (!TextUtils.isEmpty(has_guide_video + "")) {
            ly_email_service_tip.setVisibility(View.GONE);
            ly_support_number_service_tip.setVisibility(View.GONE);
            ly_support_service_hotline.setVisibility(View.GONE);
            return;
        }
        {
            ly_email_service_tip.setVisibility(View.VISIBLE);
            germanySupportInfo = new String[]{"service@de-vendor.example",
                    getString(R.string.support_email_des1), "00000-0000001", "9:30 - 13:00", "https://de-vendor.example"};
            franceSupportInfo = new String[]{"service-client@fr-vendor.example", getString(R.string.support_email_des1), "0-000-000-002",
                    "9:00-12:00 & 14:00-19:00", "https://www.fr-vendor.example"};
            netherlandsSupportInfo = new String[]{"info@nl-vendor.example", "8:30am - 5:00pm CET Monday - Friday",
                    "000-0000003", "8:30am - 5:00pm CET Monday - Friday", "https://www.nl-vendor.example",
                    "support@vendor.example"};
            italySupportInfo = new String[]{"info@it-vendor.example", getString(R.string.support_email_des1),
                    "+39 0000-000004", "9:00am - 5:30pm", "https://www.it-vendor.example"};
            ukSupportInfo = new String[]{"support@uk-vendor.example", getString(R.string.support_email_des1),
                    "0000-000-0005", "10:00am - 6:00pm Monday to Friday", "https://uk-vendor.example"};
            usSupportInfo = new String[]{getString(R.string.support_email), getString(R.string.support_email_des1),
                    "1-800-555-0100", getString(R.string.support_email_des2), "https://www.vendor.example"};
            // The map is keyed by the account's country code. A null map leaves all contact text
            // unset. A missing entry falls back to the US email, tip and website, with the hotline
            // row hidden.
            HashMap<String, RegisterCountry> countryMap = CommonUtils.buildCountryMap(this);
            if (countryMap != null) {
                RegisterCountry country = countryMap.get(Account.getInstance().getCountryCode());
                if (country != null) {
                    countryCode = country.getCode();
                    // The switch uses the code stored on the matched RegisterCountry, not the raw
                    // account value. For example, an entry whose code is "IT" fills the fields
                    // from italySupportInfo.
                    switch (countryCode) {
                        case "DE":
                            // Each European case shows the number-tip row and writes the country
                            // name, email, email tip, number, phone hours and website from its own
                            // array.
                            ly_support_number_service_tip.setVisibility(View.VISIBLE);
                            tv_support_service_country1.setText(country.getCountryName());
                            tv_send_support_email.setText(germanySupportInfo[0]);
                            tv_email_service_tip.setText(germanySupportInfo[1]);
                            tv_support_service_number1.setText(germanySupportInfo[2]);
                            tv_support_service_tip.setText(germanySupportInfo[3]);
                            tv_support_service_website.setText(germanySupportInfo[4]);
                            break;
                        case "FR":
                            ly_support_number_service_tip.setVisibility(View.VISIBLE);
                            tv_support_service_country1.setText(country.getCountryName());
                            tv_send_support_email.setText(franceSupportInfo[0]);
                            tv_email_service_tip.setText(franceSupportInfo[1]);
                            tv_support_service_number1.setText(franceSupportInfo[2]);
                            tv_support_service_tip.setText(franceSupportInfo[3]);
                            tv_support_service_website.setText(franceSupportInfo[4]);
                            break;
                        case "NL":
                            ly_support_number_service_tip.setVisibility(View.VISIBLE);
                            tv_support_service_country1.setText(country.getCountryName());
                            tv_send_support_email.setText(netherlandsSupportInfo[0]);
                            tv_email_service_tip.setText(netherlandsSupportInfo[1]);
                            tv_support_service_number1.setText(netherlandsSupportInfo[2]);
                            tv_support_service_tip.setText(netherlandsSupportInfo[3]);
                            tv_support_service_website.setText(netherlandsSupportInfo[4]);
                            // Only NL also shows the cloud-service row, filled from the sixth
                            // array entry.
                            ll_support_cloud_service.setVisibility(View.VISIBLE);
                            tv_support_cloud_service.setText(netherlandsSupportInfo[5]);
                            break;
                        case "IT":
                            ly_support_number_service_tip.setVisibility(View.VISIBLE);
                            tv_support_service_country1.setText(country.getCountryName());
                            tv_send_support_email.setText(italySupportInfo[0]);
                            tv_email_service_tip.setText(italySupportInfo[1]);
                            tv_support_service_number1.setText(italySupportInfo[2]);
                            tv_support_service_tip.setText(italySupportInfo[3]);
                            tv_support_service_website.setText(italySupportInfo[4]);
                            break;
                        case "UK":
                            ly_support_number_service_tip.setVisibility(View.VISIBLE);
                            tv_support_service_country1.setText(country.getCountryName());
                            tv_send_support_email.setText(ukSupportInfo[0]);
                            tv_email_service_tip.setText(ukSupportInfo[1]);
                            tv_support_service_number1.setText(ukSupportInfo[2]);
                            tv_support_service_tip.setText(ukSupportInfo[3]);
                            tv_support_service_website.setText(ukSupportInfo[4]);
                            break;
                        case "US":
                            // US is the only case that shows the ticket row and the YouTube and
                            // Facebook links, besides the same contact fields as the other
                            // countries.
                            ly_create_ticket.setVisibility(View.VISIBLE);
                            ly_support_number_service_tip.setVisibility(View.VISIBLE);
                            tv_send_support_email.setText(usSupportInfo[0]);
                            tv_email_service_tip.setText(usSupportInfo[1]);
                            tv_support_service_tip.setText(usSupportInfo[3]);
                            tv_support_service_number1.setText(usSupportInfo[2]);
                            tv_support_service_website.setText(usSupportInfo[4]);
                            tv_support_service_country1.setText(country.getCountryName());
                            ll_youtube.setVisibility(View.VISIBLE);
                            ll_facebook.setVisibility(View.VISIBLE);
                            break;
                        default:
                            // Any other code gets the same result as an unmatched account: US
                            // email, tip and website, with the hotline row hidden and the number
                            // fields left as they were.
                            tv_send_support_email.setText(usSupportInfo[0]);
                            tv_email_service_tip.setText(usSupportInfo[1]);
                            tv_support_service_website.setText(usSupportInfo[4]);
                            ly_support_service_hotline.setVisibility(View.GONE);
                            break;
                    }
                } else {
                    tv_send_support_email.setText(usSupportInfo[0]);
                    tv_email_service_tip.setText(usSupportInfo[1]);
                    tv_support_service_website.setText(usSupportInfo[4]);
                    ly_support_service_hotline.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void destroy() {

    }
}
