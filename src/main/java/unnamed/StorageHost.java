/*
 * Implementers supply the saved rating time. isRated, a default method that forwards to
 * DefaultImpls, treats zero as never rated.
 */
package unnamed;

/**
 * Knows when the user rated the app.
 */
public interface StorageHost {
    long getSavedTimestamp();

    default boolean isRated() {
        return DefaultImpls.isRated(this);
    }

    final class DefaultImpls {
        /** True once a rating time was saved. */
        public static boolean isRated(StorageHost host) {
            return host.getSavedTimestamp() != 0L;
        }
    }
}
