package com.cm.repo.util;

/**
 * Decoder for the pool passwords that are held encrypted. By the owner's rule the project's hidden
 * strings are not decoded, so this class has no working decoder: every call refuses by throwing.
 * BaseDAO catches and logs the refusal, and the pool keeps the password it was configured with.
 */
public class EncryptionDecryption {

	public static String decryptPass(String encrypted) {
		throw new UnsupportedOperationException("Encrypted passwords are not decoded here");
	}

}
