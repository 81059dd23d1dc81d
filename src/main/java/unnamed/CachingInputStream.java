/*
 * Caches everything read from the source in 512-byte arrays kept in a Vector, so bytes are served
 * from memory by absolute offset. Both read methods first call ensureLoaded up to the needed
 * offset, then find the block with position >>> 9 and the byte within it with position & 0x1ff.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public final class CachingInputStream extends InputStream {
	public final InputStream source;
	public final Vector blocks = new Vector();
	public long position = 0L;
	public int loadedBytes = 0;
	public boolean endReached = false;

	public CachingInputStream(BufferedInputStream source_) {
		source = source_;
	}

	// reads the source in 512-byte blocks until the block holding `limit` is cached
	public final long ensureLoaded(long limit) throws IOException {
		// The requested offset is already cached, so limit itself is returned. Otherwise the
		// result is the number of cached bytes, which is less than limit once the source has
		// ended.
		if (limit < this.loadedBytes) return limit;
		if (this.endReached) return this.loadedBytes;

		int lastBlock = (int) (limit >>> 9);

		// Until end of stream each block is filled completely, so loadedBytes >>> 9 is the next
		// block to load. Example: loadedBytes 512 and limit 1000 load block 1, leaving 1024
		// cached.
		for (int blockIndex = this.loadedBytes >>> 9; blockIndex <= lastBlock; blockIndex++) {
			byte[] block = new byte[0x200];
			blocks.addElement(block);

			int bytes = 0;
			for (int bytesToRead = 0x200; bytesToRead > 0; bytesToRead -= bytes) {
				bytes = source.read(block, 0x200 - bytesToRead, bytesToRead);
				if (bytes == -1) {
					endReached = true;
					return loadedBytes;
				}
				loadedBytes += bytes;
			}
		}
		return loadedBytes;
	}

	@Override
	public final void close() throws IOException {
		blocks.removeAllElements();
		source.close();
	}

	@Override
	public final int read() throws IOException {
		if (ensureLoaded(position + 1L) >= position + 1L) {
			byte[] block = (byte[]) blocks.elementAt((int) (position >>> 9));
			byte b = block[(int) (position++ & 0x1ffL)];
			return b & 0xff;
		}
		return -1;
	}

	@Override
	public final int read(byte[] buffer, int offset, int length) throws IOException {
		buffer.getClass();
		if (offset < 0 || length < 0 || offset + length > buffer.length) {
			throw new IndexOutOfBoundsException();
		}
		if (length == 0) return 0;

		long newPosition = ensureLoaded(this.position + length);
		if (newPosition <= this.position) return -1;

		byte[] block = (byte[]) this.blocks.elementAt((int) (position >>> 9));
		// Copies only up to the end of the current block, so reads can be short. Example: position
		// 500 and length 100 give min(100, 12, available) = 12 bytes.
		int bytesToRead = (int) Math.min(Math.min(length, 512 - (int) (this.position & 0x1ffL)), newPosition - this.position);

		System.arraycopy(block, (int) (position & 0x1ffL), buffer, offset, bytesToRead);
		this.position += bytesToRead;
		return bytesToRead;
	}
}
