/*
 * Polls for device debug work. On creation it checks the camera list in ActivityStack at once,
 * then every 60 seconds asks the server for the debug list and rechecks after a reply. For each
 * non-shared camera marked for debug, the debug status picks the step: 1 reports hardware and
 * firmware versions and then marks CHECK_VERSION; 4 downloads firmware, pushes it to the camera
 * and, on result, records the upgrade time and marks ACCEPTED; 9 stops the service. Every error
 * callback is empty, so a failed step runs again when its status is seen on a later pass.
 */
package com.zendevo.zendevo.service;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CommandCallback;

import db.ZendevoDao;

import app.log.Logger;

import app.request.DebugFirmwareRequest;
import app.request.DeviceDebugModifyStatus;
import app.request.DeviceDebugSaveVersion;
import app.request.GetDeviceDebugListRequest;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Base64;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.ESharedType;
import com.ellara.sdk.ipc.DevInfo;

import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

public class DeviceDebugService extends Service {
    private Timer timer;
    private TimerTask timerTask;

    private void checkDevices() {
        Iterator it = ActivityStack.cameras.iterator();
        while (it.hasNext()) {
            // Declared final so the request callbacks below can capture this camera.
            final Camera camera = (Camera) it.next();
            if (camera.getShareType() != ESharedType.SHARED && camera.isDebug()) {
                switch (camera.getDebugStatus()) {
                    case 1:
                        // A camera without device info yet is skipped on this pass and retried on
                        // the next one.
                        if (camera.getDeviceInfo() != null) {
                            DevInfo devInfo = camera.getDeviceInfo();
                            DeviceDebugSaveVersion debugSaveVersion = new DeviceDebugSaveVersion(camera.getMacAddr(), devInfo.hardwareVer, devInfo.firmwareVer);
                            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
                                @Override
                                public void onError(RequestTask task, int code, String msg) {
                                }

                                @Override
                                public void onSuccess(RequestTask task, Object data) {
                                    // The status is only moved on after the versions were saved;
                                    // the null callback ignores that reply.
                                    DeviceDebugModifyStatus modifyStatus = new DeviceDebugModifyStatus(camera, "CHECK_VERSION");
                                    RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(null, modifyStatus).buildRequest());
                                }
                            }, debugSaveVersion).buildRequest());
                            break;
                        } else {
                            break;
                        }
                    case 4:
                        DebugFirmwareRequest firmwareRequest = new DebugFirmwareRequest(camera.getMacAddr());
                        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
                            @Override
                            public void onError(RequestTask task, int code, String msg) {
                            }

                            @Override
                            public void onSuccess(RequestTask task, Object data) {
                                String firmwareData = (String) data;
                                // The firmware text is turned into bytes and Base64-encoded
                                // without line breaks before being handed to the camera.
                                new CameraApiImpl().upgradeFirmware(camera,Base64.encodeToString(firmwareData.getBytes(), Base64.NO_WRAP), new CommandCallback() {
                                    @Override
                                    public void onFailure() {
                                    }

                                    @Override
                                    public void onProgress(Object params, int progress) {
                                    }

                                    @Override
                                    public void onResult(Object result) {
                                        // The upgrade time is stored as milliseconds in text and
                                        // persisted, and only then is the status reported as
                                        // ACCEPTED.
                                        camera.setUpgradeTime("" + System.currentTimeMillis());
                                        ZendevoDao.updateCameraUpgradeTime(camera);
                                        DeviceDebugModifyStatus modifyStatus = new DeviceDebugModifyStatus(camera, "ACCEPTED");
                                        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(null, modifyStatus).buildRequest());
                                    }
                                });
                            }
                        }, firmwareRequest).buildRequest());
                        break;
                    case 9:
                        // stopSelf does not end the loop; the remaining cameras are still checked,
                        // and the timer is cancelled later in onDestroy.
                        stopSelf();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override // android.app.Service
    public void onCreate() {
        Logger.debug("DeviceDebugService", "DeviceDebugService onCreate.");
        super.onCreate();
        // The first check runs right away on the creating thread rather than waiting for the first
        // tick.
        checkDevices();
        this.timer = new Timer();
        this.timerTask = new TimerTask() {
            @Override // java.util.TimerTask, java.lang.Runnable
            public void run() {
                Logger.debug("DeviceDebugService", "timerTask is running...");
                GetDeviceDebugListRequest listRequest = new GetDeviceDebugListRequest();
                RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
                    @Override
                    public void onError(RequestTask task, int code, String msg) {
                    }

                    @Override
                    public void onSuccess(RequestTask task, Object data) {
                        // The list reply itself is not read here; the recheck works from
                        // ActivityStack.cameras.
                        checkDevices();
                    }
                }, listRequest).buildRequest());
            }
        };
        // The first tick comes after 60 seconds and then every 60 seconds, on the Timer's own
        // background thread.
        this.timer.schedule(this.timerTask, 60000, 60000);
    }

    @Override // android.app.Service
    public void onDestroy() {
        Logger.debug("DeviceDebugService", "DeviceDebugService onDestroy.");
        super.onDestroy();
        // Cancelling stops further ticks; dropping the references lets both be collected.
        this.timer.cancel();
        this.timerTask.cancel();
        this.timer = null;
        this.timerTask = null;
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
