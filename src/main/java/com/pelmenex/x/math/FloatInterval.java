/*
 * Holds a float min and max used to pick random values, to clamp values or other intervals, and to
 * convert to IntInterval. Nothing keeps min at or below max, so the caller must set a valid order.
 * reset zeroes both ends for pool reuse.
 */
package com.pelmenex.x.math;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Pool;

public class FloatInterval implements Pool.Poolable {
	private float min, max;

	public FloatInterval() {
		this(0f, 0f);
	}

	public FloatInterval(float min, float max) {
		this.min = min;
		this.max = max;
	}

	/**
	 * The copy constructors reject a null source with IllegalArgumentException.
	 */
	public FloatInterval(IntInterval interval) {
		if(interval == null) throw new IllegalArgumentException("interval cannot be null.");
		this.min = interval.getMin();
		this.max = interval.getMax();
	}

	public FloatInterval(FloatInterval interval) {
		if(interval == null) throw new IllegalArgumentException("interval cannot be null.");
		this.min = interval.getMin();
		this.max = interval.getMax();
	}

	public FloatInterval setMin(float min) {
		this.min = min;
		return this;
	}

	public FloatInterval setMin(IntInterval min) {
		this.min = min.getMin();
		return this;
	}

	public FloatInterval setMin(FloatInterval min) {
		this.min = min.getMin();
		return this;
	}

	public FloatInterval setMax(float max) {
		this.max = max;
		return this;
	}

	public FloatInterval setMax(IntInterval max) {
		this.max = max.getMax();
		return this;
	}

	public FloatInterval setMax(FloatInterval max) {
		this.max = max.getMax();
		return this;
	}

	public void set(float min, float max) {
		this.min = min;
		this.max = max;
	}

	public FloatInterval set(IntInterval interval) {
		this.min = interval.getMin();
		this.max = interval.getMax();
		return this;
	}

	public FloatInterval set(FloatInterval interval) {
		this.min = interval.getMin();
		this.max = interval.getMax();
		return this;
	}

	public FloatInterval set(float minMax) {
		this.min = minMax;
		this.max = minMax;
		return this;
	}

	public float getMin() {
		return min;
	}

	public float getMax() {
		return max;
	}

	public float getRandom() {
		return MathUtils.random(min, max);
	}

	/**
	 * min is checked first, so if min exceeds max, a value below min returns min. With [0, 10], -3
	 * becomes 0 and 12 becomes 10.
	 */
	public float limitValue(float value) {
		if(value < min)
			value = min;
		else if(value > max)
			value = max;

		return value;
	}

	/**
	 * Narrows the passed interval in place to fit inside this one and returns that same object;
	 * [-5, 20] limited by [0, 10] becomes [0, 10].
	 */
	public FloatInterval limitInterval(FloatInterval interval) {
		if(interval.getMin() < min) interval.setMin(min);
		if(interval.getMax() > max) interval.setMax(max);

		return interval;
	}

	/**
	 * The casts truncate toward zero, so [-1.5, 2.7] becomes [-1, 2].
	 */
	public IntInterval toInt() {
		return new IntInterval((int)min, (int)max);
	}

	public IntInterval toInt(IntInterval interval) {
		interval.set((int)min, (int)max);
		return interval;
	}

	@Override
	public void reset() {
		min = 0;
		max = 0;
	}
}
