// Part of the stand-in for the camera maker's device SDK (IvyIoSdkJni): the MP4 file that a
// recording is written into, as the device SDK writes one. The simulated camera's frames are JPEG
// pictures, so the file holds one video track of Motion JPEG (an 'mp4v' sample entry whose
// decoder config names JPEG, object type 0x6C, ISO/IEC 14496-1), one picture a sample, each a
// sync sample, timed in milliseconds. The frames go into the 'mdat' box as they come (a recording
// in progress has its bytes on disk); on close the box's size is set and the 'moov' box that
// indexes them follows it.
package com.ivyio.sdk;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class Mp4Writer {

    /** Times are in milliseconds. */
    private static final int TIMESCALE = 1000;
    /** MPEG-4 Systems object type of JPEG pictures, and the visual stream type (shifted, with its reserved bit). */
    private static final int OBJECT_TYPE_JPEG = 0x6C;
    private static final int STREAM_TYPE_VISUAL = 0x04 << 2 | 1;
    private static final int[] UNITY_MATRIX = {0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000};

    private final RandomAccessFile file;
    private final int width;
    private final int height;
    private final long mdatAt;
    private final List<Integer> sizes = new ArrayList<>();
    private final List<Long> times = new ArrayList<>();

    /** Starts the file: its type, then the media data box, whose size is set on close. */
    Mp4Writer(File path, int width, int height) throws IOException {
        this.width = width;
        this.height = height;
        file = new RandomAccessFile(path, "rw");
        file.setLength(0);
        Box ftyp = new Box("ftyp");
        ftyp.type("isom").out.writeInt(0x200);
        ftyp.type("isom").type("iso2").type("mp41");
        file.write(ftyp.bytes());
        mdatAt = file.getFilePointer();
        file.writeInt(0);
        file.write("mdat".getBytes(StandardCharsets.US_ASCII));
    }

    /** A picture (JPEG) taken at the time given (ms). */
    void add(byte[] jpeg, long timeMs) throws IOException {
        file.write(jpeg);
        sizes.add(jpeg.length);
        times.add(timeMs);
    }

    /** Ends the recording at the time given (ms): the last picture lasts until then. */
    void close(long endMs) throws IOException {
        try {
            long end = file.getFilePointer();
            file.seek(mdatAt);
            file.writeInt((int) (end - mdatAt));
            file.seek(end);
            file.write(moov(endMs));
        } finally {
            file.close();
        }
    }

    private byte[] moov(long endMs) throws IOException {
        int n = sizes.size();
        long duration = n == 0 ? 0 : Math.max(endMs, times.get(n - 1)) - times.get(0);

        Box stts = new Box("stts").full(0, 0);
        List<long[]> runs = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            long delta = (i + 1 < n ? times.get(i + 1) : Math.max(endMs, times.get(i))) - times.get(i);
            if (!runs.isEmpty() && runs.get(runs.size() - 1)[1] == delta) {
                runs.get(runs.size() - 1)[0]++;
            } else {
                runs.add(new long[]{1, delta});
            }
        }
        stts.out.writeInt(runs.size());
        for (long[] run : runs) {
            stts.out.writeInt((int) run[0]);
            stts.out.writeInt((int) run[1]);
        }
        // one chunk holds every picture, at the start of the media data
        Box stsc = new Box("stsc").full(0, 0);
        stsc.out.writeInt(n == 0 ? 0 : 1);
        if (n > 0) {
            stsc.out.writeInt(1);
            stsc.out.writeInt(n);
            stsc.out.writeInt(1);
        }
        Box stsz = new Box("stsz").full(0, 0);
        stsz.out.writeInt(0);
        stsz.out.writeInt(n);
        for (int size : sizes) {
            stsz.out.writeInt(size);
        }
        Box stco = new Box("stco").full(0, 0);
        stco.out.writeInt(n == 0 ? 0 : 1);
        if (n > 0) {
            stco.out.writeInt((int) (mdatAt + 8));
        }

        // ES descriptor: ES_ID 1; decoder config: JPEG, visual stream; SL config predefined 2 (MP4)
        byte[] decoderConfig = {0x04, 13, (byte) OBJECT_TYPE_JPEG, (byte) STREAM_TYPE_VISUAL, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        Box esds = new Box("esds").full(0, 0);
        esds.out.write(new byte[]{0x03, (byte) (3 + decoderConfig.length + 3), 0, 1, 0});
        esds.out.write(decoderConfig);
        esds.out.write(new byte[]{0x06, 1, 0x02});
        Box mp4v = new Box("mp4v");
        mp4v.out.write(new byte[6]);
        mp4v.out.writeShort(1);            // data reference 1
        mp4v.out.write(new byte[16]);
        mp4v.out.writeShort(width);
        mp4v.out.writeShort(height);
        mp4v.out.writeInt(0x00480000);     // 72 dpi
        mp4v.out.writeInt(0x00480000);
        mp4v.out.writeInt(0);
        mp4v.out.writeShort(1);            // one frame a sample
        byte[] compressor = new byte[32];
        byte[] name = "Motion JPEG".getBytes(StandardCharsets.US_ASCII);
        compressor[0] = (byte) name.length;
        System.arraycopy(name, 0, compressor, 1, name.length);
        mp4v.out.write(compressor);
        mp4v.out.writeShort(0x18);
        mp4v.out.writeShort(-1);
        mp4v.add(esds);
        Box stsd = new Box("stsd").full(0, 0);
        stsd.out.writeInt(1);
        stsd.add(mp4v);
        Box stbl = new Box("stbl").add(stsd).add(stts).add(stsc).add(stsz).add(stco);

        Box url = new Box("url ").full(0, 1);
        Box dref = new Box("dref").full(0, 0);
        dref.out.writeInt(1);
        dref.add(url);
        Box vmhd = new Box("vmhd").full(0, 1);
        vmhd.out.write(new byte[8]);
        Box minf = new Box("minf").add(vmhd).add(new Box("dinf").add(dref)).add(stbl);

        Box mdhd = new Box("mdhd").full(0, 0);
        mdhd.out.writeInt(0);
        mdhd.out.writeInt(0);
        mdhd.out.writeInt(TIMESCALE);
        mdhd.out.writeInt((int) duration);
        mdhd.out.writeShort(0x55C4);       // language "und"
        mdhd.out.writeShort(0);
        Box hdlr = new Box("hdlr").full(0, 0);
        hdlr.out.writeInt(0);
        hdlr.type("vide");
        hdlr.out.write(new byte[12]);
        hdlr.out.write("VideoHandler\0".getBytes(StandardCharsets.US_ASCII));
        Box mdia = new Box("mdia").add(mdhd).add(hdlr).add(minf);

        Box tkhd = new Box("tkhd").full(0, 3);  // enabled, in the movie
        tkhd.out.writeInt(0);
        tkhd.out.writeInt(0);
        tkhd.out.writeInt(1);              // track 1
        tkhd.out.writeInt(0);
        tkhd.out.writeInt((int) duration);
        tkhd.out.write(new byte[16]);      // reserved, layer, group, volume, reserved
        for (int m : UNITY_MATRIX) {
            tkhd.out.writeInt(m);
        }
        tkhd.out.writeInt(width << 16);
        tkhd.out.writeInt(height << 16);

        Box mvhd = new Box("mvhd").full(0, 0);
        mvhd.out.writeInt(0);
        mvhd.out.writeInt(0);
        mvhd.out.writeInt(TIMESCALE);
        mvhd.out.writeInt((int) duration);
        mvhd.out.writeInt(0x10000);        // rate 1.0
        mvhd.out.writeShort(0x100);        // volume 1.0
        mvhd.out.write(new byte[10]);
        for (int m : UNITY_MATRIX) {
            mvhd.out.writeInt(m);
        }
        mvhd.out.write(new byte[24]);
        mvhd.out.writeInt(2);              // next track id
        return new Box("moov").add(mvhd).add(new Box("trak").add(tkhd).add(mdia)).bytes();
    }

    /** A box being built: its type, then what is written to it. */
    private static final class Box {
        final String type;
        final ByteArrayOutputStream body = new ByteArrayOutputStream();
        final DataOutputStream out = new DataOutputStream(body);

        Box(String type) {
            this.type = type;
        }

        /** A full box: version and flags first. */
        Box full(int version, int flags) throws IOException {
            out.writeInt(version << 24 | flags);
            return this;
        }

        Box type(String fourCc) throws IOException {
            out.write(fourCc.getBytes(StandardCharsets.US_ASCII));
            return this;
        }

        Box add(Box child) throws IOException {
            out.write(child.bytes());
            return this;
        }

        byte[] bytes() throws IOException {
            ByteArrayOutputStream whole = new ByteArrayOutputStream();
            DataOutputStream o = new DataOutputStream(whole);
            o.writeInt(8 + body.size());
            o.write(type.getBytes(StandardCharsets.US_ASCII));
            body.writeTo(o);
            return whole.toByteArray();
        }
    }
}
