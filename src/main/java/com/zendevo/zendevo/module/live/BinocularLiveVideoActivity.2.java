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
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.ThreadPool;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.entity.BindCardInfo;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.module.cloudvideo.view.CloudVideoView;
import com.zendevo.zendevo.module.live.fragment.IVYPresetFragment;
import com.zendevo.zendevo.module.live.fragment.IVYPtzOperFragment;
import com.ellara.sdk.ipc.ProductAllInfo;
import com.ivyio.sdk.IvyIoSdkJni;

import app.live.LiveVideoPresenter2;

import liveview.LiveVideoView;
import permission.PermissionCallback;
import permission.PermissionRequest;
import rationale.PermissionRationale;
import app.request.ActiveFreePermissionRequest;
import app.request.GetSharedDevicePermissionRequest;
import app.request.MigratedUidEntity;
import app.request.MobileCardDetailEntity;
import state.AppState;
import app.util.CommonUtils;
import app.log.Logger;
import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;
import db.ZendevoDao;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BinocularLiveVideoActivity extends BaseFragmentActivity implements LiveVideoView, CloudVideoView.CloudVideoListener,
		VideoSurfaceView.VideoSurfaceListener, View.OnClickListener
{
	@BindView(2131362715) RelativeLayout rl_live_video_oper_layout;
	@BindView(2131362206) LinearLayout ll_full_screen_func_menu;
	@BindView(2131362204) FrameLayout live_full_screen_zoom;
	@BindView(2131363034) ImageButton net_type;
	@BindView(2131362736) ImageButton ib_full_screen_return;
	@BindView(2131363680) ImageView iv_traffic_notice_red_dot;
	@BindView(2131363679) View ly_menu_traffic;

	private LiveVideoPresenter2 liveVideoPresentor;
	private Camera play_camera;
	private boolean isFullScreen = false;

	private Handler animHandler = new Handler();
	private Handler playHandler = new Handler();

	private boolean is_double_tab_status;

	private IVYPtzOperFragment ptzFragment;
	private IVYPresetFragment presetFragment;

	private boolean controlDev;
	private boolean controlPlayback;
	
	private BindCardInfo _cardInfo = null;

	/**
	 * Fetches the sharing rights for uid and applies controlDev and viewVideo to the menus. On
	 * failure nothing changes and earlier flags stay in place.
	 */
	private void GetSharedDevicePermission(String uid){
		final GetSharedDevicePermissionRequest request = new GetSharedDevicePermissionRequest(uid, "");
		RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {

					@Override
					public void onSuccess(RequestTask task, Object response) {
						if(response!=null){
							try {
								// The body is parsed as a JSON string. A malformed body lands in
								// the catch below, and no flag or view changes.
								JSONObject recObject = new JSONObject((String)response);

								// Each right is applied only when its key is present and non-null.
								// A response carrying only one key leaves the other flag and its
								// views as they were.
								if(!recObject.isNull("controlDev")) {
									controlDev = recObject.getBoolean("controlDev");

									// Both menus follow controlDev, but only the one for the
									// current screen mode can be visible. Losing control hides
									// them in both modes.
									loadLiveVideoMenuLayoutView(controlDev && !isFullScreen ? View.VISIBLE : View.GONE);
									loadFullScreenFunctionMenuView(controlDev && isFullScreen ? View.VISIBLE : View.GONE);

									//控制权限缩放界面
									if(live_full_screen_zoom!=null&&!controlDev && isFullScreen&&live_full_screen_zoom.isShown())
										live_full_screen_zoom.setVisibility(View.GONE);


									loadPTControlView(controlDev && !isFullScreen ? View.VISIBLE : View.GONE);
								}

								if(!recObject.isNull("viewVideo")) {
									controlPlayback = recObject.getBoolean("viewVideo");

									// The playback entry needs all three: an SD card on the
									// camera, the viewVideo right, and the non-full-screen layout.
									loadLiveVideoPlaybackView(CommonUtils.hasSdCard(play_camera) && controlPlayback && !isFullScreen ? View.VISIBLE : View.GONE);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					}

					@Override
					public void onFailure(RequestTask task, int errorCode, String errorMsg) {

					}
				}, request)
				.buildRequest());
	}

	/**
	 * The zoom control changes only for cameras with zoom support or on the Amba platform; for
	 * others its visibility is left unchanged.
	 */
	private void LiveFullScreenZoom(boolean status){
		if(play_camera != null && (CommonUtils.isZoomSupported(play_camera.getProductAllInfo())
				|| CommonUtils.isAmbaPlatform(play_camera.getProductAllInfo())) ){
			if(live_full_screen_zoom != null) {
				live_full_screen_zoom.setVisibility(status ? View.VISIBLE : View.GONE);
			}
		}
	}

	private void NewFunctionDialog(final CurrentCloudServcer cloudServer){
				final Dialog dialog = new Dialog(BinocularLiveVideoActivity.this, R.style.dialog);
				dialog.setContentView(R.layout.free_server_dialog);
				dialog.show();
				
				final ImageView lt_close = (ImageView) dialog.findViewById(R.id.lt_close);
				final TextView bt_renew_now = (TextView) dialog.findViewById(R.id.bt_renew_now);
				
				ThreadPool.executor.submit(new Runnable() {
					@Override
					public void run() {
						// The free cloud switch is stored on the pool and then set to 1 in memory
						// as soon as the dialog shows, whether or not the user accepts.
						ZendevoDao.updateCameraFreeCloudSwitch(play_camera);
						play_camera.setFreeCloudSwitch(1);
					}
				});
				
				
				// Back cannot dismiss it; only the close or renew button can.
				dialog.setCancelable(false);
				bt_renew_now.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
						AppState.freeCloudPending = true;
						activeFreeCloudService(play_camera, cloudServer.getActivityCode());
					}
				});
				lt_close.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
	}
	
	private void activeFreeCloudService(final Camera camera, String activityCode) {
		if (camera == null)
			return;
		// Both the MAC address and the activity code are required. Without them no request is sent
		// and no progress is shown.
		if (TextUtils.isEmpty(camera.getMacAddr()) || TextUtils.isEmpty(activityCode))
			return;
		showProgress();
		// 发送激活免费云服务指令
		final ActiveFreePermissionRequest request = new ActiveFreePermissionRequest(camera, activityCode);
		RequestManager.getInstance().addRequest(
				RequestManager.newDefaultJsonCommand(new RequestCallback(){

					// Success is not reported directly; the presenter refreshes cloud and free
					// cloud state. Only failure calls activeFreeCloudServiceSucceedOrFail(false).
					@Override
					public void onSuccess(RequestTask task, Object response) {

						liveVideoPresentor.refreshCloudServiceInfo(camera);
						liveVideoPresentor.refreshFreeCloudServiceState(camera);
					}

					@Override
					public void onFailure(RequestTask task, int errorCode, String errorMsg) {
						activeFreeCloudServiceSucceedOrFail(false);
					}
				}, request)
				.buildRequest());

	}

	private void analyseVideoParam(int streamType, String eventData){
		Logger.debug("LiveVideoActivity", "event message(STREAMTYPE_EVENT_CHG):" + eventData + "  streamType:" + streamType);
		// Stream change events are ignored in fixed stream mode, with empty data, without a
		// camera, or for a negative stream type.
		if (liveVideoPresentor.isFixedStreamMode() || TextUtils.isEmpty(eventData)
				|| play_camera == null||streamType<0)
			return;
		try {
			JSONObject obj = new JSONObject(eventData);
			if(!obj.isNull("param")) {
				JSONArray arr = obj.getJSONArray("param");
				// Each array has one slot per "param" entry and is indexed by stream type; an
				// entry without bitRate or resolution keeps 0. With two entries and streamType 1,
				// the second entry's values go to updateStreamParams.
				int[] bitRate = new int[arr.length()];
				int[] resolution = new int[arr.length()];
				for(int i=0; i<arr.length(); i++) {
					JSONObject camera = arr.getJSONObject(i);
					if(!camera.isNull("bitRate"))
						bitRate[i] = camera.getInt("bitRate");
					if(!camera.isNull("resolution"))
						resolution[i] = camera.getInt("resolution");
				}
				Logger.debug("", "liveVideoPresentor getVideoStreamMode bitRate:"+ bitRate[streamType] +" resolution:"+resolution[streamType]);
				liveVideoPresentor.updateStreamParams(play_camera.getHandlerNO(), bitRate[streamType], resolution[streamType]);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void checkBindCardStatus(Camera camera){
		if(camera == null)
			return;
		// Only 4G UIDs have a mobile card. For other cameras no request is sent and the traffic
		// menu is left as it is.
		if(CommonUtils.is4GIpcUid(camera.getIpcUid())){
			MobileCardDetailEntity requestEntity = new MobileCardDetailEntity(camera.getIpcUid());
			RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {

				@Override
				public void onSuccess(RequestTask task, Object response) {
					_cardInfo = (BindCardInfo) response;
					// Any card response shows the traffic menu; the red dot follows isMark().
					if(_cardInfo != null) {
						if(ly_menu_traffic!=null)
							ly_menu_traffic.setVisibility(View.VISIBLE);
						if(iv_traffic_notice_red_dot!=null)
							iv_traffic_notice_red_dot.setVisibility(_cardInfo.isMark() ? View.VISIBLE : View.GONE);
					}
				}

				@Override
				public void onFailure(RequestTask task, int errorResultCode, String errorMessage) {

				}
			}, requestEntity).buildRequest());
		}
	}


	private void doRelogin(String uid ){
		final MigratedUidEntity request = new MigratedUidEntity(uid);
		RequestManager.getInstance().addRequestWithTag(
				RequestManager.newDefaultJsonCommand(new RequestCallback(){

					@Override
					public void onSuccess(RequestTask task, Object response) {
						try {
							JSONObject jsonObject = (JSONObject)response;
							if(!jsonObject.isNull("data")) {
								JSONArray arr = jsonObject.getJSONArray("data");
								// Only the first data entry is used.
								if (arr.length() > 0) {
									JSONObject obj = arr.getJSONObject(0);
									String oldUid = obj.isNull("oldUid") ? null : obj.getString("oldUid");
									String migratedUid = obj.isNull("migratedUid") ? null : obj.getString("migratedUid");

									// Both UIDs are required. The match against the playing camera
									// ignores case; otherwise the camera is looked up by the old
									// UID.
									if (!TextUtils.isEmpty(oldUid) && !TextUtils.isEmpty(migratedUid)) {
										Camera camera;
										if(oldUid.equalsIgnoreCase(play_camera.getIpcUid()))
											camera = play_camera;
										else
											camera = CommonUtils.findCameraByUid(oldUid);
										if (camera != null) {
											camera.setMigratedUid(migratedUid);

											final Camera camera1 = camera;
											// Release comes before login, and both run on the
											// pool, after the migrated UID has been set on the
											// camera.
											ThreadPool.executor.submit(new Runnable() {
												@Override
												public void run() {
													camera1.release();
													camera1.login();
												}
											});
										}
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(RequestTask task, int errorCode, String errorMsg) {

					}
				}, request)
				.buildRequest(), "getMigratedUid");
	}

	Runnable hideFullScreenRunnable;
	
	/**
	 * Returns the index of resolution in items, or -1 when items is null or has no match.
	 * resolution must not be null if items is non-empty.
	 */
	private int getCurrHDLocation(String[] items, String resolution)
	{
		if(items==null)
			return -1;
		
		for (int i = 0; i < items.length; i++) 
		{
			if(resolution.equals(items[i])){
				return i; 
			}
		}
		return -1;
	}

	private void getMicroPhonePermission() {
		final PermissionRequest request = PermissionRequest.create();
		request.
				setRequestCode(1).
				setRationale(new PermissionRationale(getString(R.string.tip_microphone_on), "“" + getString(R.string.app_name) + "”" + getString(R.string.phone_send_voice_content))).
				setShowRationale(true).
				setPermissions(Manifest.permission.RECORD_AUDIO).
				setCallback(new PermissionCallback() {

					@Override
					public boolean onDenied(int requestCode, List perms) {
						if (request != null) {
							request.showDeniedDialog(new PermissionRationale(getString(R.string.phone_microphone_del),
									"“" + getString(R.string.app_name) + "”" + getString(R.string.phone_microphone_content)));
						}



						return true;
					}

					@Override
					public void onGranted(int requestCode) {
						super.onGranted(requestCode);
						// Talk starts only once RECORD_AUDIO is granted.
						liveVideoPresentor.switchTalk(play_camera, true);
					}
				});
		request.request();
	}

	private void getNetTypeState(ProductAllInfo _cachePlantInfo){
		if(play_camera == null || _cachePlantInfo == null)
			return;
	// For SDK version 0, link quality polling starts only for a UID that does not match the
	// pattern: 20 letters or digits, then A, a, B, b, 2 or 3, then at least one more letter or
	// digit. For other versions it starts only when platType is 4.
	int type = IvyIoSdkJni.devSdkVer(play_camera.getHandlerNO());

	if (type == 0){
		if(!TextUtils.isEmpty(play_camera.getIpcUid())&&!play_camera.getIpcUid().matches("^[0-9A-Za-z]{20}[AaBb23][0-9A-Za-z]+$")){
			playHandler.post(wifiLinkQuality);
		}
	}else{
		if(net_type != null && playHandler != null && wifiLinkQuality != null){
			if(_cachePlantInfo.platType == 4){
				playHandler.post(wifiLinkQuality);
			}
		}
	}
}

    /**
     * Call only before the activity saves its state, as commit() throws after that.
     */
    private void hideFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.hide(fragment);
        ft.commit();
    }


	/**
	 * getFragmentIndex and getFragmentByIndex are inverses: 0 is the PTZ fragment and 1 the preset
	 * fragment. Any other fragment gives -1, and any other index gives null.
	 */
	private int getFragmentIndex(Fragment fragment) {
		if(fragment == ptzFragment){
			return 0;
		}
		if(fragment == presetFragment){
			return 1;
		}
		return -1;
	}

	private Fragment getFragmentByIndex(int index) {
		Fragment fragment = null;
		switch (index) {
			case 0:
				fragment = ptzFragment;
				break;
			case 1:
				fragment = presetFragment;
				break;

		}
		return fragment;
	}

    private void displayfullscreenFuncMenu(boolean status){

		// The zoom control is shown on every call, whatever the status.
		LiveFullScreenZoom(true);
		
		if(status){
			
			if(ll_full_screen_func_menu!=null)
			{
				// The view animates in only when it is not already on screen. It becomes visible
				// at animation end and only if still full screen, so leaving full screen during
				// the animation keeps it hidden.
				if(!ll_full_screen_func_menu.isShown()){
					Animation anim = AnimationUtils.loadAnimation(this, R.anim.live_full_screen_func_menu_show);
					ll_full_screen_func_menu.startAnimation(anim);
					anim.setAnimationListener(new Animation.AnimationListener()
					{
						@Override
						public void onAnimationStart(Animation arg0){}
						
						@Override
						public void onAnimationRepeat(Animation arg0){}
						
						@Override
						public void onAnimationEnd(Animation arg0){
							if(isFullScreen)
								loadFullScreenFunctionMenuView(View.VISIBLE);
							
						}
					});
				}else{
					if(isFullScreen)
						loadFullScreenFunctionMenuView(View.VISIBLE);
				}
			}
			
			if(ib_full_screen_return!=null)
			{
				if(!ib_full_screen_return.isShown())
				{
					Animation anim = AnimationUtils.loadAnimation(this, R.anim.live_full_screen_return_show);
					ib_full_screen_return.startAnimation(anim);
					anim.setAnimationListener(new Animation.AnimationListener()
					{
						@Override
						public void onAnimationStart(Animation arg0){}
						
						@Override
						public void onAnimationRepeat(Animation arg0){}
						
						@Override
						public void onAnimationEnd(Animation arg0){
							if(isFullScreen)
								ib_full_screen_return.setVisibility(View.VISIBLE);
							
						}
					});
				}else{
					if(isFullScreen)
						ib_full_screen_return.setVisibility(View.VISIBLE);
				}
			}
			
			if(rl_live_video_oper_layout!=null)
			{
				if(!rl_live_video_oper_layout.isShown()){
					Animation anim = AnimationUtils.loadAnimation(this, R.anim.live_full_screen_show);
					rl_live_video_oper_layout.startAnimation(anim);
					anim.setAnimationListener(new Animation.AnimationListener()
					{
						@Override
						public void onAnimationStart(Animation arg0){}
						
						@Override
						public void onAnimationRepeat(Animation arg0){}
						
						@Override
						public void onAnimationEnd(Animation arg0){
							if(isFullScreen)
								rl_live_video_oper_layout.setVisibility(View.VISIBLE);
						}
					});
				}else{
					if(isFullScreen)
						rl_live_video_oper_layout.setVisibility(View.VISIBLE);
				}
			}

		}else if(isFullScreen){
			if(ib_full_screen_return!=null)
				ib_full_screen_return.setVisibility(View.VISIBLE);

			loadFullScreenFunctionMenuView(View.VISIBLE);

		}
    }
    
    private void hidefullscreenFuncMenu(){
    	
		if(ll_full_screen_func_menu!=null)
    	{
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.live_full_screen_func_menu_hide);
			ll_full_screen_func_menu.startAnimation(anim);
			anim.setAnimationListener(new Animation.AnimationListener(){
				@Override
				public void onAnimationStart(Animation animation){}
				
				@Override
				public void onAnimationRepeat(Animation animation){}
				
				@Override
				public void onAnimationEnd(Animation animation){
					loadFullScreenFunctionMenuView(View.GONE);
				}
			});
    	}
		
		// The return button, operation layout and zoom are hidden only in double-tap status while
		// full screen. The function menu above hides on every call.
		if(is_double_tab_status&&isFullScreen){
			
			LiveFullScreenZoom(false);
			
			if(ib_full_screen_return!=null)
			{
				Animation anim = AnimationUtils.loadAnimation(this, R.anim.live_full_screen_return_hide);
				ib_full_screen_return.startAnimation(anim);
				anim.setAnimationListener(new Animation.AnimationListener()
				{
					@Override
					public void onAnimationStart(Animation arg0){}
					
					@Override
					public void onAnimationRepeat(Animation arg0){}
					
					@Override
					public void onAnimationEnd(Animation arg0){
						ib_full_screen_return.setVisibility(View.GONE);
					}
				});
			}
			
			if(rl_live_video_oper_layout!=null)
			{
				Animation anim = AnimationUtils.loadAnimation(this, R.anim.live_full_screen_hide);
				rl_live_video_oper_layout.startAnimation(anim);
				anim.setAnimationListener(new Animation.AnimationListener()
				{
					@Override
					public void onAnimationStart(Animation arg0){}
					
					@Override
					public void onAnimationRepeat(Animation arg0){}
					
					@Override
					public void onAnimationEnd(Animation arg0){
						rl_live_video_oper_layout.setVisibility(View.GONE);
					}
				});
			}

		}
    }
    
    private void delayHideFullScreenMenu(){
    	// Removing before posting keeps only one hide pending, so each call restarts the countdown
    	// at 5*1000 = 5000 ms instead of stacking hides.
    	animHandler.removeCallbacks(hideFullScreenRunnable);
    	animHandler.postDelayed(hideFullScreenRunnable, 5*1000);
    }

	Runnable wifiLinkQuality;
}
