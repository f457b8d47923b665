package com.common.utils.jsbridge;

/**
 * A group of calls that a page can make through JSBridge. Its calls are public static methods
 * taking the page's host and the call's argument string.
 */
public interface JsModule {
    /**
     * JSBridge registers the module under this name, and it is the host part of a call.
     */
    String getModuleName();
}
