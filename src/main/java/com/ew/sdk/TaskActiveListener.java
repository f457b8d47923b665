package com.ew.sdk;

/** Pays the coins of a finished task, as SDKAgent.setTaskActivedListener takes it. */
public interface TaskActiveListener extends com.ew.sdk.plugin.TaskActiveListener {
}
