package com.ew.sdk;

/**
 * The SDK's Application under its public package: an app extends it, and BaseApplication.init(app)
 * and exitApp() are the core's (com.ew.sdk.plugin.BaseApplication).
 */
public class BaseApplication extends com.ew.sdk.plugin.BaseApplication {
}
