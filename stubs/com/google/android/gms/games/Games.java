package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for Play Games' leaderboards and achievements (no service here): records on the client
 * the best score per leaderboard and the summed steps per achievement.
 */
public final class Games {
	public static final class Leaderboards {
		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			client.bestScores.merge(leaderboardId, score, Math::max);
		}
	}

	public static final class Achievements {
		public static void increment(GoogleApiClient client, String achievementId, int steps) {
			// Uncapped here; Play Games stops progress at the achievement's total steps.
			client.achievementSteps.merge(achievementId, steps, Integer::sum);
		}
	}
}
