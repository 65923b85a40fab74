/*
 * Hashes a string with a MessageDigest and renders the digest as text, two characters per byte
 * looked up in a sixteen-entry digit table.
 */
package unnamed;

import java.security.MessageDigest;

public class HexDigest {

    public static final String HEX_DIGITS[] =
            {TextResolver.resolve(""), TextResolver.resolve(""), TextResolver.resolve(""),
                    TextResolver.resolve(""), TextResolver.resolve(""), TextResolver.resolve(""),
                    TextResolver.resolve(""), TextResolver.resolve(""), TextResolver.resolve(""),
                    TextResolver.resolve(""), TextResolver.resolve(""), TextResolver.resolve(""),
                    TextResolver.resolve(""), TextResolver.resolve(""), TextResolver.resolve(""),
                    TextResolver.resolve("")};

    public static String toHex(byte[] b) {
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < b.length; i++) {
            sb.append(byteToHex(b[i]));
        }
        return sb.toString();
    }

    public  static  String byteToHex(byte b) {
        // Java bytes are signed, so adding 256 maps -128..-1 to 128..255; for example, -1 becomes
        // 255, giving indices 15 and 15.
        int n = b;
        if (n < 0)
            n += 256;

        // d1 is the high four bits and d2 the low four, each in 0..15.
        int d1 = n / 16;
        int d2 = n % 16;

        return HEX_DIGITS[d1] + HEX_DIGITS[d2];
    }

    public static String hashString(String source) {
        String s = null;
        try {
            s = new String(source);
            MessageDigest md = MessageDigest.getInstance(TextResolver.resolve(""));
            // getBytes uses the platform default charset.
            s = toHex(md.digest(s.getBytes()));
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return s;
    }
}
