/*
 * Decodes Base64 text; malformed input throws IllegalArgumentException.
 */
package unnamed;

import android.util.Base64;

/**
 * Base64, as the server sends its text fields.
 */
public class Codec {
	public static byte[] decode(String text) {
		return Base64.decode(text, Base64.DEFAULT);
	}
}
