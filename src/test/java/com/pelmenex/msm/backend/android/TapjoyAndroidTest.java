/*
 * Checks that actionComplete writes exactly one log line under the tag TapjoyConnect, naming the
 * configured app id and the action.
 */
package com.pelmenex.msm.backend.android;

import static org.junit.Assert.assertEquals;

import com.pelmenex.msm.android.Launch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class TapjoyAndroidTest {

	@Test
	public void reportsACompletedAction() {
		Launch.backend(Launch.activity()).getTapjoy().actionComplete("level_won");
		assertEquals(Collections.singletonList("action YOUR_TAPJOY_APP_ID level_won"), Launch.logs("TapjoyConnect"));
	}
}
