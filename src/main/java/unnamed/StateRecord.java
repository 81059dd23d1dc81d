/*
 * Views a 4-byte record in a byte buffer at pos whose little-endian int is next. getNext rereads
 * it when a buffer is present, and toString prints pos, size and next.
 */
package unnamed;

public final class StateRecord extends BufferView {
   public int next;

   public StateRecord(byte[] data) {
      super(data);
   }

   public final int getNext() {
      if(this.buffer != null) {
         this.next = CoreUtils.readIntLe(this.buffer, this.pos);
      }

      return this.next;
   }

   @Override
   public final String toString() {
      return "State[\n  pos=" + this.pos + "\n  size=4\n  next=" + this.getNext() + "\n]";
   }
}
