/*
 * Runs station.login() on the pool thread that BaseStationOperationsImpl.login submits it to. It
 * then posts LoginSuccessTask for a result of 0, or LoginFailureTask carrying the code otherwise,
 * on the owner's mainHandler. With a null listener the login still runs but nothing is posted.
 */
package app.camera.sdk;

import com.zendevo.zendevo.entity.basestation.BaseStation;

class LoginTask implements Runnable {

    final BaseStationOperationsImpl outer;

    final BaseStation station;

    final ResultListener listener;

    LoginTask(BaseStationOperationsImpl outer,BaseStation station, ResultListener listener) {
        this.outer = outer;
        this.station = station;
        this.listener = listener;
    }

    @Override
    public void run() {
        int result = station.login();
        if (listener != null) {
            if (result == 0) {
                outer.mainHandler.post(new LoginSuccessTask(this));
            } else {
                outer.mainHandler.post(new LoginFailureTask(this,result));
            }
        }
    }
}
