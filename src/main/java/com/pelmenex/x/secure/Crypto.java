package com.pelmenex.x.secure;

/**
 * Allows pluggable encryption/decryption for keys and values.
 *
 */
public interface Crypto {

    String encrypt(String value);

    String encryptKey(String key);

    String decrypt(String cypher);
}
