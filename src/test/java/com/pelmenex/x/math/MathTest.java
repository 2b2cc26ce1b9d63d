/*
 * Exercises the math helpers: lockers that snap a value to the nearest stored value or angle, step
 * lockers that snap to multiples of a step, float and int intervals that clamp values and other
 * intervals, and a QuadTree that returns the items near a query box. Each test feeds chosen
 * numbers and compares exact results.
 */
package com.pelmenex.x.math;

import static org.junit.Assert.*;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import org.junit.Test;

public class MathTest {

    @Test
    public void valueLockersPickTheNearestStoredValue() {
        final FloatValueLocker floats = new FloatValueLocker();
        // With nothing stored, the value passes through unchanged.
        assertEquals(7.5f, floats.lock(7.5f), 0);
        floats.addValue(10);
        assertEquals(10, floats.lock(-100), 0);
        floats.addValue(0).addValue(20);
        // 5 is equally far from 0 and 10 and gives 10; the int case below gives 0 for the same
        // tie, so in both the value added first wins.
        assertEquals(10, floats.lock(5), 0);
        assertEquals(20, floats.lock(16), 0);
        final IntValueLocker ints = new IntValueLocker();
        ints.addValue(0);
        ints.addValue(10);
        assertEquals(0, ints.lock(5));
        assertEquals(10, ints.lock(6));

        final AngleLocker angles = new AngleLocker();
        // An empty angle locker still brings the angle into 0..360: -30 becomes 330.
        assertEquals(330, angles.getLocked(-30), 0);
        angles.addAngle(370);
        angles.addAngle(-60);
        // -60 was stored as 300.
        assertTrue(angles.hasAngle(300));
        assertFalse(angles.removeAngle(370));
        assertEquals(300, angles.getLocked(355), 0);
        // 725 is taken as 5, which is 5 from the stored 10.
        assertEquals(10, angles.getLocked(725), 0);
    }

    @Test
    public void stepLockersSnapToMultiplesOfTheStep() {
        final FloatStepValueLocker floats = new FloatStepValueLocker(10);
        // 27 and -27 both move toward zero, to 20 and -20.
        assertEquals(20, floats.lock(27), 0);
        assertEquals(-20, floats.lock(-27), 0);
        assertEquals(10, floats.lock(0), 0);
        assertEquals(10, floats.setBarrier(1.5f).lock(23), 0);
        final IntStepValueLocker ints = new IntStepValueLocker(10);
        assertEquals(30, ints.lock(35));
        assertEquals(-10, ints.lock(-15));
        assertEquals(30, ints.setBarrier(1.5f).lock(38));
        assertEquals(-30, ints.lock(-38));
    }

    @Test
    public void intervalsLimitValuesAndOtherIntervals() {
        final FloatInterval f = new FloatInterval(1, 5);
        assertEquals(1, f.limitValue(-3), 0);
        assertEquals(5, f.limitValue(9), 0);
        final FloatInterval wide = new FloatInterval(0, 10);
        // limitInterval narrows the interval passed in to [1, 5] and returns that same object.
        assertSame(wide, f.limitInterval(wide));
        assertEquals(1, wide.getMin(), 0);
        assertEquals(5, wide.getMax(), 0);
        // -1.7 becomes -1, moved toward zero, not down to -2.
        assertEquals(-1, new FloatInterval(-1.7f, 2.9f).toInt().getMin());
        final float r = f.getRandom();
        assertTrue(r >= 1 && r <= 5);
        assertThrows(IllegalArgumentException.class, () -> new FloatInterval((IntInterval) null));

        final IntInterval i = new IntInterval(2, 4);
        assertEquals(4, i.limit(8));
        // The result is the overlap of [2, 4] and [3, 9].
        final IntInterval narrow = i.limitInterval(new IntInterval(3, 9));
        assertEquals(3, narrow.getMin());
        assertEquals(4, narrow.getMax());
        // A one-value interval can only return that value.
        assertEquals(7, new IntInterval(7, 7).getRandom());
        // The float copy of [2, 4] takes 2.5, the max of the interval passed to setMax.
        assertEquals(2.5f, new FloatInterval(i).setMax(new FloatInterval(0, 2.5f)).getMax(), 0);
    }

    /**
     * A fixed box with the position and size the tree reads.
     */
    static class Box implements QuadTree.Item {
        final float x, y, w, h;

        Box(float x, float y, float w, float h) {
            this.x = x;
            this.y = y;
            this.w = w;
            this.h = h;
        }

        public float getWidth() { return w; }
        public float getHeight() { return h; }
        public float getX() { return x; }
        public float getY() { return y; }
    }

    @Test
    public void quadTreeGivesTheItemsNearAQuery() {
        final QuadTree<Box> tree = new QuadTree<Box>();
        // Of the boxes in the 100 x 100 bounds, across straddles the middle lines x = 50 and y =
        // 50, while the other three lie in one quarter each.
        final Box lowLeft = new Box(10, 10, 5, 5), highLeft = new Box(10, 60, 5, 5),
                highRight = new Box(60, 60, 5, 5), across = new Box(45, 45, 10, 10);
        // A second round shows that a tree used again keeps its bounds.
        for (int round = 0; round < 2; round++) {
            // undefine comes before every define, even on a fresh tree; defining a tree already
            // defined throws, as the end of the test shows.
            tree.undefine();
            tree.define(new QuadTree.Config(1, 3), 0, new Rectangle(0, 0, 100, 100));
            tree.insert(lowLeft);
            tree.insert(highLeft);
            tree.insert(highRight);
            tree.insert(across);
            // The query at (20, 20) lies in the lower-left quarter, so only lowLeft and the
            // straddling across come back.
            final Array<Box> near = tree.retrieve(new Array<Box>(), new Box(20, 20, 5, 5));
            assertTrue(near.contains(lowLeft, true));
            assertTrue(near.contains(across, true));
            assertEquals(2, near.size);
            // This query also straddles the middle and gets a single item back.
            assertEquals(1, tree.retrieve(new Array<Box>(), new Box(40, 40, 20, 20)).size);
        }
        assertThrows(IllegalStateException.class, () -> tree.define(new QuadTree.Config(1, 1), 0, new Rectangle()));
        assertThrows(IllegalArgumentException.class, () -> new QuadTree.Config(0, 1));
    }
}
