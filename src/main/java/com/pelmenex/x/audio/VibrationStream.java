/*
 * Plays vibrations only while enabled and at most once per playIntervalLimit milliseconds, and can
 * cancel running vibrations.
 */
package com.pelmenex.x.audio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.TimeUtils;

public class VibrationStream extends BaseFeedbackStream
{
	private long lastPlayTime;
	private long playIntervalLimit;

	public void setPlayIntervalLimit(long playIntervalLimit)
	{
		this.playIntervalLimit = playIntervalLimit;
	}

	public long getPlayIntervalLimit()
	{
		return playIntervalLimit;
	}

	public void play(BaseVibration vibration)
	{
		if(isEnabled())
		{
			long now = TimeUtils.millis();

			// A rejected call leaves lastPlayTime unchanged. With a limit of 100 and the last play
			// at 1000, a call at 1050 is dropped and one at 1100 plays.
			if(now - lastPlayTime >= playIntervalLimit)
			{
				lastPlayTime = now;
				vibration.vibrate();
			}
		}
	}

	public void cancelVibrations()
	{
		Gdx.input.cancelVibrate();
	}
}
