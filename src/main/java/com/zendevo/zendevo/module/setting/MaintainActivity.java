/*
 * Shows and edits two maintenance settings of the current base station: a scheduled restart and
 * automatic upgrades. create binds the views, registers with the event bus and reads the station
 * from the application cache. When a station is present, initData builds the presenter and queries
 * both settings, and each reply sets its toggle. Tapping a toggle sends the toggle's new state
 * through the presenter; on error the toggle is flipped back and a tip is shown. destroy
 * unregisters from the event bus, so create and destroy must stay paired.
 */
package com.zendevo.zendevo.module.setting;

import com.zendevo.zendevo.R;
import app.camera.sdk.BaseStationOperationsImpl;
import app.camera.sdk.ResultListener;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.MaintainConfigModel;

import api.ApiUrls;

import org.json.JSONException;
import org.json.JSONObject;

import event.EventBusHelper;

public class MaintainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created only in initData, and only when a station is cached. The fetch and set methods
     * assume it exists; onClick guards them by checking the station first.
     */
    private BaseStationOperationsImpl presenter;
    /**
     * Comes from the cache key "global_current_station". When it is null, initData returns early,
     * so the title stays unset and onClick ignores both toggles.
     */
    private BaseStation station;
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.mTbAutomaticUpgrade)
    ToggleButton mTbAutomaticUpgrade;
    @BindView(R.id.mTbScheduleRestart)
    ToggleButton mTbScheduleRestart;

    @Override
    public void create() {
        setContentView(R.layout.activity_maintain);
        ButterKnife.bind(this);
        // Must be matched by the unregister call in destroy.
        EventBusHelper.getInstance().register(this);
        this.station = (BaseStation) ZendevoApplication.getInstance().getCache("global_current_station", false);
        initData();
    }

    @Override
    public void destroy() {
        EventBusHelper.getInstance().unregister(this);
    }

    private void initData() {
        if (this.station == null) {
            return;
        }
        this.presenter = new BaseStationOperationsImpl();
        this.mNavigateTitle.setText(getResources().getString(R.string.maintain_activity_0b3c));
        fetchScheduleRestart();
        fetchAutoUpgrade();
    }

    private void fetchScheduleRestart() {
        // Both callbacks below hide this progress. fetchAutoUpgrade runs alongside without showing
        // progress of its own.
        showProgress();
        this.presenter.queryTimeSetting(this.station.getSDKHandler(), new ResultListener() {
            @Override // app.camera.sdk.ResultListener
            public void onProgress(Object result, int progress) {
            }

            @Override // app.camera.sdk.ResultListener
            public void onSuccess(Object result) {
                MaintainActivity.this.hideProgress(0);
                // A null reply or a missing toggle ends the callback with nothing changed on
                // screen.
                if (result == null || MaintainActivity.this.mTbScheduleRestart == null) {
                    return;
                }
                // Fields that are absent or null in the reply keep the model's defaults. Only date
                // is read afterwards; hour, minute and second are parsed but do not change the
                // screen.
                MaintainConfigModel maintainConfigModel = new MaintainConfigModel();
                JSONObject reply = (JSONObject) result;
                try {
                    if (!reply.isNull("date")) {
                        maintainConfigModel.date = reply.getInt("date");
                    }
                    if (!reply.isNull("hour")) {
                        maintainConfigModel.hour = reply.getInt("hour");
                    }
                    if (!reply.isNull("minute")) {
                        maintainConfigModel.minute = reply.getInt("minute");
                    }
                    if (!reply.isNull("second")) {
                        maintainConfigModel.second = reply.getInt("second");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Any nonzero date turns the toggle on. For example, a reply with date 3 checks it
                // and date 0 unchecks it.
                MaintainActivity.this.mTbScheduleRestart.setChecked(maintainConfigModel.date != 0);
            }

            @Override // app.camera.sdk.ResultListener
            public void onError(Object result, int errorCode) {
                MaintainActivity.this.hideProgress(0);
                if (MaintainActivity.this.popwindow != null) {
                    MaintainActivity.this.popwindow.show(MaintainActivity.this.ly_include, R.string.ipcrecord_mode_setting_activity_03d0);
                }
            }
        });
    }

    private void fetchAutoUpgrade() {
        this.presenter.queryReserved(this.station.getSDKHandler(), new ResultListener() {
            @Override // app.camera.sdk.ResultListener
            public void onProgress(Object result, int progress) {
            }

            // Errors are ignored, so the automatic upgrade toggle keeps the state it has from the
            // layout.
            @Override // app.camera.sdk.ResultListener
            public void onError(Object result, int errorCode) {
            }

            @Override // app.camera.sdk.ResultListener
            public void onSuccess(Object result) {
                if (result == null || MaintainActivity.this.mTbAutomaticUpgrade == null) {
                    return;
                }
                JSONObject reply = (JSONObject) result;
                try {
                    if (!reply.isNull("enable")) {
                        // Only enable equal to 1 checks the toggle; 0 or any other number unchecks
                        // it. A missing or null enable leaves the toggle untouched.
                        MaintainActivity.this.mTbAutomaticUpgrade.setChecked(reply.getInt("enable") == 1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * date comes from onClick: 3 when the toggle is now checked, 0 when unchecked.
     */
    private void setScheduleRestart(final int date) {
        showProgress();
        this.presenter.setTime(this.station.getSDKHandler(), date, 2, 0, new ResultListener() {
            @Override // app.camera.sdk.ResultListener
            public void onProgress(Object result, int progress) {
            }

            @Override // app.camera.sdk.ResultListener
            public void onSuccess(Object result) {
                MaintainActivity.this.hideProgress(0);
            }

            @Override // app.camera.sdk.ResultListener
            public void onError(Object result, int errorCode) {
                MaintainActivity.this.hideProgress(0);
                ToggleButton toggleButton = MaintainActivity.this.mTbScheduleRestart;
                if (toggleButton != null) {
                    // Puts the toggle back to its state before the tap. Date 3 came from a checked
                    // toggle, so the toggle is unchecked again; date 0 checks it again.
                    toggleButton.setChecked(date != 3);
                }
                if (MaintainActivity.this.popwindow != null) {
                    MaintainActivity.this.popwindow.show(MaintainActivity.this.ly_include, R.string.voice_message_method_activity_0a8b);
                }
            }
        });
    }

    /**
     * enable comes from onClick: 1 when the toggle is now checked, 0 when unchecked.
     */
    private void setAutomaticUpgrade(final int enable) {
        showProgress();
        int sdkHandler = this.station.getSDKHandler();
        // The user id and the server address are sent together with the enable flag.
        String userId = Account.getInstance().getUserId();
        String baseUrl = ApiUrls.baseUrl;
        // the server address is passed without its "https://" prefix
        this.presenter.setAutoUpgradeConfig(sdkHandler, userId, enable, baseUrl.substring(baseUrl.indexOf("https://") + 8), new ResultListener() {
            @Override // app.camera.sdk.ResultListener
            public void onProgress(Object result, int progress) {
            }

            @Override // app.camera.sdk.ResultListener
            public void onSuccess(Object result) {
                MaintainActivity.this.hideProgress(0);
            }

            @Override // app.camera.sdk.ResultListener
            public void onError(Object result, int errorCode) {
                MaintainActivity.this.hideProgress(0);
                ToggleButton toggleButton = MaintainActivity.this.mTbAutomaticUpgrade;
                if (toggleButton != null) {
                    // Same rollback as for the restart toggle: enable 1 reverts the toggle to
                    // unchecked, enable 0 reverts it to checked.
                    toggleButton.setChecked(enable != 1);
                }
                if (MaintainActivity.this.popwindow != null) {
                    MaintainActivity.this.popwindow.show(MaintainActivity.this.ly_include, R.string.voice_message_method_activity_0a8b);
                }
            }
        });
    }

    @OnClick
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The left navigation button closes the screen, and each toggle sends its new state. Any
        // other id, or a tap on a toggle while no station is cached, does nothing.
        int id = view.getId();
        if (id != R.id.btn_navigate_left) {
            if (id != R.id.mTbAutomaticUpgrade) {
                if (id != R.id.mTbScheduleRestart || this.station == null) {
                    return;
                }
                // A ToggleButton has already switched its state when the click listener runs, so
                // isChecked gives the new state: checked sends 3, unchecked sends 0.
                setScheduleRestart(this.mTbScheduleRestart.isChecked() ? 3 : 0);
                return;
            } else if (this.station == null) {
                return;
            } else {
                setAutomaticUpgrade(this.mTbAutomaticUpgrade.isChecked() ? 1 : 0);
                return;
            }
        }
        finish();
        // The slide animations make the closing screen move out to the right.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }
}
