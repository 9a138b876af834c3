// Stand-in for the CAS ad SDK: a 50 dp banner; once loaded and laid out, it reports its load and impression.
package com.cleversolutions.ads.android;

import android.content.Context;
import android.view.View;

import com.cleversolutions.ads.AdStatusHandler;
import com.cleversolutions.ads.AdViewListener;
import com.cleversolutions.ads.MediationManager;

public class CASBannerView extends View {
	private AdViewListener listener;
	private boolean loading;

	public CASBannerView(Context context, MediationManager manager) {
		// The manager is ignored here; in CAS, the banner loads its ads through it.
		super(context);
	}

	public void setAdListener(AdViewListener listener) {
		this.listener = listener;
	}

	public void loadNextAd() {
		loading = true;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		setMeasuredDimension(getDefaultSize(0, widthSpec), Math.round(50 * getResources().getDisplayMetrics().density));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (loading) {
			loading = false;
			listener.onAdViewLoaded(this);
			listener.onAdViewPresented(this, new AdStatusHandler(1.0, 0));
		}
	}
}
