/*
 * Game services contract: sign in with a success Runnable, show and update achievements by id, and
 * show leaderboards or upload int scores to them.
 */
package com.pelmenex.msm.backend;

public interface GamesInterface {
	public void signIn(Runnable success);
	public boolean isSignedIn();
	
	public void showAchievements();
	public void unlockAchievement(String achievementId);
	public void incrementAchievement(String achievementId, int steps, int total);
	
	public void showLeaderboard(String leaderboardId);
	public void uploadScore(String leaderboardId, int score);
}
