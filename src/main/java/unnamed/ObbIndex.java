/*
 * Builds an in-memory index of OBB archives. Each entry keeps its file, data offset and length,
 * which is enough to read its bytes straight from that file. add finds the
 * end-of-central-directory record and reads the whole central directory in one read. For each
 * entry it then records the method, the file, the compressed size and the offset where the data
 * starts. Entries keep insertion order in a LinkedHashMap, and put replaces an earlier value but
 * keeps its original position.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipFile;

/**
 * The entries of OBB files, read from their ZIP central directory. A file added later replaces
 * entries of the same name.
 */
public final class ObbIndex {
    public final Map<String, ObbEntry> entries = new LinkedHashMap<>();

    public ObbIndex(String path) throws IOException {
        add(path);
    }

    public void add(String path) throws IOException {
        File file = new File(path);
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            // The end record is followed by a comment of up to 65535 bytes.
            int tailLength = (int) Math.min(in.length(), ZipFile.ENDHDR + 65535);
            byte[] tail = new byte[tailLength];
            in.seek(in.length() - tailLength);
            in.readFully(tail);
            // end starts at the last position where a full 22-byte end record fits and scans
            // backwards. With no archive comment, the signature sits exactly there: a 1000-byte
            // file gives a tailLength of 1000 and starts the scan at 978.
            int end = tailLength - ZipFile.ENDHDR;
            while (end >= 0 && CoreUtils.readIntLe(tail, end) != ZipFile.ENDSIG) {
                --end;
            }
            // No signature was found within the last 65557 bytes, or anywhere in a shorter file.
            if (end < 0) {
                throw new IOException("Not a ZIP file: " + path);
            }
            // ENDTOT is the total entry count; masking with 0xffff keeps counts above 32767
            // positive.
            int count = CoreUtils.readShortLe(tail, end + ZipFile.ENDTOT) & 0xffff;
            byte[] directory = new byte[CoreUtils.readIntLe(tail, end + ZipFile.ENDSIZ)];
            // The directory offset is read as unsigned, so offsets past 2 GiB still seek
            // correctly.
            in.seek(CoreUtils.readIntLe(tail, end + ZipFile.ENDOFF) & 0xffffffffL);
            in.readFully(directory);
            // One local-header buffer is reused for every entry.
            byte[] local = new byte[ZipFile.LOCHDR];
            // pos walks the directory. Each record's size depends on its name, extra and comment
            // lengths, so the step is added at the end of each loop.
            for (int i = 0, pos = 0; i < count; ++i) {
                ObbEntry entry = new ObbEntry();
                entry.kind = CoreUtils.readShortLe(directory, pos + ZipFile.CENHOW);
                entry.path = file;
                // CENSIZ is the compressed size, so for a stored entry it is exactly the data
                // length.
                entry.length = CoreUtils.readIntLe(directory, pos + ZipFile.CENSIZ) & 0xffffffffL;
                int nameLength = CoreUtils.readShortLe(directory, pos + ZipFile.CENNAM) & 0xffff;
                int extraLength = CoreUtils.readShortLe(directory, pos + ZipFile.CENEXT) & 0xffff;
                int commentLength = CoreUtils.readShortLe(directory, pos + ZipFile.CENCOM) & 0xffff;
                long header = CoreUtils.readIntLe(directory, pos + ZipFile.CENOFF) & 0xffffffffL;
                // The name follows the 46-byte fixed part of the record (CENHDR).
                String name = new String(directory, pos + ZipFile.CENHDR, nameLength, StandardCharsets.UTF_8);
                // The data follows the local header, whose name and extra field may differ in
                // length from the central directory's.
                in.seek(header);
                in.readFully(local);
                // For a local header at 1000 with a 20-byte name and no extra field, the data
                // starts at 1000 + 30 + 20 + 0 = 1050.
                entry.offset = header + ZipFile.LOCHDR + (CoreUtils.readShortLe(local, ZipFile.LOCNAM) & 0xffff)
                        + (CoreUtils.readShortLe(local, ZipFile.LOCEXT) & 0xffff);
                // A later entry with the same name, from this file or a later one, replaces the
                // earlier one.
                entries.put(name, entry);
                // A record with an 8-byte name and no extra field or comment moves pos by 46 + 8 =
                // 54.
                pos += ZipFile.CENHDR + nameLength + extraLength + commentLength;
            }
        }
    }

    /**
     * Where an entry's data lies: offset is the first data byte in path, and length is the
     * compressed size.
     */
    public static final class ObbEntry {
        /** The ZIP method: 0 for stored. */
        public int kind;
        public File path;
        public long offset;
        public long length;
    }
}
