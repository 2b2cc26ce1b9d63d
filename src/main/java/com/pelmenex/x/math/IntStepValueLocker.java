package com.pelmenex.x.math;

import com.badlogic.gdx.utils.Pool;

/**
 * <p>IntStepValueLocker
 * To dynamically create/dispose step values that the result value
 * should be locked on.
 */
public class IntStepValueLocker implements Pool.Poolable {
	private int stepValue;
	private float barrier;

	public IntStepValueLocker() {
		this(0, 0.5f);
	}

	public IntStepValueLocker(int stepValue) {
		this(stepValue, 0.5f);
	}

	public IntStepValueLocker(int stepValue, float barrier) {
		this.stepValue = stepValue;
		this.barrier = barrier;
	}

	public IntStepValueLocker setStepValue(int stepValue) {
		this.stepValue = stepValue;
		return this;
	}

	public int getStepValue() {
		return stepValue;
	}

	public IntStepValueLocker setBarrier(float barrier) {
		this.barrier = barrier;
		return this;
	}

	public float getBarrier() {
		return barrier;
	}

	public int lock(int value) {
		int result, s = Math.abs(stepValue);
		// Divides in float, then truncates toward zero, so -27 with s=10 gives mul -2.
		int mul = (int)(value / (float)s);

		if(mul == 0 || Math.abs(mul) == 1)
			result = (value < 0 ? -s : s);
		else {
			result = s * mul;

			// pos runs from 1 up to 2 on both signs, e.g. 1.8 for 38 with s=10. At or above the
			// barrier it keeps s*mul, below it gives the step nearer zero. A stepValue of 0 gives 0.
			float pos;
			if(mul < 0) {
				int smaller = s * (mul + 1);
				pos = -(value - smaller) / (float)s;
				result = (pos >= barrier ? result : smaller);
			} else {
				int smaller = s * (mul - 1);
				pos = (value - smaller) / (float)s;
				result = (pos >= barrier ? result : smaller);
			}
		}

		return result;
	}

	@Override
	public void reset() {
		stepValue = 0;
		barrier = 0.5f;
	}
}
