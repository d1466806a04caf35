/*
 * Lets the user pick how long the light stays on. create reads the current camera from the
 * application cache, makes a command interface, and builds a fixed list of six entries from 30s to
 * 15min. loadLightSettings then asks the camera for its white light settings and highlights the
 * matching entry. Tapping an entry converts it to seconds and sends it back together with the
 * enable and brightness values read earlier. On success the screen closes; on failure the earlier
 * highlight is restored.
 */
package com.zendevo.zendevo.module.setting;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CameraCommands;
import app.camera.sdk.CommandCallback;

import app.log.Logger;

import playback.BitmapLoadTask;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CommentInfo;

import java.util.ArrayList;

/**
 * 功能简述: 灯光时长设置界面
 */

public class MotionZonesLightTimeActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView navigateTitle;

    @BindView(R.id.listview)
    ListView listview;

    private Camera camera;
    BitmapLoadTask adapter;

    /**
     * enable and brightness are filled only by loadLightSettings and resent unchanged by
     * saveLightInterval. Until a reply has parsed, they keep the int default of 0.
     */
    int enable;
    int brightness;
    /**
     * Stored in minutes, not in the camera's seconds, so 30 seconds becomes 0.
     */
    int lightInterval;
    private CameraCommands presenter;
    /**
     * The entry names double as values. The click handler parses the "Nmin" text and the highlight
     * logic rebuilds it, so renaming an entry changes what is sent and what gets matched.
     */
    private ArrayList items = new ArrayList();

    @Override
    public void create() {
        // If no camera is cached, the load and save methods return at once without sending
        // anything.
        camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false); // 取得当前camera

        // 命令接口实例
        presenter = new CameraApiImpl();

        setContentView(R.layout.activity_motion_zones_light_time);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {

        CommentInfo item1 = new CommentInfo();
        item1.setName("30s");
        items.add(item1);
        CommentInfo item2 = new CommentInfo();
        item2.setName("1min");
        items.add(item2);
        CommentInfo item3 = new CommentInfo();
        item3.setName("3min");
        items.add(item3);
        CommentInfo item4 = new CommentInfo();
        item4.setName("5min");
        items.add(item4);
        CommentInfo item5 = new CommentInfo();
        item5.setName("10min");
        items.add(item5);
        CommentInfo item6 = new CommentInfo();
        item6.setName("15min");
        items.add(item6);



        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is handled separately because "30s" has no "min" suffix and would not
                // parse. Any other entry is its minutes times 60, so "3min" gives 180 seconds.
                int time = 30;
                if (position == 0) {
                    time = 30;
                } else {
                    time = Integer.parseInt(((CommentInfo) items.get(position)).getName().replace("min", "")) * 60;
                }

                saveLightInterval(time);
            }
        });
        adapter = new BitmapLoadTask(this, items);
        listview.setAdapter(adapter);
        navigateTitle.setText(R.string.light_time);
        loadLightSettings();
    }

    @Override
    public void destroy() {

    }


    //获取灯设置
    public void loadLightSettings() {

        // The reply is treated as text, and each value is cut out from between its opening and
        // closing tag by plain string search.
        if (camera == null) {
            return;
        }
        showProgress();
        String curcmd = "cmd=getWhiteLightBrightness";
        presenter.sendCgiRequest(camera, curcmd, new CommandCallback() {
            @Override
            public void onResult(Object result) {
                hideProgress("");
                String content = result.toString();
                Logger.log("", "getWhiteLightBrightness" + content);
                // A malformed number throws NumberFormatException, which the empty catch drops, so
                // the fields keep whatever they held before.
                try {
                    if (content.contains("<enable>") && content.contains("</enable>")) {
                        enable = Integer.parseInt(content.substring(content.indexOf("<enable>") + "<enable>".length(), content.indexOf("</enable>")));
                    }

                    if (content.contains("<brightness>") && content.contains("</brightness>")) {
                        brightness = Integer.parseInt(content.substring(content.indexOf("<brightness>") + "<brightness>".length(), content.indexOf("</brightness>")));
                    }

                    if (content.contains("<lightinterval>") && content.contains("</lightinterval>")) {
                        // The seconds are divided by 60 using integer division. So 180 becomes 3
                        // and selects "3min", while 30 becomes 0 and selects the first entry.
                        lightInterval = Integer.parseInt(content.substring(content.indexOf("<lightinterval>") + "<lightinterval>".length(), content.indexOf("</lightinterval>"))) / 60;
                        if (lightInterval == 0) {

                            adapter.setSelectedIndex( 0);

                        } else {
                            adapter.setSelectedText( lightInterval + "min");

                        }
                    }

                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                hideProgress("");
                if (popwindow != null) {
                    popwindow.show(ly_include, R.string.tips_no_network);
                }
            }

            // A progress report is handled the same as a failure: the spinner is hidden and the
            // no-network tip is shown.
            @Override
            public void onProgress(Object process, int progress) {
                hideProgress("");
                if (popwindow != null) {
                    popwindow.show(ly_include, R.string.tips_no_network);
                }
            }
        });

    }


    public void saveLightInterval(final int interval) {

        if (camera == null) {
            return;
        }
        showProgress();
        // The current enable and brightness are sent with the new interval because this one
        // command sets all three values.
        String curcmd = "cmd=setWhiteLightBrightness&enable=" + enable
                + "&brightness=" + brightness
                + "&lightinterval=" + interval;


        presenter.sendCgiRequest(camera, curcmd, new CommandCallback() {
            @Override
            public void onResult(Object result) {

                hideProgress("");
                Logger.log("", "setWhiteLightBrightness" + result.toString());
              // Success ends the activity at once without updating the list highlight.
              finish();
            }

            @Override
            public void onFailure() {
                hideProgress("");
                if (popwindow != null) {
                    popwindow.show(ly_include, R.string.basesetting_setfailed);
                }
                // The tapped entry was not applied, so the highlight goes back to the interval
                // last read from the camera.
                if (lightInterval == 0) {
                    adapter.setSelectedIndex(0);

                } else {
                    adapter.setSelectedText( lightInterval + "min");

                }
            }

            @Override
            public void onProgress(Object process, int progress) {
                hideProgress("");
                if (popwindow != null) {
                    popwindow.show(ly_include, R.string.basesetting_setfailed);
                }
                if (lightInterval == 0) {
                    adapter.setSelectedIndex( 0);
                } else {
                    adapter.setSelectedText( lightInterval + "min");
                }
            }
        });

    }
    /**
     * Closes the screen with a slide animation. The binding class calls this method for the back
     * button.
     */
    @OnClick
    public void onViewClicked() {
        finish();
        overridePendingTransition(R.anim.popwindow_left_in, R.anim.popwindow_left_out);
    }
}
