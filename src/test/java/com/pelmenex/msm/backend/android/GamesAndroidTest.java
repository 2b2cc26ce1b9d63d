/*
 * Checks GamesAndroid's sign-in gate and the intents and log lines it produces. It starts signed
 * in and is signed out by an activity result. While signed out, the score, achievement and
 * achievements-screen calls must throw IllegalStateException, and showLeaderboard starts nothing.
 * After signIn, whose callback is posted to the activity, both Games screens start for result and
 * the three updates are logged in order under the tag Games.
 */
package com.pelmenex.msm.backend.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import com.pelmenex.msm.android.Launch;
import com.pelmenex.msm.android.MsmActivity;
import com.pelmenex.msm.backend.GamesInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GamesAndroidTest {

	@Test
	public void refusedWhenSignedOutThenSignsInShowsScreensAndSends() {
		MsmActivity activity = Launch.activity();
		final GamesInterface games = Launch.backend(activity).getGames();
		assertTrue(games.isSignedIn());

		// signing out in a Games screen: its result reaches the helper through the activity
		shadowOf(activity).callOnActivityResult(5001, 10001, null);
		assertFalse(games.isSignedIn());
		Runnable[] refused = {
				() -> games.uploadScore("board", 1), () -> games.unlockAchievement("first"),
				() -> games.incrementAchievement("kills", 1, 10), () -> games.showAchievements() };
		for (Runnable call : refused) {
			try {
				call.run();
				fail();
			} catch (IllegalStateException expected) {
			}
		}
		// Unlike the refused calls, showLeaderboard while signed out neither throws nor starts an
		// activity.
		games.showLeaderboard("board");
		assertNull(shadowOf(activity).getNextStartedActivity());

		final int[] signedIn = {0};
		games.signIn(() -> signedIn[0]++);
		assertEquals(0, signedIn[0]);
		// The sign-in callback never runs inline; it waits until the activity's posted runnables
		// are run.
		Launch.runPosted(activity);
		assertEquals(1, signedIn[0]);
		// asked again while signed in, the delegate runs all the same
		games.signIn(() -> signedIn[0]++);
		Launch.runPosted(activity);
		assertEquals(2, signedIn[0]);

		games.showLeaderboard("board");
		IntentForResult leaderboard = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("board", leaderboard.intent.getStringExtra("leaderboardId"));
		// The leaderboard screen uses the same request code whose result signed the helper out
		// above.
		assertEquals(5001, leaderboard.requestCode);
		games.showAchievements();
		assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

		games.uploadScore("board", 120);
		games.unlockAchievement("first");
		games.incrementAchievement("kills", 5, 100);
		// incrementAchievement logs only the step, 5, and not the total of 100.
		assertEquals(Arrays.asList("score board 120", "unlock first", "increment kills 5"), Launch.logs("Games"));
	}
}
