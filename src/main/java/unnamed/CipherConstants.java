/*
 * Holds the cipher algorithm name, AES, as one shared constant.
 */
package unnamed;

public final class CipherConstants {
    public static final String algorithm = "AES";
}
