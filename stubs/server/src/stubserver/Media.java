/*
 * Part of the stand-in backend (see StubServer): the media its URLs point at. Image paths answer with a
 * small solid PNG, channel and video links with an HLS playlist whose segments are MPEG-TS files of
 * silent AAC audio, made here on request.
 */
package stubserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import javax.imageio.ImageIO;

final class Media {
    final String type;
    final byte[] bytes;

    Media(String type, byte[] bytes) {
        this.type = type;
        this.bytes = bytes;
    }

    /** A 16x16 PNG of one colour taken from the path, grey for the default image. */
    static Media png(String path) throws IOException {
        BufferedImage im = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        Color c = path.startsWith("/default/") ? Color.GRAY : Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
        for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) im.setRGB(x, y, c.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(im, "png", out);
        return new Media("image/png", out.toByteArray());
    }

    static final int SEGMENT_SECONDS = 2;

    /** A playlist of three segments seg<n>.ts: a sliding window over the clock when live, else fixed and ended. */
    static Media playlist(boolean live) {
        long first = live ? System.currentTimeMillis() / 1000 / SEGMENT_SECONDS - 2 : 0;
        StringBuilder b = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + SEGMENT_SECONDS
                + "\n#EXT-X-MEDIA-SEQUENCE:" + first + "\n");
        for (long n = first; n < first + 3; n++) b.append("#EXTINF:" + SEGMENT_SECONDS + ".0,\nseg").append(n).append(".ts\n");
        if (!live) b.append("#EXT-X-ENDLIST\n");
        return new Media("application/vnd.apple.mpegurl", b.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Segment n: PAT, PMT (one AAC stream on PID 0x101) and one PES of silent ADTS frames at 44.1 kHz mono. */
    static Media segment(long n) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        psi(o, 0x000, section(0x00, new byte[]{0, 1, (byte) 0xE1, 0x00}));
        psi(o, 0x100, section(0x02, new byte[]{(byte) 0xE1, 0x01, (byte) 0xF0, 0, 0x0F, (byte) 0xE1, 0x01, (byte) 0xF0, 0}));
        int frames = SEGMENT_SECONDS * 44100 / 1024;
        byte[] silent = {0x01, 0x40, 0x20, 0x07};
        int len = 7 + silent.length;
        ByteArrayOutputStream es = new ByteArrayOutputStream();
        for (int i = 0; i < frames; i++) {
            es.write(new byte[]{(byte) 0xFF, (byte) 0xF1, 0x50, (byte) (0x40 | (len >> 11)), (byte) (len >> 3),
                    (byte) (((len & 7) << 5) | 0x1F), (byte) 0xFC}, 0, 7);
            es.write(silent, 0, silent.length);
        }
        long pts = (n * SEGMENT_SECONDS * 90000L) & 0x1FFFFFFFFL;
        ByteArrayOutputStream pes = new ByteArrayOutputStream();
        int pesLen = 8 + es.size();
        pes.write(new byte[]{0, 0, 1, (byte) 0xC0, (byte) (pesLen >> 8), (byte) pesLen, (byte) 0x80, (byte) 0x80, 5,
                (byte) (0x21 | ((pts >> 29) & 0x0E)), (byte) (pts >> 22), (byte) (0x01 | ((pts >> 14) & 0xFE)),
                (byte) (pts >> 7), (byte) (0x01 | ((pts << 1) & 0xFE))}, 0, 14);
        pes.write(es.toByteArray(), 0, es.size());
        byte[] p = pes.toByteArray();
        // The first packet carries the PCR (equal to the PTS) in its adaptation field.
        byte[] pcr = {0x10, (byte) (pts >> 25), (byte) (pts >> 17), (byte) (pts >> 9), (byte) (pts >> 1), (byte) (((pts & 1) << 7) | 0x7E), 0};
        int cc = 0;
        for (int off = 0; off < p.length; cc++) {
            byte[] af = off == 0 ? pcr : null;
            int room = 184 - (af == null ? 0 : af.length + 1);
            int take = Math.min(room, p.length - off);
            packet(o, 0x101, off == 0, cc, af, p, off, take);
            off += take;
        }
        return new Media("video/mp2t", o.toByteArray());
    }

    private static void psi(ByteArrayOutputStream o, int pid, byte[] section) {
        byte[] payload = new byte[184];
        java.util.Arrays.fill(payload, (byte) 0xFF);
        payload[0] = 0; // pointer field
        System.arraycopy(section, 0, payload, 1, section.length);
        packet(o, pid, true, 0, null, payload, 0, 184);
    }

    private static byte[] section(int tableId, byte[] body) {
        int length = 5 + body.length + 4;
        byte[] s = new byte[3 + length];
        s[0] = (byte) tableId;
        s[1] = (byte) (0xB0 | (length >> 8));
        s[2] = (byte) length;
        s[3] = 0;
        s[4] = 1; // transport stream id / program number
        s[5] = (byte) 0xC1;
        System.arraycopy(body, 0, s, 8, body.length);
        int crc = -1;
        for (int i = 0; i < s.length - 4; i++) {
            crc ^= (s[i] & 0xFF) << 24;
            for (int k = 0; k < 8; k++) crc = crc < 0 ? (crc << 1) ^ 0x04C11DB7 : crc << 1;
        }
        for (int i = 0; i < 4; i++) s[s.length - 4 + i] = (byte) (crc >> (24 - 8 * i));
        return s;
    }

    /** One 188-byte packet; af is the adaptation field after its length byte, padded here to fill the packet. */
    private static void packet(ByteArrayOutputStream o, int pid, boolean start, int cc, byte[] af, byte[] data, int off, int len) {
        int room = 184 - len;
        o.write(0x47);
        o.write((start ? 0x40 : 0) | (pid >> 8));
        o.write(pid & 0xFF);
        o.write((room > 0 ? 0x30 : 0x10) | (cc & 0x0F));
        if (room > 0) {
            o.write(room - 1);
            int used = 0;
            if (af != null) {
                o.write(af, 0, af.length);
                used = af.length;
            } else if (room > 1) {
                o.write(0);
                used = 1;
            }
            for (; used < room - 1; used++) o.write(0xFF);
        }
        o.write(data, off, len);
    }
}
