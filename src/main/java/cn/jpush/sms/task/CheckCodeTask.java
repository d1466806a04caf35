/*
 * Verifies a code the user typed for a phone number against the server. checkCode looks up the
 * uuid stored for that phone, builds a JSON body holding the code, and hands it to
 * checkCodeWithUrl, which posts it and turns the reply into a CodeInfo with a result code and
 * message. The AsyncTask path runs checkCode in doInBackground and reports on the main thread
 * through onPostExecute, while CheckCodeThread calls the same static methods directly. Code 2000
 * means success, and any other code reaches the listener as a failure.
 */
package cn.jpush.sms.task;

import android.os.AsyncTask;

import cn.jpush.sms.util.EncodeUtils;
import cn.jpush.sms.util.HttpClient;
import cn.jpush.sms.util.SmsLogger;
import cn.jpush.sms.util.SmsStorage;
import cn.jpush.sms.http.CodeInfo;
import cn.jpush.sms.http.HttpRequest;
import cn.jpush.sms.http.HttpResponse;
import cn.jpush.sms.listener.SmscheckListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class CheckCodeTask extends AsyncTask {
    private SmscheckListener listener;
    private String code;
    private String phone;

    public CheckCodeTask(String phone, String code, SmscheckListener listener) {
        this.listener = listener;
        this.phone = phone;
        this.code = code;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return checkCode(phone, code);
    }

    /**
     * Fills and returns the same codeInfo it was given; a retry passes that object on, so the last
     * attempt's code and message win.
     */
    private static CodeInfo checkCodeWithUrl(CodeInfo codeInfo, String urlStr, String content) {
        SmsLogger.debug("getCheckCodeWithUrl url :" + urlStr);
        try {
        	HttpRequest httpRequest = new HttpRequest(urlStr);
            httpRequest.setUserAgent("Android-Sms-Code-V1");
            // The length counts bytes in the platform default charset, not characters.
            httpRequest.setHeader("Content-Length", String.valueOf(content.getBytes().length));
            httpRequest.setTimeout(15000);
            HttpResponse httpResponse = HttpClient.post(httpRequest, content);
            if (null != httpResponse) {
            	
            	String result = httpResponse.getResponseBody();
                SmsLogger.debug("check result:" + result);
                // A 401 body is parsed as JSON like a 200. The result comes from is_valid_code,
                // else from a nested error object, else from top-level code and content, each
                // defaulting to 2998 and a failure message.
                if (httpResponse.getResponseCode() == 200 || httpResponse.getResponseCode() == 401) {
                    JSONObject resultJson = new JSONObject(result);
                    boolean isValid = resultJson.optBoolean("is_valid_code", false);
                    if(isValid){
                    	codeInfo.setCode(2000);
                    	codeInfo.setMessage("验证成功");
                    }else  if(null != resultJson.optJSONObject("error")){
                    	 JSONObject errorJson = resultJson.optJSONObject("error");
                    	 codeInfo.setCode(errorJson.optInt("code",2998));
                    	 codeInfo.setMessage(errorJson.optString("message", "验证失败"));
                    	
                    }else{
                    	codeInfo.setCode(resultJson.optInt("code",2998));
                    	codeInfo.setMessage(resultJson.optString("content", "验证失败"));
                    }
                } else {
                    // Any other status becomes the result code itself, with the raw body as the
                    // message.
                    codeInfo.setCode(httpResponse.getResponseCode());
                    codeInfo.setMessage(httpResponse.getResponseBody());
                    // For these three codes another request goes to a fixed fallback endpoint
                    // built from the stored uuid, but only while the URL in use starts with
                    // CHECK_CODE_URL; the same body is reused.
                    if ((httpResponse.getResponseCode() == 2998 || httpResponse.getResponseCode() == 3001 
                    		|| httpResponse.getResponseCode() == 3003) && urlStr.startsWith(EncodeUtils.CHECK_CODE_URL)) {
                    	SmsLogger.debug("will retry getCheckCodeWithUrl");
                    	return checkCodeWithUrl(codeInfo, "https://sdk.sms.jiguang.cn/v2/sms/sms_code/" + codeInfo.getUuid(), content);

                    }
                }
            } else {
                // No response object at all counts as failure 2998.
                codeInfo.setCode(2998);
                codeInfo.setMessage("获取数据失败");
            }

           
        } catch (JSONException e) {
        	e.printStackTrace();
            // A reply body that is not a JSON object ends as 2995.
            codeInfo.setCode(2995);
            codeInfo.setMessage("数据解析失败");
        }
        return codeInfo;
    }


    /**
     * Any exception not handled inside checkCodeWithUrl, including one from the uuid lookup or the
     * request itself, becomes 2999 with a generic message.
     */
    static CodeInfo checkCode(String phone, String code) {
        CodeInfo codeInfo = new CodeInfo();
        codeInfo.setPhone(phone);
        try {

            String uuid = SmsStorage.getInstance().getUuid(phone);
            codeInfo.setUuid(uuid);

            // The stored uuid is appended directly to CHECK_CODE_URL as the last path segment.
            String checkUrl = EncodeUtils.CHECK_CODE_URL + uuid;

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", code);
            String content = jsonObject.toString();
            return checkCodeWithUrl(codeInfo, checkUrl, content);

        } catch(Exception e) {
        	e.printStackTrace();
            codeInfo.setCode(2999);
            codeInfo.setMessage("其它未知错误");
            return codeInfo;
        }
    }

    @Override
    protected final void onPostExecute(Object o) {
        // Runs on the main thread with the CodeInfo that doInBackground returned.
        CodeInfo codeInfo = (CodeInfo) o;
        SmsLogger.logCodeInfo(codeInfo);
        notifyCheckResult(codeInfo, listener);
    }

    /**
     * Shared with CheckCodeThread. A null result or listener is only logged, so the caller hears
     * nothing in that case.
     */
    static void notifyCheckResult(CodeInfo codeInfo, SmscheckListener listener) {
        if (null == codeInfo) {
            SmsLogger.error("detachCheckInfo codeinfo is null");
            return;
        }
        if (null == listener) {
            SmsLogger.error("detachCheckInfo smscheckListener is null");
            return;
        }
        if (codeInfo.getCode() == 2000) {
            listener.checkCodeSuccess(codeInfo.getMessage());
        } else {
            listener.checkCodeFail(codeInfo.getCode(), codeInfo.getMessage());
        }
    }

}
