/*
 * Hosts the playback screen for the cached current camera as a two-page pager that cannot be
 * swiped. The first page is a cloud video page unless the isOnlySDCard extra is set, and one SD
 * card page follows, the timeline variant when the camera supports it. The title radio group
 * switches pages and the right button's icon, and it allows the SD page only when the camera's
 * check handle is 2 or its UID is valid; otherwise it shows a tip and re-selects the left button.
 * From the cloud page the right button opens smart review screens, otherwise it opens SD card
 * settings for a result that reloads SD card info. A back press first leaves fullscreen in a
 * fragment, and setFullScreen toggles the system bars for the fragments.
 */
package com.zendevo.zendevo.module.cloudvideo;

import util.ActivityNavigator;
import app.util.CommonUtils;
import app.util.AnalyticsTracker;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.module.cloudvideo.userwidget.NoScrollViewPager;
import com.zendevo.zendevo.module.review.SmartReviewActivity;
import com.zendevo.zendevo.module.review.SmartReviewIntroduceActivity;
import com.zendevo.zendevo.module.roll.adapter.PagerFragmentAdapter;
import com.zendevo.zendevo.module.setting.SDCardSettingsActivity;

import java.util.ArrayList;
import java.util.List;

public class PlaybackManageActivity extends BaseFragmentActivity{
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    @BindView(R.id.vp_playback_manage)
    NoScrollViewPager vp_playback_manage;
    @BindView(R.id.rg_title_multi_option)
    RadioGroup rg_title_multi_option;
    @BindView(R.id.rb_title_left)
    RadioButton rb_title_left;
    @BindView(R.id.rb_title_right)
    RadioButton rb_title_right;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.ly_navigate_playback)
    View ly_navigate_playback;
    @BindView(R.id.im_navigate_right)
    ImageView im_navigate_right;
    @BindView(R.id.mview)
    View mview;

    private PagerFragmentAdapter pagerFragmentAdapter;
    /**
     * Holds one or two pages: the cloud fragment first unless only SD card playback is shown, then
     * exactly one SD fragment.
     */
    public List<Fragment> fragments = new ArrayList<Fragment>();
    private Camera currCam;
    /**
     * Both come from intent extras that default to false: isOnlySDCard drops the cloud page, and
     * isNeedCheckSDCard only selects the SD page at start.
     */
    private boolean isOnlySDCard, isNeedCheckSDCard;
    private String TAG = "PlaybackManageActivity";
    private SDPlaybackFragment sdPlaybackFragment;
    private SDPlayBackTimeLineFragment sdPlaybackTimeLineFragment;
    private CloudVideoPlayFragment cloudVideoPlayFragment;
    /**
     * Chooses the timeline SD fragment over the plain one; once initViewPager runs with a camera,
     * exactly one of the two SD fields is non-null.
     */
    private boolean isSupportSDCardTimeLine = false;
    // go to SD Card Settings Code
    private static final int SD_CARD_REQUEST_INFO_CODE = 1;
    /**
     * Result code from the SD card settings screen that makes onActivityResult reload SD card
     * info.
     */
    private static final int SD_CARD_RESULT_INFO_CODE = 2;

    /**
     * The order matters: views are bound and the camera is read from the application cache before
     * initViewPager uses both.
     */
    private void initControl() {
        ButterKnife.bind(this);
        ActivityStack.activityList.add(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // If no camera is cached, initViewPager returns early and no pages or radio listeners are
        // set up.
        currCam = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
        //设备是否支持SD卡时间轴回放
        isSupportSDCardTimeLine = CommonUtils.isSdCardTimelineEnabled(currCam)|| CommonUtils.hasValidUid(currCam);
        initViewPager();
    }

    private void initViewPager() {
        if (currCam == null) {
            return;
        }
        navigate_title.setText(currCam.getDeviceName());
        isNeedCheckSDCard = getIntent().getBooleanExtra("isNeedCheckSDCard", false);
        isOnlySDCard = getIntent().getBooleanExtra("isOnlySDCard", false);
        //存在云录像，显示保存设置，否则只有sd卡播放
        if (!isOnlySDCard) {
            cloudVideoPlayFragment = new CloudVideoPlayFragment();
            fragments.add(cloudVideoPlayFragment);
            btn_navigate_right.setVisibility(View.VISIBLE);
            im_navigate_right.setVisibility(View.VISIBLE);
            // The cloud page's right button uses the theme's save icon, and the SD page uses the
            // add icon.
            Drawable drawable = obtainStyledAttributes(new int[]{R.attr.main_nav_btn_save_bg}).getDrawable(0);
            im_navigate_right.setImageDrawable(drawable);
        } else {
            rb_title_left.setVisibility(View.GONE);
            mview.setVisibility(View.GONE);
            // In SD-only mode a shared camera gets no right button, so SD card settings cannot be
            // opened from this screen.
            if(currCam.getShareType() == ESharedType.SHARED){
                btn_navigate_right.setVisibility(View.GONE);
                im_navigate_right.setVisibility(View.GONE);
            }else {
                btn_navigate_right.setVisibility(View.VISIBLE);
                im_navigate_right.setVisibility(View.VISIBLE);
                Drawable drawable = obtainStyledAttributes(new int[]{R.attr.main_nav_btn_add_bg}).getDrawable(0);
                im_navigate_right.setImageDrawable(drawable);
            }
        }
        if(isSupportSDCardTimeLine){//支持SD卡录像回放
            sdPlaybackTimeLineFragment = new SDPlayBackTimeLineFragment();
            fragments.add(sdPlaybackTimeLineFragment);
        }else {
            sdPlaybackFragment = new SDPlaybackFragment();
            fragments.add(sdPlaybackFragment);
        }

        // Created only after the fragment list is filled, and paging is disabled, so pages change
        // only through the radio group or code.
        pagerFragmentAdapter = new PagerFragmentAdapter(getSupportFragmentManager(), fragments, vp_playback_manage, null); vp_playback_manage.setAdapter(pagerFragmentAdapter);
        vp_playback_manage.setScroll(false);
        // When the adapter reports a page change, the matching radio button is checked, which runs
        // the checked-change listener below.
        pagerFragmentAdapter.setpagerFragmentExtendFunc((fragment, tab) -> {
            if (tab == 0) {
                rb_title_left.setChecked(true);
            } else if (1 == tab) {
                rb_title_right.setChecked(true);
            }
        });
        // Each switch also sets the load flags: the cloud fragment loads only when the left button
        // is active, and the timeline SD fragment only when the right one is.
        rg_title_multi_option.setOnCheckedChangeListener((group, checkedId) -> {

            switch (checkedId) {
                case R.id.rb_title_left: {
                    //点击1进入默认播放界面
                    btn_navigate_right.setVisibility(View.VISIBLE);
                    Drawable drawable = obtainStyledAttributes(new int[]{R.attr.main_nav_btn_save_bg}).getDrawable(0);
                    im_navigate_right.setImageDrawable(drawable);
                    if(sdPlaybackTimeLineFragment != null){
                        sdPlaybackTimeLineFragment.setIsLoadPlayBack(false);
                    }
                    if(cloudVideoPlayFragment != null){
                        cloudVideoPlayFragment.setIsLoadCloudVideo(true);
                    }
                    vp_playback_manage.setCurrentItem(0, false);
                    break;
                }
                case R.id.rb_title_right:
                    AnalyticsTracker.getInstance().logEvent("cloud_select_SD", null,currCam);
                    // 检查SD卡状态，为2时不提示SD卡错误
                    int getcheckHandle = 0;
                    if (null != currCam) {
                        getcheckHandle = currCam.getcheckHandle();
                    }
                    // A check handle of 2 or a valid UID allows the SD page. A handle of 3 shows
                    // the illegal-card tip, and any other value, including 0 when there is no
                    // camera, shows the format-failure tip; both re-select the left button.
                    if (getcheckHandle == 2 || CommonUtils.isValidUid(currCam.getIpcUid())) {
                        // Hidden only for a shared camera in SD-only mode, matching the state set
                        // in initViewPager.
                        btn_navigate_right.setVisibility(isOnlySDCard && currCam.getShareType() == ESharedType.SHARED ? View.GONE : View.VISIBLE);
                        Drawable drawable = obtainStyledAttributes(new int[]{R.attr.main_nav_btn_add_bg}).getDrawable(0);
                        im_navigate_right.setImageDrawable(drawable);
                        if(sdPlaybackTimeLineFragment != null){
                            sdPlaybackTimeLineFragment.setIsLoadPlayBack(true);
                        }
                        if(cloudVideoPlayFragment != null){
                            cloudVideoPlayFragment.setIsLoadCloudVideo(false);
                        }
                        vp_playback_manage.setCurrentItem(1, false);
                    } else {
                        if (getcheckHandle == 3) {
                            // Checking the left button runs this listener again and returns the
                            // pager to page 0.
                            rb_title_left.setChecked(true);
                            if (popwindow != null) {
                                popwindow.showTip(ly_navigate_playback, R.string.hs_string_illegal_sdcard);
                            }
                        } else {
                            rb_title_left.setChecked(true);
                            if (popwindow != null) {
                                popwindow.showTip(ly_navigate_playback, R.string.sdcard_format_hint_fail);
                            }
                        }
                    }
                    break;
            }
        });
        // RadioGroup.check runs the listener synchronously, so the SD card check applies at start
        // as well, and the setIsLoadCloudVideo(false) below is the last value the cloud fragment
        // receives.
        if (isNeedCheckSDCard || isOnlySDCard) {
            rg_title_multi_option.check(R.id.rb_title_right);
            if(cloudVideoPlayFragment != null){
                cloudVideoPlayFragment.setIsLoadCloudVideo(false);
            }
        }
    }

    /**
     * The right button opens smart review only from page 0 when a cloud page exists: the
     * subscribed screen when isHasSmartService is set, otherwise the introduction. Any other case
     * opens SD card settings and waits for a result.
     */
    @OnClick({R.id.btn_navigate_right, R.id.btn_navigate_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_right:
                // 点击添加按钮
                int currentIndex = vp_playback_manage.getCurrentItem();
                if (0 == currentIndex && !isOnlySDCard) {
                    AnalyticsTracker.getInstance().logEvent("didnt_buycloud_intelrev", null,currCam);
                    if (ZendevoApplication.isHasSmartService) {
                        ActivityNavigator.startActivity(PlaybackManageActivity.this, SmartReviewActivity.class, false);
                        AnalyticsTracker.getInstance().logEvent("buycloud_intelrev", null,currCam);
                    } else {
                        ActivityNavigator.startActivity(PlaybackManageActivity.this, SmartReviewIntroduceActivity.class, false);
                        AnalyticsTracker.getInstance().logEvent("intel_review_sub", null,currCam);
                    }
                } else {
                    Intent sdPlaybackIntent = new Intent(this, SDCardSettingsActivity.class);
                    startActivityForResult(sdPlaybackIntent, SD_CARD_REQUEST_INFO_CODE);
                }
                break;
            case R.id.btn_navigate_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the SD settings request finished with result code 2 triggers a reload, and it
        // refreshes whichever SD fragment exists.
        if (SD_CARD_REQUEST_INFO_CODE == requestCode && SD_CARD_RESULT_INFO_CODE == resultCode) {
            if(sdPlaybackFragment != null )
                sdPlaybackFragment.loadSDCardInfo();
            if(sdPlaybackTimeLineFragment != null )
                sdPlaybackTimeLineFragment.loadSDCardInfo();
        }
    }
    /**
     * Back leaves fullscreen in the first fullscreen fragment found, checking cloud, then plain
     * SD, then timeline SD; only when none is fullscreen does the activity close.
     */
    @Override
    public void onBackPressed() {
        if(cloudVideoPlayFragment != null && cloudVideoPlayFragment.isFullscreen){
            cloudVideoPlayFragment.onBackPressed();
        }else if(sdPlaybackFragment != null && sdPlaybackFragment.isFullscreen){
            sdPlaybackFragment.onBackPressed();
        }else if(sdPlaybackTimeLineFragment != null && sdPlaybackTimeLineFragment.isFullscreen) {
            sdPlaybackTimeLineFragment.onBackPressed();
        }else {
            // Cleared only when the back press closes the activity.
            ActivityStack.inPlaybackManage = false;
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Sets inPlaybackManage before inflating the layout and calling initControl; destroy() only
     * removes the activityList entry, and the flag is cleared in onBackPressed.
     */
    @Override
    public void create() {
        ActivityStack.inPlaybackManage = true;
        setContentView(R.layout.activity_playback_management);
        initControl();
    }

    /**
     * 屏幕方向改变时会调用
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Only portrait and landscape are handled; any other orientation value leaves the radio
        // group as it was.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT: // 切换成竖屏时，显示两个按钮
                rg_title_multi_option.setVisibility(View.VISIBLE);
                break;
            case Configuration.ORIENTATION_LANDSCAPE: // 切换成横屏时，隐藏两个按钮
                rg_title_multi_option.setVisibility(View.GONE);
                break;
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void destroy() {
        ActivityStack.activityList.remove(this);
    }

    /**
     * Forwards resume to the current page's fragment when it is attached; otherwise the adapter is
     * asked to switch to its recorded current tab again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(pagerFragmentAdapter != null){
            Fragment fragment = pagerFragmentAdapter.getCurrentFragment();
            if(fragment != null && fragment.isAdded()){
                fragment.onResume();
            }else{
                pagerFragmentAdapter.switchFragmentControl(pagerFragmentAdapter.getcurrentTab());
            }
        }

    }

    /**
     * On API 35 and above, fullscreen hides the system bars through the insets controller, lets a
     * swipe show them briefly and draws content behind them. Older versions set FLAG_FULLSCREEN
     * instead. Both paths then apply the immersive helper.
     */
    public void setFullScreen(boolean isFullScreen) {
        Window window = getWindow();
        if (isFullScreen) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                // API 35+: use WindowInsetsController
                WindowInsetsControllerCompat windowInsetsController =
                        WindowCompat.getInsetsController(window, window.getDecorView());
                windowInsetsController.hide(WindowInsetsCompat.Type.systemBars());
                windowInsetsController.setSystemBarsBehavior(
                        WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                );
                window.setDecorFitsSystemWindows(false);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                window.setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            CommonUtils.applyImmersiveWindow(this);
        } else {
            // Leaving fullscreen shows the system bars again on API 35+ and clears FLAG_FULLSCREEN.
            // The status bar style is then reapplied.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                WindowCompat.getInsetsController(window, window.getDecorView()).show(WindowInsetsCompat.Type.systemBars());
                window.setDecorFitsSystemWindows(true);
            }
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            CommonUtils.applyStatusBarStyle(this);
        }
    }
}
