/*
 * Base activity that owns an ad manager and forwards lifecycle events to it, calling its hooks
 * before and after the cocos2d-x activity's own pause, resume and destroy. Every hook is skipped
 * while adManager is null, which is the case until a subclass calls createAdManager.
 */
package jp.valsadex.lib;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AdActivity extends Cocos2dxActivity {
	protected AdManagerCocos2dx adManager = null;
	protected int adMode = 0;

	protected void createAdManager() {
		// Any exception from creating the manager is swallowed and adManager stays null.
		try {
			if (adManager == null) {
				adManager = AdManagerCocos2dx.create(this, adMode);
			}
		} catch (Exception ex) {
	
		}
	}

	@Override
	protected void onDestroy() {
		if (DebugLog.isDebug()) {
			DebugLog.logObject(this, "onDestroy >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> \u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605");
		}
		if (this.adManager != null) {
			adManager.destroy();
		}
		super.onDestroy();
		if (this.adManager != null) {
			adManager.clearView();
		}
	}

	@Override
	protected void onPause() {
		if (DebugLog.isDebug()) {
			DebugLog.logObject(this, "onPause >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
		}
		if (this.adManager != null) {
			this.adManager.pause();
		}
		super.onPause();
		if (this.adManager != null) {
			this.adManager.afterPause();
		}
	}

	@Override
	protected void onResume() {
		if (this.adManager != null) {
			this.adManager.beforeResume();
		}
		super.onResume();
		if (this.adManager != null) {
			this.adManager.resume();
		}
	}
}
