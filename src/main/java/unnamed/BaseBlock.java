/*
 * The copy constructor copies FilterBase's header fields, then compressedSizeLow from the other
 * block.
 */
package unnamed;

public class BaseBlock extends FilterBase {
    public long compressedSizeLow;

    public BaseBlock(BaseBlock other) {
        super(other);
        compressedSizeLow = other.compressedSizeLow;
    }
}
