/*
 * Decodes a file header record from a byte array: CRC, DOS timestamp, flag bytes, name length and
 * bytes, 64-bit sizes, name and comment, extra data and an 8-byte encryption block. An offset
 * moves forward through data. The inherited flags and headerType from BaseBlock decide which
 * optional parts exist: bit 256 adds high size words, bit 512 splits the name at a zero byte with
 * an encoded part after it, and bit 1024 adds 8 trailing bytes. Name and extra-data lengths taken
 * from the bytes are cut to what data still holds.
 */
package unnamed;

import java.util.Arrays;
import java.util.Calendar;

public final class FileHeader extends BaseBlock {

   static {
      Logs.forClass(FileHeader.class);
   }
   public final byte[] fileNameBytes;
   public final int compressedSize;
   public String fileComment;
   public final long compressedSizeLong;
   public final int uncompressedSize;
   public short fileNameLength;
   public String fileName;
   public byte flagsLow;
   public byte flagsHigh;
   public final int crc;
   public final int dosDateTime;
   public byte[] extraData;
   public long uncompressedSizeLong;
   /**
    * Filled only when flag bit 1024 is set, with up to 8 bytes that follow the extra data.
    */
   public final byte[] encryptionData = new byte[8];

   public FileHeader(BaseBlock parent, byte[] data) {
      super(parent);
      long lowUncompressedSize = CoreUtils.readLongLe(data);
      byte hostByte = data[4];
      this.crc = CoreUtils.readIntLe(data, 5);
      this.dosDateTime = CoreUtils.readIntLe(data, 9);
      // The two flag bytes sit at offsets 13 and 14, and the name length is a short at offset 15.
      this.flagsLow |= data[13] & 255;
      this.flagsHigh |= data[14] & 255;
      short nameLength = CoreUtils.readShortLe(data, 15);
      this.fileNameLength = nameLength;
      CoreUtils.readIntLe(data, 17);
      // Flag bit 256 adds 32-bit high words for both sizes at offsets 21 and 25, which moves the
      // name start from offset 21 to offset 29.
      boolean largeSizes = (this.flags & 256) != 0;
      int offset = 21;
      if(largeSizes) {
         this.compressedSize = CoreUtils.readIntLe(data, 21);
         this.uncompressedSize = CoreUtils.readIntLe(data, 25);
         offset = 29;
      } else {
         this.compressedSize = 0;
         // Without high words, the compressed high part is 0. The uncompressed high part is
         // Integer.MAX_VALUE when the low value read is -1, and 0 otherwise.
         this.uncompressedSize = lowUncompressedSize == -1L ? Integer.MAX_VALUE : 0;
      }

      this.compressedSizeLong = (long)this.compressedSize << 32 | this.compressedSizeLow;
      this.uncompressedSizeLong = (long)this.uncompressedSize << 32;
      // The low value is added rather than or-ed in, so a negative low value borrows from the high
      // word: a high word of Integer.MAX_VALUE and a low value of -1 give 0x7FFFFFFEFFFFFFFF.
      this.uncompressedSizeLong += lowUncompressedSize;
      short storedLength = this.fileNameLength;
      // A negative or over-4096 stored length becomes 4096 and is then cut to the bytes left after
      // offset. For example, a stored length of 5000 with 100 bytes left gives 100.
      if(storedLength > 4096 || storedLength < 0) {
         nameLength = 4096;
      } else {
         nameLength = storedLength;
      }

      int available = Math.max(0, data.length - offset);
      if(nameLength > available) {
         nameLength = (short)available;
      }

      this.fileNameLength = nameLength;
      // fileNameLength and fileNameBytes.length agree from here on, which the decoder below relies
      // on.
      this.fileNameBytes = new byte[this.fileNameLength];

      for(int i = 0; i < this.fileNameLength; ++i) {
         this.fileNameBytes[i] = data[offset];
         ++offset;
      }

      if(EnumHelper.isEqual(3, this.headerType)) {
         if((this.flags & 512) != 0) {
            this.fileName = "";
            this.fileComment = "";
            int nameEnd = 0;
            // The plain name runs up to the first zero byte, or over all the bytes if none is
            // zero.
            while(nameEnd < this.fileNameBytes.length && this.fileNameBytes[nameEnd] != 0) {
               ++nameEnd;
            }

            byte[] plainName = new byte[nameEnd];
            System.arraycopy(this.fileNameBytes, 0, plainName, 0, nameEnd);
            this.fileName = new String(plainName);
            // Decoding needs at least one byte after the zero, to serve as the high byte; with
            // exactly one, the loop never runs and the comment stays empty.
            if(nameEnd + 1 < this.fileNameLength) {
               // The bytes after the zero hold an encoded name: a high byte, then
               // flag bytes whose two-bit groups choose how each step is decoded.
               byte[] encoded = this.fileNameBytes;
               int highByteIndex = nameEnd + 1;
               int readPos = highByteIndex + 1;
               int highByte = encoded[highByteIndex] & 255;
               StringBuilder decoded = new StringBuilder();
               int flagBits = 0;
               int flagByte = 0;
               int decodedPos = 0;

               decode:
               while(readPos < encoded.length) {
                  // Each flag byte supplies four two-bit codes, read from the top bits down. A new
                  // flag byte is loaded once all four are used, and decoding stops if nothing
                  // follows it.
                  if(flagBits == 0) {
                     flagByte = encoded[readPos] & 255;
                     flagBits = 8;
                     ++readPos;
                     if(readPos >= encoded.length) {
                        break;
                     }
                  }

                  switch(flagByte >>> 6) {
                    // Code 0 takes one byte as a character; code 1 puts the high byte above the
                    // next byte, so high 0x04 and byte 0x10 give character 0x0410.
                    case 0:
                       decoded.append((char)(encoded[readPos++] & 255));
                       ++decodedPos;
                       break;
                    case 1:
                       decoded.append((char)((encoded[readPos++] & 255) + (highByte << 8)));
                       ++decodedPos;
                       break;
                    // Code 2 takes two bytes as a little-endian character and stops decoding if
                    // the second byte is missing.
                    case 2:
                       if(readPos + 1 >= encoded.length) {
                          break decode;
                       }
                       int lowPart = encoded[readPos] & 255;
                       decoded.append((char)(((encoded[readPos + 1] & 255) << 8) + lowPart));
                       ++decodedPos;
                       readPos += 2;
                       break;
                    // Code 3 copies (length & 127) + 2 characters from the start of the name
                    // bytes, at the current output position. With bit 128 set, a correction byte
                    // is added to each source byte mod 256 and the high byte is put on top. For
                    // example, length 0x81 with correction 3 turns source byte 0x61 into 0x64,
                    // three times.
                    case 3:
                       int length = encoded[readPos++] & 255;
                       if((length & 128) != 0) {
                          if(readPos >= encoded.length) {
                             break decode;
                          }
                          int correction = encoded[readPos++] & 255;

                          for(int count = (length & 127) + 2; count > 0 && decodedPos < encoded.length; --count, ++decodedPos) {
                             decoded.append((char)((highByte << 8) + ((encoded[decodedPos] & 255) + correction & 255)));
                          }
                       } else {
                          for(int count = length + 2; count > 0 && decodedPos < encoded.length; --count, ++decodedPos) {
                             decoded.append((char)(encoded[decodedPos] & 255));
                          }
                       }
                       break;
                  }

                  // Shifts the used code out so the next two bits reach the top; the mask keeps
                  // flagByte within 8 bits.
                  flagBits -= 2;
                  flagByte = flagByte << 2 & 255;
               }

               this.fileComment = decoded.toString();
            }
         } else {
            this.fileName = new String(this.fileNameBytes);
            this.fileComment = "";
         }
      }

      if(EnumHelper.isEqual(9, this.headerType)) {
         // The extra length is headerSize minus 32 minus the name length, minus 8 more when flag
         // 1024 reserves the encryption block. For example, headerSize 70 with a 20-byte name and
         // the flag set leaves 10.
         int extraLength = this.headerSize - 32 - this.fileNameLength;
         if((this.flags & 1024) != 0) {
            extraLength -= 8;
         }

         // The length is cut to the bytes remaining; a zero or negative result leaves extraData
         // null.
         if(extraLength > data.length - offset) {
            extraLength = data.length - offset;
         }

         if(extraLength > 0) {
            this.extraData = new byte[extraLength];

            for(int i = 0; i < extraLength; ++i) {
               this.extraData[i] = data[offset];
               ++offset;
            }
         }

         if(this.extraData != null && this.extraData.length >= 12
               && Arrays.equals(SubHeaderType.RECORD.bytes, this.fileNameBytes)) {
            byte value8 = this.extraData[8];
            byte value9 = this.extraData[9];
            byte value10 = this.extraData[10];
            byte value11 = this.extraData[11];
         }
      }

      if((this.flags & 1024) != 0) {
         // Copying stops early at the end of data, which leaves the remaining entries unfilled.
         for(int i = 0; i < 8 && offset < data.length; ++i) {
            this.encryptionData[i] = data[offset];
            ++offset;
         }
      }

      // Unpacks the DOS date and time: bits 25 and up give years since 1980, bits 21–24 the month
      // (minus 1 for Calendar's zero-based months), bits 16–20 the day, bits 11–15 the hour, bits
      // 5–10 the minute, and bits 0–4 two-second units (29 gives 58 seconds).
      int time = this.dosDateTime;
      Calendar calendar = Calendar.getInstance();
      calendar.set(Calendar.YEAR, (time >>> 25) + 1980);
      calendar.set(Calendar.MONTH, (time >>> 21 & 15) - 1);
      calendar.set(Calendar.DAY_OF_MONTH, time >>> 16 & 31);
      calendar.set(Calendar.HOUR_OF_DAY, time >>> 11 & 31);
      calendar.set(Calendar.MINUTE, time >>> 5 & 63);
      calendar.set(Calendar.SECOND, (time & 31) * 2);
      calendar.set(Calendar.MILLISECOND, 0);
      calendar.getTime();
   }

   @Override
   public final String toString() {
      return super.toString();
   }
}
