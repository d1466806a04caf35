package voice.encoder;

import java.nio.charset.StandardCharsets;

/**
 * Turns the bytes of a sound-wave pairing packet (the Wi-Fi settings a device hears through its
 * microphone) into the symbol text that VoicePlayer plays, one tone per symbol (base 36).
 * <p>
 * A packet is: the start symbol {@value #START}, each byte as two hex symbols (high nibble
 * first), a checksum byte (the sum of the bytes, modulo 256) the same way, then the end symbol
 * {@value #END}. A tone cannot be told from the same tone played again right after it, so a
 * symbol equal to the one before is sent as {@value #REPEAT} instead.
 */
public final class DataEncoder {

    public static final char START = 'g';
    public static final char END = 'h';
    public static final char REPEAT = 'i';

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private DataEncoder() {
    }

    /** Encodes the text's UTF-8 bytes. */
    public static String encodeString(String text) {
        byte[] data = text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
        return encodeStringEx(data, data.length);
    }

    /** Encodes the first length bytes of data. */
    public static String encodeStringEx(byte[] data, int length) {
        int count = data == null ? 0 : Math.max(0, Math.min(length, data.length));
        StringBuilder out = new StringBuilder(count * 2 + 6);
        out.append(START);
        int sum = 0;
        for (int i = 0; i < count; i++) {
            int b = data[i] & 0xFF;
            sum += b;
            appendByte(out, b);
        }
        appendByte(out, sum & 0xFF);
        out.append(END);
        return out.toString();
    }

    private static void appendByte(StringBuilder out, int b) {
        appendSymbol(out, HEX[(b >> 4) & 0x0F]);
        appendSymbol(out, HEX[b & 0x0F]);
    }

    private static void appendSymbol(StringBuilder out, char symbol) {
        char last = out.charAt(out.length() - 1);
        // Two hex symbols in a row that are equal: the second becomes the repeat symbol. A
        // repeat is never followed by a second repeat, since the symbol after it is compared
        // with the repeat symbol itself.
        out.append(last == symbol ? REPEAT : symbol);
    }
}
