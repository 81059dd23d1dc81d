/*
 * ordinal maps id 3 to index 2 and id 0 to -1. requireNonNull throws NullPointerException naming
 * the value when the id is 0.
 */
package unnamed;

/**
 * Enum values are held as 1-based ids; 0 stands for none.
 */
public final class EnumHelper {
    public static int ordinal(int id) {
        return id - 1;
    }

    public static boolean isEqual(int first, int second) {
        return first == second;
    }

    public static void requireNonNull(int id, String name) {
        if (id == 0) {
            throw new NullPointerException(name + " must not be null");
        }
    }
}
