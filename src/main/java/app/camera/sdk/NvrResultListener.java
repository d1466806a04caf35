package app.camera.sdk;

/**
 * Receives the outcome of one NVR command: the result data, or an error with its code.
 * Progress and failure reports are optional for a listener.
 */
public interface NvrResultListener {

    void onSuccess(Object result);

    default void onError(Object result, int errorCode) {
    }

    default void onProgress(Object result, int progress) {
    }

    default void onFailure(Object result, int errorCode) {
    }
}
