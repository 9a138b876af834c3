/*
 * Bridges a Haxe/Lime game to Android through static methods: Firebase event logging, the device
 * ID, and CAS ads. onCreate must run before logFirebaseEvent, since it assigns the Firebase
 * instance. initCAS stores the Haxe callback object, builds the mediation manager on the UI thread
 * and attaches a bottom banner. The show and readiness methods then use that static manager and
 * the shared listener, and ad events return to Haxe as named calls on the stored object.
 */
package persona.games.iron.towers.alliance;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cleversolutions.ads.AdCallback;
import com.cleversolutions.ads.AdError;
import com.cleversolutions.ads.AdPaidCallback;
import com.cleversolutions.ads.AdStatusHandler;
import com.cleversolutions.ads.AdType;
import com.cleversolutions.ads.AdViewListener;
import com.cleversolutions.ads.MediationManager;
import com.cleversolutions.ads.android.CAS;
import com.cleversolutions.ads.android.CASBannerView;
import com.google.firebase.analytics.FirebaseAnalytics;

import eagle.simple.sdks.bridge.admod.Main;

import org.haxe.extension.Extension;
import org.haxe.lime.GameActivity;
import org.haxe.lime.HaxeObject;

public class MainActivity extends GameActivity {
	////////TRACE///////////
	public static void TRACE(String msg) {
		// All traces share one tag and error priority.
		Log.e("MainActivity TRACE   ", msg);
	}
	//////////////////////////
	//////////DEVICE///////////////
	public static String getAndroidId() {
		// Reads the platform's ANDROID_ID setting through the shared activity's content resolver.
		return Settings.Secure.getString(Extension.mainActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
	//////////////////////////
	//////////FIREBASE///////////////
	private static FirebaseAnalytics firebase;

	/**
	 * The event is logged on the UI thread, with the caller's string under the single parameter
	 * key "data"; firebase must already be set by onCreate.
	 */
	public static void logFirebaseEvent(final String event, final String data) {
		Extension.mainActivity.runOnUiThread(new Runnable() {
			public void run() {
				Bundle params = new Bundle();
				params.putString("data", data);
				firebase.logEvent(event, params);
				TRACE("LOG FIREBASE EVENT [JAVA] " + event);
			}
		});
	}

	//////////////////////////
	//////////LIFECYCLE///////////
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Main.doLoad receives this activity before the base class's onCreate runs.
		Main.doLoad(this);
		super.onCreate(savedInstanceState);

		TRACE("INIT FIREBASE [JAVA]");
		firebase = FirebaseAnalytics.getInstance(Extension.mainActivity);

		TRACE("CHECK POST_NOTIFICATIONS PERMISSION [JAVA]");
		int res = ContextCompat.checkSelfPermission(Extension.mainActivity, Manifest.permission.POST_NOTIFICATIONS);
		// The request is made only when the permission is denied, and request code 0 identifies it
		// in the permission result.
		if (res == PackageManager.PERMISSION_DENIED) {
			TRACE("REQUEST POST_NOTIFICATIONS PERMISSION [JAVA]");
			ActivityCompat.requestPermissions(Extension.mainActivity,
					new String[] {Manifest.permission.POST_NOTIFICATIONS}, 0);
		} else {
			TRACE("PERMISSION POST_NOTIFICATIONS ALREADY GRANTED [JAVA]");
		}
	}

	//////////////////////////
	//////////ADS////////
	protected static HaxeObject haxeObject;

	/**
	 * Stays null until the first UI-thread runnable in initCAS runs, which is why the readiness
	 * checks test it.
	 */
	protected static MediationManager cas;
	/**
	 * Interstitial and rewarded shows share this one listener, so Haxe gets the same event names
	 * for both.
	 */
	protected static AdCallback casCallback;

	/**
	 * callbackObject is saved first because every listener below forwards to it; the listeners are
	 * built on the calling thread, while the manager and banner are built in UI-thread runnables.
	 */
	public static void initCAS(HaxeObject callbackObject, final String appId, final boolean realAdTest, final boolean isChild, final boolean isUnderAge) {
		haxeObject = callbackObject;

		Extension.mainActivity.runOnUiThread(new Runnable() {
			public void run() {
				TRACE("INIT CAS [JAVA]");
				// Uses a fixed CAS ID, enables banner, interstitial and rewarded formats, and
				// turns test ads off.
				cas = CAS.buildManager()
						.withCasId("persona.games.iron.towers.alliance")
						.withCompletionListener((config) -> {
							String error = config.getError();
							String countryCode = config.getCountryCode();
							boolean isUserUnderGDPR = config.isConsentRequired();
							MediationManager mediationManager = config.getManager();
						})
						.withAdTypes(AdType.Banner, AdType.Interstitial, AdType.Rewarded)
						.withTestAdMode(false)
						.initialize(Extension.mainActivity);
			}
		});

		casCallback = new AdPaidCallback() {
			@Override
			public void onShown(AdStatusHandler adStatusHandler) {
				TRACE("CAS SHOWN [JAVA]");
				haxeObject.call("onShown", new Object[] { });
			}

			@Override
			public void onShowFailed(String s) {
				TRACE("CAS FAILED TO SHOW [JAVA]");
				haxeObject.call("onFailed", new Object[] { });
			}

			@Override
			public void onClicked() {
				TRACE("CAS CLICKED [JAVA]");
			}

			@Override
			public void onComplete() {
				// onCompleted is the event that marks a rewarded view as finished.
				TRACE("CAS COMPLETED [JAVA]");
				// reward ui
				haxeObject.call("onCompleted", new Object[] { });
			}

			@Override
			public void onClosed() {
				TRACE("CAS CLOSED [JAVA]");
				haxeObject.call("onClosed", new Object[] { });
			}

			@Override
			public void onAdRevenuePaid(AdStatusHandler info) {
				int precision = info.getPriceAccuracy();
				// CPM is the price per thousand impressions, so one impression earns cpm / 1000;
				// for example, a CPM of 2.5 gives 0.0025. The precision is only logged.
				double revenue = info.getCpm() / 1000.0;
				TRACE("CAS GOT IMPRESSION INFO [JAVA]: cpm = " + info.getCpm() + " (" + precision + ") " + "revenue = " + revenue);
				haxeObject.call("onPaid", new Object[] { revenue });
			}
		};

		bannerCallback = new AdViewListener() {
			@Override
			public void onAdViewLoaded(CASBannerView view) {
				TRACE("CAS BANNER LOADED [JAVA]: Banner height = " + bannerView.getHeight());
				// Haxe receives the banner's height in pixels, read when the load is reported.
				haxeObject.call("onBannerLoaded", new Object[] { bannerView.getHeight() });
			}

			@Override
			public void onAdViewFailed(CASBannerView view, AdError error) {
				// A failed banner load is only logged and is not passed to Haxe.
				TRACE("CAS BANNER LOAD FAILED [JAVA]: [" + error.getCode() + "] " + error.getMessage());
			}

			@Override
			public void onAdViewPresented(CASBannerView view, AdStatusHandler info) {
				int precision = info.getPriceAccuracy();
				double revenue = info.getCpm() / 1000.0;
				TRACE("CAS BANNER PRESENTED [JAVA]: cpm = " + info.getCpm() + " (" + precision + ") " + "revenue = " + revenue);
				// Banner impressions use the same "onPaid" name as full-screen ads.
				haxeObject.call("onPaid", new Object[] { revenue });
			}

			@Override
			public void onAdViewClicked(CASBannerView view) {
				TRACE("CAS BANNER CLICKED [JAVA]");
			}

		};

		// Posted after the manager is built and bannerCallback is set.
		Extension.mainActivity.runOnUiThread(new Runnable() {
			public void run() {
				// This needs cas from the earlier runnable. Both runnables are queued on the UI
				// thread in call order, or run at once if initCAS is called on that thread.
				bannerView = new CASBannerView(Extension.mainActivity, cas);
				bannerView.setAdListener(bannerCallback);
				// The banner spans the full width at its natural height and is anchored to the
				// bottom of the content frame.
				Extension.mainActivity.addContentView(bannerView, new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
				bannerView.loadNextAd();
			}
		});
	}

	protected static CASBannerView bannerView;

	protected static AdViewListener bannerCallback;

	public static void hideCASBanner() {
		Extension.mainActivity.runOnUiThread(new Runnable() {
			public void run() {
				// GONE rather than INVISIBLE, so the banner takes no layout space.
				bannerView.setVisibility(View.GONE);
			}
		});
	}

	public static void showCASInterstitial(final String zoneId) {
		Extension.mainActivity.runOnUiThread(new Runnable() {
			public void run() {
				// There is no readiness check here, so callers should test isCASInterstitialReady
				// first.
				cas.showInterstitial(Extension.mainActivity, casCallback);
			}
		});
	}

	public static boolean isCASInterstitialReady(final String zoneId) {
		if(cas == null) {
			return false;
		}
		// Runs on the caller's thread and returns false until the manager is built.
		return cas.isInterstitialReady();
	}

	public static void showCASRewarded(final String zoneId) {
		Extension.mainActivity.runOnUiThread(new Runnable() {
			public void run() {
				// onCompleted from the shared listener signals that the reward is earned.
				cas.showRewardedAd(Extension.mainActivity, casCallback);
			}
		});
	}

	public static boolean isCASRewardedReady(final String zoneId) {
		if(cas == null) {
			return false;
		}
		return cas.isRewardedAdReady();
	}
	//////////////////////////
}
