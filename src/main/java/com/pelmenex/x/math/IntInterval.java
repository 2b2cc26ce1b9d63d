/*
 * Holds an int min and max for random picks, clamping and conversion to FloatInterval, with reset
 * zeroing both ends for pool reuse. The order of min and max is left to the caller, and limit
 * checks min first when they are crossed.
 */
package com.pelmenex.x.math;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Pool;

public class IntInterval implements Pool.Poolable {
	private int min, max;

	public IntInterval() {
		this(0, 0);
	}

	public IntInterval(int min, int max) {
		this.min = min;
		this.max = max;
	}

	public IntInterval setMin(int min) {
		this.min = min;
		return this;
	}

	public IntInterval setMax(int max) {
		this.max = max;
		return this;
	}

	public IntInterval set(int min, int max) {
		this.min = min;
		this.max = max;
		return this;
	}

	public IntInterval set(IntInterval interval) {
		this.min = interval.getMin();
		this.max = interval.getMax();
		return this;
	}

	public IntInterval set(int minMax) {
		this.min = minMax;
		this.max = minMax;
		return this;
	}

	public int getMin() {
		return min;
	}

	public int getMax() {
		return max;
	}

	/**
	 * MathUtils.random(int, int) includes both ends, so [1, 3] can return 1, 2 or 3.
	 */
	public int getRandom() {
		return MathUtils.random(min, max);
	}

	public int limit(int value) {
		if(value < min)
			value = min;
		else if(value > max)
			value = max;

		return value;
	}

	/**
	 * Changes the argument in place and returns it: [2, 30] limited by [0, 10] becomes [2, 10].
	 */
	public IntInterval limitInterval(IntInterval interval) {
		if(interval.getMin() < min) interval.setMin(min);
		if(interval.getMax() > max) interval.setMax(max);

		return interval;
	}

	public FloatInterval toFloat() {
		return new FloatInterval(min, max);
	}

	public FloatInterval toFloat(FloatInterval interval) {
		interval.set(min, max);
		return interval;
	}

	@Override
	public void reset() {
		min = 0;
		max = 0;
	}
}
