package com.pelmenex.x.app.backend;

import com.pelmenex.x.debug.Log;

/**
 * <p>
 * Board games interface. Remember that at every returning method, someone will be waiting.
 * Do not abuse calling too much these methods because of that. Find good moments to check if 
 * the backend is logged on service or not.
 * 
 * <p>
 * If you find yourself sending several API requests in a short time window, for some backends,
 * users may become temporal offline. 
 * 
 * <p>
 * Sign in must be done explicitly by a Play Button linked to a call to the {@link #signIn(Delegate) sign in} method, as a user can chose to avoid be signed in.
 */
public interface GamesInterface {

	/**
	 * The default methods do nothing, so only the needed callbacks have to be overridden.
	 */
	public static class Delegate {
		public void onSignedIn(GamesInterface games) {
		}

		public void onSignInFailed(GamesInterface games) {
		}
	}

	/**
	 * Checks whether the backend system has the user signed or not.
	 * @return {@code true} if the user is signed in or {@code false} 
	 * otherwise.
	 */
	public abstract boolean isSignedIn();

	/**
	 * Tries to sign the user in.
	 * 
	 * <p>
	 * <strong>Remember</strong> that an already signed user can decide to sign
	 * out at any time. Before performing backend operations that require the
	 * player to be signed in, check for signed-ness with
	 * {@link #isSignedIn()} as this operation is expensive and may block an
	 * interaction flow.
	 * 
	 */
	public abstract void signIn(Delegate delegate);

	/**
	 * Shows the backend system leaderboard. Performing this action without being signed in the system may throw an exception.
	 */
	public abstract void showLeaderboards();

	/**
	 * <p>
	 * Shows the backend system achievements. Performing this action without being signed in the system may throw an exception.
	 * 
	 * <p>
	 * Achievements can be unlocked and leveled up with the methods {@link #unlockAchievement(String)} or {@link #incrementAchievement(String, int, int)}.
	 * 
	 */
	public abstract void showAchievements();

	/**
	 * Unlocks the specified achievement. Unlocking an already unlocked achievement is something that is supposed to be harmless.
	 * @param achievementId
	 */
	public abstract void unlockAchievement(String achievementId);

	/**
	 * Increments an achievement level until it is unlocked. The amount to increment is set by {@code
	 * delta}.
	 * @param achievementId
	 * @param delta the amount to increment by
	 * @param target the final level at which the achievement can be unlocked.
	 */
	public abstract void incrementAchievement(String achievementId, int delta, int target);

	/**
	 * Uploads a specified score to the backend leaderboard system.
	 * @param leaderboardId
	 * @param score
	 */
	public abstract void uploadScore(String leaderboardId, int score);

	/**
	 * A basic implementation of games.
	 */
	public static class GamesUniversal implements GamesInterface {

		/**
		 * Starts false. Only signIn sets it, and nothing here clears it.
		 */
		private boolean signedIn;

		public GamesUniversal() {

		}

		@Override
		public boolean isSignedIn() {

			return signedIn;
		}

		@Override
		public void signIn(Delegate delegate) {

			Log.trace(this, "Signing in.");

			// Sign-in here always succeeds. The delegate is called synchronously before signIn
			// returns, and onSignInFailed is never called.
			this.signedIn = true;

			if ( delegate != null ) {
				delegate.onSignedIn(this);
			}
		}

		@Override
		public void uploadScore(String leaderboardId, int score) {
			// Every operation other than isSignedIn and signIn throws IllegalStateException until
			// signIn has been called.
			if (!signedIn) {
				throw new IllegalStateException("not signed in.");
			}

			if (leaderboardId == null) {
				throw new IllegalArgumentException("leaderboardId cannot be null");
			}

			// Zero and negative scores are rejected, so 1 is the smallest accepted score.
			if (score <= 0) {
				throw new IllegalArgumentException("score cannot be <= 0 : " + score);
			}

			Log.trace(this, "Score", score, "uploaded to leaderboard", leaderboardId);
		}

		@Override
		public void showLeaderboards() {
			if (!signedIn) {
				throw new IllegalStateException("not signed in.");
			}

			Log.trace(this, "Showing learderboards");
		}

		@Override
		public void unlockAchievement(String achievementId) {
			if (!signedIn) {
				throw new IllegalStateException("not signed in.");
			}

			if (achievementId == null) {
				throw new IllegalArgumentException("achievementId cannot be null");
			}

			Log.trace(this, "Unlocking achievement", achievementId);
		}

		@Override
		public void showAchievements() {
			if (!signedIn) {
				throw new IllegalStateException("not signed in.");
			}

			Log.trace(this, "Showing achievements.");
		}

		@Override
		public void incrementAchievement(String achievementId, int delta, int target) {
			if (!signedIn) {
				throw new IllegalStateException("not signed in.");
			}

			if (achievementId == null) {
				throw new IllegalArgumentException("achievementId cannot be null");
			}

			// target must be at least 1.
			if (target <= 0) {
				throw new IllegalArgumentException("target cannot be <= 0 : " + target);
			}

			if (delta <= 0) {
				throw new IllegalArgumentException("delta cannot be <= 0 : " + delta);
			}

			// No level is accumulated here, so reaching target has no effect.
			Log.trace(this, "Incrementing achievement", achievementId, "by", delta);
		}

	}
}
