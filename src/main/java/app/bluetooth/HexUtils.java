/*
 * Converts between bytes, text and hex strings when BLE payloads are built and parsed. stringToHex
 * encodes UTF-8 bytes as lowercase hex, hexToBytes reads two characters per byte, and hexToString
 * undoes stringToHex.
 */
package app.bluetooth;

import java.nio.charset.StandardCharsets;

public abstract class HexUtils {

    /**
     * Reads only the first length bytes, each as two uppercase digits plus a space, so {0x0A,
     * 0xFF} with length 2 gives "0A FF " with a trailing space.
     */
    public static String bytesToSpacedHex(byte[] data, int length) {
        StringBuffer hexaDecimalValueBuffer = new StringBuffer();
        for (int i = 0; i < length; i++) {
            String hexaDecimaltValue = Integer.toHexString(data[i] & 0xFF);
            if (hexaDecimaltValue.length() == 1) {
                hexaDecimaltValue = "0" + hexaDecimaltValue;
            }
            hexaDecimalValueBuffer.append(hexaDecimaltValue.toUpperCase());
            hexaDecimalValueBuffer.append(" ");
        }
        return hexaDecimalValueBuffer.toString();
    }

    public static String stringToHex(String input) {


        byte[] RTEIn = input.getBytes(StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        for (byte b : RTEIn) {
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() == 1) {
                stringBuilder.append("0");
            }
            stringBuilder.append(hex);
        }

        return stringBuilder.toString();
    }
    /**
     * An odd-length input drops its last character, so "ABC" gives the single byte 0xAB; "FF"
     * becomes 255 and then byte -1.
     */
    public static byte[] hexToBytes(String hex){

        int len = hex.length()/2;
        byte [] data = new byte[len];
        for(int i=0;i<len;i++){
            data[i] = Integer.valueOf(hex.substring(i*2,2+i*2),16).byteValue();
        }

        return data;

    }
    public static String hexToString(String hex){
        return new String(hexToBytes(hex), StandardCharsets.UTF_8);
    }
}
