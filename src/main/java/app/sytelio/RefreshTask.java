/*
 * Runnable that logs the query success and then runs the manager's all-camera execution for the
 * callback's query type.
 */
package app.sytelio;

import app.log.Logger;

class RefreshTask implements Runnable {
    final SettingQueryCallback callback;

    RefreshTask(SettingQueryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Logger.log("", "SyteLioQueryEntity Succeed");
        callback.manager.executeAllCameras(callback.queryType);
    }
}
