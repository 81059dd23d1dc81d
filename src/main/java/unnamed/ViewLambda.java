package unnamed;

/**
 * Base of a lambda that knows its number of parameters.
 */
public abstract class ViewLambda {
    public final int arity;

    public ViewLambda(int arity) {
        this.arity = arity;
    }
}
