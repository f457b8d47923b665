package com.ew.sdk;

import com.ew.sdk.nads.listener.TimeCallBack;

/** Receives the server time asked for with SDKAgent.getTime. */
public interface YFTimeCallBack extends TimeCallBack {
}
