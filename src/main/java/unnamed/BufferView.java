/*
 * The buffer is held by reference, not copied. pos starts at zero.
 */
package unnamed;

/**
 * A view over a record at pos in a shared byte buffer.
 */
public class BufferView {
    public byte[] buffer;
    public int pos;

    public BufferView(byte[] buffer) {
        this.buffer = buffer;
    }
}
