/*
 * JUnit tests of ArchiveExtractor and ObbIndex on files in a temporary folder. RAR test data is
 * unpacked both from a file and from a stream. ZIP-based OBB files are indexed, and each entry is
 * read straight from its offset and length.
 */
package unnamed

import com.veldeza.games.rar
import com.veldeza.games.zip
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File
import java.io.RandomAccessFile

class ArchiveTest {
    @get:Rule
    val temp = TemporaryFolder()

    @Test
    fun extractsStoredAndCompressedArchivesWithAndWithoutPassword() {
        val stored = temp.newFile("stored.rar").apply { writeBytes(rar("stored.rar")) }
        val dir = temp.newFolder("out")
        ArchiveExtractor.extractFile(stored, dir, null)
        assertEquals("hogehoge", File(dir, "example/hoge.txt").readText())
        // The stream variant here gets a password, while the call above passes null for an
        // unencrypted archive.
        ArchiveExtractor.extractStream(rar("compressed-password.rar").inputStream(), dir, "password")
        assertEquals("hogehoge", File(dir, "example-encrypted/hoge.txt").readText())
        assertEquals("foobar", File(dir, "example-encrypted/foo/bar.txt").readText())
    }

    @Test
    fun obbIndexReadsEntriesAndAPatchReplacesThem() {
        val main = zip(temp.root.resolve("main.obb"), mapOf("a.bin" to "main-a".toByteArray(), "b.txt" to "bbbbbbbbbbbb".toByteArray()))
        val patch = zip(temp.root.resolve("patch.obb"), mapOf("a.bin" to "patch-a".toByteArray()))
        val index = ObbIndex(main.path)
        // kind holds the ZIP compression method: 0 for the stored a.bin and 8 for the deflated
        // b.txt, because zip chooses by the .txt ending.
        assertEquals(0, index.entries["a.bin"]!!.kind)
        assertEquals(8, index.entries["b.txt"]!!.kind)
        assertEquals("main-a", read(index.entries["a.bin"]!!))
        // The patch replaces a.bin in place, so key order is kept, and the entry now points at the
        // patch file.
        index.add(patch.path)
        assertEquals(listOf("a.bin", "b.txt"), index.entries.keys.toList())
        assertEquals(patch, index.entries["a.bin"]!!.path)
        assertEquals("patch-a", read(index.entries["a.bin"]!!))
    }

    /**
     * Reads raw bytes at the entry's offset. This yields the content only for stored entries such
     * as a.bin.
     */
    private fun read(entry: ObbIndex.ObbEntry): String = RandomAccessFile(entry.path, "r").use {
        val bytes = ByteArray(entry.length.toInt())
        it.seek(entry.offset)
        it.readFully(bytes)
        String(bytes)
    }
}
