package com.pelmenex.msm.utils;

import java.util.Arrays;

/**
 * RFC 4648 Base64 (standard alphabet, '=' padding) in the form of android.util.Base64 that CryptoAES
 * calls, in plain Java so it runs on desktop and on every Android version. Output is never wrapped,
 * which is what the only flag used, NO_WRAP (2), asks for.
 */
public final class Base64 {

	public static final int NO_WRAP = 2;

	private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

	private Base64() {
	}

	public static String encodeToString(byte[] data, int flags) {
		final StringBuilder out = new StringBuilder((data.length + 2) / 3 * 4);
		for (int i = 0; i < data.length; i += 3) {
			final int left = data.length - i;
			final int bits = (data[i] & 0xff) << 16 | (left > 1 ? (data[i + 1] & 0xff) << 8 : 0) | (left > 2 ? data[i + 2] & 0xff : 0);
			out.append(ALPHABET.charAt(bits >>> 18)).append(ALPHABET.charAt(bits >>> 12 & 63));
			out.append(left > 1 ? ALPHABET.charAt(bits >>> 6 & 63) : '=').append(left > 2 ? ALPHABET.charAt(bits & 63) : '=');
		}
		return out.toString();
	}

	/**
	 * Line breaks and spaces are skipped and padding may be left out, as Android's decoder allows. A
	 * character outside the alphabet, data after padding or a lone trailing character throws
	 * IllegalArgumentException.
	 */
	public static byte[] decode(String s, int flags) {
		final byte[] out = new byte[s.length() * 3 / 4];
		int buffer = 0, bits = 0, size = 0;
		boolean padded = false;
		for (int i = 0, n = s.length(); i < n; i++) {
			final char c = s.charAt(i);
			if (c == ' ' || c == '\n' || c == '\r' || c == '\t') continue;
			if (c == '=') {
				padded = true;
				continue;
			}
			final int value = ALPHABET.indexOf(c);
			if (value < 0 || padded) throw new IllegalArgumentException("bad base-64");
			buffer = buffer << 6 | value;
			if ((bits += 6) >= 8) out[size++] = (byte) (buffer >> (bits -= 8));
		}
		if (bits == 6) throw new IllegalArgumentException("bad base-64");
		return size == out.length ? out : Arrays.copyOf(out, size);
	}
}
