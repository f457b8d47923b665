package com.ew.sdk;

/** Handed with SDKAgent.showExit to the self-promotion exit ad. */
public interface ExitListener {
}
