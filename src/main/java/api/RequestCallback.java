package api;

import org.json.JSONException;

/**
 * Receives the outcome of a {@link RequestTask}: the parsed bean, or the error code and message.
 * RequestManager calls onSuccess/onFailure. Callers that implement the same callbacks under
 * another name (onResponse, onResult, onResponseSuccess, onResponseSucceed, onError) get them
 * through the defaults below. onSuccess may throw JSONException while it reads the bean;
 * RequestManager catches it.
 */
public interface RequestCallback {

    default void onSuccess(RequestTask task, Object result) throws JSONException {
        onResponse(task, result);
    }

    default void onFailure(RequestTask task, int errorCode, String errorMessage) {
        onError(task, errorCode, errorMessage);
    }

    default void onResponse(RequestTask task, Object result) {
        onResult(task, result);
    }

    default void onResult(RequestTask task, Object result) {
        onResponseSuccess(task, result);
    }

    default void onResponseSuccess(RequestTask task, Object result) {
        onResponseSucceed(task, result);
    }

    default void onResponseSucceed(RequestTask task, Object result) {
    }

    default void onError(RequestTask task, int errorCode, String errorMessage) {
    }
}
