/*
 * Base for the activity tests. launch() takes SolitaireKlondike through create, start and resume,
 * then runs the tasks queued on the main looper, so the posted sign-in and ad-load answers have
 * already arrived. resetSettings() puts the static test switches back after each test.
 */
package jp.valsadex.app.solitaire.klondike;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import jp.valsadex.lib.DebugLog;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Launches the activity as the launcher would, and puts the stand-ins' settings back after a test. */
@RunWith(RobolectricTestRunner.class)
public abstract class LaunchedSolitaireKlondike {
	/**
	 * This is kept so that a test can drive later lifecycle steps, such as pause, stop, restart or
	 * destroy, on the same activity.
	 */
	protected ActivityController<SolitaireKlondike> controller;

	protected SolitaireKlondike launch() {
		controller = Robolectric.buildActivity(SolitaireKlondike.class).setup();
		// The sign-in and ad stubs answer through Handler posts on the main looper, and this idle
		// runs them before the test looks.
		idle();
		return controller.get();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void resetSettings() {
		// Static state outlives a test, so each switch returns to its default: connect succeeds,
		// ads fill, no scores are kept and debug is off.
		GoogleApiClient.connectionFailure = null;
		MobileAds.fill = true;
		Games.Leaderboards.submittedScores.clear();
		DebugLog.debug = false;
	}
}
