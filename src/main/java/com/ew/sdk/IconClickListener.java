package com.ew.sdk;

/** Handed with SDKAgent.showIcon to the self-promotion icon. */
public interface IconClickListener {
    /** The icon was tapped. */
    default void onClick() {
    }
}
