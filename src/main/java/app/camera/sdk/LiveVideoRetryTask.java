/*
 * Main-thread task that passes open-video code 1, together with the station, to the listener's
 * onError.
 */
package app.camera.sdk;

class LiveVideoRetryTask implements Runnable {

    final LiveVideoCallback callback;
    final Integer result;

    LiveVideoRetryTask(LiveVideoCallback callback,Integer result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.listener.onError(callback.station, result);
    }
}
