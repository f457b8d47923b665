/*
 * Static facade over the Firebase helpers in this package. init reads the comma-separated
 * FIREBASE_FUNCTION manifest meta-data and sets one flag per recognised module. Every other method
 * checks those flags before it delegates to RealtimeDB, EmailSignIn, FacebookSignIn, GoogleSign or
 * RemoteConfigs. init must run first: until it does, or when the meta-data is empty, calls report
 * failure without touching Firebase. An exception thrown by a delegate is logged and turned into
 * the same failure callback, null or false that a disabled module gives, so callers handle one
 * error path instead of exceptions.
 */
package com.ew.sdk.data.firebase;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.common.utils.AppUtils;
import com.common.utils.DLog;
import com.ew.sdk.data.modle.CurrentUser;
import com.ew.sdk.plugin.AppStart;

import java.util.Map;

public class FirebaseSdkAgent
{
	/**
	 * Set only by init, and only when the meta-data is non-empty. Each public method checks it
	 * first.
	 */
	private static boolean initialized = false;
	/**
	 * The module flags start false and init never clears them, so calling init a second time can
	 * only add modules.
	 */
	private static boolean facebookEnabled = false;
	private static boolean googleEnabled = false;
	private static boolean realtimeDbEnabled = false;
	private static boolean remoteConfigsEnabled = false;

	/**
	 * 要使用 Firebase 的任何功能请先调用此方法初始化一些属性
	 */
	public static void init()
	{
		// The list is read from the application object held in AppStart.mApp.
		String cfg = AppUtils.getMetaDataInApp(AppStart.mApp, "FIREBASE_FUNCTION");
		if (TextUtils.isEmpty(cfg))
		{
			return;
		}

		initialized = true;

		// Tokens are matched exactly and case-sensitively, with no trimming. For "google,facebook"
		// both flags are set, but "google, facebook" sets only googleEnabled, because the second
		// token is " facebook". Unknown tokens are ignored.
		String[] cfgs = cfg.split(",");
		for (String t : cfgs)
		{
			if ("google".equals(t))
			{
				googleEnabled = true;
			}
			else if ("facebook".equals(t))
			{
				facebookEnabled = true;
			}
			else if ("realtimedb".equals(t))
			{
				realtimeDbEnabled = true;
			}
			else if ("remoteconfigs".equals(t))
			{
				remoteConfigsEnabled = true;
			}
		}
	}

	/**
	 * 实时数据库配置读取
	 *
	 * @param businessName  业务名，分支键路径（区分大小写）
	 * @param key           配置key（区分大小写）
	 * @param responseClass 响应结果类
	 * @param queryListener 查询结果回调
	 * @param <T>           响应结果类型
	 */
	public static <T> void getConfigs(@NonNull String businessName, @NonNull String key, @NonNull Class<T> responseClass,
									  @NonNull RealtimeDBQueryListener queryListener)
	{
		// Code 400 means the module is off or init has not enabled it. Code 401 means an exception
		// was thrown while starting the query. Any other result arrives later, asynchronously,
		// from RealtimeDB.
		if (initialized && realtimeDbEnabled)
		{
			try
			{
				RealtimeDB.getConfigs(businessName, key, responseClass, queryListener);
			}
			catch (Exception e)
			{
				DLog.e(e);
				if (queryListener != null)
				{
					queryListener.queryFailed(401, e.getMessage());
				}
			}
		}
		else
		{
			if (queryListener != null)
			{
				queryListener.queryFailed(400, "未集成实时数据库相關SDK or 未开启该模块的配置");
			}
		}
	}

	/**
	 * 当前登录用户的实时数据库配置读取
	 *
	 * @param responseClass 响应结果类
	 * @param queryListener 查询结果回调
	 * @param <T>           响应结果类型
	 */
	public static <T> void getCurrentUserConfigs(@NonNull Class<T> responseClass, @NonNull RealtimeDBQueryListener queryListener)
	{
		// Same gating and error codes as getConfigs. Looking up the user and the not-signed-in
		// case are handled inside RealtimeDB.
		if (initialized && realtimeDbEnabled)
		{
			try
			{
				RealtimeDB.getCurrentUserConfigs(responseClass, queryListener);
			}
			catch (Exception e)
			{
				DLog.e(e);
				if (queryListener != null)
				{
					queryListener.queryFailed(401, e.getMessage());
				}
			}
		}
		else
		{
			if (queryListener != null)
			{
				queryListener.queryFailed(400, "未集实时数据库成相關SDK or 未开启该模块的配置");
			}
		}
	}

