/*
 * Receives the open-video code for openLiveVideo and posts one task on the owner's mainHandler: 0
 * or 15 goes to LiveVideoOkTask, 1 to LiveVideoRetryTask, and any other code to
 * LiveVideoErrorTask. With a null listener only the super method sees the code.
 */
package app.camera.sdk;

import app.sdk.IntegerCallback;

import com.zendevo.zendevo.entity.basestation.BaseStation;

class LiveVideoCallback extends IntegerCallback {

    final BaseStationOperationsImpl outer;

    final ResultListener listener;
    final BaseStation station;

    LiveVideoCallback(BaseStationOperationsImpl outer, ResultListener listener, BaseStation station) {
        this.outer = outer;
        this.listener = listener;
        this.station = station;
    }

    @Override
    public void onOpenVideo(Integer result) {
        super.onOpenVideo(result);
        if (listener != null) {
            if (result == 0 || result == 15) {// 成功
                outer.mainHandler.post(new LiveVideoOkTask(this,result));
            } else if (result == 1) {
                outer.mainHandler.post(new LiveVideoRetryTask(this,result));
            } else {
                outer.mainHandler.post(new LiveVideoErrorTask(this,result));
            }
        }
    }
}
