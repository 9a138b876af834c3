// Stand-in for the CAS ad SDK.
package com.cleversolutions.ads;

public class AdStatusHandler {
	private final double cpm;
	private final int priceAccuracy;

	public AdStatusHandler(double cpm, int priceAccuracy) {
		this.cpm = cpm;
		this.priceAccuracy = priceAccuracy;
	}

	public double getCpm() { return cpm; }

	public int getPriceAccuracy() { return priceAccuracy; }
}
