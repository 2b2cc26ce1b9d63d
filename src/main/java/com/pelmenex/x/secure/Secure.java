/*
 * Wraps one Crypto and turns typed values into encrypted text and back. Numbers and booleans go
 * through String.valueOf before encryption and are parsed after decryption, so reading them
 * depends on decrypt reversing encrypt. Only the string methods map null to null.
 */
package com.pelmenex.x.secure;

/**
 * A simple secure layer that is used to encrypt or decrypt keys and values.
 */
public class Secure {

    private final Crypto crypto;

    public Secure(Crypto crypto) {
        // Checked once here, so no later call has to test for a missing Crypto.
        if (crypto == null) {
            throw new IllegalArgumentException("crypto cannot be null.");
        }
        this.crypto = crypto;
    }

    public Crypto getCrypto() {
        return crypto;
    }

    public String encryptKey(String key) {
        return crypto.encryptKey(key);
    }

    public String encryptString(String value) {
        return (value == null) ? null : crypto.encrypt(value);
    }

    public String decryptString(String cypher) {
        return (cypher == null) ? null : crypto.decrypt(cypher);
    }

    public String encryptInteger(int value) {
        return crypto.encrypt(String.valueOf(value));
    }

    /**
     * Throws NumberFormatException when the decrypted text is not an integer.
     */
    public int decryptInteger(String cypher) {
        return Integer.parseInt(crypto.decrypt(cypher));
    }

    public String encryptBoolean(boolean value) {
        return crypto.encrypt(String.valueOf(value));
    }

    /**
     * Any decrypted text other than "true", ignoring case, gives false rather than an error.
     */
    public boolean decryptBoolean(String cypher) {
        return Boolean.parseBoolean(crypto.decrypt(cypher));
    }

    public String encryptFloat(float value) {
        return crypto.encrypt(String.valueOf(value));
    }

    public float decryptFloat(String cypher) {
        return Float.parseFloat(crypto.decrypt(cypher));
    }
}
