/*
 * An Application subclass that adds nothing to the platform class.
 */
package unnamed;

import android.app.Application;

public class BaseApplication extends Application {
}
