/*
 * Reads a block from raw bytes into locals: a little-endian short at offset 0 and an int at offset
 * 2. When inherited flag bit 512 is set, it also reads a key byte at offset 6.
 */
package unnamed;

public final class ExtraBlock extends FilterBase   {
    
    public ExtraBlock(final FilterBase parent, final byte[] boxBytes) {
        super(parent);
        final short value = CoreUtils.readShortLe(boxBytes, 0);
        final int sz = CoreUtils.readIntLe(boxBytes, 2);
        final boolean hasKey = (this.flags & 512) != 0x0;
        if (hasKey) {
            final byte keyId = boxBytes[6];
        }
    }
    static {
        Logs.forClass(ExtraBlock.class);
    }
}
