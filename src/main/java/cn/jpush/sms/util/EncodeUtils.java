package cn.jpush.sms.util;

/**
 * Addresses of the code service and the shortest time between two code requests for one phone.
 * The service base comes from the system property {@value #BASE_URL_PROPERTY}, so a run can point
 * it at a server on this machine.
 */
public final class EncodeUtils {
    public static final String BASE_URL_PROPERTY = "zendevo.sms.baseUrl";

    /** Callers append "sms_code/" or "voice_code/". */
    public static final String SEND_CODE_URL = System.getProperty(BASE_URL_PROPERTY, "https://sms.cloud-portal.example") + "/v1/sms/";

    /** Callers append the uuid the send request returned. */
    public static final String CHECK_CODE_URL = SEND_CODE_URL + "sms_code/";

    /** Milliseconds that must pass between two requests for the same phone and type. */
    public static final long MIN_INTERVAL = 60000L;

    private EncodeUtils() {
    }
}
