package com.obvizo.cylib.utils;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Sends user actions to analytics: the category is the event name, the action goes along as the
 * "action" parameter.
 */
public class TrackUtil
{
	private static final String PARAM_ACTION = "action";

	public static void sendTrackAction(Activity activity, String category, String action)
	{
		Bundle params = new Bundle();
		params.putString(PARAM_ACTION, action);
		FirebaseAnalytics.getInstance(activity).logEvent(category, params);
	}
}
