package com.pelmenex.x.secure;

import com.badlogic.gdx.utils.StringBuilder;

/**
 * A simple encryptor and decryptor that only performs one bitwise operation (inverting each character),
 * so applying it twice restores the input. It is not very secure.
 *
 */
public class CryptoUniversal implements Crypto {

    private final StringBuilder sb = new StringBuilder();

    @Override
    public String encrypt(String value) {
        for (int i = 0, n = value.length(); i < n; i++) {
            sb.append((char) ~value.charAt(i));
        }
        String retVal = sb.toString();
        sb.length = 0;
        return retVal;
    }

    @Override
    public String encryptKey(String key) {
        return encrypt(key);
    }

    @Override
    public String decrypt(String cypher) {
        return encrypt(cypher);
    }
}
