/*
 * Manages one banner and one interstitial from the Google Mobile Ads SDK for a cocos2d-x activity.
 * A caller creates it with create, initialises the SDK with initAds, registers unit IDs with
 * addBannerUnit and addInterstitialUnit, then calls showBannerAd and loadInterstitial. Each add
 * call appends AdMob to a network list, and show and load pick an entry from that list. The banner
 * is added to the activity's content at the bottom centre, and AdActivity drives its pause, resume
 * and destroy. Interstitial results reach the native game through
 * nativeCallbackInterstitialClosed: true after a shown ad is closed, false when none was ready.
 */
package jp.valsadex.lib;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public class AdManagerCocos2dx {
	
	/**
	 * Only AdMob is ever added to the lists here; showBanner has an empty branch for AdNend and
	 * returns for the other values, while loadInterstitial handles only AdMob.
	 */
	private enum AdNetwork {
		AdMob,
		AdMaker,
		AdMediba,
		AdNend,
		MAX,
	}

	// 表示位置 (下）
	private static final int GRAVITY_BOTTOM = 
		Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
	
	private Activity activity;
	/**
	 * False by default, so showBanner uses the persisted rotation counter instead of a random
	 * pick.
	 */
	private boolean randomSelect = false;
	private boolean enabled = false;
	/**
	 * The view last added to the activity; clearView drops this reference after the activity is
	 * destroyed.
	 */
	private View currentView = null;
	
	private AdView bannerView = null;
	
	private String bannerUnitId = "";
	
	private String interstitialUnitId = "";
	private InterstitialAd interstitialAd = null;
	/**
	 * Set when the last interstitial load failed and reset at the start of each load;
	 * showInterstitial uses it to decide whether to request a new ad.
	 */
	private boolean interstitialFailed = false;
	
	private ArrayList<AdNetwork> bannerNetworks 
		= new ArrayList<AdManagerCocos2dx.AdNetwork>();

	private ArrayList<AdNetwork> interstitialNetworks 
		= new ArrayList<AdManagerCocos2dx.AdNetwork>();

	/**
	 * Chosen by loadInterstitial, and showInterstitial switches on it, so loadInterstitial has to
	 * have picked a network first.
	 */
	private AdNetwork currentNetwork;

	AdManagerCocos2dx() { }

	/**
	 * Returns the counter stored in default SharedPreferences, wrapped to 0 once it reaches
	 * listSize, and stores the next value. With three networks, a stored 2 returns 2 and stores 3;
	 * the next call reads 3, returns 0 and stores 1. With one network it always returns 0. The
	 * counter persists across launches.
	 */
	private int nextRotationIndex(Context context, int listSize) {
		// 回転順に取り出す
		int result = PreferenceManager
				.getDefaultSharedPreferences(context).getInt(KEY_COUNT_ID, 0);
		if (result >= listSize) {
			result = 0;
		}
		
		// カウントアップ
		SharedPreferences.Editor editor = 
				PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putInt(KEY_COUNT_ID, result + 1);
		// commit writes synchronously, so the next call reads the incremented value.
		editor.commit();
		
		if (DebugLog.isDebug()) {
			DebugLog.log("AM", "KEY_COUNT_ID:" + result + "/" + listSize);
		}
		
		return result;
	}

	private int adMode;
	/**
	 * 広告マネージャを作成する。
	 * @param activity 広告を表示する
	 * @param adMode アクティビティの動作モード(広告に渡す情報のため)
	 */
	public static AdManagerCocos2dx create(Activity activity, int adMode) {
		AdManagerCocos2dx result = new AdManagerCocos2dx();
		
		result.activity = activity;
		result.initialize();
		result.adMode = adMode;
		
		return result;
	}

	// カウントID保存用のキー
	private static final String KEY_COUNT_ID = "AdManager.count.id";

	private void initialize() {
	}
	
	/**
	 * バナー読み込み
	 */
	private void loadBanner() {
		AdRequest request = buildAdRequest();
		
	    // firstLoad belongs to each listener, and a new listener is attached on every loadBanner
	    // call, so the background colour is set on the first onAdLoaded after each call.
	    bannerView.setAdListener(new AdListener() {
	    	private boolean firstLoad = true;
	    	
		    private String errorMessage(int error) {
		    	String result = "";
		    	// Codes other than the four listed give an empty string, which only changes the
		    	// log text.
		    	switch (error) {
		    	case AdRequest.ERROR_CODE_INTERNAL_ERROR:
		    		result = "Internal error";
		    		break;
		    	case AdRequest.ERROR_CODE_INVALID_REQUEST:
		    		result = "Invalid request";
		    		break;
		    	case AdRequest.ERROR_CODE_NETWORK_ERROR:
		    		result = "Network Error";
		    		break;
		    	case AdRequest.ERROR_CODE_NO_FILL:
		    		result = "No fill";
		    		break;
		    	}
		    	return result;
		    }
		    
		    @Override
		    public void onAdClosed() {
		      DebugLog.logObject(this, "onAdClosed");
		    }
		    @Override
		    public void onAdFailedToLoad(int error) {
		      DebugLog.logObject(this, "onAdFailedToLoad: " + errorMessage(error));
		    }
		    @Override
		    public void onAdLeftApplication() {
		      DebugLog.logObject(this,"onAdLeftApplication");
		    }
		    @Override
		    public void onAdLoaded() {
		      DebugLog.logObject(this, "onAdLoaded");
		      if (this.firstLoad) {
		    	  this.firstLoad = false;
		    	  bannerView.setBackgroundColor(0xff004038);
		      }
		    }
		    @Override
		    public void onAdOpened() {
		      DebugLog.logObject(this, "onAdOpened");
		    }
		  });
	    
		  bannerView.loadAd(request);
	}
	
	/**
	 * リクエストの作成
	 */
	private AdRequest buildAdRequest() {
		// Create an ad request. Check logcat output for the hashed device ID to
		// get test ads on a physical device. e.g.
		// "Use AdRequest.Builder.addTestDevice("ABCDE0123") to get test ads on this device."
		return new AdRequest.Builder()
		      .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
		      // nexus7
		      .addTestDevice("015320EECBD2FF673D9A535176729D94")
		      .addTestDevice("96A372015A6AE39E7A7B19A24B886ED0")
		      // Build the ad request.
		      .build();
	}

	/**
	 * バナーを画面下部に表示する。
	 * @param activity アクティビティ
	 * @param parent 親View
	 * @param paddingX X方向の余白
	 * @param isRefresh 表示後に読み込むか
	 */
	public void showBanner(Activity activity, ViewGroup parent, 
			int paddingX, boolean isRefresh) {

		// With no banner unit registered, nothing is created or shown.
		int size = this.bannerNetworks.size();
		if (size == 0) {
			return;
		}

		// 表示すべき広告を選ぶ。
		int select = (int)(Math.random() * size);
		if (!this.randomSelect) {
			select = nextRotationIndex(activity, size);
		}

			AdNetwork network = this.bannerNetworks.get(select);

		// ViewをActivityに紐づけ
		switch (network) {
		case AdMob:
			if (DebugLog.isDebug()) {
				DebugLog.log("AM", "AdMob selected ----------------------------------------");
			}
			// A fresh AdView is created on each call; SMART_BANNER lets the SDK size it to the
			// screen width.
			bannerView = new AdView(activity);
			bannerView.setAdUnitId(bannerUnitId);
		    bannerView.setAdSize(AdSize.SMART_BANNER);
			currentView = bannerView;
			break;

		case AdNend:
			break;

		default:
			return;
		}

		// 画面に表示するためのレイアウトを設定する
		FrameLayout.LayoutParams layout_params = 
				new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.WRAP_CONTENT, 
						FrameLayout.LayoutParams.WRAP_CONTENT);
		// Bottom centre with wrap-content size places the banner over the lower edge of the game
		// view, added on top of the existing content.
		layout_params.gravity = GRAVITY_BOTTOM;
		activity.addContentView(currentView, layout_params);
		
		// Loading starts only when isRefresh is true; otherwise a later refreshBanner call is
		// needed.
		if (isRefresh) {
			this.refreshBanner();
		}
	}

	public void loadInterstitial(Context context) {
		int size = this.interstitialNetworks.size();
		if (size == 0) {
			return;
		}

		// ランダムに選ぶ
		int select = (int)(size * Math.random());
		this.currentNetwork = this.interstitialNetworks.get(select);
		
		switch (this.currentNetwork) {
		case AdMob:
			interstitialFailed = false;
			if (DebugLog.isDebug()) {
				DebugLog.log("AM", "AdMob Interstitial selected ----------------------------------------");
			}

			// The InterstitialAd and its listener are created once and reused; later calls only
			// send a new request.
			if (this.interstitialAd == null) {
				this.interstitialAd = new InterstitialAd(context);
				this.interstitialAd.setAdUnitId(interstitialUnitId);
			    this.interstitialAd.setAdListener(new AdListener() {
			    	private boolean firstLoad = true;
			    	
				    private String errorMessage(int error) {
				    	String result = "";
				    	switch (error) {
				    	case AdRequest.ERROR_CODE_INTERNAL_ERROR:
				    		result = "Internal error";
				    		break;
				    	case AdRequest.ERROR_CODE_INVALID_REQUEST:
				    		result = "Invalid request";
				    		break;
				    	case AdRequest.ERROR_CODE_NETWORK_ERROR:
				    		result = "Network Error";
				    		break;
				    	case AdRequest.ERROR_CODE_NO_FILL:
				    		result = "No fill";
				    		break;
				    	}
				    	return result;
				    }
				    
				    @Override
				    public void onAdClosed() {
				      DebugLog.logObject(this, "onAdClosed");
				      // コールバック
				      nativeCallbackInterstitialClosed(true);
				      loadInterstitial(activity);
				    }
				    @Override
				    public void onAdFailedToLoad(int error) {
				      DebugLog.logObject(this, "onAdFailedToLoad: " + errorMessage(error) );
				      // Marks the failure so that the next showInterstitial call retries the load.
				      interstitialFailed = true;
				    }
				    @Override
				    public void onAdLeftApplication() {
				      DebugLog.logObject(this,"onAdLeftApplication");
				    }
				    @Override
				    public void onAdLoaded() {
				      DebugLog.logObject(this, "InterstitialAd onAdLoaded");
				    }
				    @Override
				    public void onAdOpened() {
				      DebugLog.logObject(this, "onAdOpened");
				    }
			    });
			}
			AdRequest request = buildAdRequest();
			//広告を読み込む
			this.interstitialAd.loadAd(request);
			break;
		}
	}
	/**
	 * 広告マネージャ初期化
	 * @param context コンテキスト
	 * @param api_key アプリID
	 */
	public void initAds(Context context, String api_key) {
		// Must run before the first banner or interstitial request; setupAds calls it right after
		// creating the manager.
		MobileAds.initialize(context, api_key);
	}

	public void addBannerUnit(String unitId) {
		this.bannerUnitId = unitId;
		this.bannerNetworks.add(AdNetwork.AdMob);
	}

	/**
	 * Does nothing until showBanner has created an AdView.
	 */
	public void refreshBanner() {
		if (this.bannerView != null) {
			this.loadBanner();
		}
	}

	public void addInterstitialUnit(String unitId) {
		this.interstitialUnitId = unitId;
		this.interstitialNetworks.add(AdNetwork.AdMob);
	}
	
	/**
	 * Only the banner is paused and resumed; the interstitial is left as it is.
	 */
	void pause() {
		if (this.bannerView != null) {
			this.bannerView.pause();
		}
	}
	
	void afterPause() {
	}
	
	void beforeResume() {
	}
	
	void resume() {
		if (this.bannerView != null) {
			this.bannerView.resume();
		}
	}
	
	void destroy() {
		if (this.bannerView != null) {
			// bannerView is cleared after destroying it, so refreshBanner, pause and resume do
			// nothing afterwards.
			this.bannerView.destroy();
			this.bannerView = null;
		}
	}
	
	// インタースティシャル消滅コールバック
	private static native void nativeCallbackInterstitialClosed(boolean result);
	
	public void showInterstitial() {
		switch (this.currentNetwork) {
		case AdMob:
			// If no ad is loaded, a reload is requested only after a failed load, since a load in
			// progress finishes by itself; either way the native side gets false at once.
			if (this.interstitialAd != null && this.interstitialAd.isLoaded()) {
				this.interstitialAd.show();
			} else {
				if (this.interstitialFailed) {
					this.loadInterstitial(this.activity);
				}
				nativeCallbackInterstitialClosed(false);
			}
			break;
		}
	}

	/**
	 * 表示中のViewの参照を外す
	 */
	void clearView() {
		currentView = null;
	}
	
	/*
	 * Cocos2d-x用バナー広告表示メソッド
	 */
	public void showBannerAd() {
		// Passes no parent, zero padding and refresh true, so the banner is created and its first
		// request sent at once.
		this.showBanner(this.activity, null, 0, true);
	}
}
