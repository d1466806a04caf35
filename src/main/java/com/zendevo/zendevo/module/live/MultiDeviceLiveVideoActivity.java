/*
 * Shows several cameras' live video in a paged, full-screen MultiLiveVideoGroup, with a row of
 * page dots and a return button that fades in and out. create makes the window full screen,
 * registers the activity in ActivityStack, binds the views, fills mDevices and then hooks up the
 * listener. onResume posts setVideoData and startPlay to the group, and onPause stops playback.
 * The group calls back through LiveVideoExtendsListener: page changes move the selected dot, page
 * counts rebuild the dots, and touches show, hide or reschedule the return button.
 */
package com.zendevo.zendevo.module.live;

import util.ActivityNavigator;
import app.util.CommonUtils;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.common.userwidget.liveframe.MultiLiveVideoGroup;
import com.zendevo.zendevo.entity.Camera;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import app.log.Logger;

public class MultiDeviceLiveVideoActivity extends BaseFragmentActivity implements MultiLiveVideoGroup.LiveVideoExtendsListener {
    /**
     * STAY_LAND_TIME is in milliseconds: the return button hides 5000 ms after entry, or 5000 ms
     * after a touch that showed it has ended.
     */
    private static final int STAY_LAND_TIME = 5000;
    private static final String TAG = "MultiDeviceLiveVideoActivity";
    @BindView(R.id.ib_multi_full_screen_return)
    ImageView ib_multi_full_screen_return;
    @BindView(R.id.ll_page_dot)
    LinearLayout ll_page_dot;
    @BindView(R.id.vp_multi_live_video_window)
    MultiLiveVideoGroup vp_multi_live_video_window;
    private ImageView[] imageViews;
    /**
     * animHandler is the only queue that hideFullScreenRunnable is posted to, so removeCallbacks
     * on it cancels any pending hide.
     */
    private Handler animHandler = new Handler();
    ArrayList<Camera> mDevices = new ArrayList<>();
    private int current_screen_postion = 0;
    Runnable hideFullScreenRunnable = new Runnable() {
        @Override
        public void run() {
            MultiDeviceLiveVideoActivity.this.hideFullScreenFuncMenu();
        }
    };
    /**
     * is_shown records whether the last touch-down made the return button appear; only then does a
     * touch-cancel restart the hide timer.
     */
    boolean is_shown = false;

