/*
 * Encrypts and decrypts strings through the native FosCryptJNI library. Each call first retries
 * native initialisation when ActivityStack.fosCryptInitResult is nonzero. Any exception, or a
 * non-positive length from the native call, gives an empty string rather than an error.
 */
package app.util;

import com.fos.crypt.FosCryptJNI;
import com.fos.crypt.StrDesData;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;

import app.log.Logger;

public abstract class StrCrypto {
    private static String tag = "CodeCipher";

    /**
     * 解密方法
     *
     * @param str 需要解密码的字符串 （注意：非空）
     * @return 返回解密后的结果字符串
     */
    public static String decrypt(String str) {
        if (ActivityStack.fosCryptInitResult != 0) {
            ZendevoApplication.getInstance().initFosCryptInit();
            Logger.info(tag, "FosCryptInit result=" + ActivityStack.fosCryptInitResult);
        }
        String desStr = "";
        try {
            StrDesData strDesData = new StrDesData();
            // str must not be null, as its length is read here; an Error from the native side is
            // not caught, since only Exception is.
            int lenData = FosCryptJNI.FosDesDeCrypt(str, strDesData, str.length());
            if (lenData > 0) {
                desStr = strDesData.str;
            }
        } catch (Exception e) {
            Logger.info(tag, "解密失败：" + e.getMessage());
        }
        return desStr;
    }

    /**
     * 加密方法
     *
     * @param str 需要加密的字符串
     * @return 返回加密后的结果字符串
     */
    public static String encrypt(String str) {
        if (ActivityStack.fosCryptInitResult != 0) {
            ZendevoApplication.getInstance().initFosCryptInit();
            Logger.info(tag, "FosCryptInit result=" + ActivityStack.fosCryptInitResult);
        }
        String enStr = "";
        try {
            StrDesData strDesData = new StrDesData();
            // Unlike decrypt, a null input passes length 0 to the native call.
            int lenData = FosCryptJNI.FosDesEnCrypt(str, strDesData, str == null ? 0 : str.length());
            if (lenData > 0) {
                enStr = strDesData.str;
            }
        } catch (Exception e) {
            Logger.info(tag, "加密失败：" + e.getMessage());
        }
        return enStr;
    }

    /**
     * 根据userName 生成合适的密钥
     */
    public static String deriveKey(String userName) {
        // Returns the first 16 characters of DigestUtil.md5's result; a shorter result throws
        // StringIndexOutOfBoundsException.
        String encode = DigestUtil.md5(userName);
        return encode.substring(0, 16);
    }
}
