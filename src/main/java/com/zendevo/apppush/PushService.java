/*
 * Android service that drives a native push client from the "Common" and "AppPush" libraries.
 * onCreate calls the native Init and then polls on a Timer, every two minutes, until the account
 * is logged in with a user tag. At that point it submits a start task to ActivityStack.ThreadPool
 * and cancels the timer. onDestroy cancels the timer and submits a stop task. Start and stop tasks
 * lock on PushService.class and consult the native GetCurrentState before calling Start or Stop.
 * The static onMessage forwards message strings to the shared push parser.
 */
package com.zendevo.apppush;

import api.ApiUrls;

import app.log.Logger;
import app.util.CommonUtils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.entity.Account;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 推送服务
 */
public class PushService extends Service {
	private static final String TAG = "PushService";

	/**
	 * Compared against GetCurrentState() results. Start is skipped in STATE_START or
	 * STATE_STARTING, and Stop is skipped in STATE_STOP or STATE_STOPING.
	 */
	private static final int STATE_STOP = 0, STATE_START = 1, STATE_STARTING = 2, STATE_STOPING = 3;

	/**
	 * Created in onCreate. It is cancelled by its own task once a start is submitted, or in
	 * onDestroy.
	 */
	private Timer startPushTimer;

	static {
		// Loaded once, when the class initialises, so the native methods declared at the bottom
		// are bound before onCreate calls Init.
		System.loadLibrary("Common");
		System.loadLibrary("AppPush");
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null refuses binding, so clients can only start this service, not bind to it.
		return null;
	}

	/**
	 * 收到服务推送的消息
	 * @param message 推送的消息
	 */
	public static void onMessage(String message) {
		// Static, so it can be invoked without a service instance. The message string is passed on
		// unchanged.
		Logger.info(TAG,"推送消息來了 onMessage start ,  message =  " + message);
		CommonUtils.parsePushMessage(message, true, false, null);
	}

	private String [] parseHostAndPort(String address){
		String hostAndPort[] = new String[2];
		if (!TextUtils.isEmpty(address)) {
			try {
				if (address.contains("https://")) {
					address = address.substring(address.indexOf("https://") + 8);
				}
				// Starting as true means an address without any scheme gets ApiUrls.httpsPort when
				// it has no explicit port.
				boolean useHttps = true;
				if (address.contains("http://")) {
					address = address.substring(address.indexOf("http://") + 7);
					useHttps = false;
				}
				if (address.contains(":")) {
					hostAndPort[0] = address.split(":")[0];
					hostAndPort[1] = address.split(":")[1];
				} else {
					hostAndPort[0] = address;
					if (useHttps) {
						hostAndPort[1] = "" + ApiUrls.httpsPort;
					} else {
						hostAndPort[1] = "" + ApiUrls.httpPort;
					}
				}
			} catch (Exception e) {
				Logger.info(TAG, "methodName:parseHostAndPort,exception:"+e.getMessage());
			}
		}
		return hostAndPort;
	}


	/**
	 * Runs on the shared pool rather than the Timer thread. The class-level lock serialises it
	 * with stopZendevoPush, so one task's state check and its native call cannot interleave with
	 * the other's.
	 */
	private void startZendevoPush() {
		ActivityStack.ThreadPool.submit(new Runnable() {
			@Override
			public void run()  {
				synchronized (PushService.class){
					int pushServiceCurrentState = GetCurrentState();
					if (pushServiceCurrentState != STATE_START && pushServiceCurrentState != STATE_STARTING) {
							String[] pushHostAndPort = null;
							// The push host depends on whether ApiUrls.baseUrl equals
							// ApiUrls.apiHost. ZendevoApplication.loadPreferenceFileData sets
							// baseUrl from the account zone.
							if (ApiUrls.baseUrl.equals(ApiUrls.apiHost)) {
								pushHostAndPort = parseHostAndPort("https://api.global-cloud.example");
							} else {
								pushHostAndPort = parseHostAndPort("https://api.cn-cloud.example");
							}
							Logger.error(TAG, "push service not start,run PushService.Start(), \r\npushServiceCurrentState = " + pushServiceCurrentState + "\r\nPUSH_HOST = " + pushHostAndPort[0] + "\r\nPUSH_PORT = " + pushHostAndPort[1] + "\r\nGlobal.deviceUnique = " +
								ActivityStack.deviceUnique + "\r\nGlobal.cloudPlatformDomainName = " + ApiUrls.baseUrl + "\r\n Account.getInstance().getUserTag()=" + Account.getInstance().getUserTag());
							// Start receives the host, the port parsed to an int, the per-install
							// device id from ZendevoApplication and the account's user tag. Its
							// int result is only logged.
							int startPush = Start(pushHostAndPort[0], Integer.parseInt(pushHostAndPort[1]), ActivityStack.deviceUnique, Account.getInstance().getUserTag());
							Logger.error(TAG, "startPush : " + startPush + ",currThreadID = " + Thread.currentThread());

					} else {

						Logger.error(TAG, (pushServiceCurrentState == STATE_START ? " push service has start " : " push service is starting ") + " , " + "pushServiceCurrentState = " + pushServiceCurrentState);

					}
				}
			}
		});


	}

