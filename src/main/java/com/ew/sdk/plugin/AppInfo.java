package com.ew.sdk.plugin;

/** A known app of the server's app list, with the user profile tags it stands for. */
public class AppInfo {
	public String pkgname;
	public String category;
	/**
	 * tags, ages and sex are the profile values this app stands for, as text.
	 */
	public String tags;
	public String ages;
	public String sex;
}
