/*
 * Presents the floodlight setup videos screen. create inflates the layout, binds the views and
 * sets the title, and onClick sends each tap to one of three outcomes chosen by view id.
 * Installation taps open AddDeviceVideoActivity tagged with the floodlight camera type. Guide taps
 * open VideoGuidePlayActivity with a video URL that depends on the account's country code, and the
 * back button closes the screen.
 */
package com.zendevo.zendevo.module.add;

import util.ActivityNavigator;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.EAddCameraType;

import java.util.HashMap;
import java.util.Map;

public class FloodlightVideosActivity extends BaseActivity {
  @BindView(R.id.navigate_title)
  TextView            navigate_title;

  private void initTitle() {
    navigate_title.setText(R.string.navigate_title_0407);
  }

  @Override
  public void create() {
    // ButterKnife.bind must follow setContentView so the views exist, and initTitle must follow
    // bind because navigate_title is null until then.
    setContentView(R.layout.activity_floodlight_videos);
    ButterKnife.bind(this);
    initTitle();
  }

  @Override
  public void destroy() {

  }

  @OnClick(value = { R.id.addwifi_iknow_btn, R.id.setup_guide_video_play, R.id.btn_navigate_left })
  public void onClick(View v) {
    // One map serves both navigation cases; it stays empty and unused when the screen just
    // finishes.
    Map<String, Object> params = new HashMap<>();
    switch (v.getId()) {
    case R.id.rl_wiring:
    case R.id.addwifi_iknow_btn:
      // The type travels as the enum's ordinal int, so the receiving screen must compare it
      // against ordinal() values of the same enum.
      params.put("add_camera_type", EAddCameraType.TYPE_FLOODLIGHT.ordinal());
      ActivityNavigator.navigateTo(this, AddDeviceVideoActivity.class, false, params);
      break;
    case R.id.btn_navigate_left:
      finish();
      break;
    case R.id.rl_chime_type:
    case R.id.setup_guide_video_play:
      // US and Canada get their own setup guide video, all other regions share one
      String url = "US".equals(Account.getInstance().getCountryCode()) || "CA".equals(Account.getInstance().getCountryCode()) ? (TextUtils.isEmpty("7981") ?
              "https://media.example/user-guide/Flootlight_setup_guide_US.mp4" : "https://media.example/user-guide/Flootlight_setup_guide_US_no_logo.mp4")
              : (TextUtils.isEmpty("7981") ?
              "https://media.example/user-guide/Flootlight_setup_guide_EU.mp4" : "https://media.example/user-guide/Flootlight_setup_guide_EU_no_logo.mp4");
      params.put("VideoGuidePlayURL", url);
      ActivityNavigator.navigateTo(this, VideoGuidePlayActivity.class, false, params);
      break;
    // Ids that match no case are ignored.
    default:
      break;
    }
  }
}
