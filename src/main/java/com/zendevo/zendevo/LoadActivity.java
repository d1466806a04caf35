/*
 * Drives the launch screen and decides where the user goes next. create() either shows consent
 * dialogs first or goes straight to initAppAndRoute. initAppAndRoute loads cached cameras, submits
 * background device pre-login, prepares media directories, forwards push-notification intents, and
 * otherwise calls startMainFlow. startMainFlow inflates the splash, runs file migrations for older
 * saved versions and schedules a 3-second jump. Where the route would reach the main screen, a
 * cached cloud ad may stay up first, until adTimeoutRunnable fires or a click ends it. State is
 * shared through ActivityStack static fields and one handler whose callbacks destroy() removes.
 */
package com.zendevo.zendevo;

import app.basestation.events.BaseStationEventManager;

import app.core.MultiTextDialog;
import app.core.TextDialog;

import api.ApiUrls;
import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import app.log.Logger;
import app.net.AppPrefs;
import app.request.OpeningScreenAdEntity;

import util.ActivityNavigator;
import app.util.CommonUtils;
import app.util.FileUtil;
import app.util.StatusBarHelper;
import app.util.StrCrypto;
import app.util.TaskRunner;

import state.AppState;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import permission.PermissionRequest;

import butterknife.OnClick;

import cn.jiguang.api.utils.JCollectionAuth;

import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.StorageUtils;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudAdInfo;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.about.AlexaAccountLinkActivity;
import com.zendevo.zendevo.module.login.LoginActivity;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.zendevo.zendevo.module.security.FingerprintUnlockActivity;
import com.zendevo.zendevo.module.security.GestureUnlockActivity;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.google.gson.Gson;

import db.ZendevoDao;

import app.image.core.ImageError;
import app.image.core.ImageRequest;

import app.image.loader.ImageLoader;
import app.image.loader.ImageLoaderFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.widget.BitmapCache;

import xyz.adscope.amps.ad.splash.AMPSSplashAd;

