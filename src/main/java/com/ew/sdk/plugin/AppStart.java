/*
 * Performs SDK startup and owns the static cache and application references that AppManager and
 * other classes read. initialize must run first: it sets debug logging, opens the cache, returns
 * early outside the main process, counts launches, starts a background scan of installed packages,
 * and picks the server domain by weight before setting up crash reporting and the resource
 * directory. isDelay then tells whether ads are still inside the configured delay after first
 * start.
 */
package com.ew.sdk.plugin;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.common.utils.AppUtils;
import com.common.utils.CacheUtils;
import com.common.utils.CrashUtils;
import com.common.utils.DLog;
import com.common.utils.FileUtils;
import com.common.utils.ImgLoader;
import com.common.utils.LocalUtils;
import com.common.utils.SystemUtils;

import java.io.File;

public final class AppStart {
	private static AppStart instance;
	public static CacheUtils cache;
	public static BaseApplication mApp;

	private AppStart() {
	}
	
	private void initCrashReporting(){
		CrashUtils crash = CrashUtils.getInstance();
		crash.init(AppStart.mApp);
	}

	/**
	 * Before API 23 the directory goes on external storage when a card is present, otherwise in
	 * the app's files dir; from API 23 on it uses the disk cache path. The image loader is pointed
	 * at the same directory.
	 */
	private void initResourceDir(){
		if(Build.VERSION.SDK_INT < 23) {
			if (FileUtils.existSDCard()) {
				Constant.publicResourceDir = FileUtils.getExternalStoragePath().getPath() +
						File.separator + FileUtils.getSpecialPath() + File.separator;
			} else {
				Constant.publicResourceDir = AppStart.mApp.getFilesDir().getAbsolutePath() + File.separator +
						FileUtils.getSpecialPath() + File.separator;
			}
		}else {
			Constant.publicResourceDir = FileUtils.getDiskCachePath(AppStart.mApp) + File.separator +
					FileUtils.getSpecialPath() + File.separator;
		}
		FileUtils.makeDirs(Constant.publicResourceDir);
		ImgLoader.getInstance().setCacheDir(Constant.publicResourceDir);
	}

	/**
	 * Reads "host|weight" pairs separated by commas; a single entry is returned unchanged, weight
	 * part included. For "a|3,b|1" the weights are [3,1] and one host is drawn by weight; an entry
	 * that fails to parse gets weight 0.
	 */
	private String pickServerDomain(){
		String domain = cache.getString("server_domain");

		if (TextUtils.isEmpty(domain)){
			return null;
		}
		String[] domains = domain.split(",");
		if (domains.length != 1){
			String[] _domains = new String[domains.length];
			int[] _domain_re_weight = new int[domains.length];
			for (int i = 0; i < domains.length; i++) {
				int index = domains[i].indexOf("|");
				int weight = 0;
				try {
					_domains[i] = domains[i].substring(0,index);
					String _weight = domains[i].substring(index + 1);
					weight = Integer.parseInt(_weight);
					_domain_re_weight[i] = weight;
				} catch (Exception e) {
					_domain_re_weight[i] = 0;
					DLog.e("get domain error" ,e);
				}
			}

			int index = pickWeightedIndex(_domain_re_weight);
			if (index != -1){
				domain = _domains[index];
			}else {
				domain = "sdk-domain.example";
			}
		}
		if(DLog.isDebug()){	//打印获取的domain
			DLog.d("app domain==>" + domain);
		}
		return domain;
	}
	
	public static AppStart getInstance(){
		if(instance == null){
			instance = new AppStart();
		}
		return instance;
	}
	
	public void initialize(){
		DLog.setFlag("SDK_5003");
		DLog.setSdkSode(5003);
		boolean debug = AppUtils.getMetaDataInDeubg(mApp, "APP_DEBUG");
		DLog.setDebug(debug);
		if(DLog.isDebug()){
			DLog.d("AppStart", "initialize", null, null ,null ,"init SharedPrefrence！");
		}
		cache = CacheUtils.get(mApp);
		// The cache is opened before this check, so secondary processes still get a usable cache
		// but skip counting, domain selection and directory setup.
		boolean process = getInstance().isMainProcess(mApp);
		if (!process) {
			if(DLog.isDebug()){
				DLog.d("AppStart", "initialize", null, null ,null ,"is not MainProcess, return！");
			}
			return;
		}
		//第几次启动app，首次启动为0
		int time = cache.getInt("first_run_app");
		// A stored -1 becomes 0; any other value is incremented, so 2 is stored and logged as 3.
		if(time == -1){
			cache.putInt("first_run_app", 0);
		}else{
			cache.putInt("first_run_app", ++time);
		}
		if (DLog.isDebug()) {
			DLog.d("AppStart", "initialize", null, null, null, "Application startup times : " + time);
		}
		//获取到app的启动时间。
		Constant.appStartTime = System.currentTimeMillis();
		//获取手机所安装的app包名
		new Thread(new Runnable() {
			@Override
			public void run() {
				if(DLog.isDebug()){
					DLog.d("AppStart", "initialize", null, null, null, "Get the list of applications and network status" +
							" of the phone installation");
				}
				// Filled asynchronously, so the installed package list may not be set yet when
				// other initialization code runs.
				Constant.INSTALL_PACKAGE_NAMES = SystemUtils.getInstalledPackages(mApp);
			}
		}).start();
		//获取appkey
		Constant.appkey = AppUtils.getMetaDataInApp(mApp, "APP_KEY");
		if (DLog.isDebug()){
			DLog.d("AppStart", "initialize", null, null, null, "APP_KEY = " +Constant.appkey);
		}
		//从本地缓存中拿取domain
		Constant.currentDomain =pickServerDomain();
		if (TextUtils.isEmpty(Constant.currentDomain)){
			//如果没有缓存，使用默认的domain地址
			Constant.currentDomain = "sdk-domain.example";
		}
		//初始化崩溃收集和资源目录
		initCrashReporting();
		initResourceDir();
	}

	/**
	 * ad_delay is in seconds and elapsed time in milliseconds; with ad_delay 30 and 12000 ms
	 * elapsed, 12000 <= 30000 gives true. A clock earlier than the first start is treated as 1 ms.
	 */
	public boolean isDelay(){
		long time = System.currentTimeMillis()- Constant.firstStartTime;
		if(time < 0)
			time = 1;
		if(time <= Constant.ad_delay * 1000){
			if(DLog.isDebug()){
				DLog.d("ad is delay" +
						" delayTime=" + time
						+ ",delay=" + Constant.ad_delay);
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Finds this process's name by pid and returns true only when it equals the package name; an
	 * unmatched pid or any exception gives false.
	 */
	public boolean isMainProcess(Context context){
		int pid = android.os.Process.myPid();
		String process = null;
		try {
			ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
				if (appProcess.pid == pid) {
					process = appProcess.processName;
					break;
				}
			}
		} catch (Exception e) {
			DLog.e(e);
		}
		return !(process==null || (!process.equals(context.getPackageName())));

	}
	/**
	 * Returns the first index whose running total reaches the random number, or -1 when none does;
	 * for weights [3,1] a draw of 2 gives index 0 and a draw of 4 gives index 1.
	 */
	private int pickWeightedIndex(int[] weights){
		int total = 0;
		for (int w : weights) {
			total += w;
		}
		int randomNumber = LocalUtils.getRandomNumber(total);
		// 按累计权重选择
		int sum = 0;
		for (int i = 0; i < weights.length; i++) {
			sum += weights[i];
			if (randomNumber <= sum){
				return i;
			}
		}
		return -1;
	}
}
