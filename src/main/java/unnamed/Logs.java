/*
 * Gets a logger from CoreUtils, named by the class's full name.
 */
package unnamed;

public final class Logs {
    public static Logger forClass(Class<?> cls) {
        return CoreUtils.INSTANCE.getLogger(cls.getName());
    }
}
