/*
 * These tests launch the activity and check its content layout, the banner and interstitial ads,
 * and the static calls that share text and finish. The ad stubs answer loads on the main looper
 * and log pause, resume and destroy under the AdView tag. The closed-interstitial callback shows
 * up as lines under the cocos2dcpp tag, so logs() turns a tag into a message list to compare.
 * MobileAds.fill and the AdManager.count.id preference decide which load path and which stored
 * banner index a test sees.
 */
package jp.valsadex.app.solitaire.klondike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The start, the ads and the native entry points for sharing and quitting. */
public class SolitaireKlondikeTest extends LaunchedSolitaireKlondike {
	/**
	 * Only the messages are kept, in logged order, for the one tag.
	 */
	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void startShowsGameAndBannerSignsInAndLoadsInterstitial() {
		SolitaireKlondike activity = launch();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The game view comes first, and the banner is drawn over it at the bottom centre.
		assertEquals(2, content.getChildCount());
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertTrue(content.getChildAt(1) instanceof AdView);
		assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM,
				((FrameLayout.LayoutParams) content.getChildAt(1).getLayoutParams()).gravity);

		// Sign-in has already connected at launch, so the ranking starts. The interstitial loaded
		// at launch, so showing it closes with true at once.
		SolitaireKlondike.openRanking();
		assertNotNull(shadowOf(activity).getNextStartedActivityForResult());
		SolitaireKlondike.showInterstitialAd();
		assertEquals(Arrays.asList("nativeCallbackInterstitialClosed(true)"), logs("cocos2dcpp"));
	}

	@Test
	public void bannerIsAddedOnceLoadedAndFollowsTheActivity() {
		SolitaireKlondike activity = launch();
		ViewGroup content = activity.findViewById(android.R.id.content);
		AdView banner = (AdView) content.getChildAt(1);
		assertEquals(0xff004038, ((ColorDrawable) banner.getBackground()).getColor());
		// One launch takes the stored banner index from its default 0 to 1.
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(activity).getInt("AdManager.count.id", 0));

		controller.pause().resume();
		assertEquals(2, content.getChildCount());
		controller.pause().stop().destroy();
		// This reads pause, resume, pause, destroy, so the stop adds nothing under AdView.
		assertEquals(Arrays.asList("pause", "resume", "pause", "destroy"), logs("AdView"));
	}

	@Test
	public void bannerRotationGoesRoundFromAStoredIndexBeyondTheList() {
		// A stored 3 still ends at 1 after one launch, the same result as a fresh start from 0.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("AdManager.count.id", 3).commit();
		SolitaireKlondike activity = launch();
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(activity).getInt("AdManager.count.id", 0));
	}

	@Test
	public void closedInterstitialTellsNativeCodeAndTheNextOneLoads() {
		launch();
		SolitaireKlondike.showInterstitialAd();
		// The first show reports true and loads the next ad, and idle() answers that load so the
		// second show also has one.
		idle();
		SolitaireKlondike.showInterstitialAd();
		assertEquals(Arrays.asList("nativeCallbackInterstitialClosed(true)",
				"nativeCallbackInterstitialClosed(true)"), logs("cocos2dcpp"));
	}

	@Test
	public void failedInterstitialTellsNativeCodeFalseAndLoadsAgain() {
		MobileAds.fill = false;
		launch();
		// Fill is off only while launching, so the first load fails and the first show reports
		// false. The reload, answered by idle() now that fill is back on, gives the second show an
		// ad.
		MobileAds.fill = true;
		SolitaireKlondike.showInterstitialAd();
		idle();
		SolitaireKlondike.showInterstitialAd();
		assertEquals(Arrays.asList("nativeCallbackInterstitialClosed(false)",
				"nativeCallbackInterstitialClosed(true)"), logs("cocos2dcpp"));
	}

	@Test
	public void sendToTweetTextOffersTheTextToSendingApps() {
		SolitaireKlondike activity = launch();
		SolitaireKlondike.sendToTweetText("Cleared in 120 s");
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(activity.getString(R.string.menu_send_text), chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Cleared in 120 s", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void sendToTweetTextShowsToastWhenNoAppCanSend() {
		SolitaireKlondike activity = launch();
		// With checkActivities(true), starting an intent that no activity resolves throws, as on a
		// device, so the app shows its toast instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		SolitaireKlondike.sendToTweetText("Cleared in 120 s");
		assertEquals(activity.getString(R.string.toast_send_data), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void finishActivityFinishes() {
		SolitaireKlondike activity = launch();
		// finishActivity is static, yet it finishes the launched activity.
		SolitaireKlondike.finishActivity();
		assertTrue(activity.isFinishing());
	}
}
