package unnamed;

/**
 * Knows when the user rated the app.
 */
public interface StorageHost {
    long getSavedTimestamp();

    default boolean hasStorageAccess() {
        return DefaultImpls.hasStorageAccess(this);
    }

    final class DefaultImpls {
        /** True once a rating time was saved. */
        public static boolean hasStorageAccess(StorageHost host) {
            return host.getSavedTimestamp() != 0L;
        }
    }
}
