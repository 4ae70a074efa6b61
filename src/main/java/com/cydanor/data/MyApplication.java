/*
 * Lazily creates one Google Analytics Tracker per TrackerName and caches it for the whole
 * application. APP_TRACKER is built from PROPERTY_ID, and every other name is built from the
 * R.xml.app_tracker configuration. Each tracker is created on its first request, and later
 * requests get the same instance back.
 */
package com.cydanor.data;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.cydanor.herbpathy.R;

import java.util.HashMap;

public class MyApplication extends Application {

	public static int GENERAL_TRACKER = 0;
	private static final String PROPERTY_ID = "UA-00000000-0";
	public static GoogleAnalytics analytics;
	private static int activityVisible = 0;
	
	public enum TrackerName {
		APP_TRACKER,
		GLOBAL_TRACKER,
		E_COMMERCE_TRACKER,
	}

	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	/**
	 * Synchronized so that two threads asking for the same name cannot both create and store a
	 * tracker.
	 */
	synchronized public Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {

			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			Tracker t = (trackerId == TrackerName.APP_TRACKER) ? analytics
					.newTracker(PROPERTY_ID)
					: (trackerId == TrackerName.GLOBAL_TRACKER) ? analytics
							.newTracker(R.xml.app_tracker) : analytics
							.newTracker(R.xml.app_tracker);
			mTrackers.put(trackerId, t);

		}
		return mTrackers.get(trackerId);
	}
}
