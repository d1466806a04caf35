/*
 * Sends a code request on its own thread after local checks, and reports to the listener from this
 * thread. The checks run in order: phone format (3002), network (2998), then the minimum interval
 * per phone and type (2996). The first failure ends the run before any request is made. Once all
 * three pass, it calls SendCodeTask.requestSmsCode and notifyCodeResult, the same path the
 * AsyncTask uses.
 */
package cn.jpush.sms.task;

import android.util.Log;

import cn.jpush.sms.util.EncodeUtils;
import cn.jpush.sms.util.NetworkUtil;
import cn.jpush.sms.util.PhoneUtil;
import cn.jpush.sms.util.SmsLogger;
import cn.jpush.sms.util.SmsStorage;
import cn.jpush.sms.http.CodeInfo;
import cn.jpush.sms.listener.SmscodeListener;

public final class SendCodeThread extends Thread
{
  private String phone;
  private String tempId;
  private SmscodeListener listener;
  private int type;
  private int language;

  public SendCodeThread(String phone, String tempId, int type, int language, SmscodeListener listener)
  {
    this.listener = listener;
    this.phone = phone;
    this.tempId = tempId;
    this.type = type;
    this.language = language;
  }

  @Override
  public final void run() {
    if (!PhoneUtil.isValid(this.phone)) {
      this.listener.getCodeFail(3002, "手机号码无效");
      Log.e("SmsCodeAction", "phonenum is invalid");
      return;
    }

    if (!NetworkUtil.isNetworkConnected(SmsStorage.context)) {
      this.listener.getCodeFail(2998, "无网络");
      Log.e("SmsCodeAction", "no network connected");
      return;
    }

    Long lastRequestTime = SmsStorage.getInstance().getLastRequestTime(this.phone,this.type);
    // When no time is recorded, 0 is used, so a first request is measured from the epoch and
    // passes.
    long lastTime = lastRequestTime == null ? 0L : lastRequestTime.longValue();

    // MIN_INTERVAL is in milliseconds. With, say, 60000, a request made 30000 ms after the last
    // one fails, and the message shows 60000 / 1000 = 60 s.
    if (System.currentTimeMillis() - lastTime < EncodeUtils.MIN_INTERVAL) {
      this.listener.getCodeFail(2996, "前后两次时间间隔不超过" + (EncodeUtils.MIN_INTERVAL / 1000L) + "s");
      Log.e("SmsCodeAction", "please get code after " + (EncodeUtils.MIN_INTERVAL / 1000L) + "s every time");
      return;
    }

    CodeInfo codeInfo = SendCodeTask.requestSmsCode(this.phone, this.tempId,this.type,this.language);
    SmsLogger.logCodeInfo(codeInfo);
    SendCodeTask.notifyCodeResult(codeInfo, this.listener);
  }
}
