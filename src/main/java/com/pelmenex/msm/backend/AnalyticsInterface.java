/*
 * Analytics hooks: start, end, log a named event, or begin and end a timed one.
 */
package com.pelmenex.msm.backend;

public interface AnalyticsInterface {
	public void start();
	public void end();

	public void logEvent(String event);
	public void beginTimeLog(String event);
	public void endTimeLog(String event);
}
