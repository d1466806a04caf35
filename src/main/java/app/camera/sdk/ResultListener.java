package app.camera.sdk;

/**
 * Receives the outcome of one base-station command. It is the NVR result listener under the name
 * the base-station operations use: onSuccess with the result data, onError with the data and the
 * error code, and the optional onProgress / onFailure reports.
 */
public interface ResultListener extends NvrResultListener {
}
