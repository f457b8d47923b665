/*
 * Loads, refreshes and parses the SDK's remote app configuration and keeps it in the static fields
 * of Constant. At startup, initLocalAppData restores values cached in AppStart.cache and applies
 * the last saved config without firing the update callback. updateData then fetches the
 * installed-app profile and the config over HTTP, caches a config only when its version changed
 * and its ad weights pass isAdWeightValid, and re-applies it through loadAppInfo(true). Test
 * devices fetch their config from a separate domain instead. parseAppInfos builds user tag strings
 * from profile entries whose packages appear in Constant.INSTALL_PACKAGE_NAMES.
 */
package com.ew.sdk.plugin;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.common.utils.AppUtils;
import com.common.utils.DLog;
import com.common.utils.DeviceUtils;
import com.common.utils.ImgLoader;
import com.common.utils.LocalUtils;
import com.common.utils.http.Callback;
import com.common.utils.http.HttpUtils;
import com.common.utils.http.Request;
import com.common.utils.http.Response;
import com.ew.sdk.utils.CommonUtils;
import com.ew.sdk.utils.ConditionUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppManager {
	/**
	 * Reset before each profile rebuild so values from an earlier parse never survive; sex in
	 * particular stays null unless a single most common value is found.
	 */
	private void clearUserTags(){
		Constant.tags = null;
		Constant.ages = null;
		Constant.sex = null; 
		Constant.tagTask = null;
		Constant.categoryTask = null;
	}

	public static AppManager getInstance(){
		return SingletonHolder.INSTANCE;
	}
	
	private static class SingletonHolder{
		private static final AppManager INSTANCE= new AppManager();
	}
	private AppManager() {
	}

	/**
	 * Order matters here: cached flags are read first so the policy override below can replace
	 * them, and the cached profile and config are parsed last without the update callback, because
	 * the network refresh has not run yet.
	 */
	public void initLocalAppData(){
		Constant.cty = CommonUtils.getCty();
		Constant.ip = AppStart.cache.getString("ip");
		Constant.ipfeature = AppStart.cache.getString("ipfeature");
		Constant.iseu = AppStart.cache.getInt("is_eu");
		Constant.language = LocalUtils.getLanguage();
		Constant.memory = DeviceUtils.getTotalMemory(AppStart.mApp);
		DLog.d("total_memory: "+Constant.memory);
		//获取到本地的是否同意已保存的政策状态
		Constant.agreePolicy = AppStart.cache.getBoolean("agree_policy");
		//是否显示GDPR确认提示
		Constant.confirm_gdpr = AppStart.cache.getBoolean("confirm_gdpr");

		//获取到adjust的配置信息-accountToken
		String accountToken = AppUtils.getMetaDataInApp(AppStart.mApp, "ACCOUNT_TOKEN");
		// Falls back to 20 when nothing has been stored under this key.
		Constant.agreeChildren = AppStart.cache.getInt("agree_children",20);
		if (TextUtils.isEmpty(accountToken)){
			Toast.makeText(AppStart.mApp, "ACCOUNT_TOKEN is null!", Toast.LENGTH_LONG).show();
		}else {
			// Every '@' is stripped from the meta-data value, so a token stored as "@abc" becomes
			// "abc".
			Constant.accountToken = accountToken.replace("@","");
		}
		// When showPolicy is on and the device is not flagged as EU (iseu 0), policy agreement and
		// GDPR confirmation are forced true, overriding the cached values read above.
		if(Constant.showPolicy && Constant.iseu == 0){
			Constant.agreePolicy = true;
			Constant.confirm_gdpr = true;
		}
		if(DLog.isDebug()){
			DLog.d("gdpr info confirm_gdpr="+Constant.confirm_gdpr+",iseu="+
					Constant.iseu+",agree="+Constant.agreePolicy);
		}
		String pubid = AppStart.cache.getString("pubid");
		if(!TextUtils.isEmpty(pubid)){
			Constant.pubid = pubid;
		}
		Constant.loadGeoInfo("geo.$DM$/g:50,g.$DM$/g:50");
		try {
			String appInfo = AppStart.cache.getString("last_app_info");
			parseAppInfos(appInfo);
			Constant.version = AppStart.cache.getString("last_app_version");
			loadAppInfo(false);
		}catch (Exception e) {
			DLog.e("appData error", e);
		}
	}
	
	/**
	 * Returns true only when the music stream volume is exactly 3 and the checked package is
	 * installed; getApplicationInfo throws when the package is absent, and that exception, like
	 * any other, ends in false.
	 */
	public boolean isTestDeviceDebugModle(Context context){
		if(DLog.isDebug()){
			DLog.d("[isTestDeviceDebugModle] start check device modle");
		}
		int current = 0;
		if(context == null)
			return false;
		// 取媒体音量
		try {
			AudioManager audio = (AudioManager) context
					.getSystemService(Context.AUDIO_SERVICE);
			current = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
			if(DLog.isDebug()){
				DLog.d("[isTestDeviceDebugModle] current = " + current);
			}
			ApplicationInfo info = context.getPackageManager()
					.getApplicationInfo("com.yifans.test.device", PackageManager.GET_UNINSTALLED_PACKAGES);
			boolean openDebug = (current == 3 && info != null) ;
			if(DLog.isDebug()){
				DLog.d("[isTestDeviceDebugModle] Device has open debugModle: " + openDebug);
			}
			return openDebug;
		} catch (Exception e) {
		}
		return false;
	}
	
	/**
	 * Applies the cached "last_app_cfg" JSON to Constant; with no cached config it returns without
	 * touching anything. needCallback is true only on the paths that follow a network response, so
	 * only those mark loading complete and notify BaseAgent.updateCallback.
	 */
	public void loadAppInfo(boolean needCallback){
		String lastappcfg = AppStart.cache.getString("last_app_cfg");
		if(TextUtils.isEmpty(lastappcfg)){
			return;
		}
		try {
			DLog.d("init app cfg");
			JSONObject jobj = new JSONObject(lastappcfg);
			// Debug can only be switched on by the config, never off; a missing or zero value
			// leaves the current setting.
			int debug = jobj.optInt("debug");
			if(debug == 1){
				DLog.setDebug(true);
			}
			Constant.category = jobj.optString("category");
			Constant.servers_url = jobj.optString("servers_url");
			Constant.pub_account = jobj.optString("pubaccount");
			Constant.appfeature = jobj.optString("appfeature");
			Constant.icon = jobj.optString("icon");
			Constant.ctrlDatas = parseConditions(jobj.optJSONArray("ctrl"));
			
			// A relative icon path is resolved against the current domain before being cached, so
			// the field afterwards holds the full resource URL.
			if(!TextUtils.isEmpty(Constant.icon)){
				Constant.icon = Constant.getUrlResource(
						Constant.currentDomain, Constant.icon);
				ImgLoader.getInstance().cacheImg(Constant.icon);
			}
			// Unlike initLocalAppData, an empty value here clears pubid, so the config's value
			// always replaces the cached one.
			String pubid = jobj.optString("pubid");
			if(!TextUtils.isEmpty(pubid)){
				Constant.pubid = pubid;
			}else{
				Constant.pubid = "";
			}
			String appid = jobj.optString("appid");
			if(!TextUtils.isEmpty(appid)){
				Constant.pid = appid;
				if(AppStart.cache != null){
					AppStart.cache.put("_pid", appid);
				}
			}else{
				Constant.pid = "";
			}
			//ali yun log service
			JSONObject aly_log = jobj.optJSONObject("aliyun_log_service");
			if(aly_log != null){
				if(Constant.aliYunLog == null){
					Constant.aliYunLog = new AliYunLog();
				}
				Constant.aliYunLog.access_key_id = aly_log.optString(
						"access_key_id");
				Constant.aliYunLog.access_key_secret = aly_log.optString(
						"access_key_secret");
				Constant.aliYunLog.endpoint = aly_log.optString("endpoint");
				Constant.aliYunLog.log_topic= aly_log.optString("log_topic");
				Constant.aliYunLog.log_source = aly_log.optString(
						"log_source");
				Constant.aliYunLog.project_name = aly_log.optString(
						"project_name");

			}
			JSONObject update = jobj.optJSONObject("update");
			// Each interval is overwritten only by a positive value; zero or absent keys keep the
			// existing defaults.
			if(update != null){
				int push = update.optInt("push");
				if(push > 0){
					Constant.pushUpdateTime = push;
				}
				int start = update.optInt("start");
				if(start > 0){
					Constant.startUpdateTime = start;
				}
				int geo = update.optInt("geo");
				if(geo > 0){
					Constant.geoUpdateTime = geo;
				}
				int onr = update.optInt("onresume");
				if(onr > 0){
					Constant.onresumeUpdateTime = onr;
				}
			}
			JSONObject server = jobj.optJSONObject("app");
			if (server != null){
				parseChannelMap(server);
			}

			JSONObject adctrl = jobj.optJSONObject("adtype_ctrl");
			if(adctrl != null){
				int delay = adctrl.optInt("ad_delay");
				// The first-start timestamp is written once and then reused, so the ad delay is
				// measured from the first start that saw an adtype_ctrl block, not from each
				// launch.
				Constant.firstStartTime = AppStart.cache.getLong(
						"app_first_start_time");//精确到毫秒
				if(Constant.firstStartTime <= 0){
					Constant.firstStartTime = System.currentTimeMillis();
					AppStart.cache.putLong("app_first_start_time",
							Constant.firstStartTime);
				}
				Constant.ad_delay = delay;
				Constant.adjust_purchase_token = adctrl.optString("adjust_purchase_token");
				Constant.adjust_sku_token = adctrl.optString("adjust_sku_token");

				if(adctrl.has("sys_log_ctrl")){
					String logCtrl = adctrl.optString("sys_log_ctrl");
					if(TextUtils.isEmpty(logCtrl)){
						Constant.sys_log_ctrl = 0;
					}else{
						// The flag becomes 1 only when the expression evaluates to 1; empty or
						// absent expressions give 0.
						boolean lb = ConditionUtils.matchExpressionFlag(logCtrl, "", "", "") == 1;
						Constant.sys_log_ctrl = lb ? 1 : 0;
					}
				}else{
					Constant.sys_log_ctrl = 0;
				}
			}
			
			JSONArray appinfo = jobj.optJSONArray("appinfo");
			Constant.marketInfos = parseMarketInfos(appinfo);

			if(needCallback){
				Constant.isLoadComplete = true;
				if (BaseAgent.updateCallback != null) {
					BaseAgent.updateCallback.onCall();
				}
			}
		} catch (Exception e) {
			DLog.e("loadAppInfo error", e);
		}
	}

	/**
	 * Does nothing offline. The profile request and the config request run in parallel, and their
	 * callbacks can finish in either order.
	 */
	public void updateData() {
		if(DeviceUtils.isNetworkAvailable(AppStart.mApp)){
			requestAppInfos();
			if(DLog.isDebug()){
				DLog.d("adconfigs_[updatedata] --------");
			}
			HttpUtils.get(Constant.getUrlConfig(Constant.currentDomain,
					Constant.appkey, Constant.cty, Constant.language), new Callback() {

				@Override
				public void onFailure(Request request, IOException e) {
					DLog.e(e);
				}

				@Override
				public void onResponse(Response response) {
					try {
						String content = new String(response.responseContent, "utf-8");
						String resDecode = LocalUtils.decode(content, Constant.appkey);
						
						if(AppUtils.getMetaDataInDeubg(AppStart.mApp, "SHOW_ADCONFIGS_JSON")){
							DLog.d("[adconfigs_updateData]"
									+ "\n"+resDecode);
						}
						JSONObject qm_sq = new JSONObject(resDecode);
						
						String cfg = qm_sq.optString("cfg");
						boolean isDebugModle = isTestDeviceDebugModle(AppStart.mApp);
						if(DLog.isDebug()){
							DLog.d("[isTestDeviceDebugModle] is DebugModle: " + isDebugModle);
						}
						// On a test device the regular response is ignored entirely, including its
						// version, and the test config path does its own caching and reload.
						if(isDebugModle){	//测试设备使用测试后台的配置
							requestTestConfig();
						}else{
							String version = qm_sq.optString("version");
							// The config is stored only when the server version is non-empty and
							// differs from the cached one; with an unchanged version nothing is
							// written, yet loadAppInfo(true) still runs below and fires the
							// callback.
							if(!TextUtils.isEmpty(version) && 
									!version.equals(Constant.version)){
								boolean valid = isAdWeightValid(cfg);
								if(valid){
									String campaign = qm_sq.optString("campaign");
									String task = qm_sq.optString("task");
									
									AppStart.cache.put("last_app_cfg", cfg);
									AppStart.cache.put("last_app_campaign", 
											campaign);
									AppStart.cache.put("last_app_task",
											task);
									AppStart.cache.put("last_app_version", version);
									Constant.version = version;
									long lastUpdateTime = System.currentTimeMillis()/1000;
									AppStart.cache.putLong("update_data_time",
											lastUpdateTime);
								}else{
									/*
									 * 默认配置和接口取到的配置有概率值异常时，处理方法：取默认配置值
									 * */
									if(DLog.isDebug()){
										DLog.e("--- the remote_ad weight"
												+ " configs is error, use location configs ---");	
									}
									// Stores now minus the on-resume interval plus one hour; for
									// example with now 100000 s and an interval of 7200 s it
									// stores 96400, an hour later than a timestamp exactly one
									// interval old.
									long diffTime = System.currentTimeMillis()/1000 -
											Constant.onresumeUpdateTime + 3600L;
									AppStart.cache.putLong("update_data_time", diffTime);
								}
							}
							loadAppInfo(true);
						}
					} catch (Exception e) {
						DLog.e("Receive cfg data Error!!!", e);
					}
				}
			});
		}
	}

	/**
	 * Returns an empty list for null input; a JSONException stops the loop and returns the
	 * conditions parsed so far. Priority defaults to 1 when absent.
	 */
	private List<Condition> parseConditions(JSONArray condition){
		List<Condition> conditions = new ArrayList<Condition>();
		if(condition == null){
			return conditions;
		}
		try {
			for (int i = 0; i < condition.length(); i++) {
				JSONObject cdata = (JSONObject)condition.get(i);
				Condition item = new Condition();
				item.expression = cdata.optString("condition");
				item.priority = cdata.optInt("priority", 1);
				conditions.add(item);
			}
		} catch (JSONException e) {
			DLog.e(e);
		}
		return conditions;
	}

	/**
	 * 判断远程配置的权重是否有效
	 * */
	private boolean isAdWeightValid(String json){
		// A cfg without adtype_ctrl or ad_weight throws on the null object and is reported
		// invalid. Only a one-entry weight list is checked: its weight must be non-empty and not
		// "0:0"; lists of any other length pass.
		try {
			JSONObject obj = new JSONObject(json);
			JSONObject adtype_ctrl = obj.optJSONObject("adtype_ctrl");
			JSONArray weights = adtype_ctrl.optJSONArray("ad_weight");
			if(weights.length() == 1){	//判断广告分布权重是否是只有那一个广告才有权重
				String weight = ((JSONObject) weights.get(0)).optString("weight");
				if(TextUtils.isEmpty(weight) || "0:0".equals(weight)){
					return false;
				}
			}
		} catch (Exception e) {
			DLog.e(e);
			return false;
		}
		return true;
	}

	private void requestAppInfos(){
		String url = Constant.getUrlAppInfos(Constant.currentDomain, 
				Constant.appkey, Constant.cty, Constant.language);
		HttpUtils.get(url, new Callback() {
			
			@Override
			public void onResponse(Response response) {
				try {
					String json = new String(response.responseContent, "utf-8");
					json = LocalUtils.decode(json, "DECODE_SEED_PLACEHOLDER");
					parseAppInfos(json);
					// The decoded profile is cached only after parsing succeeds, so
					// initLocalAppData can rebuild the tags offline on the next start.
					AppStart.cache.put("last_app_info", json);
					
				} catch (Exception e) {
					DLog.e(e);
				}
			}
			@Override
			public void onFailure(Request request, IOException e) {
				DLog.e(e);
			}
		});
	}
	
	/**
	 * Mirrors the normal config path but skips the version comparison, so a valid test config is
	 * always cached and Constant.version is left unchanged.
	 */
	private void requestTestConfig(){
		if(DLog.isDebug()){
			DLog.d("adconfigs_[testdata] --------");
		}
		HttpUtils.get(Constant.getUrlConfig("test.sdk-domain.example", Constant.appkey, 
				Constant.cty, Constant.language), new Callback() {

			@Override
			public void onFailure(Request request, IOException e) {
				if(DLog.isDebug()){
					Log.d("SDK_5003" , "update cfg data onFailure");
				}
			}

			@Override
			public void onResponse(Response response) {
				try {
					String content = new String(response.responseContent, "utf-8");
					String resDecode = LocalUtils.decode(content, Constant.appkey);

					if(AppUtils.getMetaDataInDeubg(AppStart.mApp, "SHOW_ADCONFIGS_JSON")){
						DLog.d("[adconfigs_getRemoteTestData]\n" + resDecode);
					}
					JSONObject qm_sq = new JSONObject(resDecode);
					String cfg = qm_sq.optString("cfg");
					boolean valid = isAdWeightValid(cfg);
					if(valid){
						String campaign = qm_sq.optString("campaign");
						String task = qm_sq.optString("task");
						
						AppStart.cache.put("last_app_cfg",cfg);
						AppStart.cache.put("last_app_campaign",campaign);
						AppStart.cache.put("last_app_task",task);
						long lastUpdateTime = System.currentTimeMillis()/1000;
						AppStart.cache.putLong("update_data_time",lastUpdateTime);
					}else{
						if(DLog.isDebug()){
							DLog.e("--- the test remote_ad weight configs is error,"
									+ " use location configs ---");
						}
						long diffTime = System.currentTimeMillis()/1000 -
								Constant.onresumeUpdateTime + 3600L;
						AppStart.cache.putLong("update_data_time", diffTime);
					}
					loadAppInfo(true);
				} catch (Exception e) {
					DLog.e("update cfg data error", e);
				}
			}
		});
	}

	/**
	 * Keeps only entries whose package is installed, then joins their fields into comma-prefixed
	 * strings; for example categories "game" and "tool" give categoryTask ",game,tool".
	 */
	private void parseAppInfos(String json){
		if(TextUtils.isEmpty(json))
			return;
		try {
			JSONObject jobj = new JSONObject(json);
			JSONArray infos = jobj.optJSONArray("infos");
			if(infos == null) return;
			List<AppInfo> origins = new ArrayList<>();
			
			for(int i = 0; i < infos.length(); i++){
				AppInfo appinfo = new AppInfo();
				JSONObject object = (JSONObject)infos.get(i);
				appinfo.pkgname = object.optString("pkgname");
				appinfo.category = object.optString("category");
				appinfo.tags = object.optString("tags");
				appinfo.ages = object.optString("ages");
				appinfo.sex = object.optString("sex");
				
				origins.add(appinfo);
			}
			
			List<AppInfo> result = new ArrayList<>();
			for(AppInfo app : origins){
				// Membership is tested against the installed package list filled on AppStart's
				// background thread.
				if(Constant.INSTALL_PACKAGE_NAMES.contains(app.pkgname)){
					result.add(app);
				}
			}
			
			Map<String, Integer> sexMap = new HashMap<>();
			clearUserTags();
			StringBuilder tag = new StringBuilder();
			StringBuilder tag2 = new StringBuilder();
			StringBuilder tagTask = new StringBuilder();
			StringBuilder categoryTask = new StringBuilder();
			// The ages are joined into tag2, which is not stored anywhere after the loop.
			for(AppInfo ai : result){
				tag.append(",").append(ai.category).append(",").
				append(ai.tags);
				tag2.append(",").append(ai.ages);
				tagTask.append(",").append(ai.tags);
				categoryTask.append(",").append(ai.category);

				Integer count = sexMap.get(ai.sex);
				sexMap.put(ai.sex,count == null? 1 : (++ count));
			}
			Constant.tags = tag.toString();
			Constant.tagTask = tagTask.toString();
			Constant.categoryTask = categoryTask.toString();
			// The sorted counts give the highest frequency, and every sex with that count is
			// collected; for example {m:3, f:1} sets sex to "m", while a tie {m:2, f:2} leaves it
			// null.
			if(sexMap.size() > 0){
				Object[] values = sexMap.values().toArray();
				Arrays.sort(values);
				int count = (Integer)values[values.length - 1];
				List<String> sexArray = new ArrayList<String>();
				Iterator<String> iter = sexMap.keySet().iterator(); 
				while (iter.hasNext()) { 
				    String key = iter.next(); 
					int val = sexMap.get(key); 
					if(count == val){
						sexArray.add(key);
					}
				} 
				if(sexArray.size() == 1){
					Constant.sex = sexArray.get(0);
				}
			}
		} catch (Exception e) {
			DLog.e(e);
		}
	}

	/**
	 * Maps entries by name; when two entries share a name the later one replaces the earlier, and
	 * a JSONException returns whatever was collected before it.
	 */
	private Map<String, MarketInfo> parseMarketInfos(JSONArray appinfo){
		Map<String, MarketInfo> datas = new HashMap<String, MarketInfo>();
		if(appinfo == null || appinfo.length() == 0){
			return datas;
		}
		try {
			for (int i = 0; i < appinfo.length(); i++) {
				JSONObject obj = (JSONObject)appinfo.get(i);
				MarketInfo info = new MarketInfo();
				info.name = obj.optString("name");
				info.pkgname = obj.optString("pkgname");
				info.uri = obj.optString("uri");
				info.weburl = obj.optString("weburl");
				datas.put(info.name, info);
			}
		} catch (JSONException e) {
			DLog.e(e);
		}
		return datas;
	}

	/**
	 * The value has the form "key:value;key:value" and both sides are lower-cased, so "AbC:XyZ"
	 * becomes abc→xyz. Pieces that do not split into exactly two parts are skipped.
	 */
	private void parseChannelMap(JSONObject object) {
		String channelJson = object.optString("channel_adnet");

		if (TextUtils.isEmpty(channelJson)) {
			return;
		}
		if (Constant.channelMap == null) {
			Constant.channelMap = new HashMap<>();
		}
		// Cleared before parsing, so a non-empty but malformed value leaves the map empty, while
		// an empty value returns early and keeps the previous entries.
		Constant.channelMap.clear();
		try {
			String[] split = channelJson.split(";");
			for (String channels : split) {
				String[] map = channels.split(":");
				if (map.length == 2) {
					Constant.channelMap.put(map[0].toLowerCase(), map[1].toLowerCase());
					if (DLog.isDebug()) {
						DLog.d("[Adjust channel] " + "channelJson: " + map[0] +
								" - " + map[1]);
					}
				}
			}
		} catch (Exception e) {
			DLog.e(e);
		}
	}

}
