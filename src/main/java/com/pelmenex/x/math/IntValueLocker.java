/*
 * Snaps an int to the nearest entry of a list of allowed ints, using the same selection rules as
 * FloatValueLocker but with int arithmetic.
 */
package com.pelmenex.x.math;

import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.Pool;

/**
 * <p>IntValueLocker
 * To dynamically create/dispose which constants the result value
 * should point to.
 */
public class IntValueLocker implements Pool.Poolable {
	private final IntArray values = new IntArray();

	public IntValueLocker() {
		super();
	}

	public void addValue(int value) {
		values.add(value);
	}

	/**
	 * Removes only the first matching entry and reports whether one was found.
	 */
	public boolean removeValue(int value) {
		return values.removeValue(value);
	}

	public boolean hasValue(int value) {
		return values.contains(value);
	}

	public void clearValues() {
		values.clear();
	}

	public int getValueCount() {
		return values.size;
	}

	public int getValueAt(int index) {
		return values.get(index);
	}

	public void removeValueAt(int index) {
		values.removeIndex(index);
	}

	/**
	 * An empty list returns the input, and a single entry is returned for any input. Otherwise the
	 * first entry with the strictly smallest distance wins: with {-4, 4}, 0 locks to -4 and 3
	 * locks to 4.
	 */
	public int lock(int value) {
		if(values.size == 0)
			return value;
		else if(values.size == 1)
			return values.first();
		else {
			int lv;
			IntArray ia = values;
			int cValue = ia.first(), closestDelta = Math.abs(cValue-value), dist;
			lv = ia.first();

			for(int i = 1, n = ia.size; i < n; i++) {
				cValue = ia.get(i);

				dist = Math.abs(cValue-value);

				if(dist < closestDelta) {
					closestDelta = dist;
					lv = cValue;
				}
			}
			return lv;
		}
	}

	@Override
	public void reset() {
		values.clear();
	}
}
