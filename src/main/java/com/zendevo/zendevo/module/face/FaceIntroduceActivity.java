/*
 * Shows the face recognition introduction screen. Its subscribe action logs an analytics event,
 * builds a smart service URL for the camera cached under global_current_camera, and opens
 * ThirdWebActivity on that URL with the smart services title.
 */
package com.zendevo.zendevo.module.face;

import app.util.AnalyticsTracker;
import app.util.CommonUtils;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;

public class FaceIntroduceActivity extends BaseActivity {

  @BindView(R.id.navigate_title)
  TextView navigate_title;

  private void initTitle() {
    navigate_title.setText(R.string.live_text_navTitleFaceRecognition);
  }

  @Override public void destroy() {

  }

  @Override public void create() {
    setContentView(R.layout.activity_face_introduce);
    ButterKnife.bind(this);
    initTitle();
  }

  @OnClick({
      R.id.btn_navigate_left, R.id.enable_right_now
  }) public void onViewClicked(View view) {
    // The enable button falls through to the same subscription flow as btn_ck_deivce_go_pay.
    switch (view.getId()) {
      case R.id.btn_back:
        finish();
        break;
      case R.id.enable_right_now:
      case R.id.btn_ck_deivce_go_pay:
        // getCache is called with false. The returned camera is passed unchanged to both the
        // analytics event and the URL builder.
        Camera camera =
            (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
        AnalyticsTracker.getInstance().logEvent("face_ma_subscri", null, camera);
        String url = CommonUtils.getSmartServiceUrl2(camera);
        Intent intent = new Intent();
        intent.setClass(this, ThirdWebActivity.class);
        intent.putExtra("redirectUrl", url);
        intent.putExtra("extar_third_web_tittle", getString(R.string.smart_text_smartServices));
        startActivity(intent);
        break;
    }
  }
}
