/*
 * Snaps an angle to the closest of a set of stored angles, which addAngle first brings into the 0
 * to 360 range. With no stored angles, the normalized input comes back; with one, that angle is
 * returned for any input.
 */
package com.pelmenex.x.math;

import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.Pool;

/**
 * <p>AngleLocker
 * <p>To dynamically create/dispose which constants the result angle
 * should point to.
 * <p>Note that the locker uses simplified angle value which is between 0 and 360.
 */
public class AngleLocker implements Pool.Poolable {
	private final FloatArray angles = new FloatArray();

	public AngleLocker() {
		super();
	}

	public void addAngle(float angle) {
		angles.add(simplifyAngle(angle));
	}

	/**
	 * The argument is compared as given with the normalized stored values, so pass an already
	 * simplified angle, such as 270 rather than -90.
	 */
	public boolean removeAngle(float angle) {
		return angles.removeValue(angle);
	}

	public boolean hasAngle(float angle) {
		return angles.contains(angle);
	}

	public void clearAngles() {
		angles.clear();
	}

	public int getAngleCount() {
		return angles.size;
	}

	public float getAngleAt(int index) {
		return angles.get(index);
	}

	public void removeAngleAt(int index) {
		angles.removeIndex(index);
	}

	/**
	 * For example, -90 gives -90 + 360 = 270, and 725 gives 5.
	 */
	public float simplifyAngle(float angle) {
		return (angle < 0 ? (angle % 360) + 360 : (angle % 360));
	}

	public float getLocked(float angle) {
		angle = simplifyAngle(angle);

		if(angles.size == 0)
			return angle;
		else if(angles.size == 1)
			return angles.first();
		else {
			FloatArray fa = angles;
			float cAngle = fa.first(), dist,
				c  = fa.first(),
				closestDelta = Math.abs(c-angle);

			// Only a strictly smaller distance replaces the candidate, so ties keep the earlier
			// angle; with {0, 90, 180}, an input of -100 becomes 260 and locks to 180.
			for(int i = 1, n = fa.size; i < n; i++) {
				c = fa.get(i);

				dist = Math.abs(c-angle);

				if(dist < closestDelta) {
					closestDelta = dist;
					cAngle = c;
				}
			}

			return cAngle;
		}
	}

	@Override
	public void reset() {
		angles.clear();
	}
}
