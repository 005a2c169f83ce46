/*
 * Turns bytes into text with two lowercase hex digits per byte and back again. encode never fails,
 * while decode rejects text of odd length or with a character that is not a hex digit.
 */
package app.crypto;

/**
 * Base16 text of bytes (two lowercase hex digits a byte), as KeyStoreCipher stores encrypted text
 * with ENCODING_SCHEME_Base16Text.
 */
public final class HexCodec {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private HexCodec() {}

    public static String encode(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask undoes sign extension. For example, byte -1 shifted right by 4 is still -1,
            // and & 0xF turns it into 15, so the result is "ff".
            out[2 * i] = DIGITS[(bytes[i] >> 4) & 0xF];
            out[2 * i + 1] = DIGITS[bytes[i] & 0xF];
        }
        return new String(out);
    }

    /** The bytes of hex text (either case); throws IllegalArgumentException on an odd length or a non-hex digit. */
    public static byte[] decode(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("odd number of hex digits");
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // Character.digit returns -1 for a character that is not a hex digit, which the check
            // below rejects.
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("not a hex digit at " + (2 * i));
            }
            // For example, "A5" gives high 10 and low 5, so (10 << 4) | 5 = 165, which is stored
            // as byte -91.
            out[i] = (byte) ((high << 4) | low);
        }
        return out;
    }
}
