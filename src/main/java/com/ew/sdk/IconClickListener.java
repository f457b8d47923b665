package com.ew.sdk;

/** Handed with SDKAgent.showIcon to the self-promotion icon. */
public interface IconClickListener {
}
