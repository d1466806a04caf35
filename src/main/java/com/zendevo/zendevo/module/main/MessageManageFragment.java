package com.zendevo.zendevo.module.main;

import util.ActivityNavigator;
import app.util.CommonUtils;
import app.util.StatusBarHelper;
import app.net.AppPrefs;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.MainBaseFragment;
import com.zendevo.zendevo.common.userwidget.TabmenuMessagesrImageview;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.cloudvideo.userwidget.NoScrollViewPager;
import com.zendevo.zendevo.module.roll.adapter.PagerFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class MessageManageFragment extends MainBaseFragment {
    @BindView(R.id.status_bar_view)
    View status_bar_view;//状态栏占位图
    @BindView(R.id.vp_manage) NoScrollViewPager vp_manage;
    @BindView(R.id.img_warning) TabmenuMessagesrImageview img_warning;
    @BindView(R.id.img_messages) TabmenuMessagesrImageview img_messages;
    @BindView(R.id.img_activity_center) TabmenuMessagesrImageview img_activity_center;
    @BindView(R.id.ly_warning) View ly_warning;
    @BindView(R.id.ly_messages) View ly_messages;
    @BindView(R.id.ly_activity_center) View ly_activity_center;
    @BindView(R.id.ly_navigate_message_bar) View ly_navigate_message_bar;//整个导航条

    public List<Fragment> fragments = new ArrayList<>();
    private PagerFragmentAdapter pagerFragmentAdapter;
    private String TAG = "PlaybackManageActivity";
    private boolean isSupportSDCardTimeLine = false;

    private Unbinder unbinder;
    private AlarmMessageFragment alarmMessageFragment;
    private SystemMessageFragment systemMessageFragment;
    private ActivityCenterFragment activityCenterFragment;
    private MainActivity activity;
    private Camera currCam;
    int position = 0;
    private void ShwoTabmenu(int pos){

        switch (pos){
            case 0:
                hideUnreadWarningMessage();
                img_warning.setImageResource(R.drawable.icon_warning_msg_selected);
                img_messages.setImageResource(ActivityStack.AppSkin.themeStyle== 0?R.drawable.tabmenu_messages: R.drawable.tabmenu_messagesb);
                img_activity_center.setImageResource(ActivityStack.AppSkin.themeStyle== 0?R.drawable.tabmenu_likesb: R.drawable.tabmenu_likesbb);

                ly_warning.setBackground(gettabmenuDrawable());
                ly_messages.setBackground(null);
                ly_activity_center.setBackground(null);

                break;
            case 1:
                hideUnreadActivityCenterMessage();
                img_warning.setImageResource(ActivityStack.AppSkin.themeStyle== 0?R.drawable.tabmenu_warning: R.drawable.tabmenu_warningb);
                img_messages.setImageResource(ActivityStack.AppSkin.themeStyle== 0?R.drawable.tabmenu_messages: R.drawable.tabmenu_messagesb);
                img_activity_center.setImageResource(R.drawable.tabmenu_like_selected);
                ly_warning.setBackground(null);
                ly_messages.setBackground(null);
                ly_activity_center.setBackground(gettabmenuDrawable());

                break;
            case 2:
                hideUnreadMessage();
                img_warning.setImageResource(ActivityStack.AppSkin.themeStyle== 0?R.drawable.tabmenu_warning: R.drawable.tabmenu_warningb);
                img_messages.setImageResource(R.drawable.tabmenu_messages_selected);
                img_activity_center.setImageResource(ActivityStack.AppSkin.themeStyle== 0?R.drawable.tabmenu_likesb: R.drawable.tabmenu_likesbb);
                ly_warning.setBackground(null);
                ly_messages.setBackground(gettabmenuDrawable());
                ly_activity_center.setBackground(null);
                break;
        }
    }


    public static GradientDrawable gettabmenuDrawable(){
        GradientDrawable tabmenuDrawable = new GradientDrawable();
        tabmenuDrawable.setColor(Color.parseColor(ActivityStack.AppSkin.variableColorNor));
        tabmenuDrawable.setCornerRadius(CommonUtils.dpToPx(ZendevoApplication.getInstance(),50.0f));
        tabmenuDrawable.setAlpha(80);
        return tabmenuDrawable;
    }

    private void initControl() {
        activity = (MainActivity) getActivity();
        boolean activityCenterTip = new AppPrefs(ZendevoApplication.getInstance()).isActivityCenterRedDot();
        img_activity_center.setTipOn(activityCenterTip);

        boolean messagesTip = new AppPrefs(ZendevoApplication.getInstance()).isSystemMessageRedDot();
        img_messages.setTipOn(messagesTip);

        boolean warningTip = new AppPrefs(ZendevoApplication.getInstance()).isAlarmMessageRedDot();
        img_warning.setTipOn(warningTip);
        initViewPager();
        //第一个
        ShwoTabmenu(0);
    }

    private void initViewPager() {
        alarmMessageFragment = new AlarmMessageFragment();
        fragments.add(alarmMessageFragment);
        activityCenterFragment = new ActivityCenterFragment();
        fragments.add(activityCenterFragment);
        systemMessageFragment = new SystemMessageFragment();
        fragments.add(systemMessageFragment);
        pagerFragmentAdapter = new PagerFragmentAdapter(getChildFragmentManager(), fragments, vp_manage, null);
        vp_manage.setAdapter(pagerFragmentAdapter);
        vp_manage.setScroll(true);
        pagerFragmentAdapter.setpagerFragmentExtendFunc((fragment, pos) -> {
            position = pos;
            ShwoTabmenu(pos);
        });

    }

    public void MarkReadMessage(){
        if(alarmMessageFragment != null){
            alarmMessageFragment.MarkReadMessage();
        }
    }
    public void deleteMessage(){
        if(alarmMessageFragment != null){
            alarmMessageFragment.deleteMessage();
        }
    }

    public void hideUnreadActivityCenterMessage() {
        if (img_activity_center != null) {
            AppPrefs pre = new AppPrefs(ZendevoApplication.getInstance());
            pre.setActivityCenterRedDot(false);
            img_activity_center.setTipOn(false);
        }
        if (activity != null) {
            activity.hideUnreadAlarmMessage();
        }
    }

    public void hideUnreadMessage() {
        if (img_messages != null) {
            AppPrefs pre = new AppPrefs(ZendevoApplication.getInstance());
            pre.setSystemMessageRedDot(false);
            img_messages.setTipOn(false);
        }
        if (activity != null) {
            activity.hideUnreadAlarmMessage();
        }
    }

    public void hideUnreadWarningMessage() {
        if (img_warning != null) {
            AppPrefs pre = new AppPrefs(ZendevoApplication.getInstance());
            pre.setAlarmMessageRedDot(false);
            img_warning.setTipOn(false);
        }
        if (activity != null) {
            activity.hideUnreadAlarmMessage();
        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initControl();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) status_bar_view.getLayoutParams();
        layoutParams.height = StatusBarHelper.getStatusBarHeight(getContext());
        status_bar_view.setLayoutParams(layoutParams);
    }

    @OnClick({R.id.ly_activity_center,R.id.ly_messages,R.id.ly_warning,R.id.img_edit_setting})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.img_edit_setting://推送设置
                ActivityNavigator.open(getActivity(), MessagePushSettingsActivity.class, false);
                break;
            case R.id.ly_warning://告警消息
                vp_manage.setCurrentItem(0,false);
                break;
            case R.id.ly_messages://系统消息
                vp_manage.setCurrentItem(2,false);
                break;
            case R.id.ly_activity_center://活动中心
                vp_manage.setCurrentItem(1,false);
                break;
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_playback_and_alarm_manager, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (pagerFragmentAdapter != null) {
            Fragment fragment = pagerFragmentAdapter.getCurrentFragment();
            if (fragment != null && fragment.isAdded()) {
                fragment.onPause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pagerFragmentAdapter != null) {
            Fragment fragment = pagerFragmentAdapter.getCurrentFragment();
            if (fragment != null && fragment.isAdded()) {
                fragment.onResume();
                ShwoTabmenu(position);
            } else {
                pagerFragmentAdapter.switchFragmentControl(pagerFragmentAdapter.getcurrentTab());
            }
        }
    }

    public void showAlarmMessageFragment() {
        if (vp_manage != null && position!=0) {
            vp_manage.setCurrentItem(0, false);
        }
    }

    public void showNavigateMessageBar(int visibility) {
        if (ly_navigate_message_bar != null) {
            ly_navigate_message_bar.setVisibility(visibility);
        }
    }
    public void showUnreadActivityCenterMessage(){
        if (img_activity_center != null && activityCenterFragment != null) {
            if (position != 1) {
                img_activity_center.setTipOn(true);
            } else {
                AppPrefs pre = new AppPrefs(ZendevoApplication.getInstance());
                pre.setActivityCenterRedDot(false);
                activityCenterFragment.GetActivityCenterMsg();
            }
        }
    }

    public void showUnreadMessage(){
        if (img_messages != null && systemMessageFragment != null) {
            if (position != 2) {
                img_messages.setTipOn(true);
            } else {
                AppPrefs pre = new AppPrefs(ZendevoApplication.getInstance());
                pre.setSystemMessageRedDot(false);
                systemMessageFragment.querySysMessage();
            }

        }
    }

    public void showUnreadWarningMessage() {
        if (img_warning != null && alarmMessageFragment != null && position != 0) {
            img_warning.setTipOn(true);
        } else {
            AppPrefs pre = new AppPrefs(ZendevoApplication.getInstance());
            pre.setAlarmMessageRedDot(false);
        }
    }
}
