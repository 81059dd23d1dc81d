/*
 * Declares a named logger with info, debug, exception and flush operations.
 */
package unnamed;

public interface Logger {
	public String getName();
	public void logInfo(String s);
	public void logWithException(String s, Exception e);
	public void logException(Exception e);
	public void logDebug(String s);
	public void flush();
}
