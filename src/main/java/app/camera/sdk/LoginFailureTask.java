/*
 * Main-thread task that passes the station and the nonzero code returned by station.login() to the
 * listener's onProgress.
 */
package app.camera.sdk;

class LoginFailureTask implements Runnable {

    final LoginTask loginTask;

    final int error;

    LoginFailureTask(LoginTask loginTask, int error) {
        this.loginTask = loginTask;
        this.error = error;
    }

    @Override
    public void run() {
        loginTask.listener.onProgress(loginTask.station, error);
    }
}
