/*
 * Checks how SelectionManager keeps the count of selected items between its two bounds as items
 * are touched, selected and the bounds changed. Items append '+name' when selected and '-name'
 * when unselected, so the log string records the order of these callbacks.
 */
package com.pelmenex.x.input;

import static org.junit.Assert.*;

import org.junit.Test;

public class SelectionManagerTest {
    final StringBuilder log = new StringBuilder();

    class Item implements SelectionManager.SelectionItem {
        final String name;

        Item(String name) { this.name = name; }

        public void onSelected(SelectionManager m) { log.append('+').append(name); }
        public void onUnselected(SelectionManager m) { log.append('-').append(name); }
    }

    @Test
    public void selectionStaysWithinItsBounds() {
        // Trace: a and b fill both places, so touching c drops b first; touching a then unselects
        // it, but touching c, the last one left, does nothing.
        final SelectionManager manager = new SelectionManager(1, 2);
        final Item a = new Item("a"), b = new Item("b"), c = new Item("c");
        manager.addItem(a);
        manager.addItem(b);
        manager.addItem(c);
        manager.touch(a);
        manager.touch(b);
        manager.touch(c);
        assertEquals("+a+b-b+c", log.toString());
        manager.touch(a);
        manager.touch(c);
        assertEquals("+a+b-b+c-a", log.toString());
        // With the lock on, touching a still fills the free place, but touching b at the full
        // count no longer swaps.
        manager.setLockSelection(true);
        manager.touch(a);
        manager.touch(b);
        assertEquals("+a+b-b+c-a+a", log.toString());
        // An item never added is not selected and logs nothing.
        manager.select(new Item("stranger"));
        assertEquals(2, manager.getSelected().size);
        assertThrows(IllegalArgumentException.class, () -> manager.setMinSelections(3));
        assertThrows(IllegalArgumentException.class, () -> manager.setMaxSelections(0));
        // Lowering the maximum to 1 drops a, the more recently selected of c and a.
        manager.setMaxSelections(1);
        assertEquals("+a+b-b+c-a+a-a", log.toString());
        assertThrows(IllegalStateException.class, () -> manager.setSelections(4, -1));
    }

    @Test
    public void oneOfOneMovesTheSelection() {
        final SelectionManager manager = new SelectionManager(1, 1);
        final Item a = new Item("a"), b = new Item("b");
        manager.addItem(a);
        manager.addItem(b);
        manager.touch(a);
        // One of one: touching b unselects a before selecting b.
        manager.touch(b);
        assertTrue(manager.isSelected(b));
        assertFalse(manager.isSelected(a));
        assertEquals("+a-a+b", log.toString());
    }
}
