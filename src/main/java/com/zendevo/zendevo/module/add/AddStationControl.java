/*
 * Runs the add-base-station screen: it reads how the station was found from the launching intent,
 * builds or fetches the BaseStation, and hands it to an AddBaseStationPresenter, which is given
 * this activity as its AddStationView. Progress, a result code or success then come back through
 * updateProgress, handleAddResult and onAddSuccess. A result code can open an account screen whose
 * credentials return in onActivityResult and restart the connect. On success the station is left
 * in ActivityStack.currentStation and the flow moves on to AddBpiStep1Activity. canExit is false
 * from the start of a connect until a result or success arrives.
 */
package com.zendevo.zendevo.module.add;

import addview.AddStationView;

import addcamera.AddBaseStationPresenter;

import app.basestation.events.BaseStationEventManager;

import util.ActivityNavigator;
import app.util.CommonUtils;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseAddActivity;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.module.login.LoginActivity;

public class AddStationControl extends BaseAddActivity implements AddStationView {

    @BindView(R.id.btn_add_station_cancel)
    Button mBtnAddStationCancel;
    @BindView(R.id.btn_add_station_try_again)
    Button mBtnAddStationTryAgain;
    @BindView(R.id.iv_add_station)
    ImageView mIvAddStation;
    @BindView(R.id.iv_add_station_succ)
    ImageView mIvAddStationSucc;
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.pb_add_station)
    ProgressBar mPbAddStation;
    @BindView(R.id.rl_ad_station_first)
    RelativeLayout mRlAdStationFirst;
    @BindView(R.id.rl_add_station_fail)
    RelativeLayout mRlAddStationFail;
    @BindView(R.id.rl_progress)
    RelativeLayout mRlProgress;
    @BindView(R.id.tv_add_station_failed_des)
    TextView mTvAddStationFailedDes;
    @BindView(R.id.tv_add_station_failed_title)
    TextView mTvAddStationFailedTitle;
    @BindView(R.id.tv_add_station_progress)
    TextView mTvAddStationProgress;
    @BindView(R.id.tv_add_station_success)
    TextView mTvAddStationSuccess;
    @BindView(R.id.tv_add_station_tip)
    TextView mTvAddStationTip;
    @BindView(R.id.tv_entip)
    TextView mTvEntip;
    @BindView(R.id.tv_login_tip)
    TextView mTvLoginTip;
    @BindView(R.id.tv_station_info)
    TextView mTvStationInfoTitle;
    /**
     * False only while a connect is in progress; onKeyDown reads it to swallow the back key.
     */
    private boolean canExit;
    private AddBaseStationPresenter presenter;
    private BaseStation station;
    /**
     * Starts at -1, meaning no type; startAddingStation does nothing until initData sets a real
     * type.
     */
    private int addStationType;
    /**
     * True between onResume and onStop; both account screens open only while it is set.
     */
    private boolean resumed = false;
    /**
     * The two request codes tell onActivityResult which account screen is answering, though both
     * are handled the same way.
     */
    private static final int modifyAccountRequestCode = 1000;
    private static final int modifyStationRequestCode = 2000;
    /**
     * False for the first opening of the camera account screen and true for every later one, so a
     * repeat visit is told to show an error tip.
     */
    private boolean showErrorTip;
    /**
     * Created only in onAddSuccess; onDestroy clears its pending callbacks.
     */
    private Handler handler;

    public AddStationControl() {
        addStationType = -1;
        canExit = true;
        showErrorTip = false;
    }

    @OnClick(
            value = {R.id.btn_navigate_left, R.id.btn_add_station_try_again, R.id.btn_add_station_cancel}
    )
    public void onClick(View view) {
        // The local variable holds the clicked view id and hides the field of the same name inside
        // this method.
        int mTvAddStationProgress = view.getId();
        // Cancel closes this screen and also calls finishSecondaryActivities; try again and the
        // left navigation button only close this screen; any other id does nothing.
        if (mTvAddStationProgress != R.id.btn_add_station_cancel) {
            if (mTvAddStationProgress != R.id.btn_add_station_try_again) {
                if (mTvAddStationProgress == R.id.btn_navigate_left) {
                    finish();
                }
                return;
            }
            finish();
            return;
        }
        this.finish();

        CommonUtils.finishSecondaryActivities();

    }

    /**
     * Needs both a station and a type; otherwise no connect starts and canExit stays true. The
     * current time is passed along with the station.
     */
    private void startAddingStation() {
        if (station != null && addStationType != -1) {
            presenter.setStation(station, addStationType, System.currentTimeMillis());
            canExit = false;
            presenter.connectStation();
        }
    }

    /**
     * Sets the title from a string resource; it uses a bound view, so it runs after
     * ButterKnife.bind.
     */
    private void initTitle() {
        mNavigateTitle.setText(getString(R.string.add_camera_label_title_camera));
    }

    private void initData() {
        station = null;
        Intent intent = this.getIntent();
        // The intent must carry addStationType, because a missing extra fails when unboxed to int.
        // Type 3 builds a station from the scanned uid, and type 8 takes the one the LAN search
        // stored in ActivityStack.currentStation. Any other type leaves station null and nothing
        // starts.
        addStationType = (int) intent.getSerializableExtra("addStationType");
        if (3 == addStationType) {
            station = new BaseStation();
            station.setUid(intent.getStringExtra("uid_result"));
        } else if (8 == addStationType) {
            station = ActivityStack.currentStation;
        }
        // Each station starts with user admin and an empty password; the account screens can
        // replace both through onActivityResult.
        if (station != null) {
            station.setUser("admin");
            station.setPwd("");
        }
        presenter = new AddBaseStationPresenter(this);
        // Without a connection, no connect is attempted; the failure panel is shown through the
        // default branch of handleAddResult, with that string resource as its text.
        if (isNetworkConnected()) {
            startAddingStation();
        } else {
            handleAddResult(R.string.cloud_video_play_fragment_00e2);
        }
    }

    /**
     * Returns false if the system service or the active network info is null, as well as when the
     * network is not connected.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo ni = cm.getActiveNetworkInfo();
            return ni != null && ni.isConnected();
        }
        return false;
    }

    private void openModifyStationAccount() {
        if (resumed) {
            Intent intent = new Intent(this, ModifyStationAccountActivity.class);
            startActivityForResult(intent, modifyStationRequestCode);
        }
    }

    /**
     * Does nothing unless the screen is resumed. The device type value is read from the station,
     * so station must be non-null here.
     */
    public void openAddCameraAccount() {
        if (resumed) {
            Intent intent = new Intent(this, AddCameraModifyAccount.class);
            intent.putExtra("show_error_tip", showErrorTip);
            intent.putExtra("device_type", station.getType().getValue());
            startActivityForResult(intent, modifyAccountRequestCode);
            showErrorTip = true;
        }
    }

    @Override
    public void updateProgress(int value, int messageRes) {
        // The null checks cover calls that arrive after unbind has set the bound fields to null.
        if (null != mPbAddStation) {
            mPbAddStation.setProgress(value);
        }
        if (null != mTvLoginTip) {
            mTvLoginTip.setText(messageRes);
        }
        if (null != mTvAddStationProgress) {
            // The value is shown as a percentage, e.g. 45 becomes "45%"; messageRes is a string
            // resource id.
            mTvAddStationProgress.setText((value + "%"));
        }

    }

    /**
     * Asks the presenter, in order, to load the station, bind the device and configure the cloud.
     */
    @Override
    public void continueAdding() {
        presenter.loadStation();
        presenter.bindDevice();
        presenter.configureCloud();
    }

    /**
     * Codes 0 and 1 open the camera or station account screen, and 2 opens LoginActivity. Any
     * other value is used as a string resource id for the failure text, so it must be a valid id;
     * for example, the no-network string from initData goes to the default branch.
     */
    @Override
    public void handleAddResult(int respCode) {
        canExit = true;
        switch(respCode) {
            case 0:
                openAddCameraAccount();
                break;
            case 1:
                openModifyStationAccount();
                break;
            case 2:
                ActivityNavigator.startActivity(this, LoginActivity.class, true);
                break;
            default :
                mRlAdStationFirst.setVisibility(View.GONE);
                mRlAddStationFail.setVisibility(View.VISIBLE);
                mTvAddStationFailedDes.setText(getString(respCode));
                break;
        }

    }

    /**
     * Switches the panel to its success state, showing the station uid under its label. After 2000
     * ms the Runnable stores the station, opens AddBpiStep1Activity and closes this screen.
     */
    @Override
    public void onAddSuccess() {
        canExit = true;
        mIvAddStationSucc.setVisibility(View.VISIBLE);
        mIvAddStation.setVisibility(View.INVISIBLE);
        mTvAddStationSuccess.setVisibility(View.VISIBLE);
        mTvAddStationTip.setVisibility(View.GONE);
        mTvAddStationTip.setText(getString(R.string.setting_desc_go_home_tip));
        mRlProgress.setVisibility(View.GONE);
        mTvStationInfoTitle.setVisibility(View.VISIBLE);
        mTvStationInfoTitle.setText((getString(R.string.add_camera_uid) + "\n" + station.getUid()));
        mTvEntip.setVisibility(View.GONE);
        // After the success state has been shown, go on to add the station's cameras; the BPI
        // steps take the station from ActivityStack.currentStation, and their last step returns
        // to the main screen
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityStack.currentStation = station;
                Intent intent = new Intent(AddStationControl.this, AddBpiStep1Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                AddStationControl.this.startActivity(intent);
                AddStationControl.this.finish();
            }
        }, 2000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The returned intent must hold add_device_new_usrpwd with at least two entries, user
        // then password. Those are applied and the connect is retried.
        if (RESULT_OK == resultCode) {
            if ((requestCode == modifyAccountRequestCode) || (requestCode == modifyStationRequestCode)) {
                String[] userAndPassword = data.getStringArrayExtra("add_device_new_usrpwd");
                // A result that arrives while station is null changes nothing and does not retry.
                if (this.station != null) {
                    station.setUser(userAndPassword[0]);
                    station.setPwd(userAndPassword[1]);
                    startAddingStation();
                }

            }
        } else if (-1001 != resultCode) {
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending delayed navigation, so it cannot start the next screen after this one
        // is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    // The back key is ignored while a station is being added
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && !canExit) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        resumed = true;
        super.onResume();
    }

    @Override
    protected void onStop() {
        resumed = false;
        super.onStop();
    }

    @Override
    public void create() {

        // The layout has to be set before ButterKnife.bind, and binding has to come before
        // initTitle and initData, because both use the bound views.
        setContentView(R.layout.activity_add_station_control);
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initTitle();
        initData();
    }

    /**
     * Shuts down and releases the BaseStationEventManager only when ActivityStack.baseStationList
     * is empty.
     */
    @Override
    public void destroy() {
        if (ActivityStack.baseStationList.size() == 0) {
            BaseStationEventManager.getInstance().shutdownThread();
            BaseStationEventManager.getInstance().release();
        }

    }
}
