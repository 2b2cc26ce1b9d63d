/*
 * Platform-neutral game services. signIn just sets the signed-in flag and runs its callback, while
 * scores, leaderboards and achievements are only written to the debug log.
 */
package com.pelmenex.msm.backend.universal;

import com.pelmenex.msm.backend.GamesInterface;
import com.pelmenex.x.debug.Log;

public class GamesUniversal implements GamesInterface {

	private boolean signedIn;
	
	@Override
	public boolean isSignedIn() {
		return signedIn;
	}

	@Override
	public void signIn(Runnable callback) {
		Log.trace(this, "Signing in.");
		// Nothing in this class clears the flag again, so after the first sign-in isSignedIn stays
		// true.
		signedIn = true;
		if(callback != null)
			callback.run();
	}

	@Override
	public void uploadScore(String leaderboardId, int score) {
		Log.trace(this, "Score", score, "uploaded to leaderboard", leaderboardId);
	}

	@Override
	public void showLeaderboard(String id) {
		Log.trace(this, "Showing learderboard", id);
	}

	@Override
	public void unlockAchievement(String achievementId) {
		Log.trace(this, "Unlocking achievement", achievementId);
	}

	@Override
	public void showAchievements() {
		Log.trace(this, "Showing achievements.");
	}

	@Override
	public void incrementAchievement(String achievementId, int delta, int target) {
		Log.trace(this, "Incrementing achievement", achievementId, "by", delta);
	}
}
