/*
 * Encrypts and decrypts strings with AES, exchanging ciphertext as uppercase hex. A class-wide key
 * sets up two ready ciphers for the keyless methods. The keyed methods instead re-initialise the
 * single shared workCipher with a key from makeKey right before each doFinal. Text is turned to
 * and from bytes with the platform default charset, so both sides must use the same charset.
 */
package app.util;

import java.security.InvalidKeyException;
import java.security.Key;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.SecretKeySpec;

public abstract class AesUtils {
    private static Cipher encryptCipher;
    private static Cipher decryptCipher;
    /**
     * Not initialised here; each keyed method must call init with its own key and mode before
     * doFinal, because the previous call leaves it in whatever mode it last used.
     */
    private static Cipher workCipher;

    static {
        try {
            Key key = makeKey("AES_KEY_PLACEHOLDER");
            encryptCipher = Cipher.getInstance("AES");
            encryptCipher.init(Cipher.ENCRYPT_MODE, key);
            decryptCipher = Cipher.getInstance("AES");
            decryptCipher.init(Cipher.DECRYPT_MODE, key);
            workCipher = Cipher.getInstance("AES");
        } catch (Exception e) {
            e.printStackTrace();
            // Any setup failure aborts class initialisation, so the first use of the class fails
            // with ExceptionInInitializerError.
            throw new RuntimeException(" init class AESTool error!");
        }
    }


    /**
     * Writes each byte as two hex digits, high nibble then low: the byte 0xAB (-85) gives (-85 >>
     * 4) & 0xF = 0xA and -85 & 0xF = 0xB, so "AB" after uppercasing.
     */
    public static String toHex(byte[] b) {
        StringBuffer hexString = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            hexString.append(Integer.toHexString(b[i] >> 4 & 0xF));
            hexString.append(Integer.toHexString(b[i] & 0xF));
        }
        return hexString.toString().toUpperCase();
    }

    private static String decryptBytesWithKeyString(String key, byte[] bytes) throws InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        Key keyValue = makeKey(key);
        workCipher.init(Cipher.DECRYPT_MODE, keyValue);
        return new String(workCipher.doFinal(bytes));
    }

    private static String decryptDefault(byte[] bytes) throws BadPaddingException, IllegalBlockSizeException {
        return new String(decryptCipher.doFinal(bytes));
    }

    private static byte[] decryptToBytesWithKey(String key, byte[] bytes) throws InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        Key keyValue = makeKey(key);
        workCipher.init(Cipher.DECRYPT_MODE, keyValue);
        return workCipher.doFinal(bytes);
    }

    public static byte[] decryptHexToBytes(String key, String hexString) throws InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        if (key == null) {
            // A null key is reported through the checked IllegalBlockSizeException, while a null
            // hexString just returns null.
            throw new IllegalBlockSizeException("key is null");
        }
        if (hexString == null) {
            return null;
        }
        return decryptToBytesWithKey(key, hexToBytes(hexString));
    }

    /**
     * Uses the class-wide key; unlike the keyed variants it has no null check, so null reaches
     * hexToBytes and throws NullPointerException.
     */
    public static String decryptHex(String hexString) throws BadPaddingException, IllegalBlockSizeException {
        return decryptDefault(hexToBytes(hexString));
    }

    public static String decryptHexWithKey(String key, String hexString) throws InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        if (key == null) {
            throw new IllegalBlockSizeException("key is null");
        }
        if (hexString == null) {
            return null;
        }
        return decryptBytesWithKeyString(key, hexToBytes(hexString));
    }

    private static byte[] encryptDefault(String source) throws BadPaddingException, IllegalBlockSizeException {
        return encryptCipher.doFinal(source.getBytes());
    }

    private static byte[] encryptWithKey(String key, String source) throws InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        Key keyValue = makeKey(key);
        workCipher.init(Cipher.ENCRYPT_MODE, keyValue);
        return workCipher.doFinal(source.getBytes());
    }

    public static String encryptToHex(String source) throws BadPaddingException, IllegalBlockSizeException {
        return toHex(encryptDefault(source));
    }

    public static String encryptToHexWithKey(String key, String source) throws InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        if (key == null) {
            throw new IllegalBlockSizeException("key is null");
        }
        if (source == null) {
            return null;
        }
        return toHex(encryptWithKey(key, source));
    }

    /**
     * Builds a 16-byte AES-128 key from the password bytes: longer input is cut to its first 16
     * bytes and shorter input is padded with zero bytes, so "abc" gives 'a', 'b', 'c' followed by
     * 13 zeros.
     */
    private static Key makeKey(String userPwd) {
        byte[] secretKey = new byte[16];
        byte[] userPwdBytes = userPwd.getBytes();
        for (int i = 0; i < userPwdBytes.length && i < secretKey.length; i++) {
            secretKey[i] = userPwdBytes[i];
        }
        return new SecretKeySpec(secretKey, "AES");
    }

    /**
     * Reads two characters per byte and ignores a trailing odd character, so "0A1" yields one
     * byte, 10; a non-hex pair makes Integer.decode throw NumberFormatException.
     */
    public static byte[] hexToBytes(String hexString) {
        byte[] b = new byte[hexString.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) (Integer.decode("0x" + hexString.substring(i * 2, i * 2 + 2)) & 0xFF);
        }
        return b;
    }
}
