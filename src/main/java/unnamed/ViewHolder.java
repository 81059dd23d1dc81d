package unnamed;

/**
 * Marker that a view was visited.
 */
public final class ViewHolder {
    public static final ViewHolder INSTANCE = new ViewHolder();
}
