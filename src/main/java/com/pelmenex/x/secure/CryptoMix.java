/*
 * Sends encrypt and encryptKey to one Crypto and decrypt to another. After the no-argument
 * constructor both sides are null until set, and calling a method whose side is unset throws
 * NullPointerException.
 */
package com.pelmenex.x.secure;

/**
 * Combines two Cryptos into one.
 *
 */
public class CryptoMix implements Crypto {

    private Crypto encryptor;
    private Crypto decryptor;

    public CryptoMix() {

    }

    public CryptoMix(Crypto encryptor, Crypto decryptor) {
        this.encryptor = encryptor;
        this.decryptor = decryptor;
    }

    public void setEncryptor(Crypto encryptor) {
        this.encryptor = encryptor;
    }

    public Crypto getEncryptor() {
        return encryptor;
    }

    public void setDecryptor(Crypto decryptor) {
        this.decryptor = decryptor;
    }

    public Crypto getDecryptor() {
        return decryptor;
    }

    @Override
    public String encrypt(String value) {
        return encryptor.encrypt(value);
    }

    @Override
    public String encryptKey(String key) {
        return encryptor.encryptKey(key);
    }

    @Override
    public String decrypt(String cypher) {
        return decryptor.decrypt(cypher);
    }
}
