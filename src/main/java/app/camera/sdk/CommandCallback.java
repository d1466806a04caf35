/*
 * Receives a command's outcome: a result, a failure, or progress along with a result.
 */
package app.camera.sdk;

public interface CommandCallback {

    void onResult(Object result);

    void onFailure();

    void onProgress(Object result, int progress);
}
