/*
 * Main-thread task that passes an open-video code other than 0, 15 or 1, with the station, to the
 * listener's onProgress.
 */
package app.camera.sdk;

class LiveVideoErrorTask implements Runnable {

    final LiveVideoCallback callback;
    final Integer result;

    LiveVideoErrorTask(LiveVideoCallback callback,Integer result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.listener.onProgress(callback.station, result);
    }
}
