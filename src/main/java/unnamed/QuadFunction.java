/*
 * Generic marker interface with three parameter types and a result type.
 */
package unnamed;

public interface QuadFunction<P1, P2, P3, R> {}
