// Stand-in for Google Play Games' Games.Leaderboards and Games.Achievements: screens are intents, scores and
// achievements are taken (logged under tag "Games"); every call needs a connected client.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {
    private Games() {
    }

    /**
     * Score, increment and unlock calls only log through this, and nothing reaches Play Games
     * services as it does with the real Games calls.
     */
    private static void take(GoogleApiClient client, String what) {
        if (!client.isConnected()) throw new IllegalStateException("GoogleApiClient is not connected yet.");
        if (what != null) Log.i("Games", what);
    }

    public static final class Leaderboards {
        public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            take(client, null);
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
        }

        public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            take(client, null);
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES").putExtra("leaderboardId", leaderboardId);
        }

        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            take(client, "score " + leaderboardId + " " + score);
        }
    }

    public static final class Achievements {
        public static Intent getAchievementsIntent(GoogleApiClient client) {
            take(client, null);
            return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
        }

        public static void increment(GoogleApiClient client, String id, int numSteps) {
            take(client, "increment " + id + " " + numSteps);
        }

        public static void unlock(GoogleApiClient client, String id) {
            take(client, "unlock " + id);
        }
    }
}
