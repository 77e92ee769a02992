// Stand-in for Google Play services' error dialogs (a sign-in service is not rebuilt): a plain
// dialog for the errors that the user fixes in Play services itself, null for any other.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public class GooglePlayServicesUtil {
	public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
		String problem;
		switch (errorCode) {
		case ConnectionResult.SERVICE_MISSING:
			problem = "Google Play services is missing.";
			break;
		case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
			problem = "Google Play services needs an update.";
			break;
		case ConnectionResult.SERVICE_DISABLED:
			problem = "Google Play services is disabled.";
			break;
		default:
			return null;
		}
		return new AlertDialog.Builder(activity).setMessage(problem)
				.setNeutralButton(android.R.string.ok, null).create();
	}
}
