/*
 * Stand-in for Play Games leaderboards, which are not served as a jar: no server is called. It
 * keeps the best score submitted per leaderboard id, and the leaderboard intent names the id and
 * carries that best score.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class Games {

    public static class Leaderboards {

        public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
        public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";
        public static final String EXTRA_SCORE = "score";

        private static final Map<String, Integer> bestScores = new HashMap<String, Integer>();

        public static void submitScore(GoogleApiClient apiClient, String leaderboardId, int score) {
            Integer best = bestScores.get(leaderboardId);
            if (best == null || score > best) {
                bestScores.put(leaderboardId, score);
            }
        }

        public static Intent getLeaderboardIntent(GoogleApiClient apiClient, String leaderboardId) {
            Intent intent = new Intent(ACTION_SHOW_LEADERBOARD);
            intent.putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
            Integer best = bestScores.get(leaderboardId);
            if (best != null) intent.putExtra(EXTRA_SCORE, best);
            return intent;
        }
    }
}
