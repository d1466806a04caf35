package app.camera.task;

/**
 * Outcome of one device-list background task: its result, a failure, or its cancellation.
 */
public interface AsyncCallback {

    void onResult(Object result);

    void onFailure();

    void onCancelled();
}
