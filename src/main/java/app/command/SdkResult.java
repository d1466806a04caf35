package app.command;

/**
 * The outcome of one device command: code 0 on success, else the SDK's or the device's error
 * code; data is the parsed reply, or null when there was none.
 */
public class SdkResult {
    public final int code;
    public final Object data;

    public SdkResult(int code, Object data) {
        this.code = code;
        this.data = data;
    }
}
