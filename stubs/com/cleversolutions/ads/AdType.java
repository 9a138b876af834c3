// Stand-in for the CAS ad SDK.
package com.cleversolutions.ads;

public enum AdType {
	Banner, Interstitial, Rewarded
}
