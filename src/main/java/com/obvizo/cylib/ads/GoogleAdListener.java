package com.obvizo.cylib.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

/**
 * Shows the banner once its ad has loaded and hides it when the load fails, so no empty banner
 * space is left on the screen.
 */
public class GoogleAdListener extends AdListener
{
	private static final String TAG = "GoogleAdListener";

	private final AdView m_adView;

	public GoogleAdListener(Activity activity, AdView adView)
	{
		m_adView = adView;
	}

	@Override
	public void onAdLoaded()
	{
		Log.i(TAG, "Ad loaded");
		m_adView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAdFailedToLoad(LoadAdError error)
	{
		Log.i(TAG, "Ad failed to load: " + error);
		m_adView.setVisibility(View.GONE);
	}
}
