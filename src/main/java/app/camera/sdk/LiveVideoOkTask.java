/*
 * Main-thread task that passes the open-video code, 0 or 15, to the listener's onSuccess.
 */
package app.camera.sdk;

class LiveVideoOkTask implements Runnable {

    final LiveVideoCallback callback;
    final Integer result;

    LiveVideoOkTask(LiveVideoCallback callback,Integer result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.listener.onSuccess(result);
    }
}
