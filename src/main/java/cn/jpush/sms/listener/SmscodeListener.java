package cn.jpush.sms.listener;

/**
 * Result of a code request: the uuid of the sent code, or an error code and message.
 */
public interface SmscodeListener {
    void getCodeSuccess(String uuid);

    void getCodeFail(int errCode, String errMsg);
}
