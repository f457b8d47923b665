package com.ew.sdk.plugin;

/** Called when geo or app config information has been updated. */
public interface InfoUpdateCallback {
	/**
	 * GeoUtils also calls this when the lookup is skipped or every server fails.
	 */
	void onCall();
}
