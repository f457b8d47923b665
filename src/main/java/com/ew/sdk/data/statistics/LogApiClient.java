/*
 * Uploads statistics log groups to an SLS log project, first getting short-lived STS credentials
 * from a certificate service. The constructor applies an optional LOG_PROJECT override, starts the
 * credential request and schedules an app-start event six seconds later. sendToAli wraps logs in a
 * LogGroup for postGroup. postGroup uploads only while a client exists and the credentials are
 * more than ten seconds from expiry; otherwise, and when an upload fails, it stores the group in
 * the SDK's local database for LogCacheManager to resend. Each successful credential response
 * builds a new client and schedules the next request for the expiry time.
 */
package com.ew.sdk.data.statistics;

import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.aliyun.sls.android.sdk.ClientConfiguration;
import com.aliyun.sls.android.sdk.LOGClient;
import com.aliyun.sls.android.sdk.LogEntity;
import com.aliyun.sls.android.sdk.LogException;
import com.aliyun.sls.android.sdk.SLSDatabaseManager;
import com.aliyun.sls.android.sdk.SLSLog;
import com.aliyun.sls.android.sdk.core.auth.StsTokenCredentialProvider;
import com.aliyun.sls.android.sdk.core.callback.CompletedCallback;
import com.aliyun.sls.android.sdk.model.Log;
import com.aliyun.sls.android.sdk.model.LogGroup;
import com.aliyun.sls.android.sdk.request.PostLogRequest;
import com.aliyun.sls.android.sdk.result.PostLogResult;
import com.common.utils.AppUtils;
import com.common.utils.DLog;
import com.common.utils.http.Callback;
import com.common.utils.http.HttpUtils;
import com.common.utils.http.Request;
import com.common.utils.http.Response;
import com.ew.sdk.data.utils.MD5;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.Constant;

