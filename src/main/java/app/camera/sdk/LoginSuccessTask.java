/*
 * Main-thread task that calls the listener's onSuccess with the station that has just logged in.
 */
package app.camera.sdk;

class LoginSuccessTask implements Runnable {

    final LoginTask loginTask;

    LoginSuccessTask(LoginTask loginTask) {
        this.loginTask = loginTask;
    }

    @Override
    public void run() {
        loginTask.listener.onSuccess(loginTask.station);
    }
}
