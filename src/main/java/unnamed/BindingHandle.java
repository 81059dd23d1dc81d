package unnamed;

public abstract class BindingHandle {
    public final Class<?> target;

    public BindingHandle(Class<?> target) {
        this.target = target;
    }
}
