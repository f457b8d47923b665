package com.ew.sdk.plugin;

/** An app store of the config: its package, uri scheme and web url. */
public class MarketInfo {
	public String name;
	/**
	 * An empty pkgname makes marketIsInstall report the store as not installed.
	 */
	public String pkgname;
	public String uri;
	public String weburl;
}
