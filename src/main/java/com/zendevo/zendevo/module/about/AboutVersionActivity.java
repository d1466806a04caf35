/*
 * Shows the app version screen: it fills the header and version text, decides whether the update
 * row and its red dot are usable, and handles taps through one onClick(View). Butter Knife wires
 * onClick up when ButterKnife.bind runs in create(). Update status is refreshed straight away when
 * ActivityStack.appVersionInfo already has a build version; otherwise a request is sent and the
 * refresh happens on success. Tapping the version text 20 times within 4 seconds turns on the
 * debug flag in AppPrefs.
 */
package com.zendevo.zendevo.module.about;

import util.ActivityNavigator;
import app.util.AppStoreUtils;
import app.util.CommonUtils;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;

import app.request.AppUpdateInfoQuery;

import api.RequestTask;
import api.RequestCallback;
import api.RequestManager;

import app.net.AppPrefs;

public class AboutVersionActivity extends BaseActivity {

    @BindView(R.id.img_updates_reddot)
    ImageView img_updates_reddot;
    @BindView(R.id.ll_click_to_debug)
    View ll_click_to_debug;
    @BindView(R.id.ly_personal_ad_switch)
    View ly_personal_ad_switch;
    @BindView(R.id.ly_version_check_updates)
    View ly_version_check_updates;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.right_arrow)
    ImageView right_arrow;
    @BindView(R.id.tb_personal_ad_switch)
    ToggleButton tb_personal_ad_switch;
    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.tv_version_tip)
    TextView tv_version_tip;
    /**
     * 记录最近 20 次点击的时间，如果第一次到最后一次点击在 4 秒之内则命中
     */
    long clickTimes[] = new long[20];
    /**
     * Three outcomes. In the China zone with hasBuildVersion24() true, the red dot shows. In the
     * China zone without it, the update row is disabled, the dot hidden and a tip shown; a
     * disabled row no longer passes taps to onClick. Outside the China zone, only the dot's
     * visibility follows hasBuildVersion24().
     */
    private void refreshUpdateStatus() {
        if (CommonUtils.isChinaZone()) {
            if (CommonUtils.hasBuildVersion24()) {
                this.img_updates_reddot.setVisibility(View.VISIBLE);
            } else {
                ly_version_check_updates.setEnabled(false);
                img_updates_reddot.setVisibility(View.GONE);
                tv_version_tip.setVisibility(View.VISIBLE);
                tv_version_tip.setText(R.string.tv_version_tip_08b9);
            }
        } else {
            img_updates_reddot.setVisibility(CommonUtils.hasBuildVersion24() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Once debug mode is on, every tap only shows the first toast. Otherwise the array shifts left
     * one slot and the newest uptime goes last, so slot 0 holds the tap 19 taps earlier. Example:
     * 20 taps 200 ms apart from uptime 10000 put 10000 in slot 0 and 13800 last; 13800 - 4000 =
     * 9800, and 10000 >= 9800 is a hit. Until 20 taps are recorded slot 0 is 0, which fails once
     * uptime passes 4 s.
     */
    private void handleVersionClick() {
        if (new AppPrefs(ZendevoApplication.getInstance()).isDebugMode()) {
            Toast.makeText(this, "再来就过分了！！！", Toast.LENGTH_LONG).show();
            return;
        }
        System.arraycopy(this.clickTimes, 1, this.clickTimes, 0, this.clickTimes.length - 1);
        this.clickTimes[this.clickTimes.length - 1] = SystemClock.uptimeMillis();
        if (this.clickTimes[0] >= SystemClock.uptimeMillis() - 4000) {
            this.clickTimes = new long[20];
            new AppPrefs(ZendevoApplication.getInstance()).setDebugMode(true);
            Toast.makeText(this, "哎哟，不错嘛！竟然被你发现了！！！", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The response object is never read. Success only re-runs refreshUpdateStatus, and failure
     * leaves the update row and dot as the layout set them.
     */
    private void fetchVersionInfo() {
        AppUpdateInfoQuery inquiry = new AppUpdateInfoQuery();
        RequestManager.getInstance().submit(RequestManager.createTask(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object result) {
                refreshUpdateStatus();
            }

            @Override
            public void onFailure(RequestTask task, int errorCode, String message) {
            }
        }, inquiry).build());
    }

    /**
     * ll_click_to_debug is hidden, so tv_version is the only tap target that reaches
     * handleVersionClick. The personal-ad row is hidden too, but its switch is still loaded from
     * AppPrefs so it matches the stored value.
     */
    private void initViews() {
        ll_click_to_debug.setVisibility(View.GONE);

        navigate_title.setText(R.string.navigate_title_001f);
        tv_version.setText("V2.1.0" + "_24");
        if (TextUtils.isEmpty(ActivityStack.appVersionInfo.get_buildVersion())) {
            fetchVersionInfo();
        } else {
            refreshUpdateStatus();
        }
        ly_personal_ad_switch.setVisibility(View.GONE);
        tb_personal_ad_switch.setChecked(new AppPrefs(this).isPersonalAdEnabled());
    }

    @Override
    public void create() {
        this.setContentView(R.layout.item_about_version_activity);
        ButterKnife.bind(this);
        initViews();
    }

    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_click_to_debug:
            case R.id.tv_version:
                handleVersionClick();
                return;
            // Matches refreshUpdateStatus. In the China zone the update screen opens only when
            // hasBuildVersion24() is true, otherwise the tap does nothing; outside that zone the
            // app store opens.
            case R.id.ly_version_check_updates:
                if (CommonUtils.isChinaZone()) {
                    if (CommonUtils.hasBuildVersion24()) {
                        ActivityNavigator.start(AboutVersionActivity.this, APPUPDataActivity.class, false);
                    }
                    return;
                } else {
                    AppStoreUtils.openAppStore(this);
                    return;
                }
            case R.id.btn_navigate_left:
                finish();
                return;
            // The ToggleButton has already flipped its state when the click arrives, so
            // isChecked() is the new value being saved.
            case R.id.tb_personal_ad_switch:
                // 是否开启个性化广告推荐
                new AppPrefs(ZendevoApplication.getInstance()).setPersonalAdEnabled(tb_personal_ad_switch.isChecked());
                return;
            default:

        }
    }

    @Override
    public void destroy() {

    }
}
