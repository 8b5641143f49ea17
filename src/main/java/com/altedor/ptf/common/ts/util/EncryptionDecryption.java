package com.altedor.ptf.common.ts.util;

/**
 * Decoder for the passwords that are held encrypted, such as the SMTP password of PTFEmailSender.
 * By the owner's rule the project's hidden strings are not decoded, so this class has no working
 * decoder: every call refuses by throwing, and PTFEmailSender's constructor fails with it.
 */
public class EncryptionDecryption {

	public static String decrypt(String encrypted) {
		throw new UnsupportedOperationException("Encrypted passwords are not decoded here");
	}

}
