package unnamed;

/**
 * Carries nine parameter types and a result type but declares no methods.
 */
public interface Function9 
		<P1, P2, P3, P4, P5, P6, P7, P8, P9, R> {
	
}
