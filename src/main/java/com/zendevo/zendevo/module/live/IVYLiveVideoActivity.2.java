package com.zendevo.zendevo.module.live;

import android.Manifest;
import android.app.Dialog;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.entity.BindCardInfo;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarPageView;
import com.zendevo.zendevo.module.live.fragment.IVYPresetFragment;
import com.zendevo.zendevo.module.live.fragment.IVYPtzOperFragment;
import com.ellara.sdk.ipc.ProductAllInfo;
import com.ivyio.sdk.IvyIoSdkJni;

import app.live.LiveVideoPresenter2;

import liveview.LiveVideoView;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.request.ActiveFreePermissionRequest;
import app.request.MigratedUidEntity;
import app.request.MobileCardDetailEntity;
import app.request.GetSharedDevicePermissionRequest;

import api.RequestManager;
import api.RequestTask;
import api.RequestCallback;

import app.log.Logger;
import app.util.CommonUtils;
import db.ZendevoDao;
import app.Global;
import permission.PermissionRequest;
import permission.PermissionCallback;
import rationale.PermissionRationale;

public class IVYLiveVideoActivity extends BaseFragmentActivity implements LiveVideoView, CalendarPageView.CloudVideoListener, VideoSurfaceView.VideoSurfaceListener, View.OnClickListener
{

	private Handler animHandler = new Handler();

	private Handler playHandler = new Handler();

	Runnable wifiLinkQuality;

	private boolean isFullScreen = false;

	private LiveVideoPresenter2 liveVideoPresentor;

	private Camera play_camera;

	private IVYPresetFragment presetFragment;

	private IVYPtzOperFragment ptzFragment;

	@BindView(R.id.ll_full_screen_func_menu)
	LinearLayout ll_full_screen_func_menu;

	@BindView(R.id.live_full_screen_zoom)
	FrameLayout live_full_screen_zoom;

	@BindView(R.id.ib_full_screen_return)
	ImageButton ib_full_screen_return;

	@BindView(R.id.iv_traffic_notice_red_dot)
	ImageView iv_traffic_notice_red_dot;

	@BindView(R.id.ly_menu_traffic)
	View ly_menu_traffic;

	@BindView(R.id.net_type)
	ImageButton net_type;

	@BindView(R.id.rl_live_video_oper_layout)
	RelativeLayout rl_live_video_oper_layout;


