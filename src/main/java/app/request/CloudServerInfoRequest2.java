/*
 * Fetches the account's server endpoints from the cloud and stores them app-wide. The constructor
 * takes a prebuilt ApiRequest from ApiUrls.getSecureServerInfo, and only its url is used, since
 * getParams returns null. On a response that passes isSuccess, parseResponse copies every string
 * field of "data" into the Account singleton, mirrors url into the push URL and
 * ApiUrls.pushBaseUrl, writes shared preferences, and queues a database save on
 * ActivityStack.ThreadPool. On a response that fails isSuccess, it instead asks ZendevoDao to
 * query stored account info for the current userId, if one is set. A return of 0 means the fields
 * were stored; null covers failure, exceptions and the fallback path.
 */
package app.request;

import android.text.TextUtils;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.Account;

import org.json.JSONObject;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;
import db.ZendevoDao;

import java.util.Map;

public class CloudServerInfoRequest2 extends RequestTask {
    /**
     * Built once in the constructor; getUrl reads its url on every call, and its params are never
     * sent.
     */
    private ApiRequest sessionInfo;

    public CloudServerInfoRequest2() {
        super("GetCloudServerInfo",0,0);

          this.sessionInfo = ApiUrls.getSecureServerInfo();
    }

    @Override
    public String getApiName() {
        return "center.get_secure_serverInfo";
    }

    @Override
    public String getUrl() {
        return sessionInfo.url;
    }

    @Override
    public Map getParams() {
        return null;
    }

    @Override
    public  Object parseResponse(JSONObject resultJson) {


                Logger.debug("", "GetCloudServerInfoEntity response received");
        if (isSuccess(resultJson)) {
            try {
                // Every field starts as "" so that a key that is absent or JSON null stores "" in
                // Account rather than null; for example, a response with no "kvsUrl" ends with
                // setKvsUrl("").
                String userId = "";
                String url = "";
                String securityUrl = "";
                String sendMsgUrl = "";
                String sendMsgUrlSecure = "";
                String securitySendMsgUrl = "";
                String storeUrl = "";
                String securityStoreUrl = "";
                String alexaUrl = "";
                String securityAlexaUrl = "";
                String tag = "";
                String storeTag = "";
                String alexaTag = "";
                String subtoken = "";
                String kvsUrl = "";
                String securityKvsUrl = "";
                String rekognitionUrl = "";
                // getJSONObject throws if "data" is missing or is not an object. Because all reads
                // finish before the first Account setter, such a failure leaves Account untouched
                // and the method returns null.
                JSONObject dataJson = resultJson.getJSONObject("data");
                if (!dataJson.isNull("userId")) {
                    userId = dataJson.getString("userId");
                }
                if (!dataJson.isNull("url")) {
                    url = dataJson.getString("url");
                }
                if (!dataJson.isNull("securityUrl")) {
                    securityUrl = dataJson.getString("securityUrl");
                }
                if (!dataJson.isNull("sendMsgUrl")) {
                    sendMsgUrl = dataJson.getString("sendMsgUrl");
                }
                if (!dataJson.isNull("sendMsgUrlSecure")) {
                    sendMsgUrlSecure = dataJson.getString("sendMsgUrlSecure");
                }
                if (!dataJson.isNull("securitySendMsgUrl")) {
                    securitySendMsgUrl = dataJson.getString("securitySendMsgUrl");
                }
                if (!dataJson.isNull("storeUrl")) {
                    storeUrl = dataJson.getString("storeUrl");
                }
                if (!dataJson.isNull("securityStoreUrl")) {
                    securityStoreUrl = dataJson.getString("securityStoreUrl");
                }
                if (!dataJson.isNull("alexaUrl")) {
                    alexaUrl = dataJson.getString("alexaUrl");
                }
                if (!dataJson.isNull("securityAlexaUrl")) {
                    securityAlexaUrl = dataJson.getString("securityAlexaUrl");
                }
                if (!dataJson.isNull("tag")) {
                    tag = dataJson.getString("tag");
                }
                if (!dataJson.isNull("storeTag")) {
                    storeTag = dataJson.getString("storeTag");
                }
                if (!dataJson.isNull("alexaTag")) {
                    alexaTag = dataJson.getString("alexaTag");
                }
                if (!dataJson.isNull("subtoken")) {
                    subtoken = dataJson.getString("subtoken");
                }
                if (!dataJson.isNull("kvsUrl")) {
                    kvsUrl = dataJson.getString("kvsUrl");
                }
                if (!dataJson.isNull("securityKvsUrl")) {
                    securityKvsUrl = dataJson.getString("securityKvsUrl");
                }
                if (!dataJson.isNull("rekognitionUrl")) {
                    rekognitionUrl = dataJson.getString("rekognitionUrl");
                }

                // 保存server信息到全局

                Account account = Account.getInstance();
                account.setUserId(userId);

                account.setUrl(url);
                // The push URL is read back from the value just set, so it always equals the "url"
                // field ("" when absent).
                account.setPushURL(account.getUrl());

                account.setSecurityUrl(securityUrl);
                account.setSendMsgUrl(sendMsgUrl);
                account.setSendMsgUrlSecure(sendMsgUrlSecure);
                account.setSecuritySendMsgUrl(securitySendMsgUrl);
                account.setStoreUrl(storeUrl);
                account.setSecurityStoreUrl(securityStoreUrl);
                account.setAlexaUrl(alexaUrl);
                account.setSecurityAlexaUrl(securityAlexaUrl);
                account.setUserTag(tag);
                account.setStoreTag(storeTag);
                account.setAlexaTag(alexaTag);
                account.setSubToken(subtoken);
                //rekognition
                account.setRekognitionUrl(rekognitionUrl);
                account.setKvsUrl(kvsUrl);
                account.setSecurityKvsUrl(securityKvsUrl);

                // This static field is updated from Account after the setters run, so any code
                // that reads it afterwards sees the new url.
                ApiUrls.pushBaseUrl = account.getUrl();
                // Preferences are written synchronously, before the database save is queued. The
                // queued save may therefore complete after parseResponse has already returned 0.
                account.writeSharePreference((ZendevoApplication.getInstance()));
                ActivityStack.ThreadPool.submit(new Runnable() {
                    @Override
                    public void run() {
                        ZendevoDao.saveAccountInfo();
                    }
                });

                // 0 is the success marker for the caller; the parsed values are read from Account,
                // not from this return.
                return 0;
            } catch (Exception e) {
                // Only the message is logged; control falls through to the final return null.
                Logger.debug("GetCloudServerInfoEntity", e.getMessage());
            }
        } else {
            //本地请求服务器信息
            String userId = Account.getInstance().getUserId();
            if(!TextUtils.isEmpty(userId)) {
                ZendevoDao.queryAccountInfo(Account.getInstance().getUserId());
            }
        }
        // Reached after an exception or after the fallback branch, so null does not tell the
        // caller which of the two happened.
        return null;
    }
}
