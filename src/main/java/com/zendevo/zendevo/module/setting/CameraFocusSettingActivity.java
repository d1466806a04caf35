/*
 * Lists eight entries labelled 1x to 8x and sets the current camera's video stream source to the
 * tapped entry's position. The camera comes from the application cache. A CameraApiImpl sends both
 * the query for the current source, which highlights the matching entry, and the set command. The
 * screen closes when the set command returns a result.
 */
package com.zendevo.zendevo.module.setting;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CommandCallback;

import playback.ui.CommentAdapter;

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

import org.json.JSONObject;

public class CameraFocusSettingActivity extends BaseActivity {
    private Camera camera;

    /**
     * Created in initViews. loadCurrentSource skips highlighting while it is null.
     */
    CommentAdapter adapter;

    private CameraApiImpl presenter;

    @BindView(R.id.listview)
    ListView listview;

    @BindView(R.id.tv_navigate_title)
    TextView navigateTitle;

    /**
     * Raw list of CommentInfo entries that backs the adapter.
     */
    private ArrayList items = new ArrayList();

    @Override
    public void create() {
        // The camera may be missing from the cache. Both SDK methods then return without doing
        // anything.
        this.camera = ((Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false));
        setContentView(R.layout.activity_camera_focus_setting);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void destroy() {
    }

    private void initViews() {
        this.presenter = new CameraApiImpl();

        // Builds entries at positions 0 to 7 with names "1x" to "8x".
        for (int i = 1; i <= 8; i++) {
            CommentInfo info = new CommentInfo();
            info.setName(i + "x");
            items.add(info);
        }
        this.adapter = new CommentAdapter(this, items);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position is sent unchanged as the source value, so tapping "3x" at
                // position 2 sends 2.
                applySource(camera, position);
            }
        });
        listview.setAdapter(adapter);
        this.navigateTitle.setText(R.string.navigate_title_0a9f);


        // Runs after the adapter is set, because the result callback only highlights an entry when
        // the adapter exists.
        loadCurrentSource(this.camera);

    }

    @OnClick
    public void onViewClicked(View view) {
        int id = view.getId();
        // Only the back button is handled. Other ids are ignored.
        if (id == R.id.bt_back) {
            finish();
        }

    }

    public void loadCurrentSource(final Camera camera) {
        if (camera == null) return;
        this.presenter.getVideoStreamSource(camera.getHandlerNO(), new CommandCallback() {
            // Failures and progress reports are ignored, so the list keeps no highlighted entry.
            @Override
            public void onFailure() {
            }

            @Override
            public void onProgress(Object result, int process) {
            }

            @Override
            public void onResult(Object result) {
                if(result!=null) {
                    JSONObject json = (JSONObject) result;
                    // A null result, or a missing or null "src", leaves the selection unchanged. A
                    // non-integer value is caught and only printed.
                    if (!json.isNull("src") && adapter != null) {
                        try {
                            // "src" is zero-based while the list shows 1x..8x
                            int src = json.getInt("src");
                            // Selection works by name, so the text built here must match the
                            // labels made in initViews. For example, src 4 gives "5x".
                            adapter.setSelectedName((src+1)+"x");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    public void applySource(final Camera camera, int value) {
        // Without a camera no command is sent and the screen stays open.
        if (camera == null) return;
        this.presenter.setVideoStreamSource(camera.getHandlerNO(),value, new CommandCallback() {
            @Override
            public void onFailure() {
            }
            @Override
            public void onProgress(Object result, int process) {
            }
            @Override
            public void onResult(Object result) {
                // The screen closes on any result, whatever its content. A failure leaves the
                // screen open.
                finish();
            }
        });
    }
}
