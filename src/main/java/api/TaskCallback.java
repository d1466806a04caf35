package api;

/**
 * A {@link RequestCallback} written against {@link CloudResponse}: the command arrives under that
 * type.
 */
public interface TaskCallback extends RequestCallback {

    void onSuccess(CloudResponse response, Object result);

    default void onFailure(CloudResponse response, int errorCode, String errorMessage) {
    }

    @Override
    default void onSuccess(RequestTask task, Object result) {
        onSuccess((CloudResponse) task, result);
    }

    @Override
    default void onFailure(RequestTask task, int errorCode, String errorMessage) {
        onFailure((CloudResponse) task, errorCode, errorMessage);
    }
}
