/*
 * Asks the server to send an SMS or voice verification code to a phone. requestSmsCode builds a
 * JSON body, prefixes it with a base-32 timestamp, encrypts it with a fresh random session key
 * through AesUtil, and RSA-encrypts that key for the Authorization header; requestCodeWithUrl then
 * posts it and fills a CodeInfo. notifyCodeResult stores the returned uuid for the phone, or the
 * marker "uuiderr" on failure, which the check flow reads later, and keeps
 * SmsStorage.lastRequestTimes in step with the outcome. The AsyncTask runs these in the background
 * and reports on the main thread, while SendCodeThread calls them directly.
 */
package cn.jpush.sms.task;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;

import cn.jpush.sms.util.AesUtil;
import cn.jpush.sms.util.Base64Util;
import cn.jpush.sms.util.DeviceInfo;
import cn.jpush.sms.util.EncodeUtils;
import cn.jpush.sms.util.HttpClient;
import cn.jpush.sms.util.PrefsReader;
import cn.jpush.sms.util.PrefsWriter;
import cn.jpush.sms.util.RandomStringUtil;
import cn.jpush.sms.util.RsaKeyUtil;
import cn.jpush.sms.util.SmsLogger;
import cn.jpush.sms.util.SmsStorage;
import cn.jpush.sms.http.CodeInfo;
import cn.jpush.sms.http.HttpRequest;
import cn.jpush.sms.http.HttpResponse;
import cn.jpush.sms.listener.SmscodeListener;

import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.util.HashMap;

import javax.crypto.Cipher;

import org.json.JSONException;
import org.json.JSONObject;

public final class SendCodeTask extends AsyncTask {
    private SmscodeListener listener;
    private String phone;
    private String tempId;
	private int type;
	private int language;

    public SendCodeTask(String phone, String tempId, int type, int language, SmscodeListener listener) {
        this.listener = listener;
        this.phone = phone;
        this.tempId = tempId;
        this.type = type;
        this.language = language;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return requestSmsCode(this.phone, this.tempId, this.type, this.language);
    }