	/**
	 * 实时数据库配置读取
	 *
	 * @param businessName  业务名，分支键路径（区分大小写）
	 * @param key           配置key（区分大小写）
	 * @param queryListener 查询结果回调
	 */
	public static void getConfigs(@NonNull String businessName, @NonNull final String key, @NonNull final RealtimeDBQueryListener queryListener)
	{
		// Untyped variant: the listener receives the raw database value instead of one converted
		// to a class.
		if (initialized && realtimeDbEnabled)
		{
			try
			{
				RealtimeDB.getConfigs(businessName, key, queryListener);
			}
			catch (Exception e)
			{
				DLog.e(e);
				if (queryListener != null)
				{
					queryListener.queryFailed(401, e.getMessage());
				}
			}
		}
		else
		{
			if (queryListener != null)
			{
				queryListener.queryFailed(400, "未集成实时数据库相關SDK or 未开启该模块的配置");
			}
		}
	}

	/**
	 * 当前登录用户的实时数据库配置读取
	 *
	 * @param queryListener 查询结果回调
	 */
	public static void getCurrentUserConfigs(@NonNull RealtimeDBQueryListener queryListener)
	{
		if (initialized && realtimeDbEnabled)
		{
			try
			{
				RealtimeDB.getCurrentUserConfigs(queryListener);
			}
			catch (Exception e)
			{
				DLog.e(e);
				if (queryListener != null)
				{
					queryListener.queryFailed(401, e.getMessage());
				}
			}
		}
		else
		{
			if (queryListener != null)
			{
				queryListener.queryFailed(400, "未集实时数据库成相關SDK or 未开启该模块的配置");
			}
		}
	}

	/**
	 * 实时数据库写入
	 *
	 * @param businessName 业务名，分支键路径（区分大小写）
	 * @param key          保存数据的key（区分大小写）
	 * @param value        保存的数据对象
	 * @param saveListener 保存结果回调
	 *
	 * @return 是否接受请求（不一定保存成功），true 保存请求已接受
	 */
	public static boolean writeConfigs(@NonNull String businessName, @NonNull String key, @NonNull Object value, @NonNull RealtimeDBSaveListener saveListener)
	{
		// Holds RealtimeDB's acceptance result. It stays false when the module is off or the call
		// throws, and on those paths saveListener.onFailed is also called, so callers get both
		// signals.
		boolean reuslt = false;
		if (initialized && realtimeDbEnabled)
		{
			try
			{
				reuslt = RealtimeDB.writeConfigs(businessName, key, value, saveListener);
			}
			catch (Exception e)
			{
				DLog.e(e);
				if (saveListener != null)
				{
					saveListener.onFailed();
				}
			}
		}
		else
		{
			DLog.e("未集成实时数据库相關SDK or 未开启该模块的配置");
			if (saveListener != null)
			{
				saveListener.onFailed();
			}
		}
		return reuslt;
	}

	/**
	 * 当前登录用户的实时数据库配置写入
	 *
	 * @param value        保存的数据对象
	 * @param saveListener 保存结果回调
	 *
	 * @return 是否接受请求（不一定保存成功），true 保存请求已接受
	 */
	public static boolean writeCurrentUserConfigs(@NonNull Object value, @NonNull RealtimeDBSaveListener saveListener)
	{
		boolean reuslt = false;
		if (initialized && realtimeDbEnabled)
		{
			try
			{
				reuslt = RealtimeDB.writeCurrentUserConfigs(value, saveListener);
			}
			catch (Exception e)
			{
				DLog.e(e);
				if (saveListener != null)
				{
					saveListener.onFailed();
				}
			}
		}
		else
		{
			DLog.e("未集成实时数据库相關SDK or 未开启该模块的配置");
			if (saveListener != null)
			{
				saveListener.onFailed();
			}
		}
		return reuslt;
	}

