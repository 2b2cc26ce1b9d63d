/*
 * A vibration of fixed length: when the stream accepts a play it calls vibrate, which asks the
 * device to vibrate for durationMillis milliseconds, which is zero unless set.
 */
package com.pelmenex.x.audio;

import com.badlogic.gdx.Gdx;

public class Vibration extends BaseVibration
{
	private int durationMillis;

	public Vibration(VibrationStream vibrationStream)
	{
		this(vibrationStream, 0);
	}

	public Vibration(VibrationStream vibrationStream, int durationMillis)
	{
		super(vibrationStream);
		this.durationMillis = durationMillis;
	}

	public void setDurationMillis(int durationMillis)
	{
		this.durationMillis = durationMillis;
	}

	public int getDurationMillis()
	{
		return durationMillis;
	}

	@Override
	protected void vibrate()
	{
		Gdx.input.vibrate(durationMillis);
	}
}
