/*
 * Walks BannerAndroid through its whole life inside the activity's root RelativeLayout. show()
 * adds the ad view hidden and starts a load, and idling the looper finishes the load and makes the
 * view visible. The shown callback comes through a posted runnable. The test then checks that a
 * reload keeps the one view, that an alignment set off the UI thread takes effect once the looper
 * runs, and that hide and unload remove first visibility and then the view.
 */
package com.pelmenex.msm.backend.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pelmenex.msm.android.Launch;
import com.pelmenex.msm.android.MsmActivity;
import com.pelmenex.msm.backend.BannerInterface.BannerAlign;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerAndroidTest {

	@Test
	public void loadsOnShowThenShowsAlignsHidesAndUnloads() throws InterruptedException {
		MsmActivity activity = Launch.activity();
		RelativeLayout layout = (RelativeLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		BannerAndroid banner = new BannerAndroid(activity, layout, "ca-app-pub-3940256099942544/6300978111");
		final int[] shown = {0};

		banner.show(() -> shown[0]++);
		// Child 0 is the game view, so the banner's view is added as child 1.
		View adView = layout.getChildAt(1);
		assertEquals(View.GONE, adView.getVisibility());
		assertFalse(banner.isLoaded());
		Launch.idle();
		assertTrue(banner.isLoaded());
		assertTrue(banner.isShown());
		assertEquals(View.VISIBLE, adView.getVisibility());
		// The shown callback is posted to the activity rather than run during idle, so it needs
		// this extra step.
		Launch.runPosted(activity);
		assertEquals(1, shown[0]);
		assertTrue(banner.getHeight() > 0);

		// a second load, with no unload between, keeps the one view
		banner.load(null);
		Launch.idle();
		assertTrue(banner.isLoaded());
		assertEquals(2, layout.getChildCount());

		// aligned from the game thread, the view changes on the UI thread
		final Throwable[] failed = {null};
		// setAlign is called from a separate thread, as the game would call it; any throwable is
		// kept and checked after join.
		Thread game = new Thread(() -> {
			try {
				banner.setAlign(BannerAlign.TopRight);
			} catch (Throwable t) {
				failed[0] = t;
			}
		});
		game.start();
		game.join();
		assertNull(failed[0]);
		Launch.idle();
		int[] rules = ((RelativeLayout.LayoutParams) adView.getLayoutParams()).getRules();
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_TOP]);
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
		assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);

		banner.hide();
		assertFalse(banner.isShown());
		assertEquals(View.GONE, adView.getVisibility());
		banner.unload();
		assertFalse(banner.isLoaded());
		assertEquals(1, layout.getChildCount());
	}
}
