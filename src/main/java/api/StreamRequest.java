package api;

import java.util.Map;

/**
 * A request whose parameters go out as one JSON body (lists of values) rather than form fields.
 */
public class StreamRequest extends ApiRequest {

    public StreamRequest(String url, Map<String, String> params) {
        super(url, params);
    }
}
