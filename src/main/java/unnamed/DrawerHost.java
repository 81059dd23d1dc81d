/*
 * What a drawer host provides: rom selection and the OBB file paths for a version code.
 */
package unnamed;

import java.io.File;

public interface DrawerHost {
    /**
     * Starts the given rom, or lets the user pick one when none is given and there are several.
     */
    void showRomPicker(File rom);

    String[] getObbFiles(int versionCode);
}
