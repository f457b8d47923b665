package com.ew.sdk.adboost.adapter;

/** Adds the exit dialog's two answers to the adapter results. */
public abstract class ExitAdapterListener extends AdAdapterListener {
    /**
     * Both answers default to no action; override the one needed.
     */
    public void onNoClicked(AdAdapter adapter) {
    }

    public void onExitClicked(AdAdapter adapter) {
    }
}
