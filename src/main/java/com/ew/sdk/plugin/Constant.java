/*
 * Holds process-wide SDK settings, consent flags and server-supplied values as mutable static
 * fields, plus cache key names and helpers that build request URLs. loadGeoInfo parses a
 * comma-separated "url:weight" list into geoUrlMap. getUrlGeoServer then picks one entry at random
 * in proportion to its weight, skipping entries the caller marks invalid. The URL builders join
 * scheme, domain, version and path pieces, and some add a short changing query value.
 */
package com.ew.sdk.plugin;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class Constant {
	public static HashSet<String> INSTALL_PACKAGE_NAMES = new HashSet<>();
	public static Map<String, MarketInfo> marketInfos = new HashMap<>();
	//是否使用谷歌广告
	public static int ngads_ctrl = 0;
	//是否显示政策
	public static boolean showPolicy = true;
	//是否同意政策
	public static boolean agreePolicy = false;
	public static boolean isShowAgePolicy = true;
	public static boolean needShowAgePolicy = false;
	public static boolean isPlaceAgePolicy = false;
	public static boolean isChina = false;
	//年龄
	public static String ages;
	//性别
	public static String sex;
	//标签
	public static String tags;
	// 游戏类型
	public static String category;
	public static int gameLevel ;
	//是否同意不同的年龄
	public static int agreeChildren = 20;
	/**
	 * Becomes true once the user has decided; it is saved together with agreePolicy by
	 * BaseAgent.setPolicyResult and WebDialog.agree.
	 */
	public static boolean confirm_gdpr = false;
	//服务器地址
	public static String servers_url;

	public static String accountToken = "sampleaccount";

	public static String from;
	public static String appfeature;
	public static String version;
	public static String pub_account;
	public static String icon;
	public static String ip;
	public static String ipfeature;
	public static int geoUpdateTime;

	public static String categoryTask;
	public static String tagTask;
	//广告延迟
	public static int ad_delay = 0;

	//第一次打开应用的时间
	public static long firstStartTime = 0;
	public static long appStartTime = 0;
	public static int taskType = 0;
	//APP的信息
	public static String appkey = "";
	//国家
	public static String cty = "";
	//语言的简码,默认是en
	public static String language = "en";
	//手机运存,默认2G
	public static int memory = 2;
	//是否是欧盟,默认是-1
	public static int iseu = -1;
	public static String pubid = "";
	public static String pid = "";
	public static AliYunLog aliYunLog = new AliYunLog();
	//品牌-》渠道号的map
	public static HashMap<String, String> channelMap = new HashMap<String, String>();
	//订单的信息表单号
	public static String adjust_purchase_token = "";
	public static String adjust_sku_token = "";
	//日志控制
	public static int sys_log_ctrl = -1;
	public static Map<String, Integer> geoUrlMap = new HashMap<>();
	public static List<Condition> ctrlDatas = new ArrayList<Condition>();
	//onResume更新间隔：21600秒
	public static int onresumeUpdateTime = 21600;
	//push更新时间：72小时
	public static int pushUpdateTime = 259200;
	//安装启动更新数据时间
	public static int startUpdateTime = 0;
	//fineadboost ID
	public static String fineadboost_id = "";
	
	/**
	 * Consent handlers call BaseAgent.updateCallback only while this is true.
	 */
	public static boolean isLoadComplete = false;
	public static boolean is_test_device = false;


	public final static String VER = "v3";
	public final static String URL_BASE = "sdk-base.example";
	public final static String URL_GEO = "geo.$DM$/g:50,g.$DM$/g:50";
	public final static String URL_REMOTE = "t.sdk-remote.example";
	/**
	 * Null until assigned elsewhere; WebDialog builds the consent page address from it.
	 */
	public static String currentDomain = null;

	// share cache keys
	public final static String APP_UPDATE_DATA_TIME = "update_data_time";
	public final static String LAST_APP_CAMPAIGN = "last_app_campaign";
	public final static String LAST_APP_TASK = "last_app_task";
	public final static String LAST_APP_INFO = "last_app_info";
	public final static String LAST_APP_CFG = "last_app_cfg";
	public final static String LAST_APP_VERSION = "last_app_version";
	public final static String APP_GEO_CITY = "geo_cty";
	public final static String APP_GEO_AREACODE = "geo_areacode";
	public final static String APP_LAST_GEO_UPDATE_TIME = "geo_last_update_time";
	public final static String APP_IP = "ip";
	public final static String APP_IPFEATURE = "ipfeature";
	public final static String APP_FIRST_START_TIME = "app_first_start_time";
	public final static String APP_SERVER_DOMAIN = "server_domain";
	public final static String APP_GP_AD_ID = "gp_ad_id";
	
	/**
	 * Keys under which consent state is stored in AppStart.cache, so a decision survives restarts.
	 */
	public final static String CONFIRM_GDPR = "confirm_gdpr";
	public final static String AGREE_POLICY = "agree_policy";
	public final static String AGE_POLICY = "age_policy";
	public final static String APP_IS_EU = "is_eu";
	public final static String AGREE_CHILDREN = "agree_children";

	//设置资源跟目录
	public static String publicResourceDir = null;


	public static String getUrlTemplate(String domain, String template) {
		String domainStr = "http://" + domain + "/" + template;
		return domainStr;
	}


	/**
	 * Returns "" when no usable entry exists, so callers must check for an empty result rather
	 * than null.
	 */
	public static String getUrlGeoServer(List<String> invalidUrl) {
		if (Constant.geoUrlMap == null || Constant.geoUrlMap.size() <= 0) {
			return "";
		}

		// The first pass sums the weights that pass the same filters used in the second pass, so
		// the random draw falls inside the selectable range.
		int totalCount = 0;
		for (Iterator<Map.Entry<String, Integer>> iterator = Constant.geoUrlMap.entrySet().iterator(); iterator.hasNext();) {
			Map.Entry<String, Integer> geoItem = iterator.next();
			//在失效列表中，跳过不计算
			if (invalidUrl != null && invalidUrl.contains(geoItem.getKey())) {
				continue;
			}
			int weight = geoItem.getValue();
			String url = geoItem.getKey();
			if (weight <= 0 || TextUtils.isEmpty(url)) {
				continue;
			}
			totalCount += weight;
		}

		// Reached when every entry is invalid, has a non-positive weight or has an empty URL.
		if (totalCount < 1) {
			return "";
		}

		// current lies in [0, totalCount). With a:30 and b:70, totalCount is 100.
		int current = new Random().nextInt(totalCount);
		int sum = 0;
		for (Iterator<Map.Entry<String, Integer>> iterator = Constant.geoUrlMap.entrySet().iterator(); iterator.hasNext();) {
			Map.Entry<String, Integer> geoItem = iterator.next();
			//在失效列表中，跳过不计算
			if (invalidUrl != null && invalidUrl.contains(geoItem.getKey())) {
				continue;
			}
			String url = geoItem.getKey();
			int weight = geoItem.getValue();
			if (weight <= 0 || TextUtils.isEmpty(url)) {
				continue;
			}
			sum += weight;
			// Continuing the example, current 45 passes a (sum 30) and returns b (sum 100), so b
			// wins 70 of 100 draws.
			if (current < sum) {
				return url;
			}
		}
		// Both passes filter the same map the same way, so this is reached only if the map changes
		// between them.
		return "";
	}



	/**
	 * Build the URL of downloading app campaigns.
	 */
	public static String getUrlAppInfos(String domain, String appkey, String country, String version) {
		return "http://" + domain + "/" + VER + "/synseed/" + appkey + "/1/" + country + "/" + version;
	}

	/**
	 * Build the URL of configs.
	 */
	public static String getUrlConfig(String domain, String appkey, String country, String version) {
		return "http://" + domain + "/" + VER + "/1/" + appkey + "/" + country + "/" + version + "?t=" + getUrlTimestamp();
	}

	/**
	 * Build the URL of g.
	 */
	public static String getUrlGeo(String domain, String gData) {
		// Every "$DM$" in the template is replaced by gData before the scheme and timestamp are
		// added.
		String replaceStr = domain.replace("$DM$", gData);
		return "http://" + replaceStr + "?t=" + getUrlTimestamp();
	}

	/**
	 * Build the URL of logs.
	 */
	public static String getUrlLog(String domain) {
		return "http://log." + domain + "/log";
	}

	/**
	 * Build the URL of image assets.
	 */
	public static String getUrlResource(String domain, String url) {
		return "http://img." + domain + "/res/1/" + url;
	}

	public static String getFingerPrintUrl(String domain) {
		return "http://img."+domain+"/res/ext/fp2.html";
	}

	public static long getUrlTimestamp() {
		// Milliseconds modulo 10000, so the value ranges from 0 to 9999 and changes between
		// requests.
		return System.currentTimeMillis() % 10000;
	}

	public static void loadGeoInfo(String geouserum) {
		if (!TextUtils.isEmpty(geouserum)) {
			// A fresh map replaces the old one only for non-empty input, so entries from an
			// earlier load are dropped.
			geoUrlMap = new HashMap<>();
			String[] geoInfosInit = geouserum.split(",");
			if (geoInfosInit.length > 0) {
				for (String geoInfoInit : geoInfosInit) {
					String[] geoInfo = geoInfoInit.split(":");
					// Items with no colon or more than one are skipped. "a:30,b:70" yields {a=30,
					// b=70}, and a non-numeric weight makes Integer.valueOf throw
					// NumberFormatException out of this method.
					if (geoInfo.length == 2) {
						String geoUrl = geoInfo[0];
						Integer geoValue = Integer.valueOf(geoInfo[1]);
						geoUrlMap.put(geoUrl,geoValue);
					}
				}
			}
		}
	}
}
