/*
 * Builds a snapshot of device details for SDK requests: region (Constant.cty when set, otherwise
 * the device country, lower-cased), language, OS version, time zone, brand and model, user agent,
 * screen size, advertising id and a persistent terminal id tid. A null context leaves every field
 * null, and update refreshes the fields that can change.
 */
package com.ew.sdk.data.modle;

import android.content.Context;
import android.text.TextUtils;

import com.common.utils.DLog;
import com.common.utils.DeviceUtils;
import com.common.utils.LocalUtils;
import com.ew.sdk.data.utils.MD5;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.Constant;
import com.ew.sdk.utils.CommonUtils;

public class DeviceInfo {
    public String gid;//google advertisement id
    public String reg; //国家
    public String lang;
    public String tzone;
    public String osv;//os version
    public String model;//device model
    public String user_agent;
    public String resolution;

    public String tid;

    public DeviceInfo(Context ctx) {
        if (ctx == null) {
            return;
        }
        this.reg = (TextUtils.isEmpty(Constant.cty) ? DeviceUtils.getCountry() : Constant.cty).toLowerCase();
        this.lang = LocalUtils.getLanguage();
        this.osv = DeviceUtils.getBuildVersion();
        this.tzone = DeviceUtils.getTimeZone();
        this.model = DeviceUtils.getPhoneBrand() + " " + DeviceUtils.getPhoneModel();

        try {
            // tid is generated once as the MD5 of the terminal id plus the current time in
            // milliseconds and stored under gdpr_terminalId, so later instances reuse the stored
            // value. If the cache is null, the exception is logged and tid stays null.
            String terminalId = AppStart.cache.getString("gdpr_terminalId");
            if (TextUtils.isEmpty(terminalId)) {
                terminalId = MD5.md5(CommonUtils.getTerminalId() + System.currentTimeMillis());
                AppStart.cache.put("gdpr_terminalId", terminalId);
            }
            tid = terminalId;
        } catch (Exception e) {
            DLog.e(e);
        }
        String userAgent = System.getProperty("http.agent");
        // An unset http.agent property becomes an empty string rather than null, as does a missing
        // advertising id below.
        this.user_agent = TextUtils.isEmpty(userAgent) ? "" : userAgent;
        this.resolution = DeviceUtils.getHeightAndWidth(ctx);
        String adid = CommonUtils.getPlayAdId(ctx);
        this.gid = TextUtils.isEmpty(adid) ? "" : adid;

    }

    /**
     * Refreshes region, language and time zone, and the advertising id while it is unknown (its
     * lookup answers after construction); the other fields keep their construction values.
     */
    public void update() {
        this.reg = (TextUtils.isEmpty(Constant.cty) ? DeviceUtils.getCountry() : Constant.cty).toLowerCase();
        this.lang = LocalUtils.getLanguage();
        this.tzone = DeviceUtils.getTimeZone();
        if (TextUtils.isEmpty(gid)) {
            this.gid = CommonUtils.getPlayAdId(AppStart.mApp);
        }
    }
}
