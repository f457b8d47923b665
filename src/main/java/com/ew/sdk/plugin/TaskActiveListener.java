package com.ew.sdk.plugin;

import android.content.Context;

/** Pays the coins of a finished task. */
public interface TaskActiveListener {
	void onReward(Context context, int coins);
}
