package unnamed;

/**
 * Hands hidden texts through unchanged: the key is all zeros and both steps return their input.
 */
public final class TextCodec {
    public static final String XOR_KEY = "\u0000";

    public static String unescape(String text) {
        return text;
    }

    public static String decode(String text) {
        return text;
    }
}
