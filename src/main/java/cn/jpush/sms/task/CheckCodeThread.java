/*
 * Runs the code check on its own thread after three local preconditions: a network connection, a
 * stored uuid for the phone, and a uuid that is not the "uuiderr" marker a failed send leaves
 * behind. Each failed precondition reports its own code (2998, 2997, 2993) before any request is
 * made. Otherwise it calls CheckCodeTask.checkCode and notifyCheckResult synchronously, so the
 * listener runs on this thread rather than the main thread.
 */
package cn.jpush.sms.task;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.sms.util.NetworkUtil;
import cn.jpush.sms.util.SmsLogger;
import cn.jpush.sms.util.SmsStorage;
import cn.jpush.sms.http.CodeInfo;
import cn.jpush.sms.listener.SmscheckListener;

public final class CheckCodeThread extends Thread
{
  private String phone;
  private String code;
  private SmscheckListener listener;
  private Context context;

  public CheckCodeThread(Context context, String phone, String code, SmscheckListener smscheckListener)
  {
    this.listener = smscheckListener;
    this.phone = phone;
    this.code = code;
    this.context = context;
  }

  @Override
  public final void run() {
    if (!NetworkUtil.isNetworkConnected(this.context)) {
      this.listener.checkCodeFail(2998, "无网络");
      Log.e("SmsCheckAction", "no network connected");
      return;
    }

    String uuid = SmsStorage.getInstance().getUuid(this.phone);
    if (TextUtils.isEmpty(uuid)) {
      this.listener.checkCodeFail(2997, "请先获取验证码");
      Log.e("SmsCheckAction", "please get code first");
      return;
    }

    if ("uuiderr".equals(uuid)) {
      this.listener.checkCodeFail(2993, "验证码校验失败");
      Log.e("SmsCheckAction", "get code err last");
      return;
    }

    CodeInfo codeInfo = CheckCodeTask.checkCode(this.phone, this.code);
    SmsLogger.logCodeInfo(codeInfo);
    CheckCodeTask.notifyCheckResult(codeInfo, this.listener);
  }
}
