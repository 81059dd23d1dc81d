package unnamed;

public final class DirectBindingHandle extends BindingHandle {
    public DirectBindingHandle(Class<?> target) {
        super(target);
    }
}
