/*
 * Each constant holds its name's UTF-8 bytes; RECORD holds two bytes.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

public enum SubHeaderType {
    RECORD("RR");

    public final byte[] bytes;

    SubHeaderType(String name) {
        bytes = name.getBytes(StandardCharsets.UTF_8);
    }
}
