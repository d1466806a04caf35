/*
 * Runs the message-push settings screen. It shows whether app notifications are enabled,
 * refreshing that status on every resume so it is current after the user returns from system
 * settings. It opens the disturb-time screen for a result under request code 1001 and shows the
 * returned on/off state. On Android 13 and newer it asks for the notification permission before
 * sending the user to notification settings, and it also opens the about screen. The activity
 * registers itself in the shared ActivityStack list on create and removes itself on destroy.
 */
package com.zendevo.zendevo.module.main;

import util.ActivityNavigator;
import app.util.AnalyticsTracker;
import app.util.CommonUtils;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import permission.PermissionCallback;
import permission.PermissionRequest;

import rationale.PermissionRationale;

import notification.NotificationSettingsHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.UserDisturbTimeInfo;
import com.zendevo.zendevo.module.about.GeneralActivity;
import com.zendevo.zendevo.module.about.ReportDisturbTimeActivity;

import java.util.List;

public class MessagePushSettingsActivity extends BaseActivity {

    private final int mode = 1;

    @BindView(R.id.tv_disturb_status)
    TextView mDisturbStatus;
    // 通知权限状态
    @BindView(R.id.tv_notification_permissions_status)
    TextView tv_notification_permissions_status;

    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.rl_disturb_time)
    View rl_disturb_time;

    /**
     * Last disturb-time info returned by ReportDisturbTimeActivity, null until the first result
     * arrives; it is passed back as an extra so that screen opens with the current values.
     */
    private UserDisturbTimeInfo disturbInfo;

    private void initViews() {
        navigateTitle.setText(R.string.messagePush);
        // The disturb-time row starts hidden; its click binding stays in place, but a gone view
        // cannot be tapped.
        rl_disturb_time.setVisibility(View.GONE);
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_message_push_settings);
        ButterKnife.bind(this);
        // Must pair with the removal in destroy, or the shared list keeps a reference to a
        // finished activity.
        ActivityStack.activities.add(this);
        initViews();
    }

    @Override
    public void destroy() {
        ActivityStack.activities.remove(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // A result can arrive with no intent, for example when the opened screen finishes without
        // setting data; without this guard getParcelableExtra would throw a NullPointerException.
        if (intent == null) {
            return;
        }

        // 1001 is the request code used when the disturb-time row launches
        // ReportDisturbTimeActivity.
        if (requestCode == 1001) {
            Parcelable parcelableExtra = intent.getParcelableExtra("extra_disturb_info");
            if (parcelableExtra != null) {
                disturbInfo = (UserDisturbTimeInfo) parcelableExtra;
                // Only isOpen is shown: true gives the all-day text, false gives the none text.
                mDisturbStatus.setText(disturbInfo.isOpen ? R.string.device_disturb_status_allday : R.string.device_disturb_status_none);
            }
        }
    }

    @OnClick({R.id.back, R.id.rl_disturb_time, R.id.ll_notification_permissions, R.id.rl_about})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;

            case R.id.rl_disturb_time:
                Intent intent = new Intent(this, ReportDisturbTimeActivity.class);
                if (disturbInfo != null) {
                    intent.putExtra("extra_disturb_info", disturbInfo);
                }
                AnalyticsTracker.getInstance().trackEvent("A_set_turb", null, null);
                startActivityForResult(intent, 1001);
                break;

            case R.id.ll_notification_permissions:
                // From TIRAMISU (API 33) POST_NOTIFICATIONS is a runtime permission, so it is
                // requested first; older versions open the app notification settings directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    PermissionRequest request = PermissionRequest.newRequest();

                    // The rationale message puts the app name in curly quotes before the tips
                    // text; request code 1 is passed back to both callbacks.
                    request.setRequestCode(1).setRationale(new PermissionRationale(getString(R.string.permission_message_push),
                                    "“" + getString(R.string.zendevo) + "”" + getString(R.string.permission_tips)))
                            .setShowRationale(true).addPermission(Manifest.permission.POST_NOTIFICATIONS)
                            .setCallback(new PermissionCallback() {
                                @Override
                                public boolean onDenied(int requestCode, List list) {
                                    NotificationSettingsHelper.showSettingsGuide(MessagePushSettingsActivity.this);
                                    return true;
                                }

                                @Override
                                public void onGranted(int requestCode) {
                                    super.onGranted(requestCode);
                                    // After a grant the user still lands on the app notification
                                    // settings, the same page that older versions open directly.
                                    CommonUtils.openAppNotificationSettings(MessagePushSettingsActivity.this);
                                }
                            });
                    request.request();
                } else {
                    CommonUtils.openAppNotificationSettings(this);
                }
                break;

            case R.id.rl_about:
                AnalyticsTracker.getInstance().trackEvent("A_set_infor", null, null);
                ActivityNavigator.start(this, GeneralActivity.class, false);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read here rather than once in create, so a change made in system settings shows as soon
        // as the screen is visible again.
        int notificationPermissionStatus =
                CommonUtils.isNotificationEnabled() ? R.string.permission_authorized : R.string.permission_unauthorized;
        tv_notification_permissions_status.setText(notificationPermissionStatus);
    }
}
