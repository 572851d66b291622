/*
 * Runs AES with PKCS5 padding over the whole input in one doFinal; each call builds its own
 * Cipher, so calls share no state.
 */
package unnamed;

import javax.crypto.spec.SecretKeySpec;

/**
 * AES with a 16-byte key, as the service endpoints speak it.
 */
public class CryptoUtils {

	public static byte[] encrypt(byte[] data, String key) throws Exception {
		return run(javax.crypto.Cipher.ENCRYPT_MODE, data, key);
	}

	public static byte[] decrypt(byte[] data, String key) throws Exception {
		return run(javax.crypto.Cipher.DECRYPT_MODE, data, key);
	}

	private static byte[] run(int mode, byte[] data, String key) throws Exception {
		javax.crypto.Cipher aes = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
		// A key whose UTF-8 form is not 16, 24 or 32 bytes long makes init throw
		// InvalidKeyException.
		aes.init(mode, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
		return aes.doFinal(data);
	}
}
