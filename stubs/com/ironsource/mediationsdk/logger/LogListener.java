// Stand-in for the IronSource mediation SDK, which is not rebuilt here (see README): its log
// listener type, with no members.
package com.ironsource.mediationsdk.logger;

/**
 * The IronSource interface declares an onLog callback, but this stub declares none.
 */
public interface LogListener {
}
