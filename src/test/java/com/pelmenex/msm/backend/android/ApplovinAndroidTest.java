/*
 * Checks that a rewarded video's callback runs only once the main looper is idled, and only once
 * per show. A second show straight after is served too, and it pays its own callback, never the
 * first one again.
 */
package com.pelmenex.msm.backend.android;

import static org.junit.Assert.assertEquals;

import com.pelmenex.msm.android.Launch;
import com.pelmenex.msm.backend.ApplovinInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApplovinAndroidTest {

	@Test
	public void aVerifiedRewardPaysItsCallbackOnceAndTheNextVideoIsReady() {
		ApplovinInterface applovin = Launch.backend(Launch.activity()).getApplovin();
		final int[] paid = new int[2];

		applovin.showRewardedVideo(() -> paid[0]++);
		assertEquals(0, paid[0]);
		Launch.idle();
		assertEquals(1, paid[0]);

		applovin.showRewardedVideo(() -> paid[1]++);
		Launch.idle();
		assertEquals(1, paid[0]);
		assertEquals(1, paid[1]);
	}
}
