/*
 * Declares a factory that returns a Logger for a given name.
 */
package unnamed;

public interface ILoggerFactory {
	public Logger getLogger(String name);
}
