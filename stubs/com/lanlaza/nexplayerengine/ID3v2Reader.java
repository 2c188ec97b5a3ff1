package com.lanlaza.nexplayerengine;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Part of the engine stand-in (see NexPlayer): the native engine read the ID3v2 tag of a media
 * file itself; this reads the frames the player shows from an ID3v2.3/2.4 tag at the start of the
 * file: TIT2, TPE1, TALB and USLT as text (ISO-8859-1, UTF-16 or UTF-8) and APIC as picture bytes.
 * The first frame of each kind wins; compressed, encrypted, grouped or (2.4) unsynchronised frames
 * are skipped.
 */
final class ID3v2Reader {
    private static final Charset[] CHARSETS = {StandardCharsets.ISO_8859_1, StandardCharsets.UTF_16,
            StandardCharsets.UTF_16BE, StandardCharsets.UTF_8};

    private ID3v2Reader() {
    }

    /** Frame id → String (TIT2, TPE1, TALB, USLT) or byte[] (APIC); empty when the file has no tag. */
    static Map<String, Object> read(String path) {
        Map<String, Object> frames = new HashMap<>();
        try (DataInputStream in = new DataInputStream(new FileInputStream(path))) {
            byte[] header = new byte[10];
            in.readFully(header);
            int version = header[3];
            int pos = 0;
            if (header[0] != 'I' || header[1] != 'D' || header[2] != '3' || (version != 3 && version != 4)) {
                return frames;
            }
            byte[] tag = new byte[syncsafe(header, 6)];
            in.readFully(tag);
            if ((header[5] & 0x80) != 0 && version == 3) {
                tag = resync(tag);
            }
            if ((header[5] & 0x40) != 0) {
                pos = version == 4 ? syncsafe(tag, 0) : 4 + int32(tag, 0);
            }
            while (pos + 10 <= tag.length && tag[pos] != 0) {
                String id = new String(tag, pos, 4, StandardCharsets.ISO_8859_1);
                int size = version == 4 ? syncsafe(tag, pos + 4) : int32(tag, pos + 4);
                int flags = tag[pos + 9];
                int start = pos + 10;
                pos = start + size;
                if (size <= 0 || pos > tag.length) {
                    break;
                }
                if (frames.containsKey(id) || (flags & 0xee) != 0) {
                    continue;
                }
                if (version == 4 && (flags & 0x01) != 0) {
                    start += 4;
                }
                if (id.equals("APIC")) {
                    frames.put(id, picture(tag, start, pos));
                } else if (id.equals("USLT")) {
                    int lyric = end(tag, start + 4, pos, tag[start]) + terminator(tag[start]);
                    frames.put(id, text(tag, tag[start], lyric, pos));
                } else if (id.equals("TIT2") || id.equals("TPE1") || id.equals("TALB")) {
                    frames.put(id, text(tag, tag[start], start + 1, pos));
                }
            }
        } catch (IOException | RuntimeException e) {
            // no tag, or what was read before a damaged part
        }
        return frames;
    }

    /** APIC: encoding, MIME type, picture type, description, then the image bytes. */
    private static byte[] picture(byte[] tag, int start, int end) {
        int type = end(tag, start + 1, end, (byte) 0) + 1;
        int data = Math.min(end, end(tag, type + 1, end, tag[start]) + terminator(tag[start]));
        byte[] image = new byte[end - data];
        System.arraycopy(tag, data, image, 0, image.length);
        return image;
    }

    /** Text up to its first terminator (a 2.4 frame may hold several values). */
    private static String text(byte[] tag, byte encoding, int from, int to) {
        Charset cs = CHARSETS[encoding >= 0 && encoding < CHARSETS.length ? encoding : 0];
        String s = from >= to ? "" : new String(tag, from, to - from, cs);
        return s.indexOf('\0') >= 0 ? s.substring(0, s.indexOf('\0')) : s;
    }

    /** Index of the string terminator from 'from' (two zero bytes on a 2-byte boundary for UTF-16). */
    private static int end(byte[] tag, int from, int to, byte encoding) {
        int step = terminator(encoding);
        int i = from;
        while (i + step <= to && !(tag[i] == 0 && tag[i + step - 1] == 0)) {
            i += step;
        }
        return Math.min(i, to);
    }

    private static int terminator(byte encoding) {
        return encoding == 1 || encoding == 2 ? 2 : 1;
    }

    private static int syncsafe(byte[] b, int at) {
        return (b[at] & 0x7f) << 21 | (b[at + 1] & 0x7f) << 14 | (b[at + 2] & 0x7f) << 7 | (b[at + 3] & 0x7f);
    }

    private static int int32(byte[] b, int at) {
        return (b[at] & 0xff) << 24 | (b[at + 1] & 0xff) << 16 | (b[at + 2] & 0xff) << 8 | (b[at + 3] & 0xff);
    }

    /** Undoes unsynchronisation: every 0xFF 0x00 becomes 0xFF. */
    private static byte[] resync(byte[] b) {
        byte[] out = new byte[b.length];
        int n = 0;
        for (int i = 0; i < b.length; i++) {
            out[n++] = b[i];
            if (b[i] == (byte) 0xff && i + 1 < b.length && b[i + 1] == 0) {
                i++;
            }
        }
        byte[] r = new byte[n];
        System.arraycopy(out, 0, r, 0, n);
        return r;
    }
}
