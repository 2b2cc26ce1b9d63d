/*
 * Checks the Android analytics backend through the hits it writes under the log tag GAV2. An event
 * goes out as a view hit and a begin/end pair as a timing hit. Ending a timer that is not running
 * throws IllegalStateException.
 */
package com.pelmenex.msm.backend.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pelmenex.msm.android.Launch;
import com.pelmenex.msm.backend.AnalyticsInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsAndroidTest {

	@Test
	public void sendsEventsAndTimingsAndRefusesEndingATimerNotRunning() {
		AnalyticsInterface analytics = Launch.backend(Launch.activity()).getAnalytics();
		analytics.start();
		analytics.logEvent("shop");
		analytics.beginTimeLog("level");
		analytics.beginTimeLog("level");
		analytics.endTimeLog("level");

		List<String> hits = Launch.logs("GAV2");
		// Hit 0 is already in the log before this test's event, so the event is hit 1 and the
		// timing is hit 2; the pattern accepts any whole number for the time.
		assertEquals("view shop", hits.get(1));
		assertTrue(hits.get(2), hits.get(2).matches("timing level \\d+ level level"));
		assertEquals(3, hits.size());
		// begun twice, the timer is still one: ended once, it is no longer running
		for (String event : new String[] {"level", "never"}) {
			try {
				analytics.endTimeLog(event);
				fail(event);
			} catch (IllegalStateException expected) {
			}
		}
	}
}
