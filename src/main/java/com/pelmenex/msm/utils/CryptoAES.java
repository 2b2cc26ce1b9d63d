/*
 * Encrypts and decrypts strings with AES, turning UTF-8 bytes into Base64 text and back. The
 * constructor builds three Cipher objects once: a CBC pair for values and an ECB encryptor for
 * keys. All three are keyed by the first 16 bytes of a SHA-256 digest of the passed string. Each
 * call runs doFinal on a shared cipher, which returns it to its initialised state, so the same
 * instance serves every call. Cipher failures are rethrown as the unchecked
 * SecurePreferencesException.
 */
package com.pelmenex.msm.utils;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.pelmenex.x.secure.Crypto;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A default implementation of {@link com.pelmenex.x.secure.Crypto} using {@link
 * Cipher} classes.<br>
 * <br>
 * Avoid thrown exceptions from {@link Cipher} classes by wrapping it with {@link
 * SecurePreferencesException}!
 */
@Deprecated
public class CryptoAES implements Crypto {

    /**
     * ECB takes no IV, so keyWriter is initialised with the key alone, unlike the CBC pair.
     */
    private static final String KEY_TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String SECRET_KEY_HASH_TRANSFORMATION = "SHA-256";
    private static final String CHARSET = "UTF-8";

    private final String key;
    private final Cipher writer;
    private final Cipher reader;
    private final Cipher keyWriter;

    public CryptoAES(String key) {
        this.key = key;
        try {
            writer = Cipher.getInstance(TRANSFORMATION);
            reader = Cipher.getInstance(TRANSFORMATION);
            keyWriter = Cipher.getInstance(KEY_TRANSFORMATION);
            // The ciphers must exist before initCiphers runs, because the IV length is read from
            // the writer's block size.
            initCiphers(key);
        } catch (final GeneralSecurityException e) {
            throw new SecurePreferencesException(e);
        } catch (final UnsupportedEncodingException e) {
            throw new SecurePreferencesException(e);
        }
    }

    public String getKey() {
        return this.key;
    }

    @Override
    public String encrypt(String value) {
        return encrypt(value, writer);
    }

    @Override
    public String encryptKey(String value) {
        return encrypt(value, keyWriter);
    }

    @Override
    public String decrypt(String encodedValue) {
        // Null passes through as null, while encrypt has no such check and throws on a null value
        // at value.getBytes.
        if (encodedValue == null) {
            return null;
        }
        // Reverses encrypt: Base64 decode with NO_WRAP, decipher with the CBC reader, then decode
        // the bytes as UTF-8.
        final byte[] securedEncodedValue = Base64.decode(encodedValue, Base64.NO_WRAP);
        final byte[] securedValue = convert(reader, securedEncodedValue);
        try {
            return new String(securedValue, CHARSET);
        } catch (final UnsupportedEncodingException e) {
            throw new SecurePreferencesException(e);
        }
    }

    /**
     * The parameter shadows the writer field, so this one path serves both the value cipher and
     * the key cipher.
     */
    private String encrypt(String value, Cipher writer) throws SecurePreferencesException {
        final byte[] secureValue;
        try {
            secureValue = convert(writer, value.getBytes(CHARSET));
        } catch (final UnsupportedEncodingException e) {
            throw new SecurePreferencesException(e);
        }
        return Base64.encodeToString(secureValue, Base64.NO_WRAP);
    }

    private static byte[] convert(final Cipher cipher, final byte[] bs)
            throws SecurePreferencesException {
        try {
            // Catching every Exception makes padding or block-size errors from doFinal surface as
            // SecurePreferencesException.
            return cipher.doFinal(bs);
        } catch (final Exception e) {
            throw new SecurePreferencesException(e);
        }
    }

    private void initCiphers(String secureKey)
            throws UnsupportedEncodingException, NoSuchAlgorithmException, InvalidKeyException,
                    InvalidAlgorithmParameterException {
        final IvParameterSpec ivSpec = getIv();
        final SecretKeySpec secretKey = getSecretKey(secureKey);
        try {
            writer.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            reader.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        keyWriter.init(Cipher.ENCRYPT_MODE, secretKey);
    }

    private IvParameterSpec getIv() {
        // The IV length matches the cipher block size, 16 bytes for AES, and is copied from the
        // start of a fixed string literal. The literal must be at least that long or arraycopy
        // throws.
        byte[] iv = new byte[writer.getBlockSize()];
        System.arraycopy("fldsjfodasjifudslfjdsaofshaufihadsf".getBytes(), 0, iv, 0, writer.getBlockSize());
        return new IvParameterSpec(iv);
    }

    private SecretKeySpec getSecretKey(String key)
            throws UnsupportedEncodingException, NoSuchAlgorithmException {
        // SHA-256 yields 32 bytes; copyOf keeps the first 16, giving a 128-bit AES key.
        final byte[] keyBytes = Arrays.copyOf(createKeyBytes(key), 16);
        // The algorithm name given to SecretKeySpec depends on the platform type reported by
        // Gdx.app, so Gdx.app must be set before construction.
        String algorihm =
                Gdx.app.getType() == Application.ApplicationType.Desktop
                        ? "AES"
                        : TRANSFORMATION;
        return new SecretKeySpec(keyBytes, algorihm);
    }

    private byte[] createKeyBytes(String key)
            throws UnsupportedEncodingException, NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance(SECRET_KEY_HASH_TRANSFORMATION);
        md.reset();
        return md.digest(key.getBytes(CHARSET));
    }

    public static final class SecurePreferencesException extends RuntimeException {

        public SecurePreferencesException(Throwable e) {
            super(e);
        }
    }
}
