package jp.valsadex.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.IntentSender;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;

/**
* Play Services 共通ヘルパークラス
*/
public class PlayServicesHelper {
	public static void showMessage(Activity activity, String content) {
		new AlertDialog.Builder(activity)
		.setMessage(content)
		.setNeutralButton(android.R.string.ok, null)
		.create().show();
	}

	/**
	 * 指定エラーから何らかのResolve動作(=エラー解決のためにユーザアクションが必要な動作。
	 * @param activity 実行元Activity
	 * @param mGoogleApiClient ApiClient
	 * @param errorResult gplay service側のエラー
	 * @param requestCode リクエストコード
	 * @param failMessage 何らかのResolve動作が得られなかった時に表示するメッセージ
	 * @return Resolve動作を開始できたらtrue
	 */
	public static boolean resolveConnectionError(
		Activity activity, 
		GoogleApiClient mGoogleApiClient, 
		ConnectionResult errorResult,
		int requestCode,
		String failMessage
		) {

		// True only when a resolution activity was started; dialogs and messages return false.
		boolean resolved = false;
		if (errorResult.hasResolution()) {
		    try {
		        // The result comes back to the activity with requestCode.
		        errorResult.startResolutionForResult(activity, requestCode);
		        resolved = true;
		    } catch (IntentSender.SendIntentException e) {
		        // The intent was canceled before it was sent.  Return to the default
		        // state and attempt to connect to get an updated ConnectionResult.
		        mGoogleApiClient.connect();
		    }
		} else {
			// Show dialog using GooglePlayServicesUtil.getErrorDialog()
			Dialog dialog = GooglePlayServicesUtil.getErrorDialog(
					errorResult.getErrorCode(),
					activity, requestCode);
			// getErrorDialog may return null; a plain OK message is shown then.
			if (dialog != null) {
			    dialog.show();
			} else {
				
				// No default Google Play Dialog. Add error handling here.
				PlayServicesHelper.showMessage(activity, failMessage);
			}
		}

		return resolved;
	}
}