public class LoadActivity extends BaseActivity
  implements View.OnClickListener
{

    /**
     * Skip button; loadAdImage makes it visible only once an ad bitmap is displayed.
     */
    Button jumpButton;
    /**
     * Last version stored in AppPrefs, read in startMainFlow; values below 258 trigger the
     * one-time file migrations.
     */
    int savedVersion;
    FrameLayout adContainer;
    ImageView adImageView;
	/**
	 * Guards setupSplashView so the layout is inflated once, even though create() can call it
	 * before the welcome dialog and startMainFlow calls it again later.
	 */
	private boolean contentInflated;
	
    /**
     * Ad parsed from the cached JSON in loadCloudAd; onClick reads its landing-page type and
     * location.
     */
    private CloudAdInfo cloudAd;
    private Bitmap adBitmap;
    
    private AMPSSplashAd splashAd;
    
    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread creating
     * the activity; both runnables below are posted to it.
     */
    private Handler handler = new Handler();
    /**
     * Posted 3000 ms after startMainFlow begins; runs the login/unlock route that may show an ad
     * first.
     */
    private Runnable autoJumpRunnable = new Runnable() {
    	@Override
    	public void run() {
    		if (24 > savedVersion)
    		{
    			navigateAfterAdCheck();
    		}
    		else
    		{
    			navigateAfterAdCheck();
    		}
    	}
	};
    /**
     * Posted for the ad's showTime seconds while a cached ad is on screen; navigates without
     * another ad check.
     */
    private Runnable adTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            navigateNext();
        }
    };

	
	/**
	 * Static, so it holds no activity reference while it runs on ActivityStack.threadPool. When
	 * the account is logged in, it queues one TaskRunner job per camera, base station and NVR. It
	 * fills base-station BPI data before the station jobs are queued, then sends push registration
	 * to the stations and reloads the camera list before the NVR jobs.
	 */
	private static class PreloginTask implements Runnable
	{

		@Override
		public void run() {
			Account instance;
			instance = Account.getInstance();
			TaskRunner taskRunner = new TaskRunner();
			if (instance.getIsLogin())
			{
				// Walks the camera list that initAppAndRoute filled from the database before
				// submitting this task.
				for (final Camera camera : ActivityStack.cameraList) {
					Runnable task = new Runnable(){
						
						@Override
						public void run() {
							Logger.debug("LoadActivity", 
									(new StringBuilder("Camera预登录:ip="))
									.append(camera.getIp()).append(":")
									.append(camera.getIpPort()).append(",,mac=")
									.append(camera.getMacAddr()).append(",,ddns=")
									.append(camera.getDdns()).append(",,uid=")
									.append(camera.getIpcUid()).toString());
							// Only cameras for which hasValidUid returns false are logged in here.
							if(!CommonUtils.hasValidUid(camera))
							{
								Logger.debug("", "Camera预登录成功 "+" login");
								camera.login();
							}
							Logger.debug("LoadActivity", "Camera预登录成功");
						}
						
					};
					taskRunner.execute(task);
				}
				// Runs synchronously on this worker thread, so every station's BPI array and
				// device count are set before any base-station login job is queued.
				loadBpiInfos();
				for (final BaseStation baseStation : ActivityStack.baseStationList) {
					Runnable task = new Runnable(){
						
						@Override
						public void run() {
							Logger.debug(
									"LoadActivity", 
									(new StringBuilder("BPI预登录:ip="))
									.append(baseStation.getIp()).append(":")
									.append(baseStation.getPort()).append(",,mac=")
									.append(baseStation.getMacAddr()).append(",,ddns=")
									.append(baseStation.getDdns()).append(",,uid=")
									.append(baseStation.getUid()).toString());
							baseStation.login();
						}
					};
					taskRunner.execute(task);
				}
				
				CommonUtils.sendPushToStations((ArrayList) ActivityStack.baseStationList, Account.getInstance().getUserName());
				
				CommonUtils.reloadCameraList();
				// Unchecked cast; ActivityStack.nvrList must hold only NVR elements or the loop
				// throws ClassCastException.
				for (final NVR nvr : (ArrayList<NVR>) ActivityStack.nvrList)
				{
					Runnable task = new Runnable() {
						
						@Override
						public void run() {
							Logger.debug(
									"LoadActivity", 
									(new StringBuilder("NVR预登录:ip="))
										.append(nvr.getIp()).append(":")
										.append(nvr.getIpPort()).append("  ConnectType=")
										.append(nvr.getConnectType()).append(",,mac=")
										.append(nvr.getMacAddr()).append(",,ddns=")
										.append(nvr.getDdns()).append(",,uid=")
										.append(nvr.getUid()).toString());
						
							nvr.login();
						}
					};
					taskRunner.execute(task);
				}
			}
		}
		
		/**
		 * 从数据库读取各基站的BPI信息，并统计在线数量。
		 */
	    private void loadBpiInfos()
	    {
	        // Stations with no stored records keep their existing BPI array and device count
	        // untouched.
	        for (final BaseStation baseStation : ActivityStack.baseStationList)
	        {
	            ArrayList bpiInfos = ZendevoDao.queryBpiInfos(baseStation.getMacAddr(), Account.getInstance().getUserName());
	            if (bpiInfos.size() > 0)
	            {
	                int onlineCount = 0;
	                for (Iterator iterator1 = bpiInfos.iterator(); iterator1.hasNext();)
	                {
	                    final BpiInfo bpiInfo = (BpiInfo)iterator1.next();
	                    // Any value other than -1 counts as online; for records reporting -1, 0
	                    // and 1 the count is 2.
	                    if (bpiInfo.isOnline() != -1)
	                    {
	                        onlineCount++;
	                    }
	                    // The channel is used directly as the array index, so it must lie within
	                    // the station's BPI array length. A later record with the same channel
	                    // overwrites the earlier slot but is still counted.
	                    baseStation.getBpiInfos()[bpiInfo.getChannel()] = bpiInfo;
	                }
	                baseStation.setDeviceCount(onlineCount);
	            }
	        }
	    }
	}
	
    /**
     * Above Android Q, media moves to the app-specific external directory. Otherwise the legacy
     * external-storage folder is used and created if absent. Either way rootDir and rootPath end
     * up equal to mediaRootDir.
     */
    private void createMediaDirectories() {
    	if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            String appSpecificDir = getExternalFilesDir(null).getPath() + "/huntivison/";
            String legacyDir = Environment.getExternalStorageDirectory() + "/huntivison/";

            File legacyFile = new File(legacyDir);
            File newFile = new File(appSpecificDir);

            // Three cases. With no legacy folder, the new folder is created. With a legacy folder
            // and no new one, the contents are copied once in the background. When both exist,
            // nothing happens.
            if (!legacyFile.exists()) {
                if (!newFile.exists()) newFile.mkdirs();
            } else if (!newFile.exists()) {
                new Thread() {
                    @Override
                    public void run() {
                        long start = System.currentTimeMillis();

                        FileUtil.copyDirectory(legacyDir, appSpecificDir);
                        // Alarm pictures are also copied into the public Pictures directory, so
                        // they stay visible outside the app folder.
                        FileUtil.copyDirectory(legacyDir + "MyAlarmPic" + File.separator,
                                Environment.getExternalStorageDirectory() + File.separator +
                                        Environment.DIRECTORY_PICTURES + "/huntivison/MyAlarmPic" + File.separator);

                        // Deletion comes only after both copies, so the legacy tree is still there
                        // while it is read.
                        FileUtil.deleteFileTree(new File(legacyDir));

                        long end = System.currentTimeMillis();
                        Logger.info("dsadasdasd", end - start + "");
                    }
                }.start();
            }

            // Set immediately, before the background copy finishes, so files under the new root
            // can appear after callers start using it.
            ActivityStack.mediaRootDir = appSpecificDir;
        } else {
            // Keep using legacy external storage
            ActivityStack.mediaRootDir = Environment.getExternalStorageDirectory() + "/huntivison/";
            File dir = new File(ActivityStack.mediaRootDir);
            if (!dir.exists()) dir.mkdirs();
        }
        // Pictures, recordings and caches are kept under the same media root.
        ActivityStack.rootDir = ActivityStack.rootPath = ActivityStack.mediaRootDir;
    }
    private void setupSplashView() {
        if (contentInflated) return;
        contentInflated = true;

        setContentView(R.layout.activity_load);

        jumpButton = (Button) findViewById(R.id.jump_btn);
        adContainer = (FrameLayout) findViewById(R.id.splashContainer);
        adImageView = (ImageView) findViewById(R.id.ad_imageview);

        if (adImageView != null) {
            // Theme style 0 selects the default splash image; any other value selects the white
            // variant.
            int resId = (ActivityStack.appSettings.themeStyle == 0)
                    ? R.drawable.default_splash_phone
                    : R.drawable.default_splash_phone_white;

            adImageView.setImageBitmap(
                    BitmapFactory.decodeResource(getResources(), resId)
            );
        }
    }
    private void startMainFlow() {
    	setupSplashView();
    	
        savedVersion = new AppPrefs(this).getLastVersion();
        
    	// Posted before the migrations below run, so the 3-second countdown includes their time.
    	handler.postDelayed(this.autoJumpRunnable, 3000);
    	
        EllaRaJNI.RestartDiscovery();
        
        // Runs on the calling thread in this order: image/video folders, alarm pictures, frame
        // cache. Each builds paths from mediaRootDir, which createMediaDirectories sets.
        if (savedVersion<258) {
        	migrateImageAndVideoDirs();
        	migrateAlarmPics();
        	migrateFrameCache();
        }
        // Submits a ZendevoDao.deleteExcessAlarmRecords call for the tab_alarmmsg table to the
        // thread pool.
        logAlarmTabOpened();

    }
    
	private void migrateFrameCache() {
		// Iterates a copy of the shared camera list; a null list gives an empty loop.
		ArrayList list = new ArrayList();
		if (ActivityStack.cameraList != null)
		{
			list.addAll(ActivityStack.cameraList);
		}
		for (Iterator iterator = list.iterator(); iterator.hasNext();)
		{
			Camera camera = (Camera)iterator.next();
			// Cameras without a MAC are skipped. For id 5 and MAC AB12, ".FrameCache/5.jpg" under
			// the media root is moved to ".FrameCache/AB12.jpg".
			if (!TextUtils.isEmpty(camera.getMacAddr()))
			{
				FileUtil.moveFileToDir((new StringBuilder())
						.append(ActivityStack.mediaRootDir)
						.append(".FrameCache")
						.append(File.separator)
						.append(camera.getId())
						.append(".jpg").toString(), 
						(new StringBuilder())
						.append(ActivityStack.mediaRootDir)
						.append(".FrameCache")
						.append(File.separator)
						.append(camera.getMacAddr())
						.append(".jpg").toString());
			}
		}
	}
	@Override
	protected void onCreate(Bundle bundle) {
		// On the first launch of the process, the guard mode is set and StorageUtils initialized
		// before the base class's onCreate runs.
		if (!ActivityStack.appInitialized) {
            ActivityGuard.getInstance().setMode(1);
            StorageUtils.init(this);
        }
        super.onCreate(bundle);
	}
    
	/**
	 * The extras are read by ThirdWebActivity. redirectUrl is the page, extar_third_web_tittle its
	 * title, and isFinish is always true here.
	 */
	private void openThirdWebPage(String url, String title) {
		Intent intent = new Intent();
		intent.setClass(this, ThirdWebActivity.class);
		intent.putExtra("redirectUrl", url);
		intent.putExtra("isFinish", true);
		intent.putExtra("extar_third_web_tittle", title);
		startActivity(intent);
	}
	
	/**
	 * 导航到登录、解锁或主界面
	 */
	private void navigateNext() {
	    // Not logged in leads to login. Logged in without unlock leads to main. Unlock with
	    // network leads to fingerprint. Unlock offline uses the stored gesture string for the user
	    // name: empty leads to main, present leads to gesture. An empty user name leaves the
	    // splash in place with no navigation.
	    if (Account.getInstance().getIsLogin()) {
	        // 已登录
	        if (Account.getInstance().isEnableUnlock()) {
	            // 开启解锁
	            if (CommonUtils.isNetworkReachable()) {
	                Map<String, Object> unlockParams = new HashMap<>();
	                unlockParams.put(AppState.unlockKey, Boolean.valueOf(true));
	                ActivityNavigator.navigateWithParams(this, FingerprintUnlockActivity.class, true, unlockParams);
	            } else {
	                String userName = Account.getInstance().getUserName();
	                if (!TextUtils.isEmpty(userName)) {
	                    // 有用户名
	                    if (TextUtils.isEmpty(new AppPrefs(this).getStringOrEmpty(userName))) {
	                        // 无手势密码 → 主界面
	                        ActivityNavigator.navigate(this, MainActivity.class, true);
	                    } else {
	                        // 有手势密码 → 手势解锁
	                        Map<String, Object> unlockParams = new HashMap<>();
	                        unlockParams.put(AppState.unlockKey, Boolean.valueOf(true));
	                        ActivityNavigator.navigateWithParams(this, GestureUnlockActivity.class, true, unlockParams);
	                    }
	                }
	            }
	        } else {
	            // 未开启解锁 → 直接主界面
	            ActivityNavigator.navigate(this, MainActivity.class, true);
	        }
	    } else {
	        // 未登录 → 登录界面
	        ActivityNavigator.navigate(this, LoginActivity.class, true);
	    }
	}
    
	private void initAppAndRoute() throws JSONException {
	    // Loaded before PreloginTask is submitted, because that task walks this list.
	    if (Account.getInstance().getIsLogin() && ActivityStack.cameraList.size() == 0) {
	        ActivityStack.cameraList.addAll(ZendevoDao.queryCameras(
	                Account.getInstance().getUserName()));
	        Logger.info("", 
	                "当前查询到本地数据库列表数据：" + ActivityStack.cameraList.size());
	    }
	    // Pre-login is submitted only while ActivityStack.appInitialized is false.
	    if (!ActivityStack.appInitialized) {
	        ActivityStack.threadPool.submit(new PreloginTask());
	    }
	    
	    // Above Android Q the directories and Logger are always set up. Below that they are set up
	    // only when write-storage permission is already granted; otherwise this step is skipped.
	    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
	        createMediaDirectories();
	        Logger.init(this);
	    } else if (PermissionRequest.getInstance().hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
	        createMediaDirectories();
	        Logger.init(this);
	    }
	    
	    if (Account.getInstance().getIsLogin()) {
	        Intent intent = getIntent();
	        
	        // The same intent is re-targeted, so every push extra reaches the account-link screen
	        // and the splash finishes.
	        if (intent.getBooleanExtra("alexa", false)) {
	            intent.setClass(this, AlexaAccountLinkActivity.class);
	            startActivity(intent);
	            finish();
	            return;
	        }
	        
	        // Two push formats are handled. One is a Base64 "msg" extra. The other is JSON whose
	        // n_extras object holds a Base64 "msg", supplied either as the intent data string or
	        // as the JMessageExtra extra.
	        if (CommonUtils.isComZone()) {
	            if (intent.getExtras() != null && intent.getExtras().containsKey("msg")) {
	                String encodedMessage = (String) intent.getExtras().get("msg");
	                // new String(bytes) decodes with the platform default charset.
	                String pushMessage = new String(Base64.decode(encodedMessage, Base64.DEFAULT));
	                Logger.info("LoadActivity", pushMessage);
	                
	                // An empty decoded message falls through to the normal startup path below.
	                if (!TextUtils.isEmpty(pushMessage)) {
	                    CommonUtils.parsePushMessage(pushMessage, true, this);
	                    finish();
	                    return;
	                }
	            }
	        } else {
	            Logger.info("LoadActivity", 
	                    "FosCryptInit result=" + ActivityStack.fosCryptInitResult);
	            
	            if (intent.getData() != null && intent.getData().toString().contains("n_extras")) {
	                // The data URI string itself is parsed as JSON. Malformed input throws
	                // JSONException to the caller; create() catches it and runs startMainFlow.
	                JSONObject pushData = new JSONObject(intent.getData().toString());
	                String extrasJson = pushData.getString("n_extras");
	                JSONObject extras = new JSONObject(extrasJson);
	                String pushMessage = new String(Base64.decode(extras.getString("msg"), Base64.DEFAULT));
	                Logger.info("LoadActivity", pushMessage);
	                CommonUtils.parsePushMessage(pushMessage, true, this);
	                finish();
	                return;
	            }
	            
	            if (intent.getExtras() != null && intent.getExtras().containsKey("JMessageExtra")) {
	                String messageExtraJson = getIntent().getExtras().getString("JMessageExtra");
	                JSONObject messageExtra = new JSONObject(messageExtraJson);
	                String extrasJson = messageExtra.getString("n_extras");
	                JSONObject extras = new JSONObject(extrasJson);
	                String pushMessage = new String(Base64.decode(extras.getString("msg"), Base64.DEFAULT));
	                Logger.info("LoadActivity", pushMessage);
	                CommonUtils.parsePushMessage(pushMessage, true, this);
	                finish();
	                return;
	            }
	        }
	    }

	    // A launcher start that lands in a task with other activities below this one just
	    // finishes, so the existing task resumes instead of restarting.
	    if (!isTaskRoot() && getIntent().hasCategory("android.intent.category.LAUNCHER") 
	            && getIntent().getAction() != null 
	            && getIntent().getAction().equals("android.intent.action.MAIN")) {
	        finish();
	        return;
	    }

	    startMainFlow();
	}
	
	
	/**
	 * Makes the same decisions as navigateNext, but each outcome that would open the main screen
	 * goes through loadAdThenNavigate instead.
	 */
	private void navigateAfterAdCheck() {
	    if (Account.getInstance().getIsLogin()) {
	        if (Account.getInstance().isEnableUnlock()) {
	            if (CommonUtils.isNetworkReachable()) {
	                Map<String, Object> unlockParams = new HashMap<>();
	                unlockParams.put(AppState.unlockKey, Boolean.valueOf(true));
	                ActivityNavigator.navigateWithParams(this, FingerprintUnlockActivity.class, true, unlockParams);
	            } else {
	                String userName = Account.getInstance().getUserName();
	                if (!TextUtils.isEmpty(userName)) {
	                    if (TextUtils.isEmpty(new AppPrefs(this).getStringOrEmpty(userName))) {
	                        loadAdThenNavigate();
	                    } else {
	                        Map<String, Object> unlockParams = new HashMap<>();
	                        unlockParams.put(AppState.unlockKey, Boolean.valueOf(true));
	                        ActivityNavigator.navigateWithParams(this, GestureUnlockActivity.class, true, unlockParams);
	                    }
	                }
	            }
	        } else {
	            loadAdThenNavigate();
	        }
	    } else {
	        ActivityNavigator.navigate(this, LoginActivity.class, true);
	    }
	}
	/**
	 * Toggled by onPause and onResume; jumpWhenCanClick opens the main screen only when it is
	 * already true.
	 */
	public boolean canJumpImmediately = false;
	/**
	 * The first call only arms the flag; a call while it is armed opens MainActivity and finishes
	 * this activity.
	 */
	private void jumpWhenCanClick() {
		Logger.debug("BeiZisDemo", "BeiZisDemo jumpWhenCanClick canJumpImmediately== " + canJumpImmediately);
		if (canJumpImmediately) {
			Intent intent = new Intent(LoadActivity.this, MainActivity.class);
			this.startActivity(intent);
			this.finish();
		} else {
			canJumpImmediately = true;
		}
	}
	
	/**
	 * Shows a cached ad only when all three hold: the current time lies strictly between its start
	 * and end, its URL is non-empty, and its bitmap is already in BitmapCache. Otherwise it calls
	 * navigateNext at once. Either way it then requests the latest ad info, to refresh the cache
	 * for a later launch.
	 */
	private void loadCloudAd() {
		final AppPrefs prefs = new AppPrefs(ZendevoApplication.getInstance());
		String cachedJson = prefs.getOpeningScreenInfo();
		// Gson returns null for a null JSON string, so no cached ad leads to the final else
		// branch.
		cloudAd = new Gson().fromJson(cachedJson, CloudAdInfo.class);
		
		if(cloudAd != null){
			long now = System.currentTimeMillis();
			// Both bounds are exclusive: with start 1000 and end 5000, a time of 5000 does not
			// show the ad.
			if(now > cloudAd.getStartTime() && now < cloudAd.getEndTime()){
				if(!TextUtils.isEmpty(cloudAd.getUrl())){
					loadAdImage(cloudAd.getUrl(), true);
					// The image load above is asynchronous. Whether the ad stays on screen is
					// decided by this cache lookup, made right after the load starts.
					if (new BitmapCache().get(cloudAd.getUrl()) != null)
					{
						// showTime is in seconds; 5 gives a 5000 ms wait before navigateNext.
						handler.postDelayed(adTimeoutRunnable, cloudAd.getShowTime()*1000);
						
					}
					else
					{
						navigateNext();
					}
				} else {
					navigateNext();
				}
			}else{
				navigateNext();
			}
		} else {
			navigateNext();
		}
		
		RequestCallback callback = new RequestCallback() {
			@Override
			public void onSuccess(RequestTask task, Object result) {
				CloudAdInfo latest = (CloudAdInfo) result;
				if (latest == null) return;
				// The cache is replaced when there is none, when the server copy has a newer
				// updateTime, an empty id, or a different URL. Its image is then loaded with show
				// false, only to fetch it.
				if(cloudAd==null || (latest.getUpdateTime() > cloudAd.getUpdateTime() || TextUtils.isEmpty(latest.getId()) || !TextUtils.equals(latest.getUrl(), cloudAd.getUrl()))){
					String latestJson = new Gson().toJson(latest);
					prefs.setOpeningScreenInfo(latestJson);
					loadAdImage(latest.getUrl(), false);
				}
			}
			@Override
			public void onFailure(RequestTask task, int errorCode, String detail) {
			}
		};
		OpeningScreenAdEntity openingScreenAdEntity = new OpeningScreenAdEntity();
		RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(callback, openingScreenAdEntity).buildRequest());
	}
	
	private void loadAdThenNavigate() {
		AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
		// The ban is set only when the stored switch equals 1.
		ActivityStack.banThirdPartyAd = (appPrefs.getBanThirdPartyAdSwitch() == 1);
		
		if(CommonUtils.isChinaZone()){
			loadCloudAd();
		}
		else{
			loadCloudAd();
		}
	}
	
	private void loadAdImage(String adImageUrl,boolean isShowAd) {
		// An empty URL returns without loading anything.
		if(TextUtils.isEmpty(adImageUrl)) return;
		final boolean show = isShowAd;
		ImageRequest imageRequest = ImageLoaderFactory.createRequest(ZendevoApplication.getInstance());
		ImageLoader.ImageLoaderListener imageLoadListener = new ImageLoader.ImageLoaderListener() {
			@Override
			public void onError(ImageError error) {
			}

			@Override
			public void onResponse(ImageLoader.ImageResult result, boolean isCache) {
				// Loads started with show false ignore their result here.
				if(show){
					adBitmap = result.getBitmap();
					// The click listeners, drawable and visible skip button are applied only once
					// a non-null bitmap has arrived.
					if(adBitmap!=null && adImageView != null){
						adImageView.setOnClickListener(LoadActivity.this);
						jumpButton.setOnClickListener(LoadActivity.this);
						
						BitmapDrawable drawable = new BitmapDrawable(getResources(), adBitmap);
						adImageView.setImageDrawable(drawable);
						
						if(jumpButton != null)jumpButton.setVisibility(View.VISIBLE);
						
					}
				}
			}
		};
		ImageLoader imageLoader = new ImageLoader(imageRequest, new BitmapCache());
		imageLoader.load(adImageUrl, imageLoadListener);
	}
	
	/**
	 * Moves each camera's Image/<id>/ and Video/<id>/ folders under the media root to the paths
	 * CommonUtils gives for that camera; unlike the other migrations, there is no MAC check.
	 */
	private void migrateImageAndVideoDirs() {
		ArrayList list = new ArrayList();
		if (ActivityStack.cameraList != null)
		{
			list.addAll(ActivityStack.cameraList);
		}
		for (Iterator iterator = list.iterator(); iterator.hasNext();)
		{
			Camera camera = (Camera)iterator.next();
			String oldImagePath = (new StringBuilder()).append(ActivityStack.mediaRootDir)
					.append("Image").append(File.separator).append(camera.getId())
					.append(File.separator).toString();
			String newImagePath = CommonUtils.getImageCacheDir(camera);
			FileUtil.moveDirTree(oldImagePath, newImagePath);
			String oldVideoPath = (new StringBuilder()).append(ActivityStack.mediaRootDir)
					.append("Video").append(File.separator).append(camera.getId())
					.append(File.separator).toString();
			String newVideoPath = CommonUtils.getVideoDirectory(camera);
			FileUtil.moveDirTree(oldVideoPath, newVideoPath);
		}
	}
	private void logAlarmTabOpened() {
		ActivityStack.threadPool.submit(new Runnable() {
			@Override
			public void run() {
				ZendevoDao.deleteExcessAlarmRecords("tab_alarmmsg");
			}
		});
	}
    private void migrateAlarmPics() {
        ArrayList list = new ArrayList();
        if (ActivityStack.cameraList != null)
        {
            list.addAll(ActivityStack.cameraList);
        }
        for (Iterator iterator = list.iterator(); iterator.hasNext();)
        {
            final Camera camera = (Camera)iterator.next();
            // Only cameras with a MAC are migrated; the contents of the folder named by
            // StrCrypto.encrypt of the MAC move into a folder named by the plain MAC.
            if (!TextUtils.isEmpty(camera.getMacAddr()))
            {
                FileUtil.moveDirContents((new StringBuilder())
                        .append(ActivityStack.mediaRootDir)
                        .append("AlarmPic").append(File.separator)
                        .append(StrCrypto.encrypt(camera.getMacAddr()))
                        .append(File.separator).toString(), 
                        (new StringBuilder()).append(ActivityStack.mediaRootDir)
                        .append("AlarmPic").append(File.separator).append(camera.getMacAddr())
                        .append(File.separator).toString());
            }
        }
    }
	/**
	 * Reached from the welcome dialog's disagree button. Agree stores consent, runs
	 * initAppAndRoute and then the native Init. Disagree logs out a signed-in account and closes
	 * the screen.
	 */
	public void showPrivacyDialog() {
		final TextDialog dialog = new TextDialog(this, R.style.CommonDialog);
		dialog.show();
		// The dialog consumes the back key, so it can only be left through its buttons.
		dialog.setOnKeyListener(backKeyListener);
		dialog.agreeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				AppPrefs appPrefs = new AppPrefs(LoadActivity.this);
				appPrefs.setPrivacyAgreementDialog(true);
				try {
					initAppAndRoute();
				} catch (JSONException e) {
					// A JSONException from push parsing is rethrown unchecked here, unlike in
					// create(), which recovers from it.
					throw new RuntimeException(e);
				}
				EllaRaJNI.Init();
			}
		});
		dialog.disagreeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				if (Account.getInstance().getIsLogin()) {
					logoutAndClearSession();
				}
				finish();
			}
		});
		dialog.agreementLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
		        String url = ApiUrls.ivyProtocolUrl(false);
                String title = getString(R.string.agreement);
                openThirdWebPage(url, title);
		        
			}
		});
		dialog.userRulesLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
		        String url = ApiUrls.getRegisterUrl(false);
		        String title = getString(R.string.userRules);
		        openThirdWebPage(url, title);
			}
		});
	}
	
	/**
	 * The first consent prompt. Disagree opens the privacy dialog instead of exiting, and only
	 * that dialog's disagree closes the screen.
	 */
	public void showWelcomeDialog() {
		final MultiTextDialog multiTextDialog = new MultiTextDialog(this, R.style.CommonDialog);
		multiTextDialog.show();
		multiTextDialog.setOnKeyListener(backKeyListener);
		multiTextDialog.agreeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				multiTextDialog.dismiss();
				AppPrefs appPrefs = new AppPrefs(LoadActivity.this);
				appPrefs.setPrivacyAgreementDialog(true);
				try {
					initAppAndRoute();
					EllaRaJNI.Init();
				} catch (JSONException e) {
					throw new RuntimeException(e);
				}
			}
		});
		multiTextDialog.disagreeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				multiTextDialog.dismiss();
				showPrivacyDialog();
			}
		});
		multiTextDialog.agreementLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
		        String url = ApiUrls.ivyProtocolUrl(false);
                String title = getString(R.string.agreement);
                openThirdWebPage(url, title);
		        
			}
		});
		multiTextDialog.userRulesLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
		        String url = ApiUrls.getRegisterUrl(false);
		        String title = getString(R.string.userRules);
		        openThirdWebPage(url, title);
			}
		});
	}
	
	public void logoutAndClearSession() {
		// Cleared at once on the calling thread, before the background reset runs.
		ActivityStack.sessionActive = false;
		ActivityStack.threadPool.submit(new Runnable() {
			@Override
			public void run() {
				synchronized (this) {
					CommonUtils.resetSession();
					// The teardown is posted to the main looper because it finishes activities and
					// touches notifications.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							// The base-station event manager is shut down and released only when
							// base stations are loaded.
							if (ActivityStack.baseStationList.size() > 0) {
								BaseStationEventManager.getInstance().shutdownThread();
								BaseStationEventManager.getInstance().release();
							}
							NotificationManager notificationManager = CommonUtils.notificationManager;
							if (notificationManager != null) {
								notificationManager.cancelAll();
							}
							Account.getInstance().cleanAccountInfo(ZendevoApplication.getInstance());
							// Finishes every tracked activity, then empties the list so none stays
							// referenced.
							for (Activity activity : (ArrayList<Activity>) ActivityStack.activities) {
								activity.finish();
								
							}
							ActivityStack.activities.clear();
						}
					});
				}

			}
		});
	}
	
	@Override
	public void create() {
		setTheme(android.R.style.Theme_Light_NoTitleBar);
        JCollectionAuth.setAuth(this, false);
        StatusBarHelper.apply(this);
		
		// Consent dialogs appear only for a Chinese locale without stored agreement. The splash is
		// inflated first so the dialog shows over it.
		if(CommonUtils.isChineseLocale() && !(new AppPrefs(this).isPrivacyAgreementDialog())){
			setupSplashView();
			showWelcomeDialog();			
		} else {
			try {
				initAppAndRoute();
			} catch (JSONException e) {
				Logger.info("", e.toString());
				startMainFlow();
			}
		}
	}
    @Override
    public void destroy() {
        Logger.info("amps_log_tag", "amps_log_tag"+"BeiZisDemo onDestroy");
        // Removing every pending callback stops the auto jump and the ad timeout from navigating
        // after destruction.
        handler.removeCallbacksAndMessages(null);
        if (splashAd != null) {
        	splashAd.destroy();
        }
        splashAd = null;
    }
    
    DialogInterface.OnKeyListener backKeyListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
			// Key presses with repeat count 0 are consumed; repeated back events and other keys
			// are left to the dialog.
			return (keyCode == KeyEvent.KEYCODE_BACK)
					&& (event.getRepeatCount() == 0);
		}
	};
	
    /**
     * This method will be called when a View is clicked.
     *
     * @param view
     */
    @Override
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.jump_btn:
        	// The skip button navigates without another ad check and cancels the pending ad
        	// timeout so it cannot navigate a second time.
        	navigateNext();
        	handler.removeCallbacks(adTimeoutRunnable);
        	break;
        case R.id.ad_imageview:
        	if(cloudAd!=null){
        		// Landing type 1 builds the URL from the ad location through CommonUtils; type 2
        		// uses the location as the URL directly.
        		if(1==cloudAd.getLandPageType()){
        			Intent intent = new Intent();
        			intent.putExtra("redirectUrl", CommonUtils.getCloudAdUrl(cloudAd.getLocation()));
        			intent.setClass(this, ThirdWebActivity.class);
        			startActivity(intent);
        			finish();
        		}else if(2==cloudAd.getLandPageType()){
        			Intent intent = new Intent();
    				intent.putExtra("redirectUrl", cloudAd.getLocation());
    				intent.setClass(this, ThirdWebActivity.class);
    				startActivity(intent);
        			finish();
        		}
        		handler.removeCallbacks(adTimeoutRunnable);
        	}
        	break;
        }
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
    	// Replaces the stored intent, so later getIntent calls read the newest extras, including
    	// push data.
    	setIntent(intent);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        Logger.debug("BeiZisDemo", "BeiZisDemo onPause canJumpImmediately== " + canJumpImmediately);
        // Disarms the jump flag whenever the screen leaves the foreground.
        canJumpImmediately = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.debug("BeiZisDemo", "BeiZisDemo onResume canJumpImmediately== " + canJumpImmediately);
        // Jumps only if the flag is still armed; in every case the flag ends up true.
        if (canJumpImmediately) {
        	jumpWhenCanClick();      	
        }
        canJumpImmediately = true;
        
    }
    
    /**
     * Returning true consumes every key press, not only back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
//          不允许使用返回键
    	return true;
    }
}
