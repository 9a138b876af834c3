// Stand-in for the CAS ad SDK.
package com.cleversolutions.ads;

public interface AdPaidCallback extends AdCallback {
	void onAdRevenuePaid(AdStatusHandler info);
}
