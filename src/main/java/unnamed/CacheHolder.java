package unnamed;

public final class CacheHolder {
}