import credential.StsCredential;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public class LogApiClient {
    /**
     * Stays null until a credential response with all three STS parts arrives; postGroup and
     * canSend treat null as not ready.
     */
    private LOGClient client = null;
    private String topic = "topic", source = "android";
    /**
     * Default project, replaced by the LOG_PROJECT meta-data value when that value is non-empty.
     */
    private String project = "vendor-loghub";
    private String endpoint = "ap-southeast-1.log.aliyuncs.com";
    /**
     * Only gates a debug print of each group's JSON before upload.
     */
    private boolean logJsonEnabled = false;
    /**
     * Created only once, with the client from the first successful credential response; later
     * refreshes do not replace it.
     */
    private LogCacheManager cacheManager;
    /**
     * Set while a credential request is pending so repeated initIfNeeded calls do not start
     * parallel requests. It is cleared on each failure path but stays set after success.
     */
    private boolean initInProgress = false;

    /**
     * Credential expiry, parsed as a UTC timestamp; it stays null until the first success.
     */
    private Date expireTime = null;
    TimeZone utcZone;
    SimpleDateFormat isoDateFormat;

    @SuppressWarnings("all")
    public boolean canSend() {
        // Needs a client and more than ten seconds of credential life left: an expiry 10,000 ms
        // away returns false, and one 10,001 ms away returns true.
        if (client == null || expireTime == null) {
            return false;
        }else {
            long cTime = System.currentTimeMillis();
            if (expireTime.getTime() - cTime > 10 * 1000L)
                return true;
            return false;
        }
    }

    static class HelperSingleton {
        static LogApiClient instance = new LogApiClient();
    }

    public static LogApiClient getInstance() {
        return HelperSingleton.instance;
    }

    private LogApiClient() {
        String value = AppUtils.getMetaDataInApp(AppStart.mApp, "LOG_PROJECT");
        if (!TextUtils.isEmpty(value)) {
            project = value;
        }
        initIfNeeded();
        utcZone = TimeZone.getTimeZone("UTC");
        isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        isoDateFormat.setTimeZone(utcZone);

        // If credentials are not ready after six seconds, postGroup stores this app-start event in
        // the local cache instead of uploading it.
        EventTask.getInstance().scheduleTask(new Runnable() {
            @Override
            public void run() {
                AppLauncherHelper.getInstance().trackAppStartEvent();
            }
        },6000);
    }

    private void initIfNeeded() {
        // A pending request means there is nothing to do here; its callback either sets the client
        // or clears the flag.
        if (initInProgress) {
            return;
        }
        if (client == null) {
            initInProgress = true;
            requestCertificate();
            if (DLog.isDebug()) {
                DLog.d("Statistics LogApiClient inited in [ Release modle ]");
            }
        }
    }

    /**
     * 向阿里云日志提交日志列表
     *
     * @param logGroup    日志列表对象
     * @param logStoreName 日志仓库名称
     */
    private void postGroup(LogGroup logGroup, String logStoreName) {
        // Without a client or with an empty topic or source, this retries initialization and
        // caches the group so it is kept for a later resend.
        if (client == null || TextUtils.isEmpty(topic) || TextUtils.isEmpty(source)) {
            // must call initIfNeeded before postGroup
            initIfNeeded();
            if (DLog.isDebug()) {
                DLog.d("Statistics LogApiClient not init");
            }
            cacheGroup(logGroup, logStoreName);
            return;
        }
        // The client exists, but the expiry is unknown or less than ten seconds away, so the group
        // is cached instead of being sent with a token about to lapse.
        if (!LogApiClient.getInstance().canSend()) {
            if (DLog.isDebug()) {
                DLog.d("Statistics client is null, wait client init");
            }
            cacheGroup(logGroup, logStoreName);
            return;
        }
        if (logJsonEnabled) {
            if (DLog.isDebug()) {
                DLog.d("Statistics LogApiClient sendToAli jsonContent => " + logGroup.LogGroupToJsonString() + "\nlogStoreName=" + logStoreName);
            }
        }
        // Uses the current project and the given store; topic and source were fixed when sendToAli
        // built the LogGroup.
        PostLogRequest request = new PostLogRequest(project, logStoreName, logGroup);
        try {
            client.asyncPostLog(request, new CompletedCallback<PostLogRequest, PostLogResult>() {
                @Override
                public void onSuccess(PostLogRequest request, PostLogResult result) {
                    if (DLog.isDebug()) {
                        DLog.d("Statistics LogApiClient sendToAli onSuccess => " + logStoreName);
                    }
                }

                @Override
                public void onFailure(PostLogRequest request, LogException exception) {
                    if (DLog.isDebug()) {
                        DLog.d("Statistics LogApiClient sendToAli onFailure => " + logStoreName);
                    }
                    //缓存阿里云日志
                    try {
                        // An async failure stores the group with the request's own project and
                        // store. LogCacheManager resends it later only if the endpoint saved here
                        // matches its client's endpoint.
                        LogEntity logEntity = new LogEntity();
                        logEntity.setProject(request.mProject);
                        logEntity.setStore(request.mLogStoreName);
                        logEntity.setEndPoint(endpoint);
                        logEntity.setJsonString(request.mLogGroup.LogGroupToJsonString());
                        Date date = new Date();
                        logEntity.setTimestamp(new Long(date.getTime()));
                        SLSDatabaseManager.getInstance().insertRecordIntoDB(logEntity);
                    } catch (Exception e) {
                        DLog.e(e);
                    }
                }
            });
        } catch (Exception e) {
            // A synchronous exception from asyncPostLog falls back to the cache, like the
            // not-ready paths above.
            DLog.e("Statistics LogApiClient send Exception: " + e.getLocalizedMessage() + "\n" + e.getMessage());
            cacheGroup(logGroup, logStoreName);
        }
    }

    /**
     * Stores the group as JSON with the current endpoint, store, project and time. If the insert
     * throws, the error is only logged and the group is not kept.
     */
    private void cacheGroup(LogGroup logGroup, String logStoreName) {
        //缓存阿里云日志
        try {
            LogEntity logEntity = new LogEntity();
            logEntity.setEndPoint(endpoint);
            logEntity.setJsonString(logGroup.LogGroupToJsonString());
            logEntity.setStore(logStoreName);
            logEntity.setProject(project);
            Date date = new Date();
            logEntity.setTimestamp(new Long(date.getTime()));
            SLSDatabaseManager.getInstance().insertRecordIntoDB(logEntity);
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    /**
     * Puts the whole list into one group, so it becomes one upload or one cache entry; an empty
     * list still posts an empty group.
     */
    public void sendToAli(@NonNull String logStoreName, @NonNull List<Log> logList) {
        LogGroup logGroup = new LogGroup(topic, source);
        for (Log log : logList) {
            logGroup.PutLog(log);
        }
        postGroup(logGroup, logStoreName);
    }

    public void sendToAli(@NonNull String logStoreName, @NonNull Log log) {
        LogGroup logGroup = new LogGroup(topic, source);
        logGroup.PutLog(log);
        postGroup(logGroup, logStoreName);
    }

    /**
     * Reads APP_KEY from the app meta-data only while the shared Constant.appkey is empty, and
     * stores it there for later callers.
     */
    private String getAppKey() {
        if (TextUtils.isEmpty(Constant.appkey)) {
            Constant.appkey = AppUtils.getMetaDataInApp(AppStart.mApp, "APP_KEY");
        }
        return Constant.appkey;
    }

    /**
     * 请求 AccessKeyToken
     */
    private void requestCertificate() {
        String appKey = getAppKey();
        // With no app key, no request is made; clearing the flag lets a later initIfNeeded try
        // again.
        if (TextUtils.isEmpty(appKey)) {
            if(DLog.isDebug()) {
                DLog.d("Statistics LogApiClient appkey is null!");
            }
            initInProgress = false;
            return;
        }
        // The headers carry a random nonce, the time in whole seconds and the MD5 of
        // "nonce&ts&appKey". For example, 12,345 ms gives ts "12".
        String nonce = UUID.randomUUID().toString();
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        String md5Value = MD5.md5(nonce + "&" + ts + "&" + appKey);
        Map<String, String> headers = new HashMap<>();
        headers.put("x-auth-nonce", nonce);
        headers.put("x-auth-ts", ts);
        headers.put("x-auth-sn", md5Value);
        // The callbacks below run when the request finishes; they are where the client gets set
        // and where a failed request clears initInProgress.
        HttpUtils.post("https://cert.vendor.example/getcert?appkey=" + appKey, headers, "", new Callback() {
            @Override
            public void onFailure(Request request, IOException exception) {
                // Clearing the flag and the client lets the next initIfNeeded call retry after a
                // network failure.
                client = null;
                initInProgress = false;
                DLog.e(exception);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    StsCredential cert = StsCredential.parse(response.responseContent);
                    String accessKeyId = cert.getAccessKeyId();
                    String accessKeySecret = cert.getAccessKeySecret();
                    String securityToken = cert.getSecurityToken();
                    // All three credential parts must be present; otherwise the client is cleared
                    // and initInProgress too, so the next initIfNeeded call requests again.
                    if (!TextUtils.isEmpty(accessKeyId) && !TextUtils.isEmpty(accessKeySecret) && !TextUtils.isEmpty(securityToken)) {
                        /** 1.为client 增加相关配置信息，并启用Debug日志。 */
                        ClientConfiguration conf = new ClientConfiguration();
                        // 设置请求超时时间
                        conf.setConnectionTimeout(15 * 1000);
                        // Socket层传输数据的超时时间
                        conf.setSocketTimeout(15 * 1000);
                        // 设置最大并发请求数
                        conf.setMaxConcurrentRequest(5);
                        // 设置失败请求重试次数
                        conf.setMaxErrorRetry(2);
                        // 本地缓存
                        conf.setCachable(false);
                        conf.setConnectType(ClientConfiguration.NetworkPolicy.WWAN_OR_WIFI);
                        if (DLog.isDebug()) {
                            SLSLog.enableLog();
                        } else {
                            SLSLog.disableLog();
                        }
                        /** 2.设置AccessKeyId与AccessKeySecret 构造LOGClient。 */
                        StsTokenCredentialProvider credentialProvider1 = new StsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
                        // Replaces any earlier client; postGroup uses the new one on its next
                        // call.
                        client = new LOGClient(AppStart.mApp, endpoint, credentialProvider1, conf);
                        // Only the first success creates the manager and starts its 30-second
                        // resend timer.
                        if (cacheManager == null) {
                            cacheManager = new LogCacheManager(client);
                            cacheManager.setupTimer();
                        }
                        // The expiration must match the yyyy-MM-dd'T'HH:mm:ss'Z' UTC pattern; if
                        // parsing fails, the catch below clears the client just built and the
                        // flag.
                        expireTime = isoDateFormat.parse(cert.getExpiration());
                        // The refresh runs at the expiry time: an expiry 3,600,000 ms ahead gives
                        // that same delay, and a negative delta runs it at once. It calls
                        // requestCertificate directly because initInProgress stays set after
                        // success, so initIfNeeded would return early.
                        long delta = expireTime.getTime() - System.currentTimeMillis();
                        EventTask.getInstance().scheduleTask(new Runnable() {
                            @Override
                            public void run() {
                                requestCertificate();
                            }
                        }, delta);
                    } else {
                        if(DLog.isDebug()) {
                            // Shows the key id but only whether the secret and token are empty.
                            DLog.d("Statistics LogApiClient init failed, accessKeyId: " + accessKeyId
                                    + "; secretKeyId: " + (TextUtils.isEmpty(accessKeySecret) ? "empty" : "***")
                                    + "; securityToken: " + (TextUtils.isEmpty(securityToken) ? "empty" : "***"));
                        }
                        client = null;
                        initInProgress = false;
                    }
                } catch (Exception e) {
                    // A parse or setup error is handled like missing parts: the client and flag
                    // are cleared so initIfNeeded can request again.
                    DLog.e(e);
                    client = null;
                    initInProgress = false;
                }
            }
        });
    }
}
