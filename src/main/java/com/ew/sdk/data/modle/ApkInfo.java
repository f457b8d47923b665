/*
 * Collects the app identity fields sent with SDK requests: name, package, version name, an app key
 * taken from Constant or else from the manifest meta-data APP_KEY, fixed SDK and protocol
 * versions, and the publisher, ad code id and user id that updateRemote fills in. A null context
 * leaves every field null.
 */
package com.ew.sdk.data.modle;

import android.content.Context;
import android.text.TextUtils;

import com.common.utils.AppUtils;
import com.ew.sdk.data.utils.MD5;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.Constant;
import com.ew.sdk.utils.CommonUtils;

public class ApkInfo {
    public String app_name; //应用名字
    public String app_pkg; //应用包名
    public String appv; //应用版本名 versionName
    public String ver;
    public String sdkv; //SDK的内部版本
    public String appkey;
    public String pubid; //渠道
    public String uid;//=MD5(终端id+pid)
    public String pid; //广告代码的id

    public ApkInfo(Context ctx) {
        if (ctx == null) {
            return;
        }
        app_name = AppUtils.getAppName(ctx);
        app_pkg = AppUtils.getPackageName(ctx);

        //获取AppKey
        String appkeyTmp;
        if (TextUtils.isEmpty(Constant.appkey)) {
            appkeyTmp = AppUtils.getMetaDataInApp(AppStart.mApp, "APP_KEY");
        } else {
            appkeyTmp = Constant.appkey;
        }
        this.appkey = TextUtils.isEmpty(appkeyTmp) ? "" : appkeyTmp;
        this.appv = AppUtils.getVersionName(ctx);
        this.sdkv = String.valueOf(5003);
        this.ver = "v3";
        updateRemote();
    }


    /**
     * Does its work only while pubid is empty, so once Constant.pubid has supplied a value the ids
     * stay fixed. pid falls back to the cached _pid and then to "0". uid is the MD5 of the
     * terminal id followed by pid, so a terminal id T with pid "0" hashes the string "T0".
     */
    public void updateRemote() {
        if (TextUtils.isEmpty(pubid)) {

            //替换渠道
            this.pubid = Constant.pubid;

            this.pid = Constant.pid;
            if (TextUtils.isEmpty(this.pid)) {
                if (AppStart.cache != null) {
                    pid = AppStart.cache.getString("_pid");//从缓存中读取pid
                }
                if (TextUtils.isEmpty(pid)) {
                    this.pid = "0";
                }
            }
            this.uid = MD5.md5(CommonUtils.getTerminalId() + pid);
        }
    }
}
