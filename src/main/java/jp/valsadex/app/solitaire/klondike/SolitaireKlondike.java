/*
 * Hosts the cocos2d-x game in an ad-enabled activity and offers static entry points that the
 * native game calls to quit, show leaderboards, post scores, share text and show interstitials.
 * The static methods reach the live activity through the instance field set in onCreate and move
 * their work onto the UI thread with runOnUiThread before touching views, intents or toasts. A
 * Google Play Games client is built in onCreate, connected in onStart and disconnected in onStop.
 * Score and leaderboard calls check its connection and fall back to a toast. Ads are set up on the
 * first onResume only, because setupAds does nothing once adManager exists.
 */
package jp.valsadex.app.solitaire.klondike;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;

import jp.valsadex.lib.AdActivity;
import jp.valsadex.lib.DebugLog;
import jp.valsadex.lib.PlayServicesHelper;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class SolitaireKlondike extends AdActivity 
		implements GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {
	/**
	 * Set in onCreate; every static bridge method checks it for null and does nothing before the
	 * activity has been created.
	 */
	public static SolitaireKlondike instance = null;
	private GoogleApiClient apiClient = null;
	/**
	 * Starts true and is cleared on the first connection failure, so at most one resolution
	 * attempt is made per activity instance.
	 */
	private boolean shouldResolve = true;
	/**
	 * True while a resolution flow started by PlayServicesHelper is in progress; further failures
	 * in that state are only logged.
	 */
	private boolean isResolving = false;
	private boolean connected = false;

	static {
	        // Loads the native game library when the class is initialised, before any activity
	        // code or native callback can run.
	        System.loadLibrary("cocos2dcpp");
	}
	
	/*
	 * 広告表示の初期化
	 */
	private void setupAds() {
		// The null check makes the set-up run once; later resumes skip it, and AdActivity.onResume
		// then drives the existing manager's resume hooks.
		if (adManager == null) {
			createAdManager();
			// SDK初期化
			this.adManager.initAds(this, "YOUR_ADMOB_APP_ID");
			// バナー広告設定
			this.adManager.addBannerUnit("YOUR_BANNER_AD_UNIT_ID");
			// Creates the bottom banner view and starts loading it at once; addBannerUnit must
			// come first, otherwise the banner list is empty and nothing is shown.
			this.adManager.showBannerAd();
			
			// インタースティシャル広告設定
			this.adManager.addInterstitialUnit("YOUR_INTERSTITIAL_AD_UNIT_ID");
			// Preloads the first interstitial so showInterstitialAd can display it later; a show
			// request before this load finishes reports false to the native side instead.
			this.adManager.loadInterstitial(this);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		
		// 音量調整をメディア音(ゲーム音)に
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		// Google Play Service API Client 構築
		this.buildApiClient();
	}
	
	/**
	 * cocos2dx Viewを生成する。
	 * (現状特に独自処理無し)
	 */
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Asks for an RGB565 surface with no alpha, a 16-bit depth buffer and an 8-bit stencil
        // buffer, following the argument order of GLSurfaceView.setEGLConfigChooser.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        
		return glSurfaceView;
	}
	
	public static void finishActivity() {
		if (SolitaireKlondike.instance != null) {
			// finish has to run on the UI thread, so the call is posted there whichever thread the
			// native side calls from.
			SolitaireKlondike.instance.runOnUiThread( 
					new Runnable() {
						@Override
						public void run() {
							DebugLog.logObject("Solitaire", "called finishActivity");
							SolitaireKlondike.instance.finish();
						}
					});
		}
	}
	
	/*
	 * Cocos2dx側：順位表示ボタンクリック処理
	 */
	public static void openRanking() {
		if (SolitaireKlondike.instance != null) {
			SolitaireKlondike.instance.runOnUiThread( 
					new Runnable() {
						@Override
						public void run() {
							DebugLog.logObject("Solitaire", "called doShowLeaderBoad");
							SolitaireKlondike.instance.showLeaderboards();
						}
					});
		}
	}
	
	/*
	 * Cocos2dx側：ハイスコアポスト
	 */
	public static void postHighScore(String category, long value) {
		if (SolitaireKlondike.instance != null) {
			if (DebugLog.isDebug()) {
				DebugLog.logObject(SolitaireKlondike.instance, "postHighScore:" + category + " = " + value);
			}
			
        	// Maps the native category keys to leaderboard IDs from resources; any other string is
        	// passed through unchanged as the leaderboard ID. For the time board the value is
        	// multiplied by 1000, so the debug post of 600 is submitted as 600000.
        	if (category.equals("ranking.score")) {
        		category = SolitaireKlondike.instance.getString(R.string.leaderboard_score);
        	} else if (category.equals("ranking.time")) {
        		category = SolitaireKlondike.instance.getString(R.string.leaderboard_time);
        		value *= 1000;
        	}
        	// Copies into final locals because the anonymous Runnable can only capture effectively
        	// final variables, and category and value were reassigned above.
        	final String key = category;
        	final long valueFinal = value;
			
			SolitaireKlondike.instance.runOnUiThread( 
					new Runnable() {
						@Override
						public void run() {
							DebugLog.logObject("Solitaire", "called doShowLeaderBoad");
							SolitaireKlondike.instance.submitHighScoreLocal(key, valueFinal);
						}
					});
		}
	}
	
	/**
	 * 文字列をツィート可能なアプリに送る。
	 * @param source 送信する文字列
	 */
	public static void sendToTweetText(String source) {
		if (SolitaireKlondike.instance != null) {
			DebugLog.logObject("Solitaire", "sendToTweetText: " + source);
			SolitaireKlondike.instance.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Wraps the text in a plain-text ACTION_SEND intent shown through a chooser;
					// if no activity can handle it, the ActivityNotFoundException is caught and a
					// toast is shown instead.
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_SEND);
					intent.setType("text/plain");
					intent.putExtra(Intent.EXTRA_TEXT, source);
					
					try { 
						SolitaireKlondike.instance.startActivity(
								Intent.createChooser(intent, SolitaireKlondike.instance.getString(R.string.menu_send_text)));
					} catch (ActivityNotFoundException ex) {
						Toast.makeText(SolitaireKlondike.instance, R.string.toast_send_data, Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
	}
	/**
	 * Cocos2dxからインタースティシャル広告の表示
	 */
	public static void showInterstitialAd() {
		if (SolitaireKlondike.instance != null) {
			DebugLog.logObject("Solitaire", "called showInterstitialAd");
			SolitaireKlondike.instance.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							DebugLog.logObject("Solitaire", "called showInterstitialAd (OnUIThread)");
							// Delegates to the ad manager, which shows a loaded interstitial or
							// reports false to the native side at once.
							SolitaireKlondike.instance.adManager.showInterstitial();
						}
					});
		}
	}
	
    /**
     * Google Play用 APIクライアント生成
     */
    protected void buildApiClient() {
        // Builds the client without connecting it; onStart connects it, and this activity receives
        // both the success and the failure callbacks.
        this.apiClient = new GoogleApiClient.Builder(this)
        		.addConnectionCallbacks(this)
        		.addOnConnectionFailedListener(this)
            	.addApi(Games.API)
            	.addScope(Games.SCOPE_GAMES)
            	.build();
    }

	/**
	 * APIの接続状態を返す。
	 * @return 接続中ならtrue
	 */
	private boolean isApiConnected() {
		boolean result = this.apiClient.isConnected();
		return (this.apiClient != null) && result;
	}
	
    /*
     * スコアをハイスコアに登録するメソッド
     */
    public void submitHighScoreLocal(String category, long value) {
    	if (DebugLog.isDebug()) {
			DebugLog.logObject(this, "postHighScoreLocal: " + category + " = " + value);
		}
    	
    	// When not connected the score is not queued or retried; the user only sees a toast and
    	// the value is lost.
    	if (this.isApiConnected()){
    		 Games.Leaderboards.submitScore(this.apiClient, category, value);
    	} else {
    		Toast.makeText(this, getString(R.string.leaderboards_not_available), Toast.LENGTH_SHORT).show();
    	}
    }

    /*
     * ランキングを表示するメソッド
     */
    public void showLeaderboards() {
    	if (this.isApiConnected()){
            // Opens the combined list of all leaderboards rather than a single board.
            startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(apiClient), 5001);
    	} else {
    		Toast.makeText(this, getString(R.string.leaderboards_not_available), Toast.LENGTH_SHORT).show();
    	}
    }
    
	/*
     * Google Play Service API Client に接続成功したときに呼ばれるコールバック
     */
    @Override
    public void onConnected(Bundle connectionHint) {
		DebugLog.logObject(this, "Google play service onConnected");
        this.connected = true;
    	// getCurrentPlayer can return null, so the player name is logged only when a player is
    	// returned.
    	Player player = Games.Players.getCurrentPlayer(this.apiClient);
        if (player == null) {
    		DebugLog.logObject(this, "mGamesClient.getCurrentPlayer() is NULL!");
    	} else {
        	DebugLog.logObject(this, "Player Name:" + player.getDisplayName());
    	}
        
        if (DebugLog.isDebug()) {
        	// つなげたらテストポストする
        	postHighScore("ranking.score", 100L);
        	postHighScore("ranking.time", 600L);
        }
    }

    /*
     * Play ServiceのAPI Clientへの接続失敗
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
		DebugLog.logObject(this, "Google play service onConnectionFailed");
        this.connected = false;
        
        // Only the first failure tries a resolution. If PlayServicesHelper could not start one,
        // isResolving is cleared again, but because shouldResolve is already false, later failures
        // are only logged.
        if (this.isResolving) {
        	DebugLog.logObject(this, "onConnectionFailed(): already resolving");
        } else if (this.shouldResolve) {
        	this.shouldResolve = false;
        	this.isResolving = true;
            if (!PlayServicesHelper.resolveConnectionError(this, this.apiClient, result, 
            		9001, this.getString(R.string.signin_other_error))) {
            	this.isResolving = false;
            }
        }

    }
    
	/*
	 * Play ServiceのAPI Client への接続が落ちたときに呼ばれるコールバック
	 */
    @Override
    public void onConnectionSuspended(int cause) {
        // Reconnects immediately when the connection is suspended, without waiting for the next
        // onStart.
        this.apiClient.connect();
		 DebugLog.logObject(this, "Google play service onConnectionSuspended");
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (this.apiClient != null) {
        	this.apiClient.connect();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Disconnects only when connected, so an onStop while a connection is still pending leaves
        // the client untouched.
        if (this.apiClient != null && this.apiClient.isConnected()) {
        	this.apiClient.disconnect();
        }
    }

    @Override
	protected void onResume() {
		super.onResume();
		// super.onResume runs first so that AdActivity resumes an existing manager; on the first
		// resume the manager is still null there and is created here instead.
		setupAds();
	}
}
