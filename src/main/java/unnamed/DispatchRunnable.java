/*
 * Runs a stored action through one of two Adivery SDK routines chosen by mode: 0 selects the first
 * routine and any other value the second. Both routines receive the target and the action.
 */
package unnamed;

public final class DispatchRunnable implements Runnable {

    public final DispatchTarget target;
    public final Runnable action;
    public final int mode;

    public DispatchRunnable(DispatchTarget target, Runnable action, int mode) {
        this.mode = mode;
        this.target = target;
        this.action = action;
    }

    @Override
    public final void run() {
        if(mode == 0) {
            com.adivery.sdk.h0.a(target, action);
        } else {
            com.adivery.sdk.z.a(target, action);
        }
    }
}
