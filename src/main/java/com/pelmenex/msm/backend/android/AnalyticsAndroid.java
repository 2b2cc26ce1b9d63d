/*
 * Sends analytics through the Google Analytics EasyTracker. start() fetches the tracker, logEvent
 * sends each event as a screen view, and end() closes the tracker and sets it to null. Timed
 * events are kept in two lists, one of names and one of start times in milliseconds, matched by
 * index. beginTimeLog records a start, and endTimeLog sends the elapsed time and drops that entry.
 * Any call that uses the tracker needs start() first, because the field is null before start() and
 * after end().
 */
package com.pelmenex.msm.backend.android;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.LongArray;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.pelmenex.msm.backend.AnalyticsInterface;

public class AnalyticsAndroid implements AnalyticsInterface {

	/**
	 * Names and times share indices, so each add or remove must change both lists together.
	 */
	private final Array<String> timeEventNames = new Array<String>();
	private final LongArray times = new LongArray();

	private final AndroidApplication application;
	private Tracker tracker;

	public AnalyticsAndroid(AndroidApplication application) {
		this.application = application;
	}

	public void onStart() {
		EasyTracker.getInstance().activityStart(this.application);
	}

	@Override
	public void start() {
		this.tracker = EasyTracker.getTracker();
	}

	@Override
	public void logEvent(String event) {
		this.tracker.sendView(event);
	}

	@Override
	public void beginTimeLog(String event) {
		// indexOf with false compares by equals, not by identity. Beginning the same name again
		// restarts its clock instead of adding a second entry.
		int eventIndex = this.timeEventNames.indexOf(event, false);
		if (eventIndex > -1) {
			this.times.set(eventIndex, System.currentTimeMillis());
		} else {
			this.timeEventNames.add(event);
			this.times.add(System.currentTimeMillis());
		}
	}

	@Override
	public void endTimeLog(String event) {
		int eventIndex = this.timeEventNames.indexOf(event, false);
		if (eventIndex > -1) {
			// The elapsed time is now minus the recorded start. For example, a log begun at 1000
			// and ended at 3500 sends 2500.
			this.tracker.sendTiming(event, System.currentTimeMillis() - this.times.get(eventIndex), event, event);

			this.timeEventNames.removeIndex(eventIndex);
			this.times.removeIndex(eventIndex);
		} else {
			// An end with no matching begin throws, and so does a second end for the same name.
			throw new IllegalStateException("Time log" + event + "cannot end because it was not beggined.");
		}
	}

	@Override
	public void end() {
		GoogleAnalytics.getInstance(application).closeTracker(this.tracker);
		this.tracker = null;
	}

}
