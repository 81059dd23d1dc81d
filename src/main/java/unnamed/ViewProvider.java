package unnamed;

public interface ViewProvider {
    Object invoke();
}
