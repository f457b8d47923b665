/*
 * Holds the SDK's start-up settings (service keys, app id and secret, a config mode, feature
 * flags, plugin switches and logcat switches) and merges them from several sources. Callers fill
 * it through setters, most of which return this for chaining. init takes the debug and log
 * switches either from a snapshot that saveToAdmin stored in shared preferences or, failing that,
 * from Android system properties, and then settles an empty config mode from inChina. initConfig
 * overlays values from a JSON asset once enableJsonConfig has been called, and fills a missing app
 * id or secret from string resources. Debug and log switches changed through setters reach
 * IxtafenLog at once.
 */
package com.ixtafen.lib.core.config;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtafen.lib.core.IxtafenCore;
import com.ixtafen.lib.core.R;
import com.ixtafen.lib.core.info.ConfigMode;
import com.ixtafen.lib.core.tools.GsonCache;
import com.ixtafen.lib.core.tools.SharedPreferencesHelper;
import com.ixtafen.lib.log.IxtafenLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkLocalConfig {

    /**
     * The key and id fields stay null until a setter, the asset file or, for the app id and secret
     * only, the string resources supply a value.
     */
    @Nullable
    private String umengKey;
    @Nullable
    private String umengPushSecret;
    @Nullable
    private String adjustKey;
    @Nullable
    private String ixtafenAppId;
    @Nullable
    private String ixtafenAppSecret;
    @Nullable
    private String fbAppId;
    @Nullable
    private String ltvAdjustToken;
    @Nullable
    private String channel;
    /**
     * Created once with the object; the getters hand out these live instances, so changes a caller
     * makes to them change this config.
     */
    private final PluginConfig pluginConfig = new PluginConfig();
    private final LogCatConfig logCatConfig = new LogCatConfig();
    private final Map<String, String> customConfig = new HashMap<>();
    /**
     * Starts non-empty, so the inChina fallback in init only applies after setConfigMode was given
     * null or an empty string.
     */
    private String configMode = "firebase";

    private boolean inChina = false;
    private boolean isDebug = false;
    private boolean isTest = false;
    private boolean isAutoEvent = true;
    private boolean canInitEvent = true;
    private boolean canInitConfig = true;
    private boolean isAutoCheckNetwork = false;

    /**
     * Set only by enableJsonConfig; while false, initConfig skips the asset file entirely.
     */
    private boolean isEnableJsonConfig = false;

    /**
     * The debug and log switches come from one source: the saved snapshot if it exists and parses,
     * otherwise system properties. The context argument is not read.
     */
    public void init(Context context) {
        SdkLocalConfig config = initFromAdmin();
        if (config != null) {
            // Only isDebug and the six log switches are copied from the snapshot. Its keys, flags
            // and plugin switches are ignored and isTest keeps its current value. Each switch goes
            // through its setter so IxtafenLog follows.
            setDebug(config.isDebug);
            logCatConfig.setAdLog(config.logCatConfig.canAdLog());
            logCatConfig.setBillingLog(config.logCatConfig.canBillingLog());
            logCatConfig.setSdkLog(config.logCatConfig.canSdkLog());
            logCatConfig.setEventLog(config.logCatConfig.canEventLog());
            logCatConfig.setConfigLog(config.logCatConfig.canConfigLog());
            logCatConfig.setLibLog(config.logCatConfig.canLibLog());
        } else {
            try {
                // A non-empty debug.ixtafen.sdk.debug wins and is read with Boolean.parseBoolean,
                // which accepts only "true" in any letter case. So a value of "1" here gives
                // false, even when debug.ixtafen.log is "1".
                String str = getSystemProperty("debug.ixtafen.sdk.debug");
                if (str != null && !str.isEmpty()) {
                    setDebug(Boolean.parseBoolean(str));
                } else {
                    String temp = getSystemProperty("debug.ixtafen.log");
                    setDebug("true".equals(temp) || "1".equals(temp));
                }
                // Nothing else in this class assigns isTest. It becomes true for "true" or "1" and
                // false for anything else, including a missing property.
                String temp = getSystemProperty("debug.ixtafen.test");
                isTest = "true".equals(temp) || "1".equals(temp);
            } catch (Exception e) {
                // Reflection failures are already caught inside getSystemProperty, so this catches
                // other runtime errors. The debug and test state set before the failure stays.
                IxtafenLog.e("解析SystemProperty失败", e);
            }
        }
        // This uses inChina as it stands when init runs. A later change to inChina, for example
        // from the asset file in initConfig, does not redo this choice.
        if (configMode == null || configMode.isEmpty()) {
            if (isInChina()) {
                configMode = "umeng";
            } else {
                configMode = "firebase";
            }
        }
    }

    /**
     * Each key present in the asset file replaces the current value and each absent key keeps it.
     * Without the file, only the app id and secret fallback at the end runs. The context is used
     * only to open the asset.
     */
    public void initConfig(Context context) {
        JSONObject configJson = isEnableJsonConfig ? initFromAssets(context) : null;
        if (configJson != null) {
            // These assign fields directly instead of calling the setters. So an adjustKey or
            // umengKey read from the file does not switch on its plugin; the file must also set
            // that switch in its pluginConfig object.
            umengKey = optString(configJson, "umengKey", umengKey);
            umengPushSecret = optString(configJson, "umengPushSecret", umengPushSecret);
            adjustKey = optString(configJson, "adjustKey", adjustKey);
            ixtafenAppId = optString(configJson, "ixtafenAppId", ixtafenAppId);
            ixtafenAppSecret = optString(configJson, "ixtafenAppSecret", ixtafenAppSecret);
            fbAppId = optString(configJson, "fbAppId", fbAppId);
            ltvAdjustToken = optString(configJson, "ltvAdjustToken", ltvAdjustToken);

            configMode = optString(configJson, "configMode", configMode);
            channel = optString(configJson, "channel", channel);
            // When the file contains isDebug, this assigns the field directly rather than calling
            // setDebug. IxtafenLog keeps whatever debug state init already gave it.
            inChina = optBoolean(configJson, "inChina", inChina);
            isDebug = optBoolean(configJson, "isDebug", isDebug);
            isAutoEvent = optBoolean(configJson, "isAutoEvent", isAutoEvent);
            canInitEvent = optBoolean(configJson, "canInitEvent", canInitEvent);
            canInitConfig = optBoolean(configJson, "canInitConfig", canInitConfig);
            isAutoCheckNetwork = optBoolean(configJson, "isAutoCheckNetwork", isAutoCheckNetwork);

            // Plugin switches from the file are written straight into the nested object's private
            // fields. A missing pluginConfig object leaves every switch as it was.
            JSONObject pluginConfigJson = configJson.optJSONObject("pluginConfig");
            if (pluginConfigJson != null) {
                pluginConfig.umeng = optBoolean(pluginConfigJson, "umeng", pluginConfig.umeng);
                pluginConfig.adjust = optBoolean(pluginConfigJson, "adjust", pluginConfig.adjust);
                pluginConfig.ars = optBoolean(pluginConfigJson, "ars", pluginConfig.ars);
                pluginConfig.billing = optBoolean(pluginConfigJson, "billing", pluginConfig.billing);
                pluginConfig.firebase = optBoolean(pluginConfigJson, "firebase", pluginConfig.firebase);
                pluginConfig.yfEvent = optBoolean(pluginConfigJson, "yfEvent", pluginConfig.yfEvent);
                pluginConfig.taichi = optBoolean(pluginConfigJson, "taichi", pluginConfig.taichi);
                pluginConfig.aro = optBoolean(pluginConfigJson, "aro", pluginConfig.aro);
                pluginConfig.ltvAd = optBoolean(pluginConfigJson, "ltvAd", pluginConfig.ltvAd);
            }

            // A stored snapshot, even one whose value is empty, makes the file's log switches be
            // skipped, so a snapshot that init applied is not overridden here. The values go
            // through the setters so IxtafenLog follows.
            if (!SharedPreferencesHelper.contains(SHARED_KEY_ADMIN)) {
                JSONObject logConfigJson = configJson.optJSONObject("logCatConfig");
                if (logConfigJson != null) {
                    logCatConfig.setAdLog(optBoolean(logConfigJson, "adLog", logCatConfig.adLog));
                    logCatConfig.setConfigLog(optBoolean(logConfigJson, "configLog", logCatConfig.configLog));
                    logCatConfig.setBillingLog(optBoolean(logConfigJson, "billingLog", logCatConfig.billingLog));
                    logCatConfig.setEventLog(optBoolean(logConfigJson, "eventLog", logCatConfig.eventLog));
                    logCatConfig.setLibLog(optBoolean(logConfigJson, "libLog", logCatConfig.libLog));
                    logCatConfig.setSdkLog(optBoolean(logConfigJson, "sdkLog", logCatConfig.sdkLog));
                }
            }
        }
        // An app id or secret that is null or empty after the steps above is filled from string
        // resources. This uses the context held by IxtafenCore, not the context passed in here.
        if (ixtafenAppId == null || ixtafenAppId.isEmpty()) {
            ixtafenAppId = IxtafenCore.getContext().getString(R.string.sdkX_ixtafen_app_id);
        }
        if (ixtafenAppSecret == null || ixtafenAppSecret.isEmpty()) {
            ixtafenAppSecret = IxtafenCore.getContext().getString(R.string.sdkX_ixtafen_app_secret);
        }
    }

    /**
     * Calls the static get(String) of the hidden android.os.SystemProperties class through
     * reflection, with a null receiver. Any of the four reflection failures prints a stack trace
     * and yields null, which callers treat like an unset property.
     */
    @Nullable
    private static String getSystemProperty(String resKey) {
        try {
            @SuppressLint("PrivateApi") Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class);
            Object con = get.invoke(null, resKey);
            return con == null ? null : con.toString();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Shared-preferences key used by saveToAdmin, by initFromAdmin and by the contains check in
     * initConfig.
     */
    public static final String SHARED_KEY_ADMIN = "sdk_local_config_admin";

    @Nullable
    private SdkLocalConfig initFromAdmin() {
        // Returns null when nothing is stored, when the stored string is empty, or when Gson
        // cannot parse it. Parse errors are swallowed, so callers cannot tell these cases apart.
        String json = SharedPreferencesHelper.getValue(SHARED_KEY_ADMIN, null);
        if (json == null || json.isEmpty()) {
            return null;
        }
        SdkLocalConfig config = null;
        try {
            config = GsonCache.get().fromJson(json, SdkLocalConfig.class);
        } catch (Exception ignored) {
        }
        return config;
    }

    /**
     * Must run before initConfig to have any effect, and nothing here turns it off again.
     */
    public void enableJsonConfig() {
        isEnableJsonConfig = true;
    }

    @Nullable
    private JSONObject initFromAssets(Context context) {
        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        try {
            // open throws IOException when the asset does not exist. That exception is caught
            // silently below and null is returned, so a missing file is not an error.
            inputStream = context.getAssets().open("ixtafen_sdk_init_config.json");
            if (inputStream != null) {
                outputStream = new ByteArrayOutputStream();
                int len;
                // Copies the whole file in 8 KB chunks, so a file of any size is read completely
                // before parsing.
                byte[] buf = new byte[8 * 1024];
                while ((len = inputStream.read(buf)) != -1) {
                    outputStream.write(buf, 0, len);
                }
                // Decodes with the platform default charset, which is UTF-8 on Android.
                String json = outputStream.toString();
                if (json.isEmpty()) {
                    return null;
                }
                return new JSONObject(json);
            }
        } catch (IOException e) {
            // do nothing
        } catch (JSONException e) {
            // Malformed JSON is logged and treated like a missing file, so none of its values
            // apply, not even the well-formed ones.
            e.printStackTrace();
            IxtafenLog.e("解析Json配置出错", e);
        } finally {
            // This block also runs after the returns inside try, so both streams are closed on
            // every path. A failing close is only printed.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns the stored boolean when the key exists and getBoolean accepts it. A missing key, or
     * a value getBoolean rejects, returns def, so the caller's field keeps its value.
     */
    private boolean optBoolean(JSONObject jsonObject, @NonNull String key, boolean def) {
        if (jsonObject.has(key)) {
            try {
                return jsonObject.getBoolean(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return def;
    }

    @Nullable
    private String optString(JSONObject jsonObject, @NonNull String key, @Nullable String def) {
        if (jsonObject.has(key)) {
            try {
                return jsonObject.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return def;
    }

    /**
     * Serialises the whole object with Gson, including keys, flags, custom entries and plugin
     * switches. init later reads back only the debug and log switches from it, and the stored key
     * also makes initConfig skip the file's log switches.
     */
    public void saveToAdmin() {
        IxtafenLog.i("【debug】saveToAdmin");
        SharedPreferencesHelper.setValue(SHARED_KEY_ADMIN, GsonCache.get().toJson(this));
    }

    @ConfigMode
    public String getConfigMode() {
        return configMode;
    }

    public LogCatConfig getLogCatConfig() {
        // Returns the live object, so calling its setters changes this config and IxtafenLog
        // immediately.
        return logCatConfig;
    }

    @Nullable
    public String getAdjustKey() {
        return adjustKey;
    }

    @Nullable
    public String getFbAppId() {
        return fbAppId;
    }

    @Nullable
    public String getChannel() {
        return channel;
    }

    @Nullable
    public String getIxtafenAppId() {
        return ixtafenAppId;
    }

    @Nullable
    public String getIxtafenAppSecret() {
        return ixtafenAppSecret;
    }

    public PluginConfig getPluginConfig() {
        return pluginConfig;
    }

    @Nullable
    public String getCustomConfig(@NonNull String key) {
        return customConfig.get(key);
    }

    @Nullable
    public String getLtvAdjustToken() {
        return ltvAdjustToken;
    }

    @Nullable
    public String getUmengKey() {
        return umengKey;
    }

    @Nullable
    public String getUmengPushSecret() {
        return umengPushSecret;
    }

    public boolean canInitConfig() {
        return canInitConfig;
    }

    public boolean canInitEvent() {
        return canInitEvent;
    }

    public boolean isAutoCheckNetwork() {
        return isAutoCheckNetwork;
    }

    public boolean isAutoEvent() {
        return isAutoEvent;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public boolean isTest() {
        return isTest;
    }

    public boolean isInChina() {
        return inChina;
    }

    /**
     * On/off switches for each plugin. The first six default to off and taichi, aro and ltvAd
     * default to on. setAdjustKey and setUmengKey can turn their switch on, and initConfig can
     * overwrite any switch from the asset file.
     */
    public static class PluginConfig {
        private boolean umeng = false;
        private boolean adjust = false;
        private boolean firebase = false;
        private boolean yfEvent = false;
        private boolean ars = false;
        private boolean billing = false;
        private boolean taichi = true;
        private boolean aro = true;
        private boolean ltvAd = true;

        public boolean canAdjust() {
            return adjust;
        }

        public boolean canAro() {
            return aro;
        }

        public boolean canArs() {
            return ars;
        }

        public boolean canBilling() {
            return billing;
        }

        public boolean canLtvAd() {
            return ltvAd;
        }

        public boolean canTaichi() {
            return taichi;
        }

        public boolean canFirebase() {
            return firebase;
        }

        public boolean canUmeng() {
            return umeng;
        }

        public boolean canYFEvent() {
            return yfEvent;
        }

        public PluginConfig setAdjust(boolean adjust) {
            this.adjust = adjust;
            return this;
        }

        public PluginConfig setAro(boolean aro) {
            this.aro = aro;
            return this;
        }

        public PluginConfig setArs(boolean ars) {
            this.ars = ars;
            return this;
        }

        public PluginConfig setBilling(boolean billing) {
            this.billing = billing;
            return this;
        }

        public PluginConfig setFirebase(boolean firebase) {
            this.firebase = firebase;
            return this;
        }

        public PluginConfig setLtvAd(boolean ltvAd) {
            this.ltvAd = ltvAd;
            return this;
        }

        public PluginConfig setTaichi(boolean taichi) {
            this.taichi = taichi;
            return this;
        }

        public PluginConfig setUmeng(boolean umeng) {
            this.umeng = umeng;
            return this;
        }

        public PluginConfig setYFEvent(boolean yfEvent) {
            this.yfEvent = yfEvent;
            return this;
        }
    }

    /**
     * Per-category logcat switches. Each setter also pushes its value to IxtafenLog at once, so
     * changing a field here takes effect without a later apply step.
     */
    public static class LogCatConfig {
        /**
         * Defaults: ad and sdk logging on, the other four off. Field initialisers do not call
         * IxtafenLog, so IxtafenLog reflects these values only after a setter runs.
         */
        private boolean adLog = true;
        private boolean billingLog = false;
        private boolean sdkLog = true;
        private boolean eventLog = false;
        private boolean configLog = false;
        private boolean libLog = false;

        public boolean canAdLog() {
            return adLog;
        }

        public boolean canBillingLog() {
            return billingLog;
        }

        public boolean canConfigLog() {
            return configLog;
        }

        public boolean canEventLog() {
            return eventLog;
        }

        public boolean canLibLog() {
            return libLog;
        }

        public boolean canSdkLog() {
            return sdkLog;
        }

        public LogCatConfig setAdLog(boolean adLog) {
            this.adLog = adLog;
            IxtafenLog.setAdLog(adLog);
            return this;
        }

        public LogCatConfig setBillingLog(boolean billingLog) {
            this.billingLog = billingLog;
            IxtafenLog.setBillingLog(billingLog);
            return this;
        }

        public LogCatConfig setConfigLog(boolean configLog) {
            this.configLog = configLog;
            IxtafenLog.setConfigLog(configLog);
            return this;
        }

        public LogCatConfig setEventLog(boolean eventLog) {
            this.eventLog = eventLog;
            IxtafenLog.setEventLog(eventLog);
            return this;
        }

        public LogCatConfig setLibLog(boolean libLog) {
            this.libLog = libLog;
            IxtafenLog.setLibLog(libLog);
            return this;
        }

        public LogCatConfig setSdkLog(boolean sdkLog) {
            this.sdkLog = sdkLog;
            IxtafenLog.setSdkLog(sdkLog);
            return this;
        }
    }

    public SdkLocalConfig putCustomConfig(@NonNull String key, @NonNull String value) {
        // A repeated key overwrites the earlier value. Entries are kept in memory and are not read
        // back from any source by init or initConfig.
        customConfig.put(key, value);
        return this;
    }

    public SdkLocalConfig setAdjustKey(@Nullable String adjustKey) {
        this.adjustKey = adjustKey;
        // A non-empty key switches the adjust plugin on, but null or "" never switches it off. For
        // example, setAdjustKey("") after setPluginConfig adjust true leaves adjust true.
        if (adjustKey != null && !adjustKey.isEmpty()) {
            pluginConfig.setAdjust(true);
        }
        return this;
    }

    public void setFbAppId(@Nullable String fbAppId) {
        // Unlike most setters here it returns nothing, so it cannot be chained.
        this.fbAppId = fbAppId;
    }

    public SdkLocalConfig setAutoEvent(boolean autoEvent) {
        isAutoEvent = autoEvent;
        return this;
    }

    public SdkLocalConfig setChannel(@Nullable String channel) {
        this.channel = channel;
        return this;
    }

    public SdkLocalConfig setConfigMode(@NonNull String configMode) {
        // Null or "" is accepted here despite the annotation; init then replaces it with its
        // inChina-based default.
        this.configMode = configMode;
        return this;
    }

    /**
     * Keeps IxtafenLog's debug state in step with this field. Assigning isDebug directly skips
     * that.
     */
    public SdkLocalConfig setDebug(boolean debug) {
        isDebug = debug;
        IxtafenLog.setDebug(isDebug);
        return this;
    }

    public SdkLocalConfig setIxtafenAppId(@Nullable String ixtafenAppId) {
        this.ixtafenAppId = ixtafenAppId;
        return this;
    }

    public SdkLocalConfig setIxtafenAppSecret(@Nullable String ixtafenAppSecret) {
        this.ixtafenAppSecret = ixtafenAppSecret;
        return this;
    }

    public SdkLocalConfig setInChina(boolean inChina) {
        // Affects the config mode only when set before init and only while configMode is empty.
        // initConfig can still overwrite it from the asset file.
        this.inChina = inChina;
        return this;
    }

    public SdkLocalConfig setIsAutoCheckNetwork(boolean autoCheckNetwork) {
        isAutoCheckNetwork = autoCheckNetwork;
        return this;
    }

    public SdkLocalConfig setLtvAdjustToken(@Nullable String ltvAdjustToken) {
        this.ltvAdjustToken = ltvAdjustToken;
        return this;
    }

    public SdkLocalConfig setUmengKey(@Nullable String umengKey) {
        this.umengKey = umengKey;
        // Same one-way rule as setAdjustKey: a non-empty key turns the umeng plugin switch on, and
        // an empty or null key leaves it unchanged.
        if (umengKey != null && !umengKey.isEmpty()) {
            pluginConfig.setUmeng(true);
        }
        return this;
    }

    public SdkLocalConfig setUmengPushSecret(@Nullable String umengPushSecret) {
        this.umengPushSecret = umengPushSecret;
        return this;
    }

    public SdkLocalConfig canInitConfig(boolean canInitConfig) {
        // Setter overload of the canInitConfig() getter; the argument list decides which one is
        // called.
        this.canInitConfig = canInitConfig;
        return this;
    }

    public SdkLocalConfig canInitEvent(boolean canInitEvent) {
        this.canInitEvent = canInitEvent;
        return this;
    }
}
