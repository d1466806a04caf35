// Stand-in for the adscope AMPS ad SDK (xyz.adscope.amps), which no registry serves: why an ad
// did not load.
package xyz.adscope.amps.common;

public class AMPSError {
    private final int code;
    private final String message;

    public AMPSError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
