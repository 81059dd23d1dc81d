/*
 * JUnit tests of the shared helpers, run on plain values or on files in a temporary folder. Where
 * a reference exists, as junrar's Rijndael does for the RAR key, the result is compared against
 * it.
 */
package unnamed

import com.github.junrar.crypt.Rijndael
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File

class LibraryTest {
    @get:Rule
    val temp = TemporaryFolder()

    @Test
    fun resolveFileJoinsWithOneSeparatorAndKeepsRootedPaths() {
        assertEquals(File("/a/b"), FileUtils.resolveFile(File("/a"), "b"))
        assertEquals(File("/a/b"), FileUtils.resolveFile(File("/a/"), "b"))
        // An empty base gives the name alone, and a rooted name ignores the base.
        assertEquals(File("b"), FileUtils.resolveFile(File(""), "b"))
        assertEquals(File("/x/y"), FileUtils.resolveFile(File("/a"), "/x/y"))
    }

    @Test
    fun fileWalkerGivesChildrenBeforeTheirFolder() {
        val root = temp.newFolder("root")
        File(root, "sub").mkdirs()
        File(root, "sub/leaf.txt").writeText("x")
        val order = FileWalker(root).iterator().asSequence().toList()
        // Order is post-order: a folder comes after everything inside it. A plain file yields only
        // itself, and a missing root yields nothing.
        assertEquals(listOf(File(root, "sub/leaf.txt"), File(root, "sub"), root), order)
        assertEquals(listOf(File(root, "sub/leaf.txt")), FileWalker(File(root, "sub/leaf.txt")).iterator().asSequence().toList())
        assertTrue(FileWalker(File(root, "missing")).iterator().asSequence().none())
    }

    @Test
    fun decryptCipherDerivesTheRarKey() {
        val salt = byteArrayOf(1, 2, 3, 4, 5, 6, 7, 8)
        val block = ByteArray(32) { (it * 7).toByte() }
        val ours = CoreUtils.createDecryptCipher("password", salt).doFinal(block)
        // Both decrypt the same 32 bytes with a key from the password and an 8-byte salt, so equal
        // output means equal key derivation.
        assertArrayEquals(Rijndael.buildDecipherer("password", salt).doFinal(block), ours)
    }

    @Test
    fun byteAndTextHelpersRoundTrip() {
        val buf = ByteArray(12)
        CoreUtils.writeIntLe(buf, 4, -123456789)
        assertEquals(-123456789, CoreUtils.readIntLe(buf, 4))
        // writeShortLe takes the offset first and the buffer last. -2 as a short is 0xFFFE, which
        // readLongLe at offset 0 returns in its low 16 bits.
        CoreUtils.writeShortLe(0, (-2).toShort(), buf)
        assertEquals((-2).toShort(), CoreUtils.readShortLe(buf, 0))
        assertEquals(0xfffeL, CoreUtils.readLongLe(buf) and 0xffffL)
        val file = temp.newFile()
        // é checks that a non-ASCII character survives the write and the read.
        CoreUtils.writeText(file, "é\nline")
        assertEquals("é\nline", CoreUtils.readText(file))
        // openRange is half-open: openRange(1, 5) ends at 4. An end of Int.MIN_VALUE gives the
        // empty range.
        assertEquals(IntRange.EMPTY, CoreUtils.openRange(0, Int.MIN_VALUE))
        assertEquals(4, CoreUtils.openRange(1, 5).last)
        assertEquals(Int::class.javaObjectType, CoreUtils.getWrapperClass(Int::class))
    }

    @Test
    fun cachingStreamReadsAcrossBlocksAndEnds() {
        val data = ByteArray(1300) { it.toByte() }
        val stream = CachingInputStream(data.inputStream().buffered())
        // After one single-byte read, the remaining 1299 bytes must come back whole and in order,
        // followed by -1.
        assertEquals(0, stream.read())
        val rest = stream.readBytes()
        assertArrayEquals(data.copyOfRange(1, 1300), rest)
        assertEquals(-1, stream.read())
    }

    @Test
    fun randomRangeIsHalfOpenAndRefusesAnEmptyOne() {
        repeat(100) {
            val value = RandomSource.defaultInstance.nextDoubleInRange(2.0, 3.0)
            assertTrue(value >= 2.0 && value < 3.0)
        }
        // An empty range, where from equals to, is refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { RandomSource.defaultInstance.nextDoubleInRange(1.0, 1.0) }
    }

    @Test
    fun linkRecordSwapsItsNeighboursOffsets() {
        val buf = ByteArray(36)
        val record = LinkRecord(buf)
        // The record at pos 0 stores offsets 12 and 24. swapOffsets then writes into the records
        // at those offsets: the one at 24 gets first offset 12, and the one at 12 gets second
        // offset 24.
        record.setFirstOffset(12)
        record.setSecondOffset(24)
        record.swapOffsets()
        val second = LinkRecord(buf).apply { pos = 24 }
        val first = LinkRecord(buf).apply { pos = 12 }
        assertEquals(12, second.getFirstOffset())
        assertEquals(24, first.getSecondOffset())
        // A StateRecord at pos 8 reads 24 as its next value from the same buffer.
        assertEquals(24, StateRecord(buf).apply { pos = 8 }.getNext())
    }
}
