// Stand-in for Luban's Checker (top.zibin.luban, not served): tells an image's type from its header bytes
// and whether a file is over the compression threshold.
package top.zibin.luban;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import unnamed.InputSource;

public enum Checker {
    SINGLE;

    /**
     * The file suffix of the image's type read from its first bytes, or "" for an unknown type.
     */
    public String extSuffix(InputSource source) throws IOException {
        byte[] h = new byte[12];
        int n = 0;
        try (InputStream in = source.open()) {
            int r;
            while (n < h.length && (r = in.read(h, n, h.length - n)) > 0) {
                n += r;
            }
        }
        if (n >= 3 && (h[0] & 0xFF) == 0xFF && (h[1] & 0xFF) == 0xD8 && (h[2] & 0xFF) == 0xFF) {
            return ".jpg";
        }
        if (n >= 4 && (h[0] & 0xFF) == 0x89 && h[1] == 'P' && h[2] == 'N' && h[3] == 'G') {
            return ".png";
        }
        if (n >= 4 && h[0] == 'G' && h[1] == 'I' && h[2] == 'F' && h[3] == '8') {
            return ".gif";
        }
        if (n >= 12 && h[0] == 'R' && h[1] == 'I' && h[2] == 'F' && h[3] == 'F'
                && h[8] == 'W' && h[9] == 'E' && h[10] == 'B' && h[11] == 'P') {
            return ".webp";
        }
        return "";
    }

    /**
     * Whether the file at path is larger than thresholdKb kilobytes.
     */
    public boolean needCompress(int thresholdKb, String path) {
        return new File(path).length() > ((long) thresholdKb << 10);
    }
}
