package com.ew.sdk.plugin;

/** Tells whether the user is in the EU: 1 yes, 0 no, -1 unknown. */
public interface ISEUListener {
	/**
	 * -1 means the answer is not known, not that the user is outside the EU.
	 */
	void iseu(int iseu);
}
