/*
 * Lets the user choose how long a ring bell rings and saves the choice to the device. create()
 * reads the cached Ringbell and fills a list of durations from 3 to 17 seconds, preselecting the
 * stored one. Tapping an entry parses its seconds and sends a properties request whose
 * ring_setting holds the current volume and the new time. On success the cached Ringbell takes the
 * new time and the screen closes; any failure shows a tip.
 */
package com.zendevo.zendevo.module.ringbell;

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
import com.zendevo.zendevo.entity.CommentInfo;
import com.zendevo.zendevo.entity.Ringbell;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import adapter.RingDurationAdapter;

import app.request.SetRingBellPropertiesEntity;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

public class RingBellDurationActivity extends BaseActivity {

    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    private Ringbell ringbell;
    /**
     * Each entry's name is its label such as "5s". The click handler parses the number back out of
     * it, so the label must stay a number followed by "s".
     */
    private ArrayList<CommentInfo> durations = new ArrayList<>();
    RingDurationAdapter adapter;

    @Override
    public void create() {
        ringbell = (Ringbell) ZendevoApplication.getInstance().getCache("extra_ringbell_entity", false);
        setContentView(R.layout.activity_ring_bell_duration);
        ButterKnife.bind(this);
        initDurationList();
    }

    @Override
    public void destroy() {

    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }


    private void initDurationList() {
        // i runs from 1 to 15 and each label is i + 2 seconds: i = 1 gives "3s", i = 15 gives
        // "17s", 15 entries in all.
        for (int i = 1; i <= 15; i++) {
            CommentInfo commentInfo = new CommentInfo();
            commentInfo.setName((i + 2) + "s");
            durations.add(commentInfo);
        }
        adapter = new RingDurationAdapter(this, durations);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String name = durations.get(position).getName();
                // Example: "7s" becomes "7" after removing "s", and then 7 is sent.
                saveRingSettingTime(Integer.parseInt(name.replace("s", "")));
            }
        });
        listview.setAdapter(adapter);
        if (ringbell != null) {
            // The stored time is passed as a plain number string, e.g. 5 becomes "5".
            adapter.setSelected(ringbell.getRing_setting_time() + "");
        }
        navigateTitle.setText(R.string.navigate_title_0883);
    }

    private void saveRingSettingTime(final int time) {
        // With no cached device nothing is sent and no progress is shown.
        if (ringbell == null) {
            return;
        }
        showProgress();
        // The payload is {"ring_setting":{"volume":v,"time":t}}; the current volume is sent back
        // unchanged so only the duration changes.
        JSONObject json = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            json.put("volume", ringbell.getRing_setting_volume());
            json.put("time", time);
            params.put("ring_setting", json);
        } catch (JSONException e) {
            // If building the JSON fails, the progress is closed and the same tip as a network
            // failure is shown, and no request is sent.
            e.printStackTrace();
            hideProgress("");
            if (popwindow != null) {
                popwindow.showTip(ly_include, R.string.voice_message_method_activity_0a8b);
            }
            return;
        }

        // The nested JSON travels as a string together with the device ivid.
        final SetRingBellPropertiesEntity entity = new SetRingBellPropertiesEntity(ringbell.getIvid(), params.toString());
        RequestManager.JsonCommand requestCommand = RequestManager
                .newDefaultJsonCommand(new RequestCallback() {

                    @Override
                    public void onSuccess(RequestTask task, Object response) {
                        // The cached object is updated only after the server accepts the change,
                        // so it never holds an unsaved duration.
                        ringbell.setRing_setting_time(time);
                        hideProgress("");
                        finish();
                    }

                    @Override
                    public void onFailure(RequestTask task, int errCode, String errMsg) {
                        hideProgress("");
                        if (popwindow != null) {
                            popwindow.showTip(ly_include, R.string.voice_message_method_activity_0a8b);
                        }
                    }
                }, entity);
        RequestManager.getInstance().addRequest(requestCommand.buildRequest());
    }
}
