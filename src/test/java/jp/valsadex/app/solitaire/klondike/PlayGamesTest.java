/*
 * These tests drive the static entry points postHighScore and openRanking and the connection
 * callbacks, with the client stub set either to connect or to fail with a chosen ConnectionResult.
 * Each test launches first and then checks the static calls against that launched activity.
 * Pausing and stopping leaves the client disconnected, which is how the not-connected paths are
 * reached. Submitted scores are read back from the leaderboard map kept per id, and ranking starts
 * are read as activity-for-result requests.
 */
package jp.valsadex.app.solitaire.klondike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.valsadex.lib.DebugLog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Scores, the ranking and sign-in, from the native entry points and the client's callbacks. */
public class PlayGamesTest extends LaunchedSolitaireKlondike {
	/**
	 * openRanking serves as the probe. When connected, it starts the leaderboards with request
	 * code 5001. When not, nothing starts and the not-available toast shows. The probe consumes
	 * the next started-for-result entry.
	 */
	private static void assertConnected(SolitaireKlondike activity, boolean connected) {
		SolitaireKlondike.openRanking();
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		if (connected) {
			assertEquals(5001, started.requestCode);
		} else {
			assertNull(started);
			assertEquals(activity.getString(R.string.leaderboards_not_available), ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void postHighScoreSubmitsToTheCategorysLeaderboard() {
		SolitaireKlondike activity = launch();
		SolitaireKlondike.postHighScore("ranking.score", 1234);
		SolitaireKlondike.postHighScore("ranking.time", 95);
		SolitaireKlondike.postHighScore("ranking.moves", 80);
		// The score goes through unchanged and the time is scaled by 1000, so 95 becomes 95000.
		// "ranking.moves" has no leaderboard resource, so the category string itself is used as
		// the id.
		Map<String, List<Long>> expected = new HashMap<String, List<Long>>();
		expected.put(activity.getString(R.string.leaderboard_score), Arrays.asList(1234L));
		expected.put(activity.getString(R.string.leaderboard_time), Arrays.asList(95000L));
		expected.put("ranking.moves", Arrays.asList(80L));
		assertEquals(expected, Games.Leaderboards.submittedScores);
	}

	@Test
	public void openRankingStartsTheLeaderboards() {
		SolitaireKlondike activity = launch();
		SolitaireKlondike.openRanking();
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(5001, started.requestCode);
		assertEquals(Games.Leaderboards.getAllLeaderboardsIntent(null).getAction(), started.intent.getAction());
	}

	@Test
	public void whenNotConnectedScoresAndRankingOnlyShowToast() {
		SolitaireKlondike activity = launch();
		// Stopping leaves the client disconnected, so posting only shows the toast and records no
		// score.
		controller.pause().stop();
		SolitaireKlondike.postHighScore("ranking.score", 1234);
		assertEquals(activity.getString(R.string.leaderboards_not_available), ShadowToast.getTextOfLatestToast());
		assertEquals(Collections.emptyMap(), Games.Leaderboards.submittedScores);
		assertConnected(activity, false);
	}

	@Test
	public void reconnectsOnStartAndAfterSuspension() {
		SolitaireKlondike activity = launch();
		controller.pause().stop();
		assertConnected(activity, false);
		// Restarting connects again, and idle() delivers the posted onConnected.
		controller.restart().resume();
		idle();
		assertConnected(activity, true);

		controller.pause().stop();
		// A suspension reconnects even while the activity is stopped, as the probe after idle()
		// shows.
		activity.onConnectionSuspended(1);
		idle();
		assertConnected(activity, true);
	}

	@Test
	public void signInFailureWithResolutionStartsItOnce() {
		Intent signIn = new Intent("sign-in");
		// This failure carries a resolution, so the activity starts it as an intent-sender request
		// with request code 9001.
		GoogleApiClient.connectionFailure = new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED,
				PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, signIn, PendingIntent.FLAG_IMMUTABLE));
		SolitaireKlondike activity = launch();
		ShadowActivity.IntentSenderRequest first = shadowOf(activity).getLastIntentSenderRequest();
		assertEquals(9001, first.requestCode);

		// The second start fails the same way, but assertSame shows that no new resolution request
		// was made.
		controller.pause().stop().start().resume();
		idle();
		assertSame(first, shadowOf(activity).getLastIntentSenderRequest());
	}

	@Test
	public void signInFailureWithoutResolutionShowsPlayServicesDialogOrTheMessage() {
		// There is no resolution, and GooglePlayServicesUtil has a dialog for this code, so that
		// dialog shows instead of the app's own message.
		GoogleApiClient.connectionFailure = new ConnectionResult(ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED, null);
		SolitaireKlondike activity = launch();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertNotEquals(activity.getString(R.string.signin_other_error), shadowOf(dialog).getMessage().toString());

		// GooglePlayServicesUtil gives no dialog for NETWORK_ERROR, so the app falls back to
		// signin_other_error. launch() builds a fresh activity here.
		GoogleApiClient.connectionFailure = new ConnectionResult(ConnectionResult.NETWORK_ERROR, null);
		launch();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.signin_other_error), shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void debugModePostsTestScoresOnConnect() {
		// With debug on, connecting posts fixed scores: 100 to the score board and 600000 to the
		// time board.
		DebugLog.debug = true;
		SolitaireKlondike activity = launch();
		assertEquals(Arrays.asList(100L), Games.Leaderboards.submittedScores.get(activity.getString(R.string.leaderboard_score)));
		assertEquals(Arrays.asList(600000L), Games.Leaderboards.submittedScores.get(activity.getString(R.string.leaderboard_time)));
	}
}