    /**
     * encryptedKey is the Base64 RSA-encrypted session key; it is sent as the Basic auth password
     * next to the app key.
     */
    private static CodeInfo requestCodeWithUrl(CodeInfo codeInfo, String urlStr, String encryptedKey, String content) {
        try {
            SmsLogger.debug("getCodeInfoWithUrl :" + urlStr);
            HttpRequest httpRequest = new HttpRequest(urlStr);
            httpRequest.setTimeout(15000);
            httpRequest.setUserAgent("Android-Sms-Code-V1");
            // The credentials are appKey:encryptedKey, Base64-encoded without line breaks and with
            // the URL-safe alphabet.
            httpRequest.setHeader("Authorization", "Basic " + Base64Util.encodeToString((DeviceInfo.getInstance().getAppKey() + ":" + encryptedKey).getBytes(), Base64.NO_WRAP | Base64.URL_SAFE));
            httpRequest.setHeader("Content-Length", String.valueOf(content.getBytes().length));
            HttpResponse httpResponse = HttpClient.post(httpRequest, content);
            if (null != httpResponse) {
            	SmsLogger.debug("response = " + httpResponse.toString());
                // As in the check flow, a 401 body is parsed as JSON like a 200, and a non-empty
                // uuid in it means the code was sent.
                if (httpResponse.getResponseCode() == 200 || httpResponse.getResponseCode() == 401) {

                    String result = httpResponse.getResponseBody();
                    JSONObject resultJson = new JSONObject(result);
                    String uuid = resultJson.optString("uuid");
                    if (!TextUtils.isEmpty(uuid)) {
                        // Saves the success time in preferences under the phone followed by
                        // "last_get_code_time". This store is separate from the in-memory
                        // lastRequestTimes map.
                        PrefsWriter.put(SmsStorage.context, codeInfo.getPhone() + "last_get_code_time", System.currentTimeMillis());
                        codeInfo.setCode(2000);
                        codeInfo.setUuid(resultJson.optString("uuid"));
                    } else {
                    	
                        // Without a uuid, the failure is read from a nested error object if there
                        // is one, else from top-level code and content, defaulting to 2998.
                        if(resultJson.optJSONObject("error")!=null){
                        	JSONObject error = resultJson.optJSONObject("error");;
                        	codeInfo.setCode(error.optInt("code", 2998));
                            codeInfo.setMessage(error.optString("message", "获取失败"));
                        }else{
                        	codeInfo.setCode(resultJson.optInt("code", 2998));
                        	codeInfo.setMessage(resultJson.optString("content", "获取失败"));
                        	
                        }
                    }
                } else {
                    // Any other status becomes the result code directly, with the raw body as the
                    // message.
                    codeInfo.setCode(httpResponse.getResponseCode());

                    codeInfo.setMessage(httpResponse.getResponseBody());
                    // For these three codes a second request goes to a fixed fallback endpoint
                    // chosen by type (0 for SMS, 1 for voice), only while the URL in use starts
                    // with SEND_CODE_URL; the same encrypted key and body are reused.
                    if (((httpResponse.getResponseCode() == 2998) || (httpResponse.getResponseCode() == 3001 ) || (httpResponse.getResponseCode() == 3003)) && urlStr.startsWith(EncodeUtils.SEND_CODE_URL)) {
                    	String url = "";
                    	if(codeInfo.getType()==0){
                    		url = "https://sdk.sms.jiguang.cn/v2/sms/sms_code/";
                    	}else if(codeInfo.getType()==1){
                    		url = "https://sdk.sms.jiguang.cn/v2/sms/voice_code/";
                    	}else{
                    		SmsLogger.error("unknow type :"+codeInfo.getType()); 
                    	}
                        return requestCodeWithUrl(codeInfo, url, encryptedKey, content);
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

    static CodeInfo requestSmsCode(String phone, String temp_id, int type, int language) {
        SmsLogger.debug("getSmsCodeInfo phone:" + phone + ",temp_id:" + temp_id+",type:"+type+",language:"+language);
        CodeInfo codeInfo = new CodeInfo();
        codeInfo.setPhone(phone);
        codeInfo.setType(type);
        try {
            // A new 16-character session key is made on each call. It encrypts the body, and the
            // server receives it in RSA-encrypted form.
            String skey = RandomStringUtil.generate(16);
            RSAPublicKey rsaPublicKey = RsaKeyUtil.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCceeH8W34acRazDFnTbEhSEJj9GwyiwqDgDd3PKJIXmjzAWx+r+W/2Nl+jyw6lQuTXGIqwXvvu56laPiGZlGDwsZN4eNPv9i4GSYHgQH+ZC/SyEwOFq5YpbEgbYSKsrFt/QCX2S1NKGCbf5KwgvCW2lXUnSwmuURirFDVDEkyqIwIDAQAB");
            Cipher c = Cipher.getInstance("RSA/ECB/OAEPwithSHA-256andMGF1Padding");
            c.init(Cipher.ENCRYPT_MODE, rsaPublicKey);
            byte[] encryptedKeyBytes = c.doFinal(skey.getBytes());
            // NO_WRAP keeps the encoded key on one line before it is placed in the Authorization
            // header.
            byte[] encodedKeyBytes = Base64Util.encode(encryptedKeyBytes, Base64.NO_WRAP);
            String encryptedKey = new String(encodedKeyBytes,"UTF-8");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mobile", phone);


            JSONObject extraInfo = DeviceInfo.getInstance().getExtraInfo();
            // The device uid is loaded from preferences only while the in-memory value is still 0
            // and a context is set. A uid of 0 means none, so it is left out of extra.
            if ((SmsStorage.getInstance().getDeviceUid() == 0L)&&(SmsStorage.context!=null))
                SmsStorage.getInstance().setDeviceUid(((Long)PrefsReader.get(SmsStorage.context, "device_uid", Long.valueOf(0L))).longValue());
            SmsLogger.debug("uid = " + SmsStorage.getInstance().getDeviceUid());
            if (SmsStorage.getInstance().getDeviceUid() != 0L) {
          	  extraInfo.put("uid", SmsStorage.getInstance().getDeviceUid());
            }
            jsonObject.put("extra", extraInfo);

            // This is a base-32 timestamp. For example, 1000 ms becomes "v8", since 31*32 + 8 =
            // 1000 and digit 31 is v.
            String pre = Long.toString(System.currentTimeMillis(), 32);
            // Type 0 keeps the SMS path and sends temp_id. Type 1 switches to voice_code/ and
            // sends language as voice_lang. Any other type is logged and keeps the SMS URL with
            // neither field.
            String url = EncodeUtils.SEND_CODE_URL + "sms_code/";
            if(type == 0){
            	jsonObject.put("temp_id", temp_id);
            }else if(type == 1){
            	url = EncodeUtils.SEND_CODE_URL + "voice_code/";
            	jsonObject.put("voice_lang", language);
            }
            else{
            	SmsLogger.error("unknow type :"+type); 
            }
            

            // The prefix is joined to the JSON with no separator, e.g. "v8{"mobile":...}", and the
            // whole string is then encrypted with skey.
            String content = pre + jsonObject.toString();
            content = AesUtil.encrypt(content, skey);
            // Remember when this phone/type pair last requested a code
            SmsStorage smsStorage = SmsStorage.getInstance();
            Long requestTime = System.currentTimeMillis();
            if (smsStorage.lastRequestTimes == null) {
                smsStorage.lastRequestTimes = new HashMap<>();
            }
            // Recorded before the request is sent, under the key phone_type, e.g. "123_1" for a
            // voice request; notifyCodeResult removes it again on failure.
            smsStorage.lastRequestTimes.put(phone + "_" + type, requestTime);

            return requestCodeWithUrl(codeInfo, url, encryptedKey, content);

        } catch (NoSuchAlgorithmException e) {
        	e.printStackTrace();
            // Reached when a requested crypto algorithm is unavailable.
            codeInfo.setCode(2994);
            codeInfo.setMessage("组装数据失败");
        } catch (Exception e) {
        	e.printStackTrace();
            // Any other failure while building or sending ends here, including JSON building
            // errors, which are not caught as 2995 at this level.
            codeInfo.setCode(2999);
            codeInfo.setMessage("其它未知错误");
        }
        return codeInfo;
    }


    @Override
    protected final void onPostExecute(Object o) {
        // Runs on the main thread with the CodeInfo that doInBackground returned.
        CodeInfo codeInfo = (CodeInfo) o;
        SmsLogger.logCodeInfo(codeInfo);
        notifyCodeResult(codeInfo, listener);
    }

    /**
     * Shared with SendCodeThread. A null result or listener is only logged, and nothing is stored.
     */
    static void notifyCodeResult(CodeInfo codeInfo, SmscodeListener listener) {
        if (codeInfo == null) {
            SmsLogger.error("deatchCodeInfo codeinfo is null");
            return;
        }
        if (listener == null) {
            SmsLogger.error("deatchCodeInfo SmscodeListener is null");
            return;
        }
        if (codeInfo.getCode() == 2000) {
            // The uuid is kept per phone, so the check flow can append it to its URL later.
            SmsStorage.getInstance().saveUuid(codeInfo.getPhone(), codeInfo.getUuid());
            listener.getCodeSuccess(codeInfo.getUuid());
        } else {
        	if (codeInfo.getPhone() != null) {
        		// Forget the failed request so the caller may retry at once
        		SmsStorage smsStorage = SmsStorage.getInstance();
        		String requestKey = codeInfo.getPhone() + "_" + codeInfo.getType();
        		if (smsStorage.lastRequestTimes == null) {
        			smsStorage.lastRequestTimes = new HashMap<>();
        		}
        		if (smsStorage.lastRequestTimes.containsKey(requestKey)) {
        			smsStorage.lastRequestTimes.remove(requestKey);
        		}
        	}
            // Stores the marker "uuiderr" for this phone. CheckCodeThread turns that stored value
            // into failure 2993 without contacting the server.
            SmsStorage.getInstance().saveUuid(codeInfo.getPhone(), "uuiderr");
            listener.getCodeFail(codeInfo.getCode(), codeInfo.getMessage());
        }

    }
}
