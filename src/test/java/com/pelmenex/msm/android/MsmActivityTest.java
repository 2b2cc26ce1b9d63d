/*
 * Drives MsmActivity through a full Robolectric lifecycle and checks what it sets up and what it
 * tears down. setup() runs create, start and resume. The test then checks the view tree, the
 * libGDX application listener, the full-screen window flag, the games sign-in and the first
 * analytics log line. Pause and stop must sign the games helper out, and destroy must leave
 * exactly one unbound service connection.
 */
package com.pelmenex.msm.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.pelmenex.msm.MsmApp;
import com.pelmenex.msm.backend.android.BackendAndroid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MsmActivityTest {

	@Test
	public void startsWithTheGameViewAndForwardsItsLifecycle() {
		ActivityController<MsmActivity> controller = Robolectric.buildActivity(MsmActivity.class).setup();
		MsmActivity activity = controller.get();
		BackendAndroid backend = Launch.backend(activity);

		// The content root holds one RelativeLayout, and its first child must be the libGDX
		// rendering view.
		RelativeLayout layout = (RelativeLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertSame(((AndroidGraphics) Gdx.graphics).getView(), layout.getChildAt(0));
		assertTrue(Gdx.app.getApplicationListener() instanceof MsmApp);
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

		// onStart: the games helper signs in, the analytics session starts with the activity's view
		assertTrue(backend.getGames().isSignedIn());
		assertEquals("view " + MsmActivity.class.getName(), ShadowLog.getLogsForTag("GAV2").get(0).msg);

		// Pause comes before stop, as on a device, and the sign-out must have happened once stop
		// returns.
		controller.pause().stop();
		assertFalse(backend.getGames().isSignedIn());
		controller.destroy();
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
	}
}
