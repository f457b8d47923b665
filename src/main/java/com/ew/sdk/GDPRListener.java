package com.ew.sdk;

/** The user's answer to the privacy policy, as SDKAgent.setGDPRListener takes it. */
public interface GDPRListener extends com.ew.sdk.plugin.GDPRListener {
}
