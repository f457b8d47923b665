package com.ew.sdk.plugin;

/** The user's answer to the privacy policy. */
public interface GDPRListener {
	/**
	 * agree when the user accepts, disagree when the user declines.
	 */
	void agree();

	void disagree();
}
