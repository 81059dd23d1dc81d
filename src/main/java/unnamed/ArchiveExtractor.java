/*
 * Thin wrappers over Junrar.extract for RAR archives given either as a File or as an InputStream,
 * writing the contents into destDir. Read and format errors surface to the caller as IOException
 * or RarException.
 */
package unnamed;

import com.github.junrar.Junrar;
import com.github.junrar.exception.RarException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Extracts a RAR archive into a folder; a null password means none.
 */
public final class ArchiveExtractor {
    public static void extractFile(File archive, File destDir, String password) throws IOException, RarException {
        Junrar.extract(archive, destDir, password);
    }

    public static void extractStream(InputStream archive, File destDir, String password) throws IOException, RarException {
        Junrar.extract(archive, destDir, password);
    }
}
