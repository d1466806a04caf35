package api;

import java.util.Map;

/**
 * A request as ApiUrls builds it: the full address and the form parameters. The commands read the
 * address as url or endpoint and the parameters as params or headers; both pairs hold the same
 * value.
 */
public class ApiRequest {
    public String url;
    public String endpoint;
    public Map<String, String> params;
    public Map<String, String> headers;

    public ApiRequest(String url, Map<String, String> params) {
        this.url = url;
        this.endpoint = url;
        this.params = params;
        this.headers = params;
    }
}
