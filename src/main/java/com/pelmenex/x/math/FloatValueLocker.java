/*
 * Snaps a float to the closest entry in a list of allowed values. The list may hold repeats, and
 * removeValue drops only the first match. Entries persist until removed, cleared or reset for pool
 * reuse.
 */
package com.pelmenex.x.math;

import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.Pool;

/**
 * <p>FloatValueLocker
 * <p>To dynamically create/dispose which constants the result value
 * should point to.
 */
public class FloatValueLocker implements Pool.Poolable {
	private final FloatArray values = new FloatArray();

	public FloatValueLocker() {
		super();
	}

	public FloatValueLocker addValue(float value) {
		values.add(value);
		return this;
	}

	public FloatValueLocker removeValue(float value) {
		values.removeValue(value);
		return this;
	}

	public boolean hasValue(float value) {
		return values.contains(value);
	}

	public FloatValueLocker clearValues() {
		values.clear();
		return this;
	}

	public int getValueCount() {
		return values.size;
	}

	public float getValueAt(int index) {
		return values.get(index);
	}

	public void removeValueAt(int index) {
		values.removeIndex(index);
	}

	/**
	 * An empty list returns the input unchanged, and a single entry is returned for any input.
	 * Otherwise the method scans for the smallest absolute difference, keeping the earlier entry
	 * on ties: with {0, 10, 25}, 16 locks to 10 and 5 locks to 0.
	 */
	public float lock(float value) {
		if(values.size == 0)
			return value;
		else if(values.size == 1)
			return values.first();
		else {
			float lv;
			FloatArray fa = values;
			float cValue = fa.first(), closestDelta = Math.abs(cValue-value), dist;
			lv = fa.first();

			for(int i = 1, n = fa.size; i < n; i++) {
				cValue = fa.get(i);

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
