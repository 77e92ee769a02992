// Stand-in for the Play Games API (a sign-in service is not rebuilt): submitted scores are kept
// per leaderboard id, and the signed-in player is the stand-in's local player.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Games {
	public static final String API = "Games.API";
	public static final String SCOPE_GAMES = "https://www.googleapis.com/auth/games";

	public static final class Leaderboards {
		/** Scores submitted so far, per leaderboard id, in the order they came. */
		public static final Map<String, List<Long>> submittedScores = new HashMap<String, List<Long>>();

		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			if (!submittedScores.containsKey(leaderboardId)) {
				submittedScores.put(leaderboardId, new ArrayList<Long>());
			}
			submittedScores.get(leaderboardId).add(score);
		}

		public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
		}
	}

	public static final class Players {
		public static Player getCurrentPlayer(GoogleApiClient client) {
			return client.isConnected() ? new Player("Local player") : null;
		}
	}
}
