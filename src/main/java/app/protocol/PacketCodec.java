package app.protocol;

import android.text.TextUtils;

import app.serial.Packet;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * The gateway Wi-Fi module's local protocol: the reply to the UDP discovery broadcast, the framing
 * of the commands sent over its TCP link, and the AT commands that set the Wi-Fi it joins.
 */
public final class PacketCodec {

    private static final Pattern IPV4 = Pattern.compile("^(\\d{1,3}\\.){3}\\d{1,3}$");
    private static final Pattern MAC = Pattern.compile("^[0-9A-Fa-f]{12}$");

    private PacketCodec() {
    }

    /**
     * Reads a discovery reply "ip,mac[,module]" into a Packet: content is the module's IP address,
     * title its MAC (12 hex digits) and note the module name. Anything else gives null.
     */
    public static Packet parse(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        String[] parts = data.trim().split(",");
        if (parts.length < 2) {
            return null;
        }
        String ip = parts[0].trim();
        String mac = parts[1].trim();
        if (!IPV4.matcher(ip).matches() || !MAC.matcher(mac).matches()) {
            return null;
        }
        Packet packet = new Packet();
        packet.setContent(ip);
        packet.setTitle(mac);
        if (parts.length > 2) {
            packet.setNote(parts[2].trim());
        }
        return packet;
    }

    /**
     * Frames one command for the module's TCP link: the module's MAC and the 12-character access
     * code as ASCII, the command's length as two bytes (high byte first), then the command.
     */
    public static byte[] encode(String mac, String accessCode, byte[] command) {
        byte[] macBytes = mac == null ? new byte[0] : mac.getBytes(StandardCharsets.US_ASCII);
        byte[] codeBytes = accessCode == null ? new byte[0] : accessCode.getBytes(StandardCharsets.US_ASCII);
        int length = command == null ? 0 : command.length;
        byte[] frame = new byte[macBytes.length + codeBytes.length + 2 + length];
        int pos = 0;
        System.arraycopy(macBytes, 0, frame, pos, macBytes.length);
        pos += macBytes.length;
        System.arraycopy(codeBytes, 0, frame, pos, codeBytes.length);
        pos += codeBytes.length;
        frame[pos++] = (byte) ((length >> 8) & 0xFF);
        frame[pos++] = (byte) (length & 0xFF);
        if (length > 0) {
            System.arraycopy(command, 0, frame, pos, length);
        }
        return frame;
    }

    /**
     * The "auth,cipher" pair the module takes for a Wi-Fi network, from the capabilities of its
     * scan result ("[WPA2-PSK-CCMP][ESS]" gives "wpa2psk,aes"): "open,none", "wep",
     * "wpapsk,tkip", "wpapsk,aes", "wpa2psk,tkip" or "wpa2psk,aes".
     */
    public static String encryptionType(String capabilities) {
        String caps = capabilities == null ? "" : capabilities.toUpperCase(Locale.US);
        String auth;
        if (caps.contains("WPA2") || caps.contains("RSN")) {
            auth = "wpa2psk";
        } else if (caps.contains("WPA")) {
            auth = "wpapsk";
        } else if (caps.contains("WEP")) {
            return "wep";
        } else {
            return "open,none";
        }
        String cipher = caps.contains("CCMP") || caps.contains("AES") || !caps.contains("TKIP") ? "aes" : "tkip";
        return auth + "," + cipher;
    }

    /** Sets the SSID the module joins in station mode. */
    public static String ssidCommand(String ssid) {
        return "AT+WSSSID=" + ssid + "\r\n";
    }

    /**
     * Sets how the module authenticates to that network: "AT+WSKEY=auth,cipher,key". An open
     * network takes no key; a WEP key of 10 or 26 characters is hex, any other is ASCII.
     */
    public static String keyCommand(String capabilities, String password) {
        String type = encryptionType(capabilities);
        String key = password == null ? "" : password;
        if ("open,none".equals(type)) {
            return "AT+WSKEY=OPEN,NONE\r\n";
        }
        if ("wep".equals(type)) {
            boolean hex = (key.length() == 10 || key.length() == 26) && key.matches("[0-9A-Fa-f]+");
            return "AT+WSKEY=SHARED," + (hex ? "WEP-H" : "WEP-A") + "," + key + "\r\n";
        }
        return "AT+WSKEY=" + type.toUpperCase(Locale.US) + "," + key + "\r\n";
    }
}
