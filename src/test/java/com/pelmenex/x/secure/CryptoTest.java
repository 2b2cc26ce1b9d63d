/*
 * Checks that CryptoUniversal changes a value, encrypts keys as it encrypts values and
 * round-trips, and that CryptoMix encrypts with its first Crypto and decrypts with its second.
 */
package com.pelmenex.x.secure;

import static org.junit.Assert.*;

import org.junit.Test;

public class CryptoTest {
    @Test
    public void universalRoundTripsAndMixSplitsTheDirections() {
        Crypto universal = new CryptoUniversal();
        String cypher = universal.encrypt("coins=42");
        assertNotEquals("coins=42", cypher);
        assertEquals(cypher, universal.encryptKey("coins=42"));
        assertEquals("coins=42", universal.decrypt(cypher));
        Crypto mix = new CryptoMix(universal, new CryptoNone());
        assertEquals(cypher, mix.encrypt("coins=42"));
        assertEquals(cypher, mix.decrypt(cypher));
    }
}
