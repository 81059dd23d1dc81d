package unnamed;

public interface ClassHandle {
}
