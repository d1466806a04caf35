package api;

/**
 * A cloud command sent through RequestManager.newLegacyCommand and answered to a
 * {@link ApiRequestCallback}. It is built and parsed like any {@link RequestTask}.
 */
public abstract class ApiRequestSpec extends RequestTask {

    public ApiRequestSpec(String cmd, int type, int timeout) {
        super(cmd, type, timeout);
    }
}
