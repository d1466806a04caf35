package cn.jpush.sms.listener;

/**
 * Result of a code check.
 */
public interface SmscheckListener {
    void checkCodeSuccess(String message);

    void checkCodeFail(int errCode, String errMsg);
}
