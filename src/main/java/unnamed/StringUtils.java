/*
 * Static string helpers that wrap String and Pattern calls. contains and indexOfChar accept any
 * CharSequence by converting it with toString.
 */
package unnamed;

import java.util.regex.Pattern;

public final class StringUtils {
    public static boolean contains(CharSequence text, CharSequence other) {
        return text.toString().contains(other);
    }

    public static boolean endsWith(String text, String suffix) {
        return text.endsWith(suffix);
    }

    /**
     * Drops the name's extension and adds the suffix: Default.cfg with _port.cfg gives
     * Default_port.cfg.
     */
    public static String withSuffix(String name, String suffix) {
        int dot = name.lastIndexOf('.');
        // The dot counts only after the last slash: "dir.d/file" gives "dir.d/file" plus the
        // suffix, and a name with no dot keeps its whole name.
        return (dot > name.lastIndexOf('/') ? name.substring(0, dot) : name) + suffix;
    }

    public static boolean matches(String text, String regex) {
        // The pattern is compiled on every call, and matches requires the whole text to match, not
        // just a part of it.
        return Pattern.compile(regex).matcher(text).matches();
    }

    public static boolean hasMarker(String name, String marker) {
        return contains(name, marker);
    }

    public static String replaceChar(String text, char oldChar, char newChar) {
        return text.replace(oldChar, newChar);
    }

    /**
     * The last argument is the caller's mask of defaulted arguments and changes nothing here.
     */
    public static int indexOfChar(CharSequence text, char c, int start, int mask) {
        // A start past the end returns -1, and a negative start searches from 0.
        return text.toString().indexOf(c, start);
    }

    public static boolean endsWithChar(CharSequence text, char c) {
        // An empty text returns false without reading a character.
        return text.length() > 0 && text.charAt(text.length() - 1) == c;
    }
}
