/*
 * Declares a final class implementing the ironSource LogListener interface with an empty body.
 */
package unnamed;

import com.ironsource.mediationsdk.logger.LogListener;

public final class AdLogListener implements LogListener {
}
