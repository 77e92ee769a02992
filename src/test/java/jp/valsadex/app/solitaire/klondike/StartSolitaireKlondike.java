package jp.valsadex.app.solitaire.klondike;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import jp.valsadex.lib.DebugLog;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app under Robolectric as the launcher would, in the app's debug mode so that it logs
 * what happened, and prints the content views and that log. Not a test: run it with
 * mvn -B test -Dtest=StartSolitaireKlondike -Dsurefire.failIfNoSpecifiedTests=false
 */
public class StartSolitaireKlondike extends LaunchedSolitaireKlondike {
	@Test
	public void start() {
		DebugLog.debug = true;
		SolitaireKlondike activity = launch();

		ViewGroup content = activity.findViewById(android.R.id.content);
		for (int i = 0; i < content.getChildCount(); i++) {
			View view = content.getChildAt(i);
			System.out.println("content view: " + view.getClass().getName() + " gravity "
					+ ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity + " at " + view.getLeft()
					+ "," + view.getTop() + " size " + view.getWidth() + "x" + view.getHeight());
		}
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.tag.startsWith("jp.valsadex") || item.tag.equals("cocos2dcpp")) {
				System.out.println("log " + item.tag + ": " + item.msg);
			}
		}
	}
}
