// Stand-in for Google's User Messaging Platform consent SDK (com.google.android.ump), which is
// not on Maven Central (user-messaging-platform 1.0.0, 2.0.0, 2.1.0, 2.2.0 and 3.0.0 do not
// resolve): why a consent form could not be shown.
package com.google.android.ump;

public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
