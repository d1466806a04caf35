package cn.jpush.sms.http;

/**
 * Result of one send or check request: the phone and code type asked for, the result code (2000
 * is success), its message and the uuid the server gave for the sent code.
 */
public final class CodeInfo {
    private String phone;
    private int type;
    private int code;
    private String message;
    private String uuid;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        return "CodeInfo{phone='" + phone + '\'' + ", type=" + type + ", code=" + code
                + ", message='" + message + '\'' + ", uuid='" + uuid + '\'' + '}';
    }
}
