// Stand-in for the CAS ad SDK: requested full-screen ads are ready and show at once; no auction.
package com.cleversolutions.ads;

import android.app.Activity;

import java.util.Arrays;
import java.util.List;

public class MediationManager {
	private final List<AdType> loaded;

	public MediationManager(AdType... adTypes) {
		loaded = Arrays.asList(adTypes);
	}

	public boolean isInterstitialReady() {
		return loaded.contains(AdType.Interstitial);
	}

	public boolean isRewardedAdReady() {
		return loaded.contains(AdType.Rewarded);
	}

	public void showInterstitial(Activity activity, AdCallback callback) {
		show(AdType.Interstitial, callback);
	}

	public void showRewardedAd(Activity activity, AdCallback callback) {
		show(AdType.Rewarded, callback);
	}

	private void show(AdType type, AdCallback callback) {
		if (!loaded.contains(type)) {
			callback.onShowFailed(type + " is not loaded");
			return;
		}
		// Each impression has a fixed CPM of 1.0 here; in CAS, it is the price of the served ad.
		AdStatusHandler impression = new AdStatusHandler(1.0, 0);
		callback.onShown(impression);
		if (callback instanceof AdPaidCallback) {
			((AdPaidCallback) callback).onAdRevenuePaid(impression);
		}
		if (type == AdType.Rewarded) {
			callback.onComplete();
		}
		callback.onClosed();
	}
}
