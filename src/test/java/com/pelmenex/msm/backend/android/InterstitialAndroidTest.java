package com.pelmenex.msm.backend.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.pelmenex.msm.android.Launch;
import com.pelmenex.msm.android.MsmActivity;
import com.pelmenex.msm.backend.InterstitialInterface;
import com.playhaven.android.view.FullScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAndroidTest {

	private final int[] calls = new int[2];

	@Test
	public void loadsShowsAndCloses() {
		InterstitialInterface ad = Launch.backend(Launch.activity()).getInterstitial();
		ad.load(() -> calls[0]++);
		assertFalse(ad.isLoaded());
		Launch.idle();
		assertTrue(ad.isLoaded());

		ad.show(() -> calls[1]++);
		assertTrue(ad.isShown());
		Launch.idle();
		assertFalse(ad.isShown());
		assertEquals("[1, 1]", java.util.Arrays.toString(calls));

		// a shown ad is used up: the next show loads another one and closes with its own callback
		assertFalse(ad.isLoaded());
		ad.show(() -> calls[1]++);
		Launch.idle();
		assertEquals("[1, 2]", java.util.Arrays.toString(calls));
	}

	@Test
	public void aFailedLoadFallsBackToPlayHaven() {
		MsmActivity activity = Launch.activity();
		// an ad unit id that AdMob refuses
		InterstitialAndroid ad = new InterstitialAndroid(activity, "INTERSTITIAL_AD_UNIT_ID");
		ad.load(() -> calls[0]++);
		Launch.idle();

		assertFalse(ad.isLoaded());
		assertEquals(0, calls[0]);
		assertEquals(FullScreen.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// a show after the failure tries AdMob again, and falls back again
		ad.show(() -> calls[1]++);
		Launch.idle();
		assertEquals(FullScreen.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
