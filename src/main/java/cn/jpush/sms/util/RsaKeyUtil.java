/*
 * Turns a Base64 public key text into an RSAPublicKey through the platform's RSA KeyFactory.
 */
package cn.jpush.sms.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public final class RsaKeyUtil {
    private RsaKeyUtil() {
    }

    /**
     * Reads a Base64 X.509 (SubjectPublicKeyInfo) RSA public key.
     */
    public static RSAPublicKey getPublicKey(String base64Key) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // Base64.DEFAULT accepts line breaks in the text; text that is not valid Base64 throws
        // IllegalArgumentException.
        byte[] der = Base64.decode(base64Key, Base64.DEFAULT);
        // Bytes that are not a valid X.509 key encoding throw InvalidKeySpecException.
        return (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
    }
}
