/*
 * Snaps a float to a multiple of the absolute step value; barrier chooses between the truncated
 * multiple and the multiple one step nearer zero. A value whose magnitude is under twice the step
 * goes to plus or minus the step by its sign, and zero goes to plus the step.
 */
package com.pelmenex.x.math;

import com.badlogic.gdx.utils.Pool;

/**
 * <p>FloatStepValueLocker
 * To dynamically create/dispose step values that the result value
 * should be locked on.
 */
public class FloatStepValueLocker implements Pool.Poolable {
	private float stepValue, barrier;

	public FloatStepValueLocker() {
		this(0f, 0.5f);
	}

	public FloatStepValueLocker(float stepValue) {
		this(stepValue, 0.5f);
	}

	public FloatStepValueLocker(float stepValue, float barrier) {
		this.stepValue = stepValue;
		this.barrier = barrier;
	}

	public FloatStepValueLocker setStepValue(float stepValue) {
		this.stepValue = stepValue;
		return this;
	}

	public float getStepValue() {
		return stepValue;
	}

	public FloatStepValueLocker setBarrier(float barrier) {
		this.barrier = barrier;
		return this;
	}

	public float getBarrier() {
		return barrier;
	}

	public float lock(float value) {
		float result, s = Math.abs(stepValue);
		// mul truncates toward zero. With step 10 and value 38, mul is 3, smaller is 20 and pos is
		// 1.8, so the default barrier keeps 30. A stepValue of 0 makes every result zero.
		int mul = (int)(value / s);

		if(mul == 0 || Math.abs(mul) == 1)
			result = (value < 0 ? -s : s);
		else {
			result = s * mul;

			float pos;
			if(mul < 0) {
				float smaller = s * (mul + 1);
				pos = -(value - smaller) / s;
				result = (pos >= barrier ? result : smaller);
			} else {
				float smaller = s * (mul - 1);
				pos = (value - smaller) / s;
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
