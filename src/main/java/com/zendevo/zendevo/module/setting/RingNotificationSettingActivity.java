/*
 * A doorbell settings screen that lets the user pick one of five ringtones for the current camera,
 * or tell it to follow the system sound. On creation it reads the camera from the application
 * cache, builds the list, and asks the server which sound is stored. Clicking a row plays a local
 * preview and saves that choice. The save button stores "system" instead. The list row order, the
 * preview branches in playPreview and the ringtoneNames array must stay aligned by index, since a
 * single position is used across all three.
 */
package com.zendevo.zendevo.module.setting;

import playback.ui.RingtoneAdapter;

import android.media.AudioManager;
import android.media.MediaPlayer;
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
import com.zendevo.zendevo.common.userwidget.VariableImageView2;
import com.zendevo.zendevo.entity.AudioBellDevice;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CommentInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.request.AudioSettingsSetter;
import app.request.AudioBellQuery;

import api.RequestTask;
import api.RequestCallback;
import api.RequestManager;

public class RingNotificationSettingActivity extends BaseActivity {
    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.listview)
    ListView listview;
    /**
     * Holds the five CommentInfo rows shown by the adapter. Index i of this list maps to
     * ringtoneNames[i].
     */
    private ArrayList items = new ArrayList();
    RingtoneAdapter adapter;
    @BindView(R.id.image_follow_system)
    VariableImageView2 imageFollowSystem;
    /**
     * Holds the preview player that is playing now, or null. It is released on each new preview,
     * on completion, in onPause and before a system save.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Read from the application cache in create(). Its MAC address keys every query and save, so
     * it must be set before initView runs.
     */
    private Camera camera;

    /**
     * Fills the list, wires clicks, sets the title, then starts the remote query. loadSetting
     * comes last so the adapter exists when the reply marks a row.
     */
    private void initView() {
        CommentInfo commentInfo = new CommentInfo();
        commentInfo.setName(getString(R.string.names_087e));
        items.add(commentInfo);

        CommentInfo commentInfo1 = new CommentInfo();
        commentInfo1.setName(getString(R.string.names_087f));
        items.add(commentInfo1);

        CommentInfo commentInfo2 = new CommentInfo();
        commentInfo2.setName(getString(R.string.names_0880));
        items.add(commentInfo2);

        CommentInfo commentInfo3 = new CommentInfo();
        commentInfo3.setName(getString(R.string.names_0881));
        items.add(commentInfo3);

        CommentInfo commentInfo4 = new CommentInfo();
        commentInfo4.setName(getString(R.string.names_0882));
        items.add(commentInfo4);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The preview and the save are independent: the save runs even if the preview
                // throws, because playPreview catches its own exceptions.
                playPreview(position);
                saveRingtone(position);
            }
        });
        adapter = new RingtoneAdapter(this, items);
        listview.setAdapter(adapter);
        navigateTitle.setText(R.string.navigate_title_087d);

        loadSetting();
    }

    private void playPreview(int position) {
        // Releases the previous preview first, so quick clicks never leave two players running.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }

        mediaPlayer = null;
        try {
            // Each position 0 to 4 picks a bundled sound that matches the row at the same index.
            // Any other position leaves the player null.
            if (position == 0) {
                mediaPlayer = MediaPlayer.create(this, R.raw.snd_sound_0005);
            } else if (position == 1) {
                mediaPlayer = MediaPlayer.create(this, R.raw.snd_sound_0004);
            } else if (position == 2) {
                mediaPlayer = MediaPlayer.create(this, R.raw.snd_sound_0002);
            } else if (position == 3) {
                mediaPlayer = MediaPlayer.create(this, R.raw.snd_sound_0014);
            } else if (position == 4) {
                mediaPlayer = MediaPlayer.create(this, R.raw.snd_sound_000c);
            }
            // Any exception from here on, including a null player, is caught below and only
            // printed.
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // When playback ends, the field's player is stopped, released and cleared so that
            // onPause and the next preview find null.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    RingNotificationSettingActivity.this.mediaPlayer.stop();
                    RingNotificationSettingActivity.this.mediaPlayer.release();
                    RingNotificationSettingActivity.this.mediaPlayer = null;
                }
            });

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    RingNotificationSettingActivity.this.mediaPlayer.start();
                }
            });
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Server file names by row index. Loading matches name + ".wav" against the stored file, and
     * saving sends the same names. For example, index 2 is stored as "barking.wav".
     */
    String[] ringtoneNames = {"ding_dong", "bell_ring", "barking", "telephone_ringtone", "piano"};

    /**
     * Shows progress, queries the stored bell sound for the camera's MAC address, and marks the
     * matching row, or shows the follow-system icon.
     */
    public void loadSetting() {
        showProgress();
        AudioBellQuery audioBellQuery = new AudioBellQuery(camera.getMacAddr());
        RequestManager.getInstance()
                .addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
                    @Override
                    public void onSuccess(RequestTask task, Object result) {
                        hideProgress("");
                        // Skips the update when the bound view has already been cleared.
                        if (imageFollowSystem == null) return;
                        List<AudioBellDevice.AudioBellDevicesBean> audioBellDevicesList = (List<AudioBellDevice.AudioBellDevicesBean>) result;
                        // With at least one device, only the first entry is read. The icon is
                        // hidden first and shown again only for "system".
                        if (audioBellDevicesList != null && audioBellDevicesList.size() > 0) {
                            imageFollowSystem.setVisibility(View.GONE);
                            AudioBellDevice.AudioBellDevicesBean bean = audioBellDevicesList.get(0);
                            // Worked example: fileName "piano.wav" fails at i = 0 to 3 and matches
                            // at i = 4, so row 4 is selected. A name that matches nothing leaves
                            // no row selected and the icon hidden.
                            for (int i = 0; i < ringtoneNames.length; i++) {
                                if ((ringtoneNames[i] + ".wav").equals(bean.getFileName())) {
                                    if (adapter != null) {
                                        adapter.setSelection(i);
                                        return;
                                    }
                                } else if ("system".equals(bean.getFileName())) {
                                    if (adapter != null) {
                                        adapter.clearSelection();
                                        imageFollowSystem.setVisibility(View.VISIBLE);
                                        return;
                                    }
                                }
                            }
                        } else {
                            // An empty or null result is treated like following the system sound.
                            imageFollowSystem.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onFailure(RequestTask task, int errorNo, String moreInfo) {
                        hideProgress("");
                    }
                }, audioBellQuery).buildRequest());
    }

    /**
     * Saves the row at position as the bell sound. Position must be 0 to 4 to index ringtoneNames.
     * The row is selected only after the server accepts the save.
     */
    public void saveRingtone(int position) {
        showProgress();
        AudioBellDevice audioBellDevice = new AudioBellDevice();
        AudioBellDevice.AudioBellDevicesBean audioBellDevices = new AudioBellDevice.AudioBellDevicesBean();
        // For example, position 3 gives channel "I_telephone_ringtone" and file
        // "telephone_ringtone.wav".
        audioBellDevices.setChannelId("I_" + ringtoneNames[position]);
        audioBellDevices.setFileName(ringtoneNames[position] + ".wav");
        audioBellDevices.setMacAddr(camera.getMacAddr());
        audioBellDevices.setMsgTpye(18);
        List<AudioBellDevice.AudioBellDevicesBean> list = new ArrayList<AudioBellDevice.AudioBellDevicesBean>();
        list.add(audioBellDevices);
        audioBellDevice.setAudioBellDevices(list);
        String json = new Gson().toJson(audioBellDevice);
        // The JSON carries a one-element device list holding the bean built above.
        AudioSettingsSetter audioSettingsSetter = new AudioSettingsSetter(json, 1);
        RequestManager.getInstance()
                .addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
                    @Override
                    public void onSuccess(RequestTask task, Object result) {
                        hideProgress("");
                        // The selection follows the confirmed save, not the click. On failure the
                        // previous selection stays and a message is shown when popwindow is set.
                        adapter.setSelection(position);
                        imageFollowSystem.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(RequestTask task, int errorNo, String moreInfo) {
                        hideProgress("");
                        if (popwindow != null) {
                            popwindow.showMessage(
                                    ly_include, R.string.voice_message_method_activity_0a8b);
                        }
                    }
                }, audioSettingsSetter).buildRequest());
    }

    /**
     * Stores "system" with an empty channel id, using the same message type and setter as
     * saveRingtone. On success no row is selected and the follow-system icon is shown.
     */
    public void saveSystemRingtone() {
        showProgress();
        AudioBellDevice audioBellDevice = new AudioBellDevice();
        AudioBellDevice.AudioBellDevicesBean audioBellDevices = new AudioBellDevice.AudioBellDevicesBean();
        audioBellDevices.setChannelId("");
        audioBellDevices.setFileName("system");
        audioBellDevices.setMacAddr(camera.getMacAddr());
        audioBellDevices.setMsgTpye(18);
        List<AudioBellDevice.AudioBellDevicesBean> list = new ArrayList<AudioBellDevice.AudioBellDevicesBean>();
        list.add(audioBellDevices);
        audioBellDevice.setAudioBellDevices(list);
        String json = new Gson().toJson(audioBellDevice);
        AudioSettingsSetter audioSettingsSetter = new AudioSettingsSetter(json, 1);
        RequestManager.getInstance()
                .addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
                    @Override
                    public void onSuccess(RequestTask task, Object result) {
                        hideProgress("");
                        if (adapter != null) {
                            adapter.clearSelection();
                            imageFollowSystem.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(RequestTask task, int errorNo, String moreInfo) {
                        hideProgress("");
                        if (popwindow != null) {
                            popwindow.showMessage(
                                    ly_include, R.string.voice_message_method_activity_0a8b);
                        }
                    }
                }, audioSettingsSetter).buildRequest());
    }

    @Override
    public void create() {
        // The camera is read before the views, and the layout is bound before initView, because
        // initView uses both listview and camera.
        camera = (Camera) ZendevoApplication.getInstance()
                .getCache("global_current_camera", false);
        setContentView(R.layout.activity_ring_notification_setting);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void destroy() {

    }

    /**
     * Stops and frees any preview so that sound does not continue once the screen leaves the
     * foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        mediaPlayer = null;
    }

    @OnClick({R.id.back, R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
                break;
            case R.id.save:
                // Stops any preview before saving the system setting.
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                saveSystemRingtone();
                break;
        }
    }
}
