package com.ew.sdk.plugin;

/** Log service settings of the app config ("aliyun_log_service"). */
public class AliYunLog {
	/**
	 * Every field starts null until it is filled from the app config.
	 */
	public String access_key_id;
	public String access_key_secret;
	public String endpoint;
	public String log_topic;
	public String log_source;
	public String project_name;
}
