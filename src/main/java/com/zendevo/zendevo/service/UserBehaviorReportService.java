/*
 * Every 30 seconds, uploads cached behaviour log files to the server, one file per request and one
 * file after another. The uploading flag stops a tick from starting while a run is still going. It
 * is set on the timer thread and cleared when a run ends, either on a request error or when
 * nothing is left to send. While ActivityStack.lastBlockId is 0, a tick first asks the server for
 * the last block id; the upload then sets that field from each file's name.
 */
package com.zendevo.zendevo.service;

import app.util.DigestUtil;
import app.util.FileUtil;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import app.log.BehaviorLogger;

import app.request.GetBehaviorLastBlockIdEntity;
import app.request.ReportUserBehaviorBatchRequest;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import com.zendevo.zendevo.ActivityStack;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class UserBehaviorReportService extends Service {
    private Timer timer;
    private volatile boolean uploading;

    private void uploadLogs(final List<String> files) {
        if (files.size() > 0) {
            // A file read as null or empty ends the run here and stays on disk.
            String fileContent = BehaviorLogger.readFile(this, files.get(0));
            if (!TextUtils.isEmpty(fileContent)) {
                // The block id is the file name with its extension removed, parsed as a number,
                // and it is sent with the batch.
                long blockId = DigestUtil.parseInt(FileUtil.removeExtension(files.get(0)));
                ActivityStack.lastBlockId = blockId;
                ReportUserBehaviorBatchRequest batchRequest = new ReportUserBehaviorBatchRequest(fileContent, "" + blockId);
                RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
                    @Override
                    public void onError(RequestTask task, int code, String msg) {
                        uploading = false;
                    }

                    @Override
                    public void onSuccess(RequestTask task, Object data) {
                        // Only a confirmed upload deletes the file from app storage; the list is
                        // then shortened in place and the next file sent, so the list must be
                        // mutable.
                        UserBehaviorReportService.this.deleteFile(files.get(0));
                        files.remove(0);
                        uploadLogs(files);
                    }
                }, batchRequest).execute());
                return;
            }
        }
        uploading = false;
    }

    private void startTimer() {
        if (this.timer == null) {
            this.timer = new Timer();
        }
        // The first tick comes 30 seconds after start and then every 30 seconds.
        this.timer.schedule(new TimerTask() {
            @Override // java.util.TimerTask, java.lang.Runnable
            public void run() {
                if (uploading) {
                    return;
                }
                uploading = true;
                // The block-id query result is not read here; once an upload sets lastBlockId,
                // later ticks skip the query.
                if (ActivityStack.lastBlockId == 0) {
                    GetBehaviorLastBlockIdEntity blockIdEntity = new GetBehaviorLastBlockIdEntity();
                    RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
                        @Override
                        public void onError(RequestTask task, int code, String msg) {
                            uploading = false;
                        }

                        @Override
                        public void onSuccess(RequestTask task, Object data) {
                            reportBehavior();
                        }
                    }, blockIdEntity).buildRequest());
                } else {
                    reportBehavior();
                }
            }
        }, 30000, 30000);
    }

    private void stopTimer() {
        if (this.timer != null) {
            this.timer.cancel();
        }
        this.timer = null;
    }

    private void reportBehavior() {
        BehaviorLogger.deleteOldCacheFiles(this);
        uploadLogs(BehaviorLogger.listCacheFiles(this));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTimer();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
