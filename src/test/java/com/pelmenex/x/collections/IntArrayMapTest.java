/*
 * Checks IntIntArrayMap and IntBooleanArrayMap, which keep insertion order: overwriting a key
 * keeps its slot, removal closes the gap, and get of a missing key without a default throws.
 */
package com.pelmenex.x.collections;

import static org.junit.Assert.*;

import org.junit.Test;

public class IntArrayMapTest {
    @Test
    public void intIntMapKeepsInsertionOrderAcrossOverwriteAndRemoval() {
        IntIntArrayMap map = new IntIntArrayMap();
        map.put(5, 50);
        map.put(7, 70);
        map.put(9, 70);
        map.put(5, 55);
        // Entries are 5→55, 7→70, 9→70; removing value 70 removes one entry, key 7, so
        // removeKey(7) then fails and 5 and 9 remain in that order.
        assertTrue(map.removeValue(70));
        assertFalse(map.removeKey(7));
        assertEquals(2, map.size);
        assertEquals(5, map.getKeyAt(0));
        assertEquals(55, map.get(5));
        assertEquals(9, map.getKeyAt(1));
        // The two-argument get returns the given default for a missing key instead of throwing.
        assertEquals(-1, map.get(7, -1));
        map.clear();
        assertEquals(0, map.size);
        assertFalse(map.containsValue(70));
    }

    @Test
    public void intBooleanMapKeepsInsertionOrderAcrossOverwriteAndRemoval() {
        IntBooleanArrayMap map = new IntBooleanArrayMap();
        map.put(3, true);
        map.put(1, false);
        map.put(2, true);
        // Overwriting key 3 keeps it first, so after removing 1 the keys are {3, 2}.
        map.put(3, false);
        assertTrue(map.removeKey(1));
        assertFalse(map.removeKey(1));
        assertArrayEquals(new int[] {3, 2}, map.keysToArray());
        assertArrayEquals(new boolean[] {false, true}, map.valuesToArray());
        assertEquals(2, map.size);
    }

    @Test
    public void getOfAMissingKeyThrows() {
        IntIntArrayMap ints = new IntIntArrayMap();
        ints.put(1, 1);
        // Get without a default throws IndexOutOfBoundsException for a missing key.
        assertThrows(IndexOutOfBoundsException.class, () -> ints.get(2));
        IntBooleanArrayMap bools = new IntBooleanArrayMap();
        bools.put(1, true);
        assertThrows(IndexOutOfBoundsException.class, () -> bools.get(2));
    }
}
