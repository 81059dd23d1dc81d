package unnamed;

public final class ReflectiveBindingHandle extends BindingHandle {
    public ReflectiveBindingHandle(Class<?> target) {
        super(target);
    }
}
