package unnamed;

public final class ClassHandleImpl implements ClassHandle {
    public final Class<?> jClass;

    public ClassHandleImpl(Class<?> jClass) {
        this.jClass = jClass;
    }

    public Class<?> jvmClass() {
        return jClass;
    }
}
