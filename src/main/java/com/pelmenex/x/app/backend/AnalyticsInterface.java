package com.pelmenex.x.app.backend;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.LongArray;
import com.pelmenex.x.debug.Log;

/**
 * The minimum analytics interface provided by the backends.
 */
public interface AnalyticsInterface {

	public void start();

	public boolean isStarted();

	/**
	 * Registers a basic analytics event.
	 */
	public void logEvent(String eventName);

	/**
	 * Tracks a timed event that can be useful in many analytical ways.
	 * 
	 * <p>
	 * When you start a loggable time event, you have to also end it:
	 * 
	 * <pre>
	 * {@link AnalyticsInterface} analytics;
	 * 
	 * // Log "t"!
	 * analytics.beginTimeLog( "t" );
	 * analytics.endTimeLog( "t" );
	 * </pre>
	 * 
	 * @param eventName
	 */
	public void beginTimeLog(String eventName);

	/**
	 * Ends a timed event that can be useful in many analytical ways.
	 * 
	 * @see #beginTimeLog(String)
	 * 
	 * @throws IllegalStateException
	 *             if there is no log with that name listed. Check if it was
	 *             started before ending it with {@link #beginTimeLog(String)}.
	 */
	public void endTimeLog(String eventName);

	public void end();

	/**
	 * A basic implementation of analytics that does nothing but log to the Log system.
	 */
	public static class AnalyticsUniversal implements AnalyticsInterface {

		/**
		 * timeEventNames and times are parallel lists: index i of one matches index i of the
		 * other. Every add and every removal must touch both.
		 */
		private final Array<String> timeEventNames = new Array<String>();

		private final LongArray times = new LongArray();

		/**
		 * Starts false. start and end must alternate, and each throws if called in the wrong
		 * state.
		 */
		private boolean started;

		public AnalyticsUniversal() {

		}

		// -------------------------------------------------------------------------------------------
		// Lifecycle
		// -------------------------------------------------------------------------------------------
		@Override
		public void start() {
			if (this.started)
				throw new IllegalStateException("You have to end the previous session before starting a new one.");

			this.started = true;

			Log.trace(this, "Started.");
		}

		@Override
		public boolean isStarted() {

			return this.started;
		}

		@Override
		public void logEvent(String eventName) {
			// Every data call requires a started session.
			if (!this.started)
				throw new IllegalStateException("You have to start a session before collecting data.");

			if (eventName == null)
				throw new IllegalArgumentException("eventName cannot be null.");

			Log.trace(this, "Event '", eventName, "' logged.");
		}

		@Override
		public void beginTimeLog(String eventName) {
			if (!this.started)
				throw new IllegalStateException("You have to start a session before collecting data.");

			if (eventName == null)
				throw new IllegalArgumentException("eventName cannot be null.");

			Log.trace(this, "Beggining time log. Name:", eventName);

			// Compares with equals, not identity, so an equal string built elsewhere finds the
			// same entry.
			final int eventIndex = this.timeEventNames.indexOf(eventName, false);

			// Beginning a name that is already open restarts its clock instead of adding a second
			// entry.
			if (eventIndex > -1) {

				// Overwrites
				this.times.set(eventIndex, System.currentTimeMillis());

			} else {

				this.timeEventNames.add(eventName);
				this.times.add(System.currentTimeMillis());
			}

		}

		@Override
		public void endTimeLog(String eventName) {
			if (!this.started)
				throw new IllegalStateException("You have to start a session before collecting data.");

			if (eventName == null)
				throw new IllegalArgumentException("eventName cannot be null.");

			final int eventIndex = this.timeEventNames.indexOf(eventName, false);

			if (eventIndex > -1) {

				// Elapsed wall-clock milliseconds. For example, a begin at 1000 and an end at 1750
				// logs 750. A system clock change in between skews the result.
				Log.trace(
						this,
						"Ended time log. Name:",
						eventName,
						"Time:",
						System.currentTimeMillis()
								- this.times.get(eventIndex));

				// Erases
				this.timeEventNames.removeIndex(eventIndex);
				// The entry is removed, so ending the same name twice throws on the second call.
				this.times.removeIndex(eventIndex);

			} else {

				throw new IllegalStateException("Time log" + eventName
						+ "cannot end because it was not beggined.");
			}

		}

		@Override
		public void end() {
			if (!this.started)
				throw new IllegalStateException(
						"Cannot end session because is not started.");

			// Ending discards every time log still open, so none can be ended in the next session.
			this.started = false;

			Log.trace(this, "Ended");

			// Clears all
			this.timeEventNames.clear();
			this.times.clear();
		}

	}

}
