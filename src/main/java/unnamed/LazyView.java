package unnamed;

/**
 * Computes its value on the first getValue and keeps it.
 */
public final class LazyView {
    private ViewProvider provider;
    private Object value;

    public LazyView(ViewProvider provider) {
        this.provider = provider;
    }

    public Object getValue() {
        if (provider != null) {
            value = provider.invoke();
            provider = null;
        }
        return value;
    }
}
