/*
 * Stores every value, whatever its type, as an encrypted string under an encrypted key in a libGDX
 * Preferences. It reads a value back by encrypting the same key again. Keys are never decrypted,
 * so lookup relies on encryptKey giving the same output for the same key each time. Changes reach
 * storage only after flush.
 */
package com.pelmenex.x.secure;

import com.badlogic.gdx.Preferences;

/**
 * A wrapper for a Preferences instance to provide secure storage.
 * <p>
 * Keys and values are encrypted through the given {@link Secure} before they are stored, and values are decrypted
 * when they are read.
 */
public class SecurePreferences {

    private final Secure secure;
    private final Preferences preferences;

    public SecurePreferences(Secure secure, Preferences preferences) {
        if (secure == null) {
            throw new IllegalArgumentException("secure cannot be null.");
        }
        if (preferences == null) {
            throw new IllegalArgumentException("preferences cannot be null.");
        }
        this.secure = secure;
        this.preferences = preferences;
    }

    public Secure getSecure() {
        return secure;
    }

    public Preferences getPreferences() {
        return preferences;
    }

    public void putString(String key, String value) {
        preferences.putString(secure.encryptKey(key), secure.encryptString(value));
    }

    public String getString(String key, String defaultValue) {
        // The default is encrypted as well, so a missing key and a stored one both pass through
        // the same decrypt step.
        return secure.decryptString(preferences.getString(secure.encryptKey(key), secure.encryptString(defaultValue)));
    }

    public String getString(String key) {
        return secure.decryptString(preferences.getString(secure.encryptKey(key)));
    }

    /**
     * Integers, floats and booleans are stored with putString as encrypted text, so they must be
     * read back through these methods, not through the typed getters of Preferences.
     */
    public void putInteger(String key, int value) {
        preferences.putString(secure.encryptKey(key), secure.encryptInteger(value));
    }

    public int getInteger(String key, int defaultValue) {
        // For example, after putInteger("score", 7) this decrypts and parses "7". For an absent
        // key it decrypts the encrypted default instead, giving 0 when reached from
        // getInteger(key).
        return secure.decryptInteger(preferences.getString(secure.encryptKey(key), secure.encryptInteger(defaultValue)));
    }

    public int getInteger(String key) {
        return getInteger(key, 0);
    }

    public void putFloat(String key, float value) {
        preferences.putString(secure.encryptKey(key), secure.encryptFloat(value));
    }

    public float getFloat(String key, float defaultValue) {
        return secure.decryptFloat(preferences.getString(secure.encryptKey(key), secure.encryptFloat(defaultValue)));
    }

    public float getFloat(String key) {
        return getFloat(key, 0f);
    }

    public void putBoolean(String key, boolean value) {
        preferences.putString(secure.encryptKey(key), secure.encryptBoolean(value));
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return secure.decryptBoolean(preferences.getString(secure.encryptKey(key), secure.encryptBoolean(defaultValue)));
    }

    public boolean getBoolean(String key) {
        return secure.decryptBoolean(preferences.getString(secure.encryptKey(key)));
    }

    /**
     * Removes all values from these preferences. You must call {@link #flush()} to commit changes.
     */
    public void clear() {
        preferences.clear();
    }

    /**
     * Commit these preferences to disk.
     */
    public void flush() {
        preferences.flush();
    }
}
