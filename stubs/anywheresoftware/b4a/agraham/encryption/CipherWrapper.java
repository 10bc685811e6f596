package anywheresoftware.b4a.agraham.encryption;

/*
 * Stand-in for agraham's Encryption library, written from this app's callers (miscfunction.java
 * AES helpers and MD5): a javax.crypto Cipher, a key built from raw bytes, and a message digest.
 */
import java.security.Key;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CipherWrapper {
	private String transformation;

	public void Initialize(String transformation) {
		this.transformation = transformation;
	}

	public byte[] Encrypt(byte[] data, Key key, boolean useIV) throws Exception {
		return run(Cipher.ENCRYPT_MODE, data, key, useIV);
	}

	public byte[] Decrypt(byte[] data, Key key, boolean useIV) throws Exception {
		return run(Cipher.DECRYPT_MODE, data, key, useIV);
	}

	/** The callers never pass an IV, so only useIV = false is supported. */
	private byte[] run(int mode, byte[] data, Key key, boolean useIV) throws Exception {
		if (useIV)
			throw new UnsupportedOperationException("useIV is not supported by this stand-in");
		Cipher c = Cipher.getInstance(transformation);
		c.init(mode, key);
		return c.doFinal(data);
	}

	public static class KeyGeneratorWrapper {
		private String algorithm;
		private Key key;

		public void Initialize(String algorithm) {
			this.algorithm = algorithm;
		}

		public void KeyFromBytes(byte[] bytes) {
			key = new SecretKeySpec(bytes, algorithm);
		}

		public Key getKey() {
			return key;
		}
	}

	public static class MessageDigestWrapper {
		public byte[] GetMessageDigest(byte[] data, String algorithm) throws Exception {
			return MessageDigest.getInstance(algorithm).digest(data);
		}
	}
}
