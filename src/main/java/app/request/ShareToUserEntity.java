/*
 * Adds a share user for a device. Every constructor argument, including the read and write flags
 * and status, goes into a request from ApiUrls.buildShareDeviceRequest, and the result is 0 on
 * success or null on failure.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;

import org.json.JSONObject;

import java.util.Map;

/**
 * 分享设备给用户
 */
public class ShareToUserEntity extends RequestTask {

  private ApiRequest request;

  public ShareToUserEntity(String hid, String uid, String uname, boolean readAuth,
      boolean writeAuth, int status, String userNickName, String saverEmailUserName) {
    super("ShareToUserEntity", 0, 0);
    // The request is built once, so different sharing rights need a new instance.
    request =
        ApiUrls.buildShareDeviceRequest(hid, uid, uname, readAuth, writeAuth, status, userNickName,
            saverEmailUserName);
  }

  @Override
  public String getUrl() {
    return request.url;
  }

  @Override
  public String getMethod() {
    return "share-device.add-shareuser";
  }

  @Override
  public Map getParams() {
    return request.params;
  }

  @Override
  public Object parseResponse(JSONObject result) {

    if (isSuccess(result)) {
      return 0;
    }
    return null;
  }
}
