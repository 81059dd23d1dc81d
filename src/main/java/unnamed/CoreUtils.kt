/*
 * A collection of static helpers. It derives an AES/CBC decryption cipher from a password and
 * salt, handles little-endian byte packing, reads and writes stream and file text, boxes primitive
 * classes, and builds arrays and ranges. It also checks the package name, decodes stored text
 * through `TextCodec`, and hands out one shared logger. The functions keep no state between calls,
 * apart from the shared empty arrays.
 */
package unnamed

import android.content.Context
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.io.StringWriter
import java.nio.charset.Charset
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.reflect.KClass

object CoreUtils : ILoggerFactory {
    // Derives the AES key and IV from the password and salt through repeated SHA-1 rounds
    @JvmStatic
    @Throws(java.lang.Exception::class)
    fun createDecryptCipher(password: String?, salt: ByteArray): Cipher {
        val iv = ByteArray(16)
        val key = ByteArray(16)
        val material = ByteArray(password!!.length * 2 + 8)
        val passwordBytes = password.toByteArray(Charset.defaultCharset())
        for (i in password.indices) {
            material[i * 2] = passwordBytes[i]
            material[i * 2 + 1] = 0
        }
        for (i in salt.indices) {
            material[password.length * 2 + i] = salt[i]
        }
        val digest = MessageDigest.getInstance("sha-1")
        val stream: ByteArrayOutputStream = ByteArrayOutputStream()
        // There are 262144 rounds, each appending the material plus the round number as 3
        // little-endian bytes. Every 16384th round (0, 16384, … 245760) hashes the whole stream so
        // far and keeps byte 19 of the hash, which fills all 16 IV bytes.
        for (round in 0..262143) {
            stream.write(material)
            stream.write(byteArrayOf(round.toByte(), (round shr 8).toByte(), (round shr 16).toByte()))
            if (0 == round % 16384) {
                digest.update(stream.toByteArray())
                val hash = digest.digest()
                iv[round / 16384] = hash[19]
            }
        }
        digest.update(stream.toByteArray())
        val finalHash = digest.digest()
        for (word in 0..3) {
            for (shift in 0..3) {
                // Each 4 hash bytes are read as a big-endian int and written back low byte first.
                // Hash bytes 01 02 03 04 therefore become key bytes 04 03 02 01.
                key[word * 4 + shift] = (finalHash[word * 4 + 0]
                    .toInt() shl 24 and -0x1000000 or (finalHash[word * 4 + 1]
                    .toInt() shl 16 and 0xff0000) or (finalHash[word * 4 + 2]
                    .toInt() shl 8 and 0xff00) or (finalHash[word * 4 + 3].toInt() and 255)
                        ushr 8 * shift).toByte()
            }
        }
        val keySpec = SecretKeySpec(key, "AES")
        // With NoPadding, input passed to this cipher must be a multiple of 16 bytes.
        val cipher = Cipher.getInstance("AES/CBC/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, keySpec, IvParameterSpec(iv))
        return cipher
    }

    @JvmStatic
    @Throws(java.lang.Exception::class)
    fun closeFinally(closeable: Closeable?, err: Throwable?) {
        // If there was no earlier error, a close failure propagates. Otherwise the close error is
        // handed to `addSuppressed` together with the original, and the original error stays the
        // one the caller deals with.
        if (null == closeable) {
            // do nothing
        } else if (null == err) {
            closeable.close()
        } else {
            try {
                closeable.close()
            } catch (closeError: Throwable) {
                if (err !== closeError) {
                    RandomProvider.platform.addSuppressed(err, closeError)
                }
            }
        }
    }

    @JvmStatic
    @Throws(java.lang.Exception::class)
    fun copyStream(input: InputStream, output: FileOutputStream) {
        val buffer = ByteArray(8192)
        while (true) {
            val read = input.read(buffer)
            if (read < 0) {
                return
            }
            output.write(buffer, 0, read)
        }
    }

    @JvmStatic
    @Throws(java.lang.Exception::class)
    fun verifyPackageName(context: Context) {
        // A failed match throws a bare `Exception` with no message, so callers only learn that the
        // check failed.
        if (!StringUtils.matches(context.packageName, StringConstants.senaryText)) {
            throw java.lang.Exception()
        }
    }

    @JvmStatic
    fun decodeObfuscatedText(data: ByteArray): String? {
        val text = String(data, Charsets.UTF_8)
        // Each character is XORed with the key character at the same index modulo the key length.
        // The result is then unescaped and decoded by `TextCodec`.
        val key = TextCodec.XOR_KEY.toCharArray()
        val output = StringBuilder()
        val length = text.length
        for (i in 0 until length) {
            output.append((text[i].code xor key[i % key.size].code).toChar())
        }
        return TextCodec.decode(TextCodec.unescape(output.toString()))
    }

    @JvmStatic
    fun charsMatch(c1: Char, c2: Char, ignoreCase: Boolean): Boolean {
        // The second comparison, uppercase then lowercase, also matches letters whose uppercase
        // forms differ but whose lowercase forms agree.
        return c1 == c2 || ignoreCase && (c1.uppercaseChar() == c2.uppercaseChar()
                || c1.uppercaseChar().lowercaseChar() == c2.uppercaseChar().lowercaseChar())
    }

    @JvmStatic
    fun getWrapperClass(type: KClass<*>): Class<*> {
        val javaType = type.java
        if (!javaType.isPrimitive) {
            return javaType
        } else {
            // Maps a primitive to its boxed class. "void" maps to `Void`, and any other class is
            // returned unchanged.
            return when (javaType.name) {
                "double" -> Double::class.javaObjectType
                "int" -> Int::class.javaObjectType
                "byte" -> Byte::class.javaObjectType
                "char" -> Char::class.javaObjectType
                "long" -> Long::class.javaObjectType
                "void" -> Void::class.java
                "boolean" -> Boolean::class.javaObjectType
                "float" -> Float::class.javaObjectType
                "short" -> Short::class.javaObjectType
                else -> javaType
            }
        }
    }

    @JvmStatic
    fun getOverlayDir(ctx: Context): String {
        // The trailing slash lets callers append a file name directly.
        return ctx.applicationInfo.dataDir + "/overlays/"
    }

    @JvmStatic
    fun readIntLe(b: ByteArray, pos: Int): Int {
        // Little-endian read: bytes 78 56 34 12 give 0x12345678. Four bytes from `pos` must exist.
        return b[pos].toInt() and 255 or (b[pos + 1].toInt() and 255 shl 8) or (b[pos + 2].toInt() and 255 shl 16) or (b[pos + 3].toInt() and 255 shl 24)
    }

    @JvmStatic
    fun readLongLe(b: ByteArray): Long {
        // Reads only `b[0..3]` as an unsigned value. Bytes FF FF FF FF give 4294967295, not -1.
        return b[3].toLong() and 255L shl 24 or (b[2].toLong() and 255L shl 16) or (b[1].toLong() and 255L shl 8) or (b[0].toLong() and 255L)
    }

    @JvmStatic
    fun readShortLe(b: ByteArray, pos: Int): Short {
        // Bytes 34 12 give 0x1234. Values above 0x7FFF wrap to negative shorts.
        return ((b[pos].toInt() and 255) + (b[pos + 1].toInt() and 255 shl 8)).toShort()
    }

    @JvmStatic
    fun readAll(`in`: Reader): String? {
        val out = StringWriter()
        val buf = CharArray(8 * 1024)
        var read: Int
        // Reads until end of stream. The reader is not closed here, which is why `readText` wraps
        // it in `use`.
        while (`in`.read(buf).also { read = it } >= 0) {
            out.write(buf, 0, read)
        }
        return out.toString()
    }

    @JvmStatic
    fun readText(f: File): String? {
        InputStreamReader(FileInputStream(f), Charsets.UTF_8).use { `in` -> return readAll(`in`) }
    }

    @JvmStatic
    fun toObjectArray(target: Collection<*>): Array<Any?> {
        val size = target.size
        if (size == 0) {
            // Every empty collection gets the same zero-length array.
            return CoreUtils.EMPTY_ARRAY
        }
        return target.toTypedArray()
    }

    @JvmStatic
    fun <T> toTypedArray(target: Collection<T>, a: Array<T>): Array<T?> {
        // Follows `Collection.toArray(a)`: it fills `a` if it is large enough, and otherwise
        // returns a new array of the same runtime type.
        return (target as java.util.Collection<T>).toArray(a) as Array<T?>
    }

    @JvmStatic
    fun openRange(a: Int, b: Int): IntRange {
        // Half-open range: `openRange(2, 5)` gives 2..4. When `b` is `Int.MIN_VALUE`, `b - 1`
        // would overflow, so an empty range is returned instead.
        return if (b <= Int.MIN_VALUE) IntRange.EMPTY else IntRange(a, b - 1)
    }

    @JvmStatic
    fun writeIntLe(buf: ByteArray, pos: Int, `val`: Int) {
        // The inverse of `readIntLe`: 0x12345678 is stored as 78 56 34 12 starting at `pos`.
        buf[pos + 3] = (`val` ushr 24).toByte()
        buf[pos + 2] = (`val` ushr 16).toByte()
        buf[pos + 1] = (`val` ushr 8).toByte()
        buf[pos] = (`val` and 255).toByte()
    }

    @JvmStatic
    fun writeShortLe(pos: Int, `val`: Short, buf: ByteArray) {
        // The parameter order is `pos`, value, buffer, which differs from `writeIntLe`.
        buf[pos + 1] = (`val`.toInt() ushr 8).toByte()
        buf[pos] = (`val`.toInt() and 255).toByte()
    }

    @JvmStatic
    fun writeText(f: File, text: String) {
        FileOutputStream(f).use { out -> out.write(text.toByteArray(Charsets.UTF_8)) }
    }

    override fun getLogger(name: String?): Logger {
        // The name is ignored, so every caller shares one logger.
        return SharedLogger.INSTANCE
    }

    @JvmField
    val EMPTY_BYTES = ByteArray(0)
    @JvmField
    val EMPTY_ARRAY = arrayOfNulls<Any>(0)
}
