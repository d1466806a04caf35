/*
 * IOException for a reset stream, carrying the reset code in errorCode and in the message.
 */
package app.http2;

import java.io.IOException;

public final class StreamResetException extends IOException {
    public final AppState errorCode;

    public StreamResetException(AppState errorCode) {
        super("stream was reset: " + errorCode);
        this.errorCode = errorCode;
    }
}
