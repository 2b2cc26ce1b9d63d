package com.pelmenex.x.math;

import com.badlogic.gdx.math.Interpolation;

public class InterpolationExt {
	/**
	 * Stateless shared instances.
	 */
	public static final LinearVibeInterpolation vibeLine = new LinearVibeInterpolation();
	public static final DelayInterpolation delay = new DelayInterpolation();
	public static final ReverseInterpolation reverse = new ReverseInterpolation();

	/**
	 * <p>LinearVibeInterpolation
	 * Vibe interpolation in linear frequency and maximum amplitude.
	 */
	public static class LinearVibeInterpolation extends Interpolation {
		@Override
		public float apply(float a) {
			final float f = 0.5f; //frequency

			// Triangle wave with a period of 1: 0 gives 0, 0.25 gives 0.5, 0.5 gives 1, 0.75 gives
			// 0.5, 1 gives 0.
			return Math.abs(1*(int)(a/f)%2 - (a%f)/f);
		}
	}

	/**
	 * <p>DelayInterpolation
	 * Exclaims values from 0 to 1 in whole of integers.
	 * Works according to its equivalent equation: f(x) = (x >= 1) ? 1 : 0
	 */
	public static class DelayInterpolation extends Interpolation {
		@Override
		public float apply(float a) {
			// Truncates toward zero, so any a in [0, 1) gives 0 and exactly 1 gives 1.
			return (int)a;
		}
	}

	/**
	 * <p>ReverseInterpolation
	 * Works according to its equivalent equation: f(x) = 1 - x
	 */
	public static class ReverseInterpolation extends Interpolation {
		@Override
		public float apply(float a) {
			return 1 - a;
		}
	}
}
