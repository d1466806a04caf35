// Stand-in for the camera maker's voice-pairing crypto library (com.ivy.iCrypto.iCrypto, a JNI
// library that no registry serves), doing the work for real with javax.crypto. VoiceEncrypt
// encrypts the Wi-Fi details sent to a device by sound wave; its callers give an output buffer
// as long as the input, so the cipher keeps the length: AES-128 in CTR mode with the 16-byte key
// and a zero counter block. Types 2 (ASCII text) and 3 (UTF-8 text) are encrypted alike. Returns
// the number of bytes written to out, or -1.
package com.ivy.iCrypto;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class iCrypto {

    public static int VoiceEncrypt(int type, byte[] in, int inLength, byte[] out, int outLength,
                                   byte[] key, int keyLength) {
        if ((type != 2 && type != 3) || keyLength != 16 || outLength < inLength || out.length < inLength) {
            return -1;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, 0, 16, "AES"), new IvParameterSpec(new byte[16]));
            return cipher.doFinal(in, 0, inLength, out, 0);
        } catch (Exception e) {
            return -1;
        }
    }
}
