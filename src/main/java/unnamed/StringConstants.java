/*
 * Holds app-wide constants. Each text value is produced once, when the class is initialized, by
 * passing a byte array to the CoreUtils text decoder.
 */
package unnamed;

public final class StringConstants {
	static {
		// Static initializers run in source order, so this decode call runs before the fields
		// below. Its result is discarded.
		CoreUtils.decodeObfuscatedText(new byte[0]);
	}

	public static final String primaryText = CoreUtils.decodeObfuscatedText(new byte[]{});

	public static final String storeUrl = CoreUtils.decodeObfuscatedText(new byte[]{});

	public static final String adiveryAppId = CoreUtils.decodeObfuscatedText(new byte[]{});

	public static final String quaternaryText = CoreUtils.decodeObfuscatedText(new byte[]{});

	public static final String quinaryText = CoreUtils.decodeObfuscatedText(new byte[]{});

	public static final String senaryText = CoreUtils.decodeObfuscatedText(new byte[]{});

	public static final String rewardedAdPlacement = CoreUtils.decodeObfuscatedText(new byte[]{});

	public static final String appFlavor = CoreUtils.decodeObfuscatedText(new byte[]{});

	public static final String coreLibrary = CoreUtils.decodeObfuscatedText(new byte[]{});

	public static final String supportEmail = CoreUtils.decodeObfuscatedText(new byte[]{});

	/**
	 * Kept as raw bytes rather than decoded to text.
	 */
	public static final byte[] assetKey = new byte[]{};
}
