/*
 * Connects the game to Google Play Games through GameHelper and allows one automatic sign-in
 * attempt. The GameHelper listener keeps a local signedIn flag. That flag gates the score,
 * achievement and screen calls, and each of those posts its work to the UI thread. A sign-in
 * delegate is posted back to the game thread through Gdx.app.postRunnable. Achievement unlocks and
 * increments are buffered in reused runnables, so several calls made before the UI thread runs are
 * sent in one pass. The activity must forward onStart, onStop and onActivityResult so that
 * GameHelper can connect and finish resolutions.
 */
package com.pelmenex.msm.backend.android;

import android.content.Intent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.FloatArray;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;
import com.pelmenex.msm.backend.GamesInterface;

public class GamesAndroid implements GamesInterface {

	private final AndroidApplication application;
	private final GameHelper gameHelper;
	private boolean waitForSignIn;
	private Runnable signInDelegate;
	/**
	 * Holds the listener's last report. The gated calls check this flag, while isSignedIn asks
	 * GameHelper directly.
	 */
	private boolean signedIn;
	final int RC_RESOLVE = 5000;
	/**
	 * Request code for the leaderboard and achievement screens. Their results reach GameHelper
	 * through onActivityResult.
	 */
	final int RC_UNUSED = 5001;

	private final Runnable runShowLeaderboards = new Runnable() {
		@Override
		public void run() {
			application.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(gameHelper.getApiClient()), RC_UNUSED);
		}
	};

	private final Runnable runShowAchievementsScreen = new Runnable() {
		@Override
		public void run() {
			application.startActivityForResult(Games.Achievements.getAchievementsIntent(gameHelper.getApiClient()), RC_UNUSED);
		}
	};

	/**
	 * Holds ids that the game thread adds and the UI thread drains. Both methods synchronize on
	 * the instance, so an add made during a drain waits for the drain to finish. For example,
	 * unlocking "a" and then "b" before the UI thread runs posts this runnable twice. The first
	 * run sends both ids, and the second run finds the list empty.
	 */
	private static abstract class IdRunnable implements Runnable {
		private final Array<String> ids = new Array<String>();

		public final synchronized IdRunnable add(String id) {
			this.ids.add(id);
			return this;
		}

		@Override
		public final synchronized void run() {
			Array<String> ids = this.ids;
			for (String id : ids) {
				this.run(id);
			}
			ids.clear();
		}

		public abstract void run(String id);
	}

	/**
	 * Works the same way with a second list of floats. Ids and numbers are always added in pairs,
	 * so index i of each list belongs to one call.
	 */
	private static abstract class NumberRunnable implements Runnable {
		private final FloatArray numbers = new FloatArray();
		private final Array<String> ids = new Array<String>();

		public final synchronized NumberRunnable add(String id, float number) {
			this.ids.add(id);
			this.numbers.add(number);
			return this;
		}

		@Override
		public synchronized void run() {
			Array<String> ids = this.ids;
			FloatArray numbers = this.numbers;
			for (int i = 0, n = ids.size; i < n; i++) {
				this.run(ids.get(i), numbers.get(i));
			}
			ids.clear();
			numbers.clear();
		}

		public abstract void run(String id, float number);
	}

	private final NumberRunnable runIncrementAchievement = new NumberRunnable() {
		@Override
		public void run(String id, float number) {
			// The step is stored as a float and cast back to int here.
			Games.Achievements.increment(gameHelper.getApiClient(), id, (int) number);
		}
	};

	private final IdRunnable runUnlockAchievement = new IdRunnable() {
		@Override
		public void run(String id) {
			Games.Achievements.unlock(gameHelper.getApiClient(), id);
		}
	};

	private final Runnable runSignIn = new Runnable() {
		@Override
		public void run() {
			gameHelper.beginUserInitiatedSignIn();
		}
	};

	public GamesAndroid(AndroidApplication application) {
		this.application = application;

		this.gameHelper = new GameHelper(application, GameHelper.CLIENT_GAMES);
		// Only one automatic attempt is made; any later attempt comes from signIn.
		this.gameHelper.setMaxAutoSignInAttempts(1);

		this.gameHelper.setup(new GameHelper.GameHelperListener() {
			@Override
			public void onSignInFailed() {
				signedIn = false;
				waitForSignIn = false;
			}

			@Override
			public void onSignInSucceeded() {
				signedIn = true;
				waitForSignIn = false;

				// The delegate is cleared before it is posted, so a second success report cannot
				// run it again.
				if (GamesAndroid.this.signInDelegate != null) {
					final Runnable delegate = GamesAndroid.this.signInDelegate;
					GamesAndroid.this.signInDelegate = null;
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							delegate.run();
						}
					});
				}
			}
		});
	}

	public void onStart() {
		this.gameHelper.onStart(this.application);
	}

	public void onStop() {
		this.gameHelper.onStop();
	}

	public void onActivityResult(int request, int response, Intent data) {
		this.gameHelper.onActivityResult(request, response, data);
	}

	@Override
	public void uploadScore(String leaderboardId, int score) {
		// Throws when not signed in, unlike showLeaderboard, which just returns.
		if (!this.signedIn) throw new IllegalStateException("Not signed in.");
		Games.Leaderboards.submitScore(this.gameHelper.getApiClient(), leaderboardId, score);
	}

	@Override
	public void signIn(Runnable signInDelegate) {
		// Replaces any pending delegate. If GameHelper already reports signed in, no attempt
		// starts and the delegate is posted to the game thread at once.
		this.signInDelegate = signInDelegate;

		// When an attempt starts, the delegate stays stored until onSignInSucceeded. A failure
		// does not clear it, so it runs after any later success.
		if (!this.gameHelper.isSignedIn() && !this.waitForSignIn) {
			this.application.runOnUiThread(this.runSignIn);
		} else if (this.gameHelper.isSignedIn() && signInDelegate != null) {
			this.signInDelegate = null;
			Gdx.app.postRunnable(signInDelegate);
		}
	}

	@Override
	public boolean isSignedIn() {
		return this.gameHelper.isSignedIn();
	}

	@Override
	public void unlockAchievement(String achievement) {
		if (!this.signedIn) throw new IllegalStateException("Not signed in.");
		this.application.runOnUiThread(this.runUnlockAchievement.add(achievement));
	}

	@Override
	public void incrementAchievement(String achievement, int step, int totalSteps) {
		if (!this.signedIn) throw new IllegalStateException("Not signed in.");
		this.application.runOnUiThread(this.runIncrementAchievement.add(achievement, step));
	}

	@Override
	public void showAchievements() {
		if (!this.signedIn) throw new IllegalStateException("Not signed in.");
		this.application.runOnUiThread(this.runShowAchievementsScreen);
	}

	@Override
	public void showLeaderboard(final String leaderboard) {
		if (!this.signedIn) {
			return;
		}

		// A new runnable is made for each call because it captures the leaderboard id.
		this.application.runOnUiThread(new Runnable () {
			@Override
			public void run() {
				application.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(gameHelper.getApiClient(), leaderboard), RC_UNUSED);
			}
		});
	}

}
