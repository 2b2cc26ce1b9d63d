/*
 * Identity Crypto: every method returns its argument unchanged, so keys and values stay plain
 * text.
 */
package com.pelmenex.x.secure;

/**
 * Does not do any encryption / decryption.
 *
 */
public class CryptoNone implements Crypto {

    @Override
    public String encrypt(String value) {
        return value;
    }

    @Override
    public String encryptKey(String key) {
        return key;
    }

    @Override
    public String decrypt(String cypher) {
        return cypher;
    }
}
