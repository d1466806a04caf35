/*
 * Shows a menu of doorbell guide videos. Install, chime type and power kit each put a video
 * address under VideoGuidePlayURL and open VideoGuidePlayActivity. Wiring opens
 * AddDeviceVideoActivity with the doorbell type ordinal, and close finishes the screen.
 */
package com.zendevo.zendevo.module.add;

import util.ActivityNavigator;
import app.util.CommonUtils;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.EAddCameraType;

import java.util.HashMap;
import java.util.Map;

public class DoorbellVideosActivity extends BaseActivity {
    @BindView(R.id.navigate_title)
    TextView navigate_title;


    private void initTitle() {
        navigate_title.setText(R.string.doorbell_guide);
    }


    @Override
    public void create() {
        // The layout must be set and bound before initTitle writes to the bound title view.
        setContentView(R.layout.activity_doorbell_videos);
        ButterKnife.bind(this);
        initTitle();
    }

    @OnClick(  value = {
            R.id.btn_navigate_close,
            R.id.rl_install,
            R.id.rl_wiring,
            R.id.rl_chime_type, R.id.rl_powerkit})
    public void onClick(View view) {
        // A new extras map is made for each click, so values never carry over between choices.
        Map<String, Object> args = new HashMap<>();
        switch (view.getId()) {
            // Ids not handled below return without doing anything.
            default:
                return;
            case R.id.btn_navigate_left:
            case R.id.btn_navigate_close:
                finish();
                return;
            case R.id.rl_install:
                // The no-logo video is the default; localized videos apply only when the code is empty
                String installVideoUrl = "https://resources.example/user-guide/" + "how_to_install_the_doorbell_to_the_door_no_logo.mp4";
                if ("NLD".equals(CommonUtils.getServerLanguageCode())) {
                    if (TextUtils.isEmpty("7981")) {
                        installVideoUrl = "https://resources.example/user-guide/" + "how_to_install_the_doorbell_to_the_door_NL.mp4";
                    }
                }else if ("FRA".equals(CommonUtils.getServerLanguageCode())) {
                    if (TextUtils.isEmpty("7981")) {
                        installVideoUrl = "https://resources.example/user-guide/" + "how_to_install_the_doorbell_to_the_door_FR.mp4";
                    }
                }else if ("GER".equals(CommonUtils.getServerLanguageCode())) {
                    if (TextUtils.isEmpty("7981")) {
                        installVideoUrl = "https://resources.example/user-guide/" + "how_to_install_the_doorbell_to_the_door_DE.mp4";
                    }
                }else if (TextUtils.isEmpty("7981")) {
                    installVideoUrl = "https://resources.example/user-guide/" + "how_to_install_the_doorbell_to_the_door.mp4";
                }
                args.put("VideoGuidePlayURL",installVideoUrl);
                ActivityNavigator.startActivityWithExtras(this, VideoGuidePlayActivity.class, false, args);
                return;
            case R.id.rl_wiring:
                // The doorbell type is passed as its enum ordinal, so the receiving screen has to
                // map the integer back with the same enum order.
                args.put("add_camera_type", EAddCameraType.TYPE_DOORBELL.ordinal());
                ActivityNavigator.startActivityWithExtras(this, AddDeviceVideoActivity.class, false, args);
                return;
            case R.id.rl_chime_type:
                // Picks a localized chime video for the server language codes NLD, FRA and GER,
                // and the default file for any other code, including null.
                String chimeVideoUrl="";
                if ("NLD".equals(CommonUtils.getServerLanguageCode())) {
                    chimeVideoUrl="https://resources.example/user-guide/"+"chime_type_description_NL.mp4";
                }else if ("FRA".equals(CommonUtils.getServerLanguageCode())) {
                    chimeVideoUrl="https://resources.example/user-guide/"+"chime_type_description_FR.mp4";
                }else if ("GER".equals(CommonUtils.getServerLanguageCode())) {
                    chimeVideoUrl="https://resources.example/user-guide/"+"chime_type_description_DE.mp4";
                }else {
                    chimeVideoUrl="https://resources.example/user-guide/"+"chime_type_description.mp4";
                }
                args.put("VideoGuidePlayURL",chimeVideoUrl);
                ActivityNavigator.startActivityWithExtras(this, VideoGuidePlayActivity.class, false, args);
                return;
          case R.id.rl_powerkit:
                // Starts from the no-logo power kit video and then runs the same language checks
                // as the install case.
                String powerkitVideoUrl = "https://resources.example/user-guide/" + "how_to_install_powerkit_no_logo.mp4";
                if ("NLD".equals(CommonUtils.getServerLanguageCode())) {
                    if (TextUtils.isEmpty("7981")) {
                        powerkitVideoUrl = "https://resources.example/user-guide/" + "how_to_install_powerkit_NL.mp4";
                    }
                }else if ("FRA".equals(CommonUtils.getServerLanguageCode())) {
                    if (TextUtils.isEmpty("7981")) {
                        powerkitVideoUrl = "https://resources.example/user-guide/" + "how_to_install_powerkit_FR.mp4";
                    }
                }else if ("GER".equals(CommonUtils.getServerLanguageCode())) {
                    if (TextUtils.isEmpty("7981")) {
                        powerkitVideoUrl = "https://resources.example/user-guide/" + "how_to_install_powerkit_DE.mp4";
                    }
                }else if (TextUtils.isEmpty("7981")) {
                    powerkitVideoUrl = "https://resources.example/user-guide/" + "how_to_install_powerkit.mp4";
                }
                args.put("VideoGuidePlayURL",powerkitVideoUrl);
                ActivityNavigator.startActivityWithExtras(this, VideoGuidePlayActivity.class, false, args);
                return;

        }
    }

    @Override
    public void destroy() {
    }
}
