/*
 * Views a record inside a shared byte buffer at position pos: an unsigned 16-bit count at pos+2
 * and two little-endian 32-bit offsets at pos+4 and pos+8. Getters reread the buffer when there is
 * one and otherwise return the cached field. Setters update both the field and the buffer.
 */
package unnamed;

public final class LinkRecord extends BufferView {
   public int reserved;
   public int entryCount;
   public int firstOffset;
   public int secondOffset;

   public LinkRecord(byte[] data) {
      super(data);
   }

   public final int getEntryCount() {
      if(this.buffer != null) {
         // Masking with 0xFFFF reads the short as unsigned, so bytes FF FF give 65535 rather than
         // -1.
         this.entryCount = CoreUtils.readShortLe(this.buffer, this.pos + 2) & '\uffff';
      }
      return this.entryCount;
   }

   public final int getFirstOffset() {
      if(this.buffer != null) {
         this.firstOffset = CoreUtils.readIntLe(this.buffer, this.pos + 4);
      }
      return this.firstOffset;
   }

   public final int getSecondOffset() {
      if(this.buffer != null) {
         this.secondOffset = CoreUtils.readIntLe(this.buffer, this.pos + 8);
      }
      return this.secondOffset;
   }

   // The record at the second offset gets this record's first offset,
   // and the record at the first offset gets this record's second offset.
   public final void swapOffsets() {
      // A second view over the same buffer moves to each linked position in turn, so its writes
      // land in the shared bytes while this record's position stays unchanged.
      LinkRecord other = new LinkRecord(this.buffer);
      other.pos = this.getSecondOffset();
      other.setFirstOffset(this.getFirstOffset());
      other.pos = this.getFirstOffset();
      other.setSecondOffset(this.getSecondOffset());
   }

   public final void setFirstOffset(int value) {
      this.firstOffset = value;
      if(this.buffer != null) {
         CoreUtils.writeIntLe(this.buffer, this.pos + 4, value);
      }
   }

   public final void setSecondOffset(int value) {
      this.secondOffset = value;
      if(this.buffer != null) {
         CoreUtils.writeIntLe(this.buffer, this.pos + 8, value);
      }
   }
}
