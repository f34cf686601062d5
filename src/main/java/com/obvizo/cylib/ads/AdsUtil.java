/*
 * Static helpers for banner ads. One loads a default request into an AdView, one builds a request
 * configuration that marks a fixed set of devices as test devices, and one computes an adaptive
 * anchored banner size from the screen width.
 */
package com.obvizo.cylib.ads;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.ArrayList;
import java.util.List;

public class AdsUtil
{
	static public void requestGoogleAd(AdView adView)
	{
		// A null view is a no-op.
		if (null == adView) return;
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	static public RequestConfiguration fetchGlobalAdsConfig()
	{
		// The configuration has no effect until it is passed to the ads SDK; ads served to the
		// listed devices are then test ads.
		List<String> testDeviceIds = new ArrayList<>();
		testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
		testDeviceIds.add("7308DF604B7277C828B33CEFE6D29D38");
		testDeviceIds.add("5911421CAB0CC3832E13CFE747330994");
		testDeviceIds.add("4A25BF7B5AD2BDDE4CC5F53104C7CC5E");
		testDeviceIds.add("5304F5AB4F8B6B5CC4045ABE703664C9");
		return new RequestConfiguration.Builder()
				.setTestDeviceIds(testDeviceIds)
				.build();
	}

	/**
	 * Determine the screen width in dp to use for the ad width.
	 */
	public static AdSize getAdSize(Activity anyActivity)
	{
		Display display = anyActivity.getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;

		// Pixels divided by density gives dp, and the cast truncates it; for example, 1080 px at
		// density 2.625 is 411.43, so the width is 411.
		int adWidth = (int) (widthPixels / density);

		// Get adaptive ad size and return for setting on the ad view.
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(anyActivity, adWidth);
	}
}
