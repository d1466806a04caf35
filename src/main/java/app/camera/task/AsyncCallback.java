package app.camera.task;

/**
 * Outcome of one background task (device state, thumbnails, downloaded pictures): its start, its
 * result, a failure, or its cancellation. Only the result must be handled.
 */
public interface AsyncCallback {

    default void onStart() {
    }

    void onResult(Object result);

    default void onFailure() {
    }

    default void onCancelled() {
    }
}
