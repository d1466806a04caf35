package api;

/**
 * Receives the outcome of an {@link ApiRequestSpec} sent as a legacy command. onSuccess and
 * onFailure are what RequestManager calls; onSucceed and onError are the same callbacks under the
 * names some callers use.
 */
public interface ApiRequestCallback {

    default void onSuccess(ApiRequestSpec spec, Object result) {
        onSucceed(spec, result);
    }

    default void onFailure(ApiRequestSpec spec, int errorCode, String errorMessage) {
        onError(spec, errorCode, errorMessage);
    }

    default void onSucceed(ApiRequestSpec spec, Object result) {
    }

    default void onError(ApiRequestSpec spec, int errorCode, String errorMessage) {
    }
}
