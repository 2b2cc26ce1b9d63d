/*
 * Writes four value types through SecurePreferences over file-backed Lwjgl3Preferences for three
 * Crypto setups, then checks the raw stored entry and reads everything back through a second
 * SecurePreferences.
 */
package com.pelmenex.x.secure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Preferences;
import com.badlogic.gdx.files.FileHandle;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SecurePreferencesTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void valuesAreStoredThroughTheCryptoAndReadBack() throws Exception {
        final Crypto[] cryptos = {new CryptoNone(), new CryptoUniversal(), new CryptoMix(new CryptoUniversal(), new CryptoUniversal())};
        for (Crypto crypto : cryptos) {
            final FileHandle file = new FileHandle(dir.newFile());
            // newFile creates an empty file; deleting it lets the preferences start with no file
            // rather than an empty one.
            file.delete();
            final SecurePreferences written = new SecurePreferences(new Secure(crypto), new Lwjgl3Preferences(file));
            written.putString("name", "Ann");
            written.putInteger("coins", 42);
            written.putFloat("volume", 0.5f);
            written.putBoolean("sound", true);
            written.flush();

            final Lwjgl3Preferences raw = new Lwjgl3Preferences(file);
            // Both key and value go through the crypto, the integer as its decimal text, so the
            // raw store maps encryptKey("coins") to encrypt("42").
            assertEquals(crypto.encrypt("42"), raw.getString(crypto.encryptKey("coins")));
            // The plain key is present only under CryptoNone, so the other two setups do change
            // keys.
            assertEquals(crypto instanceof CryptoNone, raw.contains("coins"));

            final SecurePreferences read = new SecurePreferences(new Secure(crypto), raw);
            assertEquals("Ann", read.getString("name"));
            assertEquals(42, read.getInteger("coins"));
            assertEquals(0.5f, read.getFloat("volume"), 0f);
            assertTrue(read.getBoolean("sound"));
            // A missing key gives the supplied default, or 0 and 0f when none is given.
            assertEquals(7, read.getInteger("missing", 7));
            assertEquals(0, read.getInteger("missing"));
            assertEquals(0f, read.getFloat("missing"), 0f);
            assertEquals("none", read.getString("missing", "none"));
        }
    }
}
