/*
 * Holds the outcome of one HTTP exchange: a status code that stays -1 until setResponseCode is
 * called, the body text, and a header map. The tasks read the code and body after HttpClient.post
 * returns.
 */
package cn.jpush.sms.http;

import java.util.HashMap;
import java.util.Map;

public final class HttpResponse
{
	private String responseBody;
	private int responseCode;
	private Map<String, Object> headers;
	
	public final String getResponseBody() {
		return responseBody;
	}

	private String url;
	private int retryCount;
	private boolean useCache;
	private boolean verbose;

	public HttpResponse(final String url)
	{
		this.responseCode = -1;
		this.url = url;
		this.retryCount = 0;
		this.useCache = false;
		this.verbose = false;
		this.headers = new HashMap<String, Object>();
	}

	public HttpResponse()
	{
		this.responseCode = -1;
		this.headers = new HashMap<String, Object>();
	}

	public final void setResponseCode(int responseCode)
	{
		this.responseCode = responseCode;
	}

	public final void setResponseBody(String responseBody) {
		this.responseBody = responseBody;
	}

	public final void setHeader(String header, String value) {
		// Both constructors create the map and no setter replaces it, so puts land in it. The
		// string form leaves headers out.
		if (this.headers != null)
			this.headers.put(header, value);
	}

	public final int getResponseCode() {
		return this.responseCode;
	}

	@Override
	public final String toString() {

		return "HttpResponse{responseBody='" + this.responseBody + '\'' + ", responseCode=" + 
				this.responseCode + '}';
	}
}
