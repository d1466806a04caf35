/*
 * A bell-tone screen that reads and sets the camera's key bell tone through CGI commands, rather
 * than through a JSON request. It builds the same five-row list and plays a local preview of the
 * clicked row. It then sends the row index together with the last known bell type. The tone and
 * type are read from tag values in the camera's text reply.
 */
package com.zendevo.zendevo.module.setting;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CameraCommands;
import app.camera.sdk.CommandCallback;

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
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CommentInfo;

import java.util.ArrayList;

import app.log.Logger;

public class RingtoneActivity extends BaseActivity {
    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.listview)
    ListView listview;
    private ArrayList items = new ArrayList();
    RingtoneAdapter adapter;
    private MediaPlayer mediaPlayer;
    private Camera camera;
    /**
     * The last BellType read from the camera, or 0 until a reply supplies it. It is sent back
     * unchanged with every tone change.
     */
    private int bellType;
    /**
     * Created in create() before initView, because initView immediately sends the load command
     * through it.
     */
    private CameraCommands settingPresenter;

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
                playPreview(position);
                // For example, clicking row 3 with bellType 1 sends
                // "cmd=setBellKeyBellType&BellTone=3&BellType=1".
                sendBellSetting(camera, "cmd=setBellKeyBellType&BellTone=" + position + "&BellType=" + bellType, position);
            }
        });
        adapter = new RingtoneAdapter(this, items);
        listview.setAdapter(adapter);
        navigateTitle.setText(R.string.navigate_title_0099);

        loadBellSetting(camera, "cmd=getBellKeyBellType");
    }

    private void playPreview(int position) {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }

        mediaPlayer = null;
        try {
            // These five sounds differ from the other ringtone screen's sounds. Positions outside
            // 0 to 4 leave the player null, and the catch below absorbs that.
            if (position == 0) {
                mediaPlayer = MediaPlayer.create(this, R.raw.media_player_sound_000d);
            } else if (position == 1) {
                mediaPlayer = MediaPlayer.create(this, R.raw.media_player_sound_000e);
            } else if (position == 2) {
                mediaPlayer = MediaPlayer.create(this, R.raw.media_player_sound_000f);
            } else if (position == 3) {
                mediaPlayer = MediaPlayer.create(this, R.raw.media_player_sound_0010);
            } else if (position == 4) {
                mediaPlayer = MediaPlayer.create(this, R.raw.media_player_sound_0011);
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    RingtoneActivity.this.mediaPlayer.stop();
                    RingtoneActivity.this.mediaPlayer.release();
                    RingtoneActivity.this.mediaPlayer = null;
                }
            });

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    RingtoneActivity.this.mediaPlayer.start();
                }
            });
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends cmd and parses the reply for BellTone and BellType. It selects the tone's row, or row
     * 0 when the tag is missing or unreadable.
     */
    public void loadBellSetting(Camera camera, String cmd) {
        showProgress();
        settingPresenter.sendCgiRequest(camera, cmd, new CommandCallback() {
            @Override
            public void onResult(Object result) {
                hideProgress("");
                // The reply is used as plain text, not as parsed XML.
                String reply = result.toString();
                Logger.log("", "getBellKeyBellType" + reply);
                int bellTone = 0;
                try {
                    // the tag values are read between "<Tag>" (10 chars) and "</Tag>"
                    if (reply.contains("<BellTone>") && reply.contains("</BellTone>")) {
                        // Worked example: in "<BellTone>2</BellTone>" the value starts 10
                        // characters after the opening tag and ends at the closing tag, giving 2.
                        bellTone = Integer.parseInt(reply.substring(reply.indexOf("<BellTone>") + 10,
                                reply.indexOf("</BellTone>")));
                    }
                    // BellType is stored in the field rather than a local, so later set commands
                    // reuse it.
                    if (reply.contains("<BellType>") && reply.contains("</BellType>")) {
                        bellType = Integer.parseInt(reply.substring(reply.indexOf("<BellType>") + 10,
                                reply.indexOf("</BellType>")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The parsed tone is used directly as the row index, so it must be in the range 0
                // to 4.
                adapter.setSelection(bellTone);
            }

            @Override
            public void onFailure() {
                hideProgress("");
            }

            @Override
            public void onProgress(Object result, int progress) {
                hideProgress("");
            }
        });
    }

    /**
     * Sends a set command and selects position only after the camera answers. On failure the
     * previous selection stays.
     */
    public void sendBellSetting(Camera camera, String cmd, final int position) {
        showProgress();
        settingPresenter.sendCgiRequest(camera, cmd, new CommandCallback() {
            @Override
            public void onResult(Object result) {
                hideProgress("");

                Logger.log("", "setBellKeyBellType" + result.toString());
                adapter.setSelection(position);
            }

            @Override
            public void onFailure() {
                hideProgress("");
            }

            @Override
            public void onProgress(Object result, int progress) {
                hideProgress("");
            }
        });

    }


    @Override
    public void create() {
        camera = (Camera) ZendevoApplication.getInstance()
                .getCache("global_current_camera", false);
        settingPresenter = new CameraApiImpl();
        setContentView(R.layout.activity_ringtone);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void destroy() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        mediaPlayer = null;
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }
}
