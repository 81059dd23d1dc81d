package unnamed;

public final class FlaggedBuffer extends FilterBase {
	public FlaggedBuffer(FilterBase prev, byte[] data) {
		super(prev);

		// the header fields selected by the flags are read but not kept
		int offset = 0;
		if ((flags & 2) != 0) {
			offset += 4;
			CoreUtils.readIntLe(data, 0);
		}

		if ((flags & 8) != 0) {
			CoreUtils.readShortLe(data, offset);
		}
	}
}
