/*
 * Wraps a MainActivity as an ActivityListener, passing host to the superclass and keeping activity
 * in its own field.
 */
package unnamed;

import com.veldeza.games.MainActivity;

public final class MainActivityListener extends ActivityListener {
	public final MainActivity activity;

    public MainActivityListener(MainActivity activity, MainActivity host) {
        super(host);
        this.activity = activity;
    }
    
}
