package map.passwd;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SharedFunctions {
	
	// Salt added to every master password before hashing
	static String nonce = "n0nce.map.passwd";
	
	/*
	 * MD5 digest of a string as 32 lowercase hex digits
	 */
	static String md5(String s) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] hash = digest.digest(s.getBytes());
			
			StringBuilder hex = new StringBuilder();
			for (byte b : hash) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}
}