	/**
	 * 当前登录的 Firebase 用户
	 *
	 * @return 当前用户，未初始化或出错时为 null
	 */
	public static CurrentUser getCurrentUser()
	{
		// Only initialized is checked here. Not being initialised and an exception both give null,
		// so a null result does not say which of these happened.
		if (initialized)
		{
			try
			{
				return EmailSignIn.getCurrentUser();
			}
			catch (Exception e)
			{
				DLog.e(e);
				return null;
			}
		}
		else
		{
			DLog.e("未集Firebase Auth相關SDK or 未开启该模块的配置");
			return null;
		}
	}

	/**
	 * Firebase 用户登录（邮箱）
	 *
	 * @param userName     注册邮箱
	 * @param password     密码
	 * @param signCallBack 登录结果回调
	 */
	public static void signInWithEmailAndPassword(@NonNull String userName, @NonNull String password, @NonNull SignCallBack signCallBack)
	{
		// Only initialized is checked, because init has no separate flag for email sign-in.
		if (initialized)
		{
			try
			{
				EmailSignIn.signInWithEmailAndPassword(userName, password, signCallBack);
			}
			catch (Exception e)
			{
				DLog.e(e);
				if (signCallBack != null)
				{
					signCallBack.signFailed(e.getMessage());
				}
			}
		}
		else
		{
			DLog.e("未集Firebase Auth相關SDK or 未开启该模块的配置");
			if (signCallBack != null)
			{
				signCallBack.signFailed("未集Firebase Auth相關SDK or 未开启该模块的配置");
			}
		}
	}

	/**
	 * Firebase 用户注册（邮箱）
	 *
	 * @param userName     注册邮箱
	 * @param password     密码
	 * @param signCallBack 注册结果回调
	 */
	public static void createUserWithEmailAndPassword(@NonNull String userName, @NonNull String password, @NonNull SignCallBack signCallBack)
	{
		if (initialized)
		{
			try
			{
				EmailSignIn.createUserWithEmailAndPassword(userName, password, signCallBack);
			}
			catch (Exception e)
			{
				DLog.e(e);
				if (signCallBack != null)
				{
					signCallBack.signFailed(e.getMessage());
				}
			}
		}
		else
		{
			DLog.e("未集Firebase Auth相關SDK or 未开启该模块的配置");
			if (signCallBack != null)
			{
				signCallBack.signFailed("未集Firebase Auth相關SDK or 未开启该模块的配置");
			}
		}
	}

	/**
	 * Firebase 用户密码找回
	 *
	 * @param useEmail 注册邮箱
	 */
	public static void findBackPassword(String useEmail)
	{
		// Fire-and-forget: the caller gets no result, and failures reach only the log.
		if (initialized)
		{
			try
			{
				EmailSignIn.findBackPassword(useEmail);
			}
			catch (Exception e)
			{
				DLog.e(e);
			}
		}
		else
		{
			DLog.e("未集Firebase Auth相關SDK or 未开启该模块的配置");
		}
	}

	/**
	 * Firebase 登录（Facebook）
	 *
	 * @param activity Activity
	 * @param callback 登录结果回调
	 */
	public static void signInWithFacebook(@NonNull Activity activity, @NonNull SignCallBack callback)
	{
		// An exception thrown while starting the login is passed to signFailed with its message.
		if (initialized && realtimeDbEnabled)
		{
			try
			{
				FacebookSignIn.signInWithFacebook(activity, callback);
			}
			catch (Exception e)
			{
				DLog.e(e);
				if (callback != null)
				{
					callback.signFailed(e.getMessage());
				}
			}
		}
		else
		{
			DLog.e("未集成Facebook 登录相關SDK or 未开启该模块的配置");
			if (callback != null)
			{
				callback.signFailed("未集成Facebook 登录相關SDK or 未开启该模块的配置");
			}
		}

	}

