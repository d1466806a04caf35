/*
 * Fetches the result of an in-app purchase for an account and media id. On success it returns the
 * platform product id from the reply. The ApiRequest from ApiUrls supplies the headers and URL,
 * and the task is created with an empty name.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import org.json.JSONObject;

import java.util.Map;

public class PurchaseOrderUpdateRequest extends RequestTask {
	private ApiRequest request;
	private String logTag = "UpdatePurchaseOrderEntity";

	public PurchaseOrderUpdateRequest(String userAccount, String mediaId) {
		super("", 0, 0);
		request = ApiUrls.purchaseResultRequest(userAccount, mediaId);
	}

	@Override
	public Map getHeaders() {
		return request.headers;
	}

	@Override
	public Object parseResponse(JSONObject result) {

		if (isSuccess(result)) {
			try {
				String tradeOrderNo = "";
				if (!result.isNull("tradeOrderNo"))
					tradeOrderNo = result.getString("tradeOrderNo");
				// A missing or null platformProductId yields "" rather than null. So "" means
				// success without a product id, and null means the call failed or parsing threw.
				String platformProductId = "";
				if (!result.isNull("platformProductId"))
					platformProductId = result.getString("platformProductId");

				return platformProductId;
			} catch (Exception e) {
				e.printStackTrace();
				Logger.error(logTag, e.getMessage());
			}
		}
		return null;
	}

	@Override
	public String getApiName() {
		return "fcmall.app_purchaseDoPay_result";
	}

	@Override
	public String getUrl() {
		return request.url;
	}

}
