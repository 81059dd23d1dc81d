/*
 * Logger that sends info, debug and error lines to android.util.Log, all under the fixed tag
 * returned by getName. logException uses the exception's message, with null becoming "null". flush
 * does nothing.
 */
package unnamed;

import android.util.Log;

/**
 * The one logger every class shares; it writes to android.util.Log.
 */
public final class SharedLogger implements Logger {
    public static final SharedLogger INSTANCE = new SharedLogger();

    @Override
    public String getName() {
        return "SharedLogger";
    }

    @Override
    public void logInfo(String s) {
        Log.i(getName(), s);
    }

    @Override
    public void logWithException(String s, Exception e) {
        Log.e(getName(), s, e);
    }

    @Override
    public void logException(Exception e) {
        Log.e(getName(), String.valueOf(e.getMessage()), e);
    }

    @Override
    public void logDebug(String s) {
        Log.d(getName(), s);
    }

    @Override
    public void flush() {
    }
}
