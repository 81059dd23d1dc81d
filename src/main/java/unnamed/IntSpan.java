package unnamed;

/**
 * The whole numbers from first to last, both included.
 */
public final class IntSpan {
    public static final IntSpan EMPTY = new IntSpan(1, 0);
    public final int first;
    public final int last;

    public IntSpan(int first, int last) {
        this.first = first;
        this.last = last;
    }
}
