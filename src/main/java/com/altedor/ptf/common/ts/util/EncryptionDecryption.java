package com.altedor.ptf.common.ts.util;

/**
 * Decoder for the SMTP password of PTFEmailSender. The passwords are held encrypted and no decoder
 * is kept in this code, so the decoding method refuses: every call throws, and PTFEmailSender's
 * constructor fails with it.
 */
public class EncryptionDecryption {

	/**
	 * Throws for every input, null included. It never returns a value.
	 */
	public static String decrypt(String encrypted) {
		throw new UnsupportedOperationException("Encrypted passwords are not decoded here");
	}

}
