package gif;

import android.graphics.Bitmap;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.entity.MessageAlarm;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import app.log.Logger;

/**
 * Makes the animated GIF of a rich-media alarm from its frames, at
 * rootDir/AlarmPic/{mac}/{IPCTimes}{mediaPre}/Gif/{IPCTimes}{mediaPre}.gif, where the message
 * screens look for it. The frames play in list order, looping, on a 6x6x6 colour cube.
 */
public class GifDownloader {

    private static final String TAG = "GifDownloader";

    /** Time each frame stays, in hundredths of a second. */
    private static final int FRAME_DELAY = 50;

    /**
     * Writes the GIF of the frames; nothing is written when there are none. Blocks, so callers run
     * it off the main thread.
     */
    public static void makeGif(List<Bitmap> frames, MessageAlarm alarm) {
        if (frames == null || frames.isEmpty() || alarm == null) {
            return;
        }
        String name = alarm.getIPCTimes() + alarm.getMediaPre();
        File gifFile = new File(ActivityStack.rootDir + "AlarmPic" + File.separator + alarm.getMac()
                + File.separator + name + File.separator + "Gif" + File.separator + name + ".gif");
        File dir = gifFile.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        File tmp = new File(gifFile.getPath() + ".tmp");
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(tmp))) {
            write(frames, out);
        } catch (IOException e) {
            Logger.e(TAG, "makeGif failed: " + e.getMessage());
            tmp.delete();
            return;
        }
        // Renamed only when whole, so a file at the path is always a complete GIF.
        if (!tmp.renameTo(gifFile)) {
            tmp.delete();
        }
    }

    // ---- GIF89a writing --------------------------------------------------------------------------

    private static void write(List<Bitmap> frames, OutputStream out) throws IOException {
        Bitmap first = frames.get(0);
        int width = first.getWidth();
        int height = first.getHeight();

        out.write(new byte[]{'G', 'I', 'F', '8', '9', 'a'});
        writeShort(out, width);
        writeShort(out, height);
        // Global colour table of 256 entries (size code 7), 8 bits of colour resolution.
        out.write(0xF7);
        out.write(0);
        out.write(0);
        for (int i = 0; i < 256; i++) {
            if (i < 216) {
                out.write((i / 36) * 51);
                out.write(((i / 6) % 6) * 51);
                out.write((i % 6) * 51);
            } else {
                out.write(0);
                out.write(0);
                out.write(0);
            }
        }
        // Loop for ever (NETSCAPE2.0 application extension).
        out.write(new byte[]{0x21, (byte) 0xFF, 0x0B, 'N', 'E', 'T', 'S', 'C', 'A', 'P', 'E', '2', '.', '0',
                0x03, 0x01, 0x00, 0x00, 0x00});

        for (Bitmap frame : frames) {
            if (frame == null) {
                continue;
            }
            int w = Math.min(width, frame.getWidth());
            int h = Math.min(height, frame.getHeight());
            // Graphic control extension: the delay, no transparency.
            out.write(new byte[]{0x21, (byte) 0xF9, 0x04, 0x00});
            writeShort(out, FRAME_DELAY);
            out.write(0);
            out.write(0);
            // Image descriptor at 0,0 without a local colour table.
            out.write(0x2C);
            writeShort(out, 0);
            writeShort(out, 0);
            writeShort(out, w);
            writeShort(out, h);
            out.write(0);

            int[] pixels = new int[w * h];
            frame.getPixels(pixels, 0, w, 0, 0, w, h);
            byte[] indexes = new byte[pixels.length];
            for (int i = 0; i < pixels.length; i++) {
                int p = pixels[i];
                int r = ((p >> 16) & 0xFF) * 5 / 255;
                int g = ((p >> 8) & 0xFF) * 5 / 255;
                int b = (p & 0xFF) * 5 / 255;
                indexes[i] = (byte) (r * 36 + g * 6 + b);
            }
            out.write(8);
            writeSubBlocks(out, lzw(indexes));
        }
        out.write(0x3B);
    }

    /** GIF variable-length LZW of 8-bit indexes (codes of up to 12 bits). */
    private static byte[] lzw(byte[] data) {
        final int clear = 256;
        final int end = 257;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        BitWriter bits = new BitWriter(out);
        // table[prefix * 256 + symbol] = code + 1 (0 means absent); prefixes are codes below 4096.
        int[] table = new int[4096 * 256];
        // The keys set since the last clear code, so that a clear resets only those.
        int[] used = new int[4096];
        int usedCount = 0;
        int codeSize = 9;
        int next = 258;
        bits.write(clear, codeSize);
        if (data.length == 0) {
            bits.write(end, codeSize);
            bits.flush();
            return out.toByteArray();
        }
        int prefix = data[0] & 0xFF;
        for (int i = 1; i < data.length; i++) {
            int symbol = data[i] & 0xFF;
            int key = prefix * 256 + symbol;
            int found = table[key];
            if (found != 0) {
                prefix = found - 1;
                continue;
            }
            bits.write(prefix, codeSize);
            if (next < 4096) {
                table[key] = next + 1;
                used[usedCount++] = key;
                if (next == (1 << codeSize) && codeSize < 12) {
                    codeSize++;
                }
                next++;
            } else {
                bits.write(clear, codeSize);
                for (int k = 0; k < usedCount; k++) {
                    table[used[k]] = 0;
                }
                usedCount = 0;
                codeSize = 9;
                next = 258;
            }
            prefix = symbol;
        }
        bits.write(prefix, codeSize);
        // The decoder adds its last entry on reading that code, and may widen before the end code.
        if (next == (1 << codeSize) && codeSize < 12) {
            codeSize++;
        }
        bits.write(end, codeSize);
        bits.flush();
        return out.toByteArray();
    }

    private static final class BitWriter {
        private final ByteArrayOutputStream out;
        private int buffer;
        private int count;

        BitWriter(ByteArrayOutputStream out) {
            this.out = out;
        }

        void write(int code, int size) {
            buffer |= code << count;
            count += size;
            while (count >= 8) {
                out.write(buffer & 0xFF);
                buffer >>>= 8;
                count -= 8;
            }
        }

        void flush() {
            if (count > 0) {
                out.write(buffer & 0xFF);
            }
            buffer = 0;
            count = 0;
        }
    }

    private static void writeSubBlocks(OutputStream out, byte[] data) throws IOException {
        int offset = 0;
        while (offset < data.length) {
            int n = Math.min(255, data.length - offset);
            out.write(n);
            out.write(data, offset, n);
            offset += n;
        }
        out.write(0);
    }

    private static void writeShort(OutputStream out, int value) throws IOException {
        out.write(value & 0xFF);
        out.write((value >> 8) & 0xFF);
    }
}
