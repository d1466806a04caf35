/*
 * Builds random strings of letters and digits, drawing each character on its own from one shared
 * SecureRandom over the 62 characters of CHARS.
 */
package cn.jpush.sms.util;

import java.security.SecureRandom;

public final class RandomStringUtil {
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private RandomStringUtil() {
    }

    /**
     * length random letters and digits.
     */
    public static String generate(int length) {
        // A length of zero gives an empty string; a negative length makes this constructor throw.
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
