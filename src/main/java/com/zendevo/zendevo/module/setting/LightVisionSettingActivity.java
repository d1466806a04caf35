/*
 * Lets the user pick the camera's light vision mode among auto, full color and IR night, shown as
 * three radio buttons. Each resume shows progress and asks the camera for the current mode; the
 * reply maps code 1, 2 or 4 to a button id kept in checkedButtonId, which every callback then
 * checks. A tap records the tapped button's id and sends the matching code with setLightMode, and
 * its callbacks hide progress and recheck the stored id. The camera comes from the application
 * cache in initViews, so create must run before onResume for a load to be sent.
 */
package com.zendevo.zendevo.module.setting;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CameraCommands;
import app.camera.sdk.CommandCallback;

import app.util.DensityUtils2;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;

public class LightVisionSettingActivity extends BaseActivity implements View.OnClickListener {

  private final String tag = "LightVisionSettingActivity";
  /**
   * Button to show as checked; it starts at auto and changes only for codes 1 (auto), 2 (full
   * color) and 4 (IR night).
   */
  private int checkedButtonId = R.id.rb_light_vision_auto;

  /**
   * Created in onCreate; the load and set requests both go through it.
   */
  private CameraCommands settingsApi;

  @BindView(R.id.rb_light_vision_auto)
  RadioButton rb_light_vision_auto;

  @BindView(R.id.rb_light_vision_ir_night)
  RadioButton rb_light_vision_ir_night;

  @BindView(R.id.rb_light_vision_full_color)
  RadioButton rb_light_vision_full_color;

  @BindView(R.id.rg_night_vision_status)
  RadioGroup rg_night_vision_status;

  @BindView(R.id.ly_navigate_save)
  View ly_navigate_save;

  private Camera camera;

  @Override
  public void create() {
    setContentView(R.layout.activity_light_vision_setting);
    ButterKnife.bind(this);
    // The guard keeps the activity from being listed twice if create runs again.
    if (!ActivityStack.activities.contains(this)) {
      ActivityStack.activities.add(this);
    }
    initViews();  // 初始化控件
  }

  @Override
  public void destroy() {
    ActivityStack.activities.remove(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    settingsApi = new CameraApiImpl();
  } // onCreate

  @Override
  protected void onResume() {
    super.onResume();
    // Every path of loadLightMode hides this progress, including the null camera case.
    showProgress();
    loadLightMode(camera); //加载夜视模式
  } //onResume


  private void initViews() {
    camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
    TextView titleView = findViewById(R.id.tv_title_name);
    titleView.setText(getResources().getString(R.string.light_vision_setting_activity_0979));
    appendColoredLabel(rb_light_vision_auto, R.string.light_vision_setting_activity_063e);  //夜视模式自动
    appendColoredLabel(rb_light_vision_full_color, R.string.light_vision_setting_activity_0640);  //夜视模式全彩
    appendColoredLabel(rb_light_vision_ir_night, R.string.light_vision_setting_activity_0642);  //夜视模式红外
    // Checks the default auto button until the camera's reply arrives.
    RadioButton radioButton = findViewById(checkedButtonId);
    radioButton.setChecked(true);
  }


  /**
   * Appends a second line with the given string, drawn at 12dp in black or white with 0x66 alpha,
   * about 40% opacity (102 of 255); white is used when themeStyle is non-zero.
   */
  private void appendColoredLabel(RadioButton radioButton, int resId) {
    radioButton.append("\n");
    String text = getString(resId);
    SpannableString span = new SpannableString(text);
    String color = "#66000000";
    if (ActivityStack.AppSkin.themeStyle != 0) {
      color = "#66FFFFFF";
    }
    span.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    span.setSpan(new AbsoluteSizeSpan(DensityUtils2.dpToPx(this, 12.0F)), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    radioButton.append(span);
  }

  /**
   * The result is cast to int, and codes other than 1, 2 and 4 leave checkedButtonId unchanged.
   * Example: a result of 4 checks the IR night button, while a result of 3 keeps whatever was
   * checked before.
   */
  public void loadLightMode(Camera camera) {
    if (camera == null) {
      hideProgress("");
      return;
    }

    settingsApi.getLightVisionMode(camera, new CommandCallback() {
      @Override
      public void onResult(Object result) {
        hideProgress("");
        int lightMode = (int) result;
        switch (lightMode) {
          case 1:  //auto
            checkedButtonId = R.id.rb_light_vision_auto;
            break;
          case 2:  //full color
            checkedButtonId = R.id.rb_light_vision_full_color;
            break;
          case 4:  //IR night
            checkedButtonId = R.id.rb_light_vision_ir_night;
            break;
          default:
            break;
        }
        RadioButton radioButton = findViewById(checkedButtonId);
        radioButton.setChecked(true);
      }

      @Override
      public void onProgress(Object iProgress, int percent) {
      }

      // On failure the stored button is rechecked, so the group still shows one selection.
      @Override
      public void onFailure() {
        hideProgress("");
        RadioButton radioButton = findViewById(checkedButtonId);
        radioButton.setChecked(true);
      }
    });
  }

  /**
   * On success the id is chosen from the requested lightMode, not from the result; for example,
   * lightMode 2 checks the full color button whatever the camera returned.
   */
  public void setLightMode(Camera camera, final int lightMode) {
    if (camera == null) {
      hideProgress("");
      return;
    }

    settingsApi.setLightVisionMode(camera, lightMode, new CommandCallback() {
      @Override
      public void onResult(Object result) {
        hideProgress("");
        switch (lightMode) {
          case 1:  //auto
            checkedButtonId = R.id.rb_light_vision_auto;
            break;
          case 2:  //full color
            checkedButtonId = R.id.rb_light_vision_full_color;
            break;
          case 4:  //IR night
            checkedButtonId = R.id.rb_light_vision_ir_night;
            break;
          default:
            break;
        }
        RadioButton radioButton = findViewById(checkedButtonId);
        radioButton.setChecked(true);
      }

      // Any progress report also hides progress and rechecks the stored button.
      @Override
      public void onProgress(Object iProgress, int percent) {
        hideProgress("");
        RadioButton radioButton = findViewById(checkedButtonId);
        radioButton.setChecked(true);
      }

      @Override
      public void onFailure() {
        // checkedButtonId was already set by onClick to the tapped button before the request, so
        // that is the button rechecked here.
        hideProgress("");
        RadioButton radioButton = findViewById(checkedButtonId);
        radioButton.setChecked(true);
      }
    });
  }

  /**
   * Each mode button shows progress, records its own id, then sends its code: auto 1, full color
   * 2, IR night 4. Back finishes with a slide animation and sends nothing.
   */
  @OnClick({R.id.back, R.id.rb_light_vision_auto, R.id.rb_light_vision_full_color, R.id.rb_light_vision_ir_night})
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.back:
        finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        return;
      case R.id.rb_light_vision_auto:
        showProgress();
        checkedButtonId = R.id.rb_light_vision_auto;
        setLightMode(camera, 1);
        return;
      case R.id.rb_light_vision_full_color:
        showProgress();
        checkedButtonId = R.id.rb_light_vision_full_color;
        setLightMode(camera, 2);
        return;
      case R.id.rb_light_vision_ir_night:
        showProgress();
        checkedButtonId = R.id.rb_light_vision_ir_night;
        setLightMode(camera, 4);
        return;
      default:
        break;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }
}
