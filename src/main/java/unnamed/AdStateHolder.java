/*
 * takeOnce returns true on its first call and false on every call after.
 */
package unnamed;

/**
 * A flag that can be taken once.
 */
public final class AdStateHolder {
    private boolean taken;

    public boolean takeOnce() {
        boolean first = !taken;
        taken = true;
        return first;
    }
}
