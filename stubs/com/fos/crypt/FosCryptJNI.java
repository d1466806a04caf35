// Stand-in for the camera maker's crypto library (com.fos.crypt.FosCryptJNI, a JNI library that
// no registry serves), doing the work for real with javax.crypto:
// - FosDesEnCrypt / FosDesDeCrypt: DES (ECB, PKCS5 padding) of the UTF-8 text, carried as Base64
//   text; the app stores account names, MACs and the like with them. The key is set up by
//   FosCryptInit from the app's package name (first 8 bytes of its MD5), because the library's
//   own key is not known. Both return the length of the result text, or -1 on failure.
// - AesEncrypt: AES-128 (ECB, PKCS5 padding) with the 16-byte key given, for the Wi-Fi details
//   sent to a device by QR code or sound wave; returns the length written to out, or -1.
package com.fos.crypt;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class FosCryptJNI {

    private static byte[] desKey;

    /** Returns 0 once the DES key is set up, -1 otherwise. */
    public static synchronized int FosCryptInit(Context context) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest(context.getPackageName().getBytes(StandardCharsets.UTF_8));
            byte[] key = new byte[8];
            System.arraycopy(digest, 0, key, 0, 8);
            desKey = key;
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

    public static int FosDesEnCrypt(String text, StrDesData out, int length) {
        byte[] key = desKey;
        if (key == null || text == null) {
            return -1;
        }
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DES"));
            byte[] plain = text.substring(0, Math.min(length, text.length())).getBytes(StandardCharsets.UTF_8);
            out.str = Base64.encodeToString(cipher.doFinal(plain), Base64.NO_WRAP);
            return out.str.length();
        } catch (Exception e) {
            return -1;
        }
    }

    public static int FosDesDeCrypt(String text, StrDesData out, int length) {
        byte[] key = desKey;
        if (key == null || text == null) {
            return -1;
        }
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DES"));
            byte[] sealed = Base64.decode(text.substring(0, Math.min(length, text.length())), Base64.NO_WRAP);
            out.str = new String(cipher.doFinal(sealed), StandardCharsets.UTF_8);
            return out.str.length();
        } catch (Exception e) {
            return -1;
        }
    }

    public static int AesEncrypt(byte[] in, int length, byte[] out, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, 0, 16, "AES"));
            byte[] sealed = cipher.doFinal(in, 0, length);
            if (sealed.length > out.length) {
                return -1;
            }
            System.arraycopy(sealed, 0, out, 0, sealed.length);
            return sealed.length;
        } catch (Exception e) {
            return -1;
        }
    }
}