	/**
	 * Creates a silent channel (IMPORTANCE_NONE, private on the lock screen) named after the
	 * package. It then puts the service in the foreground with an ongoing, minimum-priority
	 * service notification. NotificationChannel needs API 26, hence the annotation.
	 */
	@RequiresApi(Build.VERSION_CODES.O)
	private void startMyOwnForeground() {
		String channelId = getPackageName() + ".background";
		String channelName = "Background Service";
		NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_NONE);
		channel.setLightColor(Color.BLUE);
		channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		manager.createNotificationChannel(channel);

		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId );
		notificationBuilder.setOngoing(true);
		notificationBuilder.setPriority(NotificationManager.IMPORTANCE_MIN);
		notificationBuilder.setCategory(Notification.CATEGORY_SERVICE);
		startForeground(2, notificationBuilder.build());
	}


	/**
	 * Mirror of startZendevoPush. It is submitted to the same pool and uses the same lock, and
	 * Stop runs only when the state is neither STATE_STOP nor STATE_STOPING.
	 */
	private void stopZendevoPush(){

		ActivityStack.ThreadPool.submit(new Runnable() {
			@Override
			public void run() {

						synchronized (PushService.class){
							int pushServiceCurrentState = GetCurrentState();
							if (pushServiceCurrentState != STATE_STOP && pushServiceCurrentState != STATE_STOPING) {
								Logger.info(TAG, "开始：PushService.Stop()");
								Stop();
								Logger.info(TAG, "结束：PushService.Stop()");
							}
						}



			}
		});
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Logger.debug(TAG, "FosPush Service onCreate");
		// Passed to the native Init together with an empty log prefix and logging disabled.
		String packageCompleteVersion = "2.1.0_24";

        // Init returns before the timer is scheduled, so no start task can reach the native Start
        // before Init has run.
        Init("", false, packageCompleteVersion);
		startPushTimer = new Timer();
		// 登录且有用户标签后启动推送，之后取消定时器
		TimerTask startPushTimerTask = new TimerTask() {
			@Override
			public void run() {
				// Both a login and a non-empty user tag are required, since Start takes the tag.
				// Cancelling inside the task stops further polls, but the start task already
				// submitted still runs.
				if(Account.getInstance().getIsLogin() && !TextUtils.isEmpty(Account.getInstance().getUserTag())){
					startZendevoPush();
					startPushTimer.cancel();
				}
			}
		};

			 // A delay of 0 makes the first check immediate. The period is 2*60*1000 = 120000 ms,
			 // which is two minutes.
			 startPushTimer.schedule(startPushTimerTask,0,2*60*1000);




	}

	@Override
	public void onDestroy() {
		Logger.debug(TAG, "FosPush Service onDestroy");
		// Timer.cancel has no effect on a timer that its own task has already cancelled.
		startPushTimer.cancel();
		// Stop is only submitted here, so it may run after onDestroy has returned.
		stopZendevoPush();
		super.onDestroy();
	}


	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {


		Logger.debug(TAG, "FosPush Service onStartCommand");
		// START_STICKY asks the system to recreate the service after it is killed. onCreate then
		// runs Init and the login poll again.
		return START_STICKY;
	}

	/**
	 * All four are static, so onCreate and the pool tasks call them without an instance. The
	 * native libraries loaded in the static block supply their implementations.
	 */
	public static native int Init(String logPrefix, boolean logEn, String packageCompleteVersion);
	public static native int Start(String host, int port, String deviceUnique, String userTag);
	public static native int Stop();
	public static native int GetCurrentState();



}
