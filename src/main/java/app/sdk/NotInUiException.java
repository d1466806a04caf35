package app.sdk;

/** Thrown by device calls that must be made on the UI thread when made from another thread. */
public class NotInUiException extends Exception {

    public NotInUiException(String message) {
        super(message);
    }
}
