// Stand-in for the CAS ad SDK.
package com.cleversolutions.ads;

public interface AdCallback {
	void onShown(AdStatusHandler info);

	void onShowFailed(String message);

	void onClicked();

	void onComplete();

	void onClosed();
}