	/**
	 * Firebase 登录（Facebook）登录回调监听
	 *
	 * @param requestCode 请求登录的ID
	 * @param resultCode  activity的结果
	 * @param data        activity的返回data
	 */
	public static void signInWithFacebookOnActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Must be called from the activity's onActivityResult for the Facebook login to finish. It
		// is forwarded only under the same conditions that let signInWithFacebook start.
		if (initialized && realtimeDbEnabled)
		{
			try
			{
				FacebookSignIn.signInWithFacebookOnActivityResult(requestCode, resultCode, data);
			}
			catch (Exception e)
			{
				DLog.e(e);
			}
		}
		else
		{
			DLog.e("未集成Facebook 登录相關SDK or 未开启该模块的配置");
		}
	}

	/**
	 * Firebase 登录（Google）
	 *
	 * @param activity Activity
	 * @param callback 登录结果回调
	 */
	public static void signInWithGoogle(@NonNull Activity activity, @NonNull SignCallBack callback)
	{
		if (initialized && realtimeDbEnabled)
		{
			try
			{
				GoogleSign.signInWithGoogle(activity, callback);
			}
			catch (Exception e)
			{
				DLog.e(e);
				if (callback != null)
				{
					callback.signFailed(e.getMessage());
				}
			}
		}
		else
		{
			DLog.e("未集成Google 登录相關SDK or 未开启该模块的配置");
			if (callback != null)
			{
				callback.signFailed("未集成Google 登录相關SDK or 未开启该模块的配置");
			}
		}
	}

	/**
	 * Firebase 登录（Google）登录回调监听
	 *
	 * @param requestCode 请求登录的ID
	 * @param resultCode  activity的结果
	 * @param data        activity的返回data
	 */
	public static void signInWithGoogleOnActivityResult(int requestCode, int resultCode, Intent data)
	{
		// GoogleSign filters by request code itself, so every activity result can be passed here.
		if (initialized && realtimeDbEnabled)
		{
			try
			{
				GoogleSign.signInWithGoogleOnActivityResult(requestCode, resultCode, data);
			}
			catch (Exception e)
			{
				DLog.e(e);
			}
		}
		else
		{
			DLog.e("未集成Google 登录相關SDK or 未开启该模块的配置");
		}
	}

	/**
	 * Firebase 退出登录
	 */
	public static void signOut()
	{
		// Email sign-out runs whenever the agent is initialised; Facebook and Google sign-out run
		// only when init set their flags. All three share one try block, so an exception in one
		// skips the ones after it.
		if (!initialized)
		{
			DLog.e("未集Firebase相關SDK or 未开启该模块的配置");
			return;
		}

		try
		{
			if (initialized)
			{
				EmailSignIn.signOut();
			}
			if (facebookEnabled)
			{
				FacebookSignIn.signOut();
			}
			if (googleEnabled)
			{
				GoogleSign.signOut();
			}
		}
		catch (Exception e)
		{
			DLog.e(e);
		}
	}


	// ====================REMOTE_CONFIGS==========================


	/**
	 * 远程配置初始化
	 *
	 * @param defaultConfig 默认参数配置
	 *
	 * @return 是否初始化成功
	 */
	public static boolean initRemoteCofigs(@NonNull Map<String, Object> defaultConfig)
	{
		// Returns false when the module is off or RemoteConfigs.init throws. Otherwise it returns
		// what RemoteConfigs.init returns.
		boolean result = false;
		if (initialized && remoteConfigsEnabled)
		{
			try
			{
				result = RemoteConfigs.getInstance().init(defaultConfig);
			}
			catch (Exception e)
			{
				DLog.e(e);
			}
		}
		else
		{
			DLog.e("未集成 RemoteConfigs 相關SDK or 未开启该模块的配置");
		}

		return result;
	}

	/**
	 * 远程配置的读取
	 *
	 * @param fetchBack 远程配置的读取结果回调
	 */
	public static void getRemoteCofigs(@NonNull RemoteConfigs.FetchConfigBack fetchBack)
	{
		// Failure messages are delivered through fetchBack.onFail; success is delivered by
		// RemoteConfigs itself.
		if (initialized && remoteConfigsEnabled)
		{
			try
			{
				RemoteConfigs.getInstance().getConfig(fetchBack);
			}
			catch (Exception e)
			{
				DLog.e(e);
				if (fetchBack != null)
				{
					fetchBack.onFail(e.getMessage());
				}
			}
		}
		else
		{
			if (fetchBack != null)
			{
				fetchBack.onFail("未集成 RemoteConfigs 相關SDK or 未开启该模块的配置");
			}
		}
	}
}
