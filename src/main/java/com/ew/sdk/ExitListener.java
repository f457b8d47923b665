package com.ew.sdk;

/** Handed with SDKAgent.showExit to the self-promotion exit ad. */
public interface ExitListener {
    /** The player chose to leave the game. */
    default void onExit() {
    }

    /** The player stays (No, a tap outside, or back). */
    default void onNo() {
    }
}
