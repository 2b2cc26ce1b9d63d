/*
 * Tests CryptoAES encryption and its Base64 helper without a running application. A static block
 * sets Gdx.app to a proxy that answers Desktop for getType and null for every other method, before
 * any test makes a CryptoAES.
 */
package com.pelmenex.msm.utils;

import static org.junit.Assert.*;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import org.junit.Test;

public class CryptoAESTest {

	// CryptoAES reads only the application type; this is the desktop run.
	static {
		Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[] { Application.class },
				(proxy, method, args) -> method.getName().equals("getType") ? Application.ApplicationType.Desktop : null);
	}

	@Test
	public void valuesRoundTripThroughBase64() {
		final CryptoAES crypto = new CryptoAES("APP_KEY_PLACEHOLDER");
		final String value = "{array:[0,1,2,3,3,2,1,0,3,3,3,2,2,1,0,3,2,1,1,1]}";
		final String secured = crypto.encrypt(value);
		// NO_WRAP output holds only the Base64 alphabet and trailing padding, with no line breaks.
		assertTrue(secured.matches("[A-Za-z0-9+/]+=*"));
		assertEquals(value, new CryptoAES("APP_KEY_PLACEHOLDER").decrypt(secured));
		// encryptKey gives the same result for the same key on separate instances, so a stored key
		// can be found again.
		assertEquals(crypto.encryptKey("Coins"), new CryptoAES("APP_KEY_PLACEHOLDER").encryptKey("Coins"));
		assertNull(crypto.decrypt(null));
		final byte[] data = "any carnal pleasure".getBytes(StandardCharsets.UTF_8);
		// The 19 input bytes are cut to lengths 19 down to 14, whose remainders mod 3 are 1, 0, 2,
		// 1, 0, 2, so output with no padding, one padding character and two are all checked
		// against java.util.Base64.
		for (int n = 0; n <= 5; n++) {
			final byte[] part = java.util.Arrays.copyOf(data, data.length - n);
			final String encoded = Base64.encodeToString(part, Base64.NO_WRAP);
			assertEquals(java.util.Base64.getEncoder().encodeToString(part), encoded);
			assertArrayEquals(part, Base64.decode(encoded, Base64.NO_WRAP));
			// The decoder also accepts input with its padding removed.
			assertArrayEquals(part, Base64.decode(encoded.replace("=", ""), Base64.NO_WRAP));
		}
	}

	@Test
	public void badInputFails() {
		final CryptoAES crypto = new CryptoAES("APP_KEY_PLACEHOLDER");
		final String secured = crypto.encrypt("50");
		// Not Base64, a lone trailing character, data after padding.
		for (String bad : new String[] { "not base64!", "QUJDR", "QQ==QQ==" })
			assertThrows(IllegalArgumentException.class, () -> crypto.decrypt(bad));
		// Base64, but not a whole cipher block, or written with another key.
		assertThrows(CryptoAES.SecurePreferencesException.class, () -> crypto.decrypt(secured.substring(4)));
		assertThrows(CryptoAES.SecurePreferencesException.class, () -> new CryptoAES("another key").decrypt(secured));
	}
}
