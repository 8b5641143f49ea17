package com.cm.repo.util;

/**
 * Decoder for the pool passwords. The passwords are held encrypted and no decoder is kept in this
 * code, so the decoding method refuses: every call throws. BaseDAO catches and logs the refusal,
 * and the pool keeps the password it was configured with.
 */
public class EncryptionDecryption {

	/**
	 * The argument is never looked at. Null and empty input throw as well.
	 */
	public static String decryptPass(String encrypted) {
		throw new UnsupportedOperationException("Encrypted passwords are not decoded here");
	}

}
