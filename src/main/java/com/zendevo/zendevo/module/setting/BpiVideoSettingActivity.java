/*
 * Shows the video stream setting for one BPI channel of the current base station and opens the
 * image quality screen when that setting is tapped. At creation it binds views, creates the SDK
 * operations object, reads the channel from the intent and the station from the application cache.
 * onResume asks the SDK for the channel's stream mode, maps it to an EStreamType, writes that into
 * the station's BpiInfo and shows a matching label. The station, channel and bpiInfo fields gate
 * both the query and the navigation.
 */
package com.zendevo.zendevo.module.setting;

import app.camera.sdk.BaseStationOperations;
import app.camera.sdk.BaseStationOperationsImpl;
import app.camera.sdk.ResultListener;

import util.ActivityNavigator;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.SettingSelectItem;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.EStreamType;

import java.util.HashMap;

import app.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class BpiVideoSettingActivity extends BaseActivity implements View.OnClickListener
{
	@BindView(R.id.tv_navigate_title)
	TextView mNavigateTitle;

	@BindView(R.id.stream_type)
	SettingSelectItem mStreamType;

	/**
	 * Filled from getDensity in initViews. This class does not read it afterwards.
	 */
	private float density;
	
	private BaseStation station;
	private BaseStationOperations presenter;

	/**
	 * -1 means the intent carried no channel. In that case no BpiInfo is looked up, no stream mode
	 * is queried and taps on the stream type are ignored.
	 */
	private int channel = -1;

	private com.zendevo.zendevo.entity.basestation.BpiInfo bpiInfo;

	/**
	 * A raw map holding only the channel under the same key it was read from. It is handed on to
	 * ImageQualityActivity.
	 */
	private HashMap intentExtras;

	@Override
	public void create() 
	{
		setContentView(R.layout.activity_bpi_video_setting);

		initViews();

		readIntentAndStation();
	}

	@Override
	public void destroy() {

	}

	private void initViews() {
		ButterKnife.bind(this);
		this.mNavigateTitle.setText(R.string.m_navigate_title_0aba);
		this.density = getDensity(this);

		presenter = new BaseStationOperationsImpl();
	}

	private void readIntentAndStation() {
		channel = getIntent().getIntExtra("setting_bpi_channel", -1);
		station = (BaseStation) ZendevoApplication.getInstance().getCache("global_current_station", false);
		if (station != null && channel != -1) {
			// The channel is used directly as an index into the station's BpiInfo array.
			bpiInfo = station.getBpiInfos()[channel];
		}

		intentExtras = new HashMap();
		intentExtras.put("setting_bpi_channel", channel);
	}

	@Override
	@OnClick
	public void onClick(View view) {
		int id = view.getId();
		if (id != R.id.bt_back) {
			if (id == R.id.stream_type) {
				// Navigation needs all three values. A missing one only logs and returns.
				if (station == null || channel == -1 || bpiInfo == null) {
					Logger.log("", " station is null");
					return;
				}
				// If the station's handle check fails, the tap does nothing.
				if(isHandleInvalid()) return;
				// The station is stored in the cache again under the same key so the next screen
				// can read it.
				ZendevoApplication.getInstance().putCache("global_current_station", this.station);
				ActivityNavigator.startActivity(this, ImageQualityActivity.class, false, this.intentExtras, true);
			}
		} else {
			finish();
			overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


	@Override
	protected void onResume() {
		super.onResume();
		// The stream mode is queried on each resume, so the label changes after a return from the
		// image quality screen. Without a station or channel nothing is loaded.
		if (station != null && channel != -1) {
			loadStreamType(station, channel);
		}
	}

	private boolean isHandleInvalid() {
		return !station.checkHandle();
	}

	private String getStreamTypeLabel(EStreamType streamType) {
		// Only 1080P, 720P and VGA get a label. Any other value, including null, shows as an empty
		// string.
		return streamType == EStreamType.VIDEO_PARAM_1080P ? getString(R.string.bpi_video_setting_activity_05db) : streamType == EStreamType.VIDEO_PARAM_720P ? getString(R.string.bpi_video_setting_activity_05dd) : streamType == EStreamType.VIDEO_PARAM_VGA ? getString(R.string.bpi_video_setting_activity_05d9) : "";
	}

	public void loadStreamType(final BaseStation station, final int channel)
	{
		// A progress indicator is shown before the call, and each of the three callbacks hides it.
		showProgress();
		presenter.getStreamMode(station.getSDKHandler(), channel, new ResultListener() {
			@Override
			public void onSuccess(Object result) {
				// A null result becomes an empty object. getInt("streamMode") then throws a
				// JSONException, which is caught, so the stored stream type stays unchanged and
				// the label still refreshes.
				if(result == null) result = new JSONObject();
				JSONObject json = (JSONObject) result;
				try {
					// streamMode: 0 = 1080P, 1 = 720P, 2 = VGA; anything else stays 720P
					EStreamType streamParam = EStreamType.VIDEO_PARAM_720P;
					int streamType = json.getInt("streamMode");
					if (streamType == 0) {
						streamParam = EStreamType.VIDEO_PARAM_1080P;
					}
					else if (streamType == 1) {
						streamParam = EStreamType.VIDEO_PARAM_720P;
					}
					else if (streamType == 2) {
						streamParam = EStreamType.VIDEO_PARAM_VGA;
					}
					// The decoded mode is written into the station's BpiInfo for this channel. The
					// label below is read back through bpiInfo.
					station.getBpiInfos()[channel].setStreamType(streamParam);
				}
				catch (JSONException e) {
					e.printStackTrace();
				}
				// The label is updated only while the view field is still bound.
				if(mStreamType != null) {
					mStreamType.setVisibility(View.VISIBLE);
					mStreamType.setItemValue(getStreamTypeLabel(bpiInfo.getStreamType()));
				}

				hideProgress("");

			}

			@Override
			public void onProgress(Object result, int progress) {
				// A progress report also hides the indicator.
				hideProgress("");
			}

			@Override
			public void onError(Object result, int errorCode) {
				hideProgress("");
			}
		});

	}
}
