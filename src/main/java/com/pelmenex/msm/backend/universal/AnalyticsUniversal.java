/*
 * Platform-neutral analytics that only writes to the debug log. Timed events are kept in two
 * parallel lists that hold names and start times at matching indices. beginTimeLog adds or
 * restarts an entry, endTimeLog logs the elapsed milliseconds and removes the entry, and end
 * clears both lists.
 */
package com.pelmenex.msm.backend.universal;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.LongArray;
import com.pelmenex.msm.backend.AnalyticsInterface;
import com.pelmenex.x.debug.Log;

public class AnalyticsUniversal implements AnalyticsInterface {
	
	/**
	 * Parallel with times: index i in each list belongs to the same event.
	 */
	private final Array<String> timeEventNames = new Array<String>();
	private final LongArray times = new LongArray();

	@Override
	public void start() {
		Log.trace(this, "Started");
	}

	@Override
	public void logEvent(String eventName) {
		Log.trace(this, "Event '", eventName, "' logged.");
	}

	@Override
	public void beginTimeLog(String eventName) {
		Log.trace(this, "Beggining time log. Name:", eventName);
		
		int eventIndex = timeEventNames.indexOf(eventName, false);
		// Beginning an event that is already being timed restarts its clock instead of adding a
		// duplicate name; for example, begin at 1000 ms, begin again at 1500 and end at 1800 logs
		// 300.
		if(eventIndex > -1)
			times.set(eventIndex, System.currentTimeMillis());
		else {
			timeEventNames.add(eventName);
			times.add(System.currentTimeMillis());
		}
	}

	@Override
	public void endTimeLog(String eventName) {
		int eventIndex = timeEventNames.indexOf(eventName, false);
		if(eventIndex > -1) { 
			Log.trace(this, "Ended time log. Name:", eventName, "Time:", System.currentTimeMillis() - times.get(eventIndex));
			// Both lists drop the same index so that they stay aligned.
			timeEventNames.removeIndex(eventIndex);
			times.removeIndex(eventIndex);	
		} else
			throw new IllegalStateException("Time log" + eventName + "cannot end because it was not beggined.");
	}

	@Override
	public void end() {
		Log.trace(this, "Ended");
		timeEventNames.clear();
		times.clear();
	}
}
