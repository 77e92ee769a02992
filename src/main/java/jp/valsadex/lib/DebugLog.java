package jp.valsadex.lib;

import android.graphics.Paint;
import android.util.Log;

import java.util.Calendar;
import java.util.Random;

/**
 * Debug output is written only while debug is true, and it is false by default.
 */
public class DebugLog {
	public static boolean debug = false;		// debug mode.

	private static boolean debugEnabled = debug;
	private static boolean debugOverride = debug;

	private static boolean enabledFlag = true;

	private static Random seedRandom = new Random(System.currentTimeMillis());
	public static Random random = new Random(System.currentTimeMillis());

	private static Paint paint = new Paint();
	/**
	 * ログ出力
	 * @param obj オブジェクト
	 * @param msg 出力メッセージ
	 */
	public static void logObject(Object obj, String msg) {
		if (DebugLog.debug) {
			// obj must not be null when debug is on; the log tag is its class name.
			Log.d(obj.getClass().getName(), msg);
		}
	}

	// カレンダークラス
	private static Calendar calendar = Calendar.getInstance();

	/**
	 * タグ指定ログ出力
	 * @param tag タグ
	 * @param msg 出力メッセージ
	 */
	public static void log(String tag, String msg) {
		if (DebugLog.debug) {
			Log.d(tag, msg);
		}
	}


	/**
	 * デバッグ状態を取得
	 * @return デバッグフラグ
	 */
	public static boolean isDebug() {
		return DebugLog.debug;
	}
}
