/*
 * The copy constructor copies the flags, header type and header size from another instance.
 */
package unnamed;

public class FilterBase {
    public int flags;
    public int headerType;
    public int headerSize;

    public FilterBase(FilterBase other) {
        flags = other.flags;
        headerType = other.headerType;
        headerSize = other.headerSize;
    }
}
