/*
 * Converts between byte arrays and hex text, two characters per byte with the high nibble first.
 */
package com.midavel.ag.util;

public final class HexUtil {
	public static byte[] hexToBytes(String hex) {
		// An odd trailing character is ignored. "ff" gives 15*16 + 15 = 255, which is stored as
		// the byte -1.
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			char high = hex.charAt(i * 2);
			char low = hex.charAt(i * 2 + 1);
			byte b;
			if (high >= '0' && high <= '9') {
				b = (byte)((high - '0') * 16);
			} else if (high >= 'a' && high <= 'f') {
				b = (byte)((high - 'a' + 10) * 16);
			} else {
				b = (byte)((high - 'A' + 10) * 16);
			}
			if (low >= '0' && low <= '9') {
				b += (byte)(low - '0');
			} else if (low >= 'a' && low <= 'f') {
				b += (byte)(low - 'a' + 10);
			} else {
				b += (byte)(low - 'A' + 10);
			}
			bytes[i] = b;
		}
		return bytes;
	}

	public static String bytesToHex(byte[] b) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < b.length; i++){
			// Masking with 0xFF turns -1 into "ff", and a single digit gets a leading zero, so 10
			// becomes "0a".
			String hex = Integer.toHexString(b[i] & 0xFF);
			if (hex.length() < 2){
				hex = "0" + hex;
			}
			sb.append(hex);
		}
		return sb.toString();
	}
}
