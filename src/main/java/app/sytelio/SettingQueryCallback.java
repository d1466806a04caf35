/*
 * Completion handler for the settings query. On success it submits a refresh task to the shared
 * thread pool, so the cameras are configured off the callback's thread. On failure it logs and
 * clears the manager's running flag, so a later runQueryTask call can start a new run.
 */
package app.sytelio;

import api.RequestCallback;
import api.RequestTask;

import app.log.Logger;

import com.zendevo.zendevo.ActivityStack;

class SettingQueryCallback implements RequestCallback {

    final SyteLioManager manager;

    final int queryType;

    SettingQueryCallback(SyteLioManager manager, int queryType) {
        this.manager = manager;
        this.queryType = queryType;
    }

    @Override
    public void onSuccess(RequestTask requestTask, Object response) {
        ActivityStack.ThreadPool.submit(new RefreshTask(this));
    }

    @Override
    public void onFailure(RequestTask requestTask, int code, String message) {
        Logger.log("", "SyteLioQueryEntity fail");
        manager.running = false;
    }
}