    /**
     * VISIBLE is set in onAnimationEnd rather than up front, so the button keeps its previous
     * visibility until the fade-in has finished.
     */
    private void displayFullScreenFuncMenu() {
        if (this.ib_multi_full_screen_return != null) {
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.live_full_screen_return_show);
            this.ib_multi_full_screen_return.startAnimation(anim);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    MultiDeviceLiveVideoActivity.this.ib_multi_full_screen_return.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    private void hideFullScreenFuncMenu() {
        if (this.ib_multi_full_screen_return != null) {
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.live_full_screen_return_hide);
            this.ib_multi_full_screen_return.startAnimation(anim);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    MultiDeviceLiveVideoActivity.this.ib_multi_full_screen_return.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    private void initControl() {
        this.vp_multi_live_video_window.setLiveVideoExtendsListener(this);
        displayFullScreenFuncMenu();
        // The button is shown on entry and hidden after STAY_LAND_TIME ms.
        this.animHandler.postDelayed(this.hideFullScreenRunnable, STAY_LAND_TIME);
    }

    /**
     * Copies from the shared ActivityStack.cameraList each camera for which CommonUtils.isBaUid is
     * false. Collections.sort then needs Camera to be Comparable, and its compareTo decides the
     * order of mDevices.
     */
    private void initData() {
        Iterator<Camera> it = ActivityStack.cameraList.iterator();
        while (it.hasNext()) {
            Camera item = it.next();
            if (!CommonUtils.isBaUid(item)) {
                this.mDevices.add(item);
            }
        }
        Collections.sort(this.mDevices);
    }

    /**
     * Rebuilds the dots for count pages. With one page or fewer it hides the row and nulls
     * imageViews, which onPageSelected treats as no dots. For count 3 it makes three 5 by 5 px
     * views with 15 px left margins: the first gets the selected drawable and the others the
     * unselected one.
     */
    private void setViewPagerSelectDot(int count) {
        if (count <= 1) {
            this.ll_page_dot.setVisibility(View.GONE);
            this.imageViews = null;
            return;
        }
        this.ll_page_dot.removeAllViews();
        this.imageViews = new ImageView[count];
        LinearLayout.MarginLayoutParams mlp = new LinearLayout.LayoutParams(-2, -2);
        mlp.setMargins(15, 0, 0, 0);
        for (int i = 0; i < count; i++) {
            ImageView item = new ImageView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(5, 5);
            lp.setMargins(15, 0, 0, 0);
            item.setLayoutParams(lp);
            this.imageViews[i] = item;
            if (i == 0) {
                this.imageViews[i].setBackgroundResource(R.drawable.multi_device_live_video_activity_08f6);
            } else {
                this.imageViews[i].setBackgroundResource(R.drawable.multi_device_live_video_activity_08f7);
            }
            this.ll_page_dot.addView(this.imageViews[i], lp);
            this.ll_page_dot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Toggles the return button on touch-down and returns whether it is now being shown. If it is
     * visible, it is hidden, the pending auto-hide is cancelled and false is returned. Otherwise
     * the show starts and true is returned, with the hide timer posted later by
     * onTouchCancleEvent. A null button returns false.
     */
    private boolean visibleFullScreenWidget() {
        ImageView imageView = this.ib_multi_full_screen_return;
        if (imageView != null) {
            if (imageView.isShown()) {
                hideFullScreenFuncMenu();
                this.animHandler.removeCallbacks(this.hideFullScreenRunnable);
                return false;
            }
            displayFullScreenFuncMenu();
            return true;
        }
        return false;
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_multi_device_live_video);
        // keep the screen on and show the videos full screen
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // On API 35 and later, the compat insets controller hides the system bars and the content
        // is laid out behind them; a swipe brings the bars back briefly. Older versions use the
        // full-screen window flags instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            final Window window = getWindow();
            final WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(window, window.getDecorView());
            windowInsetsController.hide(WindowInsetsCompat.Type.systemBars());
            windowInsetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            window.setDecorFitsSystemWindows(false);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        ActivityStack.activities.add(this);
        // ButterKnife.bind must come before initControl, which uses vp_multi_live_video_window and
        // the return button.
        ButterKnife.bind(this);
        initData();
        initControl();
    }

    @Override
    public void destroy() {
        // Removing the pending hide keeps hideFullScreenRunnable from running after the activity
        // is destroyed.
        this.animHandler.removeCallbacks(this.hideFullScreenRunnable);
        ActivityStack.activities.remove(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick
    public void onClick(View v) {
        // Only the return button's id is handled: it finishes the activity and slides it out to
        // the right.
        if (v.getId() == R.id.ib_multi_full_screen_return) {
            ActivityNavigator.finishActivity(this);
            overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Marks dot position as selected and every other dot as unselected. For position 1 of 3 dots,
     * dot 1 gets the selected drawable and dots 0 and 2 the unselected one. With no dots, as on a
     * single page, it only records the position.
     */
    @Override
    public void onPageSelected(int position) {
        Logger.info("", "================= onPageSelected:  " + position);
        this.current_screen_postion = position;
        ImageView[] dots = this.imageViews;
        if (dots != null) {
            for (int i = 0; i < dots.length; i++) {
                dots[position].setBackgroundResource(R.drawable.multi_device_live_video_activity_08f6);
                if (position != i) {
                    this.imageViews[i].setBackgroundResource(R.drawable.multi_device_live_video_activity_08f7);
                }
            }
        }
    }

    @Override
    public void onPageStateChange(int countViews) {
        setViewPagerSelectDot(countViews);
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.vp_multi_live_video_window.stopPlay();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.vp_multi_live_video_window.post(new Runnable() {
            @Override
            public void run() {
                MultiDeviceLiveVideoActivity activity = MultiDeviceLiveVideoActivity.this;
                activity.vp_multi_live_video_window.setVideoData(activity.mDevices);
                MultiDeviceLiveVideoActivity.this.vp_multi_live_video_window.startPlay();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onTouchCancleEvent() {
        // If the touch-down hid the button, or there was no button, no hide is scheduled.
        // Otherwise any pending hide is replaced, so the button stays STAY_LAND_TIME ms after the
        // touch ends.
        if (this.is_shown) {
            this.animHandler.removeCallbacks(this.hideFullScreenRunnable);
            this.animHandler.postDelayed(this.hideFullScreenRunnable, STAY_LAND_TIME);
        }
    }

    @Override
    public void onTouchDownEvent() {
        this.is_shown = visibleFullScreenWidget();
    }
}
