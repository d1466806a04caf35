package cn.jpush.sms.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

public final class PhoneUtil {
    private static final Pattern PHONE = Pattern.compile("^\\+?[0-9]{5,20}$");

    private PhoneUtil() {
    }

    /**
     * Digits only, 5 to 20 of them, with an optional leading "+".
     */
    public static boolean isValid(String phone) {
        return !TextUtils.isEmpty(phone) && PHONE.matcher(phone).matches();
    }
}
