package api;

/**
 * Told how binding a device to the cloud (or granting it a service) ended. Each user overrides
 * the outcomes it cares about: bound/unbound, success/failure/error, or confirm/cancel of the
 * dialog that closes the flow.
 */
public interface BinderCallback {

    default void onBound() {
    }

    default void onUnbound() {
    }

    default void onSuccess() {
    }

    default void onFailure() {
    }

    default void onError() {
    }

    default void onConfirm() {
    }

    default void onCancel() {
    }
}
