// Stand-in for the Adivery ad SDK (see README): runs a dispatched action at once.
package com.adivery.sdk;

import unnamed.DispatchTarget;

public final class z {
    public static void a(DispatchTarget target, Runnable action) {
        action.run();
    }
}