	private boolean controlPlayback;
	private boolean controlDev;
	private void GetSharedDevicePermission(String cameraUid)
	{
		GetSharedDevicePermissionRequest request = new GetSharedDevicePermissionRequest(cameraUid, "");
		RequestCallback callback = new RequestCallback()
		{
			@Override
			public void onResponseSucceed(RequestTask task, Object result)
			{
				// The result is parsed as a JSON string; a missing or null key leaves its flag and
				// the related views unchanged, and parse errors are only printed.
				if (result != null)
				{
					try
					{
						JSONObject responseObject = new JSONObject((String) result);

						if (!responseObject.isNull("controlDev"))
						{
							controlDev = responseObject.getBoolean("controlDev");
							// The normal menu and the full-screen menu get opposite conditions on
							// isFullScreen, so at most one of them becomes visible.
							loadLiveVideoMenuLayoutView(controlDev && !isFullScreen ? View.VISIBLE : View.GONE);
							loadFullScreenFunctionMenuView(controlDev && isFullScreen ? View.VISIBLE : View.GONE);
							// The zoom panel is hidden only when control is denied while it is
							// showing in full screen; otherwise it is left as it is.
							if (live_full_screen_zoom != null && !controlDev && isFullScreen && live_full_screen_zoom.isShown())
							{
								live_full_screen_zoom.setVisibility(View.GONE);
							}
							loadPTControlView(controlDev && !isFullScreen ? View.VISIBLE : View.GONE);
						}

						if (!responseObject.isNull("viewVideo"))
						{
							controlPlayback = responseObject.getBoolean("viewVideo");
							// The playback entry needs all three: an SD card, viewVideo granted,
							// and not full screen.
							loadLiveVideoPlaybackView(!CommonUtils.hasSdCard(play_camera) || !controlPlayback || isFullScreen ? View.GONE : View.VISIBLE);
						}

					} catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}

			// On failure controlDev and controlPlayback keep their previous values, false until a
			// response sets them.
			@Override
			public void onResponseFailed(RequestTask task, int errorCode, String errorMsg)
			{

			}
		};

		RequestManager.getInstance().addTask(RequestManager.newDefaultJsonCommand(callback, request).buildRequest());
	}


	private void LiveFullScreenZoom(boolean isZoom)
	{

		if (play_camera == null || live_full_screen_zoom == null)
		{
			return;
		}

		// Only zoom-capable or Amba-platform products toggle the panel; for others its visibility
		// is never changed here.
		if (CommonUtils.isZoomSupported(play_camera.getProductAllInfo())|| CommonUtils.isAmbaPlatform(play_camera.getProductAllInfo()))
		{
			live_full_screen_zoom.setVisibility(isZoom ? View.VISIBLE : View.GONE);
		}
	}

	private void NewFunctionDialog(final CurrentCloudServcer servcer)
	{

		final Dialog dialog = new Dialog(this, 2132017505);
		dialog.setContentView(2131558721);
		dialog.show();
		ImageView close = (ImageView) dialog.findViewById(R.id.iv_close);
		TextView reneId = (TextView) dialog.findViewById(R.id.tv_renew);

		ActivityStack.ThreadPool.submit(new Runnable()
		{
			@Override
			public void run()
			{
				ZendevoDao.updateCameraFreeCloudSwitch(play_camera);
				play_camera.setFreeCloudSwitch(1);
			}
		});


		// The dialog closes only through its two buttons, not by back press or outside touch.
		dialog.setCancelable(false);
		reneId.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				dialog.dismiss();
				// The global flag is set before the request is queued, whatever the activation
				// result turns out to be.
				Global.activeFreeCloudByADDDevice = true;
				activeFreeCloudService(play_camera, servcer.getActivityCode());
			}
		});
		close.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});
	}


	private void activeFreeCloudService(final Camera camera, String activityCode)
	{
		if (camera == null)
		{
			return;
		}

		// Without a MAC address or activity code nothing is sent and no progress is shown.
		if (TextUtils.isEmpty(camera.getMacAddr()) || TextUtils.isEmpty(activityCode))
		{
			return;
		}

		showProgress();

		ActiveFreePermissionRequest request = new ActiveFreePermissionRequest(camera, activityCode);
		RequestCallback callback = new RequestCallback()
		{
			@Override
			public void onResponseSucceed(RequestTask task, Object result)
			{
				// Success refreshes both the cloud state and the info; failure is reported through
				// activeFreeCloudServiceSucceedOrFail(false).
				liveVideoPresentor.refreshCloudServiceState(camera);
				liveVideoPresentor.refreshCloudServiceInfo(camera);
			}

			@Override
			public void onResponseFailed(RequestTask task, int errorCode, String errorMsg)
			{
				activeFreeCloudServiceSucceedOrFail(false);
			}
		};
		RequestManager.getInstance().addTask(RequestManager.newDefaultJsonCommand(callback, request).buildRequest());
	}

	private void analyseVideoParam(int param_flag, String info)
	{
		Logger.debug("LiveVideoActivity", "event message(STREAMTYPE_EVENT_CHG):" + info + "  streamType:" + param_flag);
		// Stream-change events are dropped while the presenter is switching streams, and also when
		// there is no payload or no camera.
		if(liveVideoPresentor.isSwitchingStream() ||  TextUtils.isEmpty(info) || play_camera == null ){
			return;
		}
		try
		{
			// A negative stream type selects no entry, so the payload is not parsed at all.
			if (param_flag < 0)
			{
				return;
			}
			JSONObject object = new JSONObject(info);
			if (!object.isNull("param"))
			{
				// Both arrays match the length of "param"; an entry without bitRate or resolution
				// keeps 0 there. Example: [{bitRate:2048,resolution:3},{bitRate:512}] with
				// param_flag 1 sends 512 and 0.
				int[] bitRate = null, resolution = null;
				JSONArray array = object.getJSONArray("param");
				bitRate = new int[array.length()];
				resolution = new int[array.length()];

				for (int i = 0; i < array.length(); i++)
				{
					JSONObject jsonobj = array.getJSONObject(i);

					if (!jsonobj.isNull("bitRate"))
					{
						bitRate[i] = jsonobj.getInt("bitRate");
					}

					if (!jsonobj.isNull("resolution"))
					{
						resolution[i] = jsonobj.getInt("resolution");
					}
				}
				// param_flag indexes the "param" list directly, so it must be below that list's
				// length.
				Logger.debug("" ,"liveVideoPresentor getVideoStreamMode bitRate:"+bitRate[param_flag]+" resolution:"+ resolution[param_flag]);
				liveVideoPresentor.setVideoStreamParam(play_camera.getHandlerNO(), bitRate[param_flag], resolution[param_flag]);

			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	private BindCardInfo _cardInfo;

	private void checkBindCardStatus(Camera camera){

		if(camera == null){
			return;
		}

		// Only UIDs that CommonUtils classifies as 4G query card details; the traffic menu appears
		// only when card info comes back, and the red dot follows isMark().
		if(CommonUtils.is4GIpcUid(camera.getIpcUid())){

			MobileCardDetailEntity request = new MobileCardDetailEntity(camera.getIpcUid());
			RequestCallback callback = new RequestCallback() {
				@Override
				public void onResponseSucceed(RequestTask task, Object result) {
					_cardInfo = (BindCardInfo) result;

					if(_cardInfo != null){
						if(ly_menu_traffic != null)
						{
							ly_menu_traffic.setVisibility(View.VISIBLE);
						}

						if(iv_traffic_notice_red_dot != null)
						{
							iv_traffic_notice_red_dot.setVisibility(_cardInfo.isMark() ? View.VISIBLE : View.GONE);
						}
					}

				}

				@Override
				public void onResponseFailed(RequestTask task, int errorCode, String errorMsg) {

				}
			};

			RequestManager.getInstance().addTask(RequestManager.newDefaultJsonCommand(callback, request).buildRequest());
		}
	}


	Runnable hideFullScreenRunnable;

	private void delayHideFullScreenMenu()
	{
		// Removing the pending hide first makes each call restart the 5000 ms countdown instead of
		// queuing several hides.
		animHandler.removeCallbacks(hideFullScreenRunnable);
		animHandler.postDelayed(hideFullScreenRunnable, 5000);
	}

	private void displayfullscreenFuncMenu(boolean animation)
	{

		// The zoom panel is shown first on both the animated and the immediate path.
		LiveFullScreenZoom(true);

		// The immediate path shows only the return button and the menu, and only in full screen;
		// the operation layout is not touched.
		if (!animation)
		{
			if (isFullScreen)
			{
				if (ib_full_screen_return != null)
				{
					ib_full_screen_return.setVisibility(View.VISIBLE);
				}
				loadFullScreenFunctionMenuView(View.VISIBLE);
			}
			return;
		}
		if (ll_full_screen_func_menu != null)
		{
			Animation anim = AnimationUtils.loadAnimation(this, 2130772038);
			ll_full_screen_func_menu.startAnimation(anim);
			anim.setAnimationListener(new Animation.AnimationListener()
			{

				@Override
				public void onAnimationStart(Animation arg0)
				{

				}

				@Override
				public void onAnimationRepeat(Animation arg0)
				{

				}

				@Override
				public void onAnimationEnd(Animation arg0)
				{
					// Full screen is checked again at animation end, so a menu whose animation
					// finishes after leaving full screen stays hidden.
					if (isFullScreen)
					{
						loadFullScreenFunctionMenuView(View.VISIBLE);
					}
				}
			});
		}

		if (ib_full_screen_return != null)
		{
			Animation anim = AnimationUtils.loadAnimation(this, 2130772044);
			ib_full_screen_return.startAnimation(anim);
			anim.setAnimationListener(new Animation.AnimationListener()
			{

				@Override
				public void onAnimationStart(Animation arg0)
				{

				}

				@Override
				public void onAnimationRepeat(Animation arg0)
				{

				}

				@Override
				public void onAnimationEnd(Animation arg0)
				{
					if (isFullScreen)
					{
						ib_full_screen_return.setVisibility(View.VISIBLE);
					}
				}
			});
		}

		if (rl_live_video_oper_layout != null)
		{
			Animation anim = AnimationUtils.loadAnimation(this, 2130771982);
			rl_live_video_oper_layout.startAnimation(anim);
			anim.setAnimationListener(new Animation.AnimationListener()
			{
				@Override
				public void onAnimationStart(Animation animation)
				{

				}

				@Override
				public void onAnimationEnd(Animation arg0)
				{
					if (isFullScreen)
					{
						rl_live_video_oper_layout.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void onAnimationRepeat(Animation animation)
				{

				}
			});
		}

	}

	/**
	 * Only the first "data" entry is used, and it needs both UIDs. The current camera matches
	 * oldUid case-insensitively, any other camera is looked up, and release then login run on the
	 * pool thread.
	 */
	private void doRelogin(String uid)
	{
		MigratedUidEntity request = new MigratedUidEntity(uid);
		RequestCallback callback = new RequestCallback()
		{
			@Override
			public void onResponseSucceed(RequestTask task, Object result)
			{
				try
				{
					JSONObject jsonobj = (JSONObject) result;

					if (!jsonobj.isNull("data"))
					{
						JSONArray data = jsonobj.getJSONArray("data");
						if (data.length() > 0)
						{
							JSONObject obj = data.getJSONObject(0);
							String oldUid = null;
							String migratedUid = null;
							if (!obj.isNull("oldUid"))
							{
								oldUid = obj.getString("oldUid");
							}

							if (!obj.isNull("migratedUid"))
							{
								migratedUid = obj.getString("migratedUid");
							}

							if (!TextUtils.isEmpty(oldUid) && !TextUtils.isEmpty(migratedUid))
							{
								Camera target = null;
								if (oldUid.equalsIgnoreCase(play_camera.getIpcUid()))
								{
									target = play_camera;
								}else{
									target = CommonUtils.findCameraByUid(oldUid);
								}

								if(target != null){
									target.setMigratedUid(migratedUid);
									final Camera camera = target;
									ActivityStack.ThreadPool.submit(new Runnable()
									{
										@Override
										public void run()
										{
											camera.release();
											camera.login();
										}
									});
								}
							}
						}
					}
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}

			@Override
			public void onResponseFailed(RequestTask task, int errorCode, String errorMsg)
			{

			}
		};
		RequestManager.getInstance().addTaskWithTag(RequestManager.newDefaultJsonCommand(callback, request).buildRequest(), "getMigratedUid");
	}

	/**
	 * Returns the index of the first exact, case-sensitive match, or -1 for a null array or no
	 * match. Example: {"SD","HD"} with "HD" gives 1.
	 */
	private int getCurrHDLocation(String[] array, String hd)
	{
		if (array == null)
		{
			return -1;
		}
		for (int i = 0; i < array.length; i++)
		{
			if (hd.equals(array[i]))
			{
				return i;
			}
		}

		return -1;

	}

	/**
	 * Index 0 is the PTZ fragment and 1 the preset fragment; getFragmentIndex is the inverse, by
	 * identity, and gives -1 for anything else.
	 */
	private Fragment getFragmentByIndex(int index)
	{

		switch (index)
		{
			case 0:
				return ptzFragment;
			case 1:
				return presetFragment;
		}
		return null;

	}

	private int getFragmentIndex(Fragment f)
	{
		if (f == ptzFragment)
		{
			return 0;
		} else if (f == presetFragment)
		{
			return 1;
		} else
		{
			return -1;
		}
	}

	/**
	 * Talk starts only from onGranted; a denial shows the guide dialog and returns true.
	 */
	private void getMicroPhonePermission()
	{
		final PermissionRequest permissionRequest = PermissionRequest.create();
		permissionRequest.setRequestCode(1).setRationale(
				new PermissionRationale(getString(2131953769),
												   "“" + getString(2131952086) + "”" + getString(2131953767))).setNeedGuide(true).setPermissions(Manifest.permission.RECORD_AUDIO).setCallback(
				new PermissionCallback()
				{
					@Override
					public boolean onDenied(int requestCode, List grantedPermissions)
					{
						if (permissionRequest != null)
						{
							permissionRequest.showGuideDialog(
									new PermissionRationale(getString(2131953766), "“" + getString(2131952086) + "”" + getString(2131953765)));
						}
						return true;
					}

					@Override
					public void onGranted(int requestCode)
					{
						super.onGranted(requestCode);
						liveVideoPresentor.startTalk(play_camera, true);
					}
				});
		permissionRequest.request();
	}

	private void getNetTypeState(ProductAllInfo maiInfo)
	{
		if (play_camera == null || maiInfo == null)
		{
			return;
		}
		// With SDK version 0, polling is posted unless the UID is empty or matches 20
		// alphanumerics, then one of A, a, B, b, 2, 3, then more alphanumerics.
		if (IvyIoSdkJni.devSdkVer(play_camera.getHandlerNO()) == 0)
		{
			if (!TextUtils.isEmpty(play_camera.getIpcUid()) && !play_camera.getIpcUid().matches("^[0-9A-Za-z]{20}[AaBb23][0-9A-Za-z]+$"))
			{
				playHandler.post(wifiLinkQuality);
			}

		} else
		{
			if (net_type != null && playHandler != null && wifiLinkQuality != null)
			{
				// On other SDK versions only platType 4 polls, and only when the net type view,
				// handler and runnable all exist.
				if (maiInfo.platType == 4)
				{
					playHandler.post(wifiLinkQuality);
					return;
				}
			}

		}
	}

	private void hideFragment(Fragment f)
	{
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// hide keeps the fragment attached, so its state survives until it is shown again.
		ft.hide(f);
		ft.commit();
	}

	/**
	 * Unlike the show path, these end listeners hide views without checking isFullScreen.
	 */
	private void hidefullscreenFuncMenu()
	{
		if (ll_full_screen_func_menu != null)
		{
			Animation anim = AnimationUtils.loadAnimation(this, 2130772039);
			ll_full_screen_func_menu.startAnimation(anim);
			anim.setAnimationListener(new Animation.AnimationListener()
			{
				@Override
				public void onAnimationStart(Animation animation)
				{

				}

				@Override
				public void onAnimationEnd(Animation arg0)
				{
					loadFullScreenFunctionMenuView(View.GONE);
				}

				@Override
				public void onAnimationRepeat(Animation animation)
				{

				}
			});
		}

		// The zoom panel is hidden at once, not animated.
		LiveFullScreenZoom(false);

		if (ib_full_screen_return != null)
		{
			Animation anim = AnimationUtils.loadAnimation(this, 2130772045);
			ib_full_screen_return.startAnimation(anim);
			anim.setAnimationListener(new Animation.AnimationListener()
			{
				@Override
				public void onAnimationStart(Animation animation)
				{

				}

				@Override
				public void onAnimationEnd(Animation arg0)
				{
					ib_full_screen_return.setVisibility(View.GONE);
				}

				@Override
				public void onAnimationRepeat(Animation animation)
				{

				}
			});
		}


		if (rl_live_video_oper_layout != null)
		{
			Animation anim = AnimationUtils.loadAnimation(this, 2130771983);
			rl_live_video_oper_layout.startAnimation(anim);
			anim.setAnimationListener(new Animation.AnimationListener()
			{
				@Override
				public void onAnimationStart(Animation animation)
				{

				}

				@Override
				public void onAnimationEnd(Animation arg0)
				{
					rl_live_video_oper_layout.setVisibility(View.GONE);
				}

				@Override
				public void onAnimationRepeat(Animation animation)
				{

				}
			});
		}
	}
}
