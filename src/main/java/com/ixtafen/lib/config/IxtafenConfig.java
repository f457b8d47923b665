/*
 * Public entry point for reading online configuration. Each typed getter turns its default into
 * text, asks getString, and parses the answer, falling back to the default on empty or unparsable
 * text. getValue routes the read to IxtafenABTest once that is initialized, after feeding it the
 * "ABTest" value, and to ConfigResolver otherwise. Each read is logged and, in debug mode,
 * recorded. init runs once: it starts each available channel with the shared root listener, which
 * forwards completion to the listener stored by setConfigListener, and in debug mode it registers
 * the console service, plugins and a log switch.
 */
package com.ixtafen.lib.config;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtafen.lib.config.helper.FirebaseConfigHelper;
import com.ixtafen.lib.config.helper.HuaweiConfigHelper;
import com.ixtafen.lib.config.helper.UmengConfigHelper;
import com.ixtafen.lib.config.info.CollectConfigInfo;
import com.ixtafen.lib.console.IxtafenConsole;
import com.ixtafen.lib.console.imp.ServiceImp;
import com.ixtafen.lib.console.imp.SwitchCallback;
import com.ixtafen.lib.console.info.ServiceStatus;
import com.ixtafen.lib.core.IxtafenCore;
import com.ixtafen.lib.core.config.SdkLocalConfig;
import com.ixtafen.lib.core.manager.SdkManager;
import com.ixtafen.lib.core.tools.IxtafenSdkTools;
import com.ixtafen.lib.core.tools.GsonCache;
import com.ixtafen.lib.log.IxtafenLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public class IxtafenConfig {
    public interface OnConfigListener {
        /**
         * 配置加载完成时回调
         * @param isSuccess 是否成功
         */
        void onComplete(boolean isSuccess);
    }

    /**
     * Filled only in debug mode through utilParameterInner; getCollectConfigInfo hands out this
     * same instance.
     */
    private static final CollectConfigInfo collectConfigInfo = new CollectConfigInfo();
    private static final Map<String, String> configDescMap = new HashMap<>();
    /**
     * Guards init so its body runs at most once, even with concurrent callers.
     */
    private static final AtomicBoolean isInit = new AtomicBoolean(false);
    @Nullable
    private static OnConfigListener uOnConfigListener;
    @Nullable
    private static final OnConfigListener mOnConfigListener = new RootOnConfigListener();

    private static final String ABTEST_CONFIG_KEY = "ABTest";

    public static class RootOnConfigListener implements OnConfigListener {
        private final long time = System.currentTimeMillis();

        /**
         * Reads uOnConfigListener at callback time, so a listener set after init still receives
         * completions that arrive later; with no listener set, the result is dropped.
         */
        @Override
        public void onComplete(boolean isSuccess) {
            if (uOnConfigListener != null) {
                uOnConfigListener.onComplete(isSuccess);
            }
        }
    }

    /**
     * 根据key获取布尔值
     * @param key 后台设置的key
     * @param defaultValue 取不到值时返回这个值
     * @return boolean值
     */
    public static boolean getBoolean(@NonNull String key, boolean defaultValue) {
        // The default goes in as text, so a key with no remote value returns e.g. "true" and
        // parses back to the default. Boolean.parseBoolean does not throw and treats any text
        // other than "true", ignoring case, as false, so a value of "1" or "yes" yields false
        // rather than the default.
        String val = getString(key, defaultValue + "");
        if (val == null || val.isEmpty()) {
            return defaultValue;
        }
        try {
            return Boolean.parseBoolean(val);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * 获取调试模式下记录的参数
     * @return 已记录的参数
     */
    public static CollectConfigInfo getCollectConfigInfo() {
        return collectConfigInfo;
    }

    /**
     * Returns the live map, so entries added later through setConfigDesc show up in it.
     */
    public static Map<String, String> getConfigDesc() {
        return configDescMap;
    }

    /**
     * 根据key获取float值
     * @param key 后台设置的key
     * @param defaultValue 如果解析出错，则返回这个值
     * @return float值
     */
    public static float getFloat(@NonNull String key, float defaultValue) {
        // A value such as "abc" makes parseFloat throw; the exception is printed and the default
        // returned. With no remote value, the text "1.5" built from a default of 1.5f parses back
        // to 1.5f.
        String val = getString(key, defaultValue + "");
        if (val == null || val.isEmpty()) {
            return defaultValue;
        }
        try {
            return Float.parseFloat(val);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * 将在线参数解析成json类
     * @param key key字段
     * @param tClass 解析的类
     * @param <T> 解析类型
     * @return 解析类
     */
    @Nullable
    public static <T> T getFromJson(@NonNull String key, Class<T> tClass) {
        // The default is null here, so a missing key passes null to the Gson parser instead of
        // JSON text.
        String json = getString(key, null);
        return GsonCache.get().fromJson(json, tClass);
    }

    /**
     * 根据key获取int值
     * @param key 后台设置的key
     * @param defaultValue 如果解析出错，则返回这个值
     * @return int值
     */
    public static int getInt(@NonNull String key, int defaultValue) {
        // Text that is not a whole decimal number in int range, e.g. "3.5" or "3000000000", throws
        // inside parseInt and yields the default.
        String val = getString(key, defaultValue + "");
        if (val == null || val.isEmpty()) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(val);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * 根据key获取long值
     * @param key 后台设置的key
     * @param defaultValue 如果解析出错，则返回这个值
     * @return long值
     */
    public static long getLong(@NonNull String key, long defaultValue) {
        // Same path as getInt with Long.parseLong, so "3000000000" parses here while "3.5" still
        // falls back to the default.
        String val = getString(key, defaultValue + "");
        if (val == null || val.isEmpty()) {
            return defaultValue;
        }
        try {
            return Long.parseLong(val);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * Turns the config mode into the label written in config log lines; an unrecognized mode gets
     * the unknown label.
     */
    private static String getModeStr() {
        String mode = IxtafenCore.getConfigMode();
        if (Objects.equals(mode, "foreach")) {
            return "自动遍历";
        }
        if (Objects.equals(mode, "firebase")) {
            return "Firebase";
        }
        if (Objects.equals(mode, "umeng")) {
            return "友盟";
        }
        if (mode.equals("huawei")) {
            return "华为";
        }
        if (mode.equals("qixun")) {
            return "奇讯";
        }
        return "未知";
    }

    /**
     * 根据key获取String值
     * @param key 后台设置的key
     * @param defaultValue 取不到值时返回这个值
     * @return String值
     */
    @Nullable
    public static String getString(@NonNull String key, @Nullable String defaultValue) {
        return getValue(key, defaultValue);
    }

    @Nullable
    private static String getValue(@NonNull String key, @Nullable String defaultValue) {
        String realval;
        // Once A/B testing is initialized, every key is answered by IxtafenABTest, and
        // ConfigResolver is used only to fetch the A/B config itself.
        if (IxtafenABTest.isInit()) {
            initABTestConfig();
            realval = IxtafenABTest.getString(key, defaultValue);
        } else {
            realval = ConfigResolver.resolveValue(key, defaultValue);
        }

        // For the console password key, a non-null value is replaced by asterisks before logging
        // and collecting, while the real value is still returned to the caller; a null stays null.
        if (key.equals("IxtafenConsolePassword")) {
            String val = realval == null ? null : "***********";
            IxtafenLog.logConfig(getModeStr(), key + "=====>" + val);
            utilParameterInner(key, defaultValue, val);
        } else {
            IxtafenLog.logConfig(getModeStr(), key + "=====>" + realval);
            utilParameterInner(key, defaultValue, realval);
        }

        return realval;
    }

    /**
     * 初始化
     * @param context 上下文
     * @param isCache 传给 {@link IxtafenABTest} 的初始化参数
     */
    public static void init(Context context, boolean isCache) {
        // getAndSet flips the flag before anything else, so a second call returns at once and its
        // context and isCache are ignored.
        if (!isInit.getAndSet(true)) {
            IxtafenCore.init(context);

            // 初始化友盟能力
            if (IxtafenCore.getSdkLocalConfig().canInitConfig() && SdkManager.canUmengConfig()) {
                UmengConfigHelper.init(mOnConfigListener);
            }

            // 初始化firebase能力
            if (SdkManager.canFirebaseConfig()) {
                FirebaseConfigHelper.init(IxtafenCore.isDebug(), mOnConfigListener);
            }

            // 初始化huawei能力
            if (SdkManager.hasHuaweiConfig()) {
                HuaweiConfigHelper.init(IxtafenCore.isDebug(), mOnConfigListener);
            }

            // 初始化ab实验
            IxtafenABTest.init(context, isCache);

            if (IxtafenCore.isDebug()) {
                // 注册在线配置服务
                IxtafenConsole.registerService("config", new ConfigServiceStatus());

                // 注册在线配置控制台
                Class<?> ixtafenConfigCls = IxtafenSdkTools.classForName("com.ixtafen.lib.ui.config.IIxtafenConfigActivity");
                if (ixtafenConfigCls != null) {
                    IxtafenConsole.registerPlugin("在线配置", R.drawable.ixtafen_config_plugin_icon, ixtafenConfigCls);
                }

                Class<?> ixtafenABTestCls = IxtafenSdkTools.classForName("com.ixtafen.lib.ui.config.IABTestActivity");
                if (ixtafenABTestCls != null) {
                    IxtafenConsole.registerPlugin("ABTest", 0, ixtafenABTestCls);
                }

                // 注册在线配置日志
                IxtafenConsole.registerSwitch("在线配置日志", new SwitchCallback() {
                    @Override
                    public void onChange(boolean isChecked) {
                        IxtafenLog.setConfigLog(isChecked);
                        SdkLocalConfig config = IxtafenCore.getSdkLocalConfig();
                        config.getLogCatConfig().setConfigLog(isChecked);
                        config.saveToAdmin();
                    }

                    @Override
                    public boolean onGet() {
                        SdkLocalConfig config = IxtafenCore.getSdkLocalConfig();
                        return config.getLogCatConfig().canConfigLog();
                    }
                });
            }
        }
    }

    /**
     * Runs on every A/B-routed read until IxtafenABTest reports a successful config load. It reads
     * through ConfigResolver rather than getValue because getValue would call back into this
     * method.
     */
    private static void initABTestConfig() {
        if (!IxtafenABTest.isInitConfigSuccess()) {
            String val = ConfigResolver.resolveValue(ABTEST_CONFIG_KEY, null);
            IxtafenABTest.initConfig(val);
            utilParameterInner(ABTEST_CONFIG_KEY, null, val);
        }
    }

    /**
     * 为某个key添加描述，它将在在线配置面板上展示
     * @param key key
     * @param desc 描述
     */
    public static void setConfigDesc(@NonNull String key, @NonNull String desc) {
        configDescMap.put(key, desc);
    }

    /**
     * 设置配置监听回调
     * @param listener 监听器
     */
    public static void setConfigListener(@Nullable OnConfigListener listener) {
        uOnConfigListener = listener;
    }

    /**
     * 设置模式。<br/>
     * 也可以通过{@link IxtafenCore#setConfigMode(String)}设置
     * @param mode 模式
     */
    public static void setMode(String mode) {
        IxtafenCore.setConfigMode(mode);
    }

    /**
     * Records only while IxtafenCore reports debug mode.
     */
    private static void utilParameterInner(@NonNull String key, @Nullable String defaultValue, @Nullable String realValue) {
        if (IxtafenCore.isDebug()) {
            collectConfigInfo.addInfo(key, realValue);
        }
    }

    /**
     * Reports the config channel state to the debug console. The state is 1 when the selected
     * channel is available, and 2 with a tip when it is not integrated. In foreach mode it is 0
     * only when Qixun, Umeng and Firebase are all unavailable. A mode outside the five named
     * branches leaves only the name set.
     */
    private static class ConfigServiceStatus implements ServiceImp {
        @NonNull
        @Override
        public ServiceStatus onGetStatus() {
            ServiceStatus status = new ServiceStatus();
            String mode = IxtafenCore.getConfigMode();

            status.setName("在线配置");

            if (Objects.equals(mode, "foreach")) {
                status.setContent("自动(奇讯|友盟|Firebase|Huawei)");
                if (!SdkManager.canQixunConfig() && !SdkManager.canUmengConfig() && !SdkManager.canFirebaseConfig()) {
                    status.setState(0);
                } else {
                    status.setState(1);
                }
            } else if (Objects.equals(mode, "qixun")) {
                status.setContent("奇讯");
                if (SdkManager.canQixunConfig()) {
                    status.setState(1);
                } else {
                    status.setState(2);
                    status.setTip("未接入奇讯，请检查");
                }
            } else if (Objects.equals(mode, "umeng")) {
                status.setContent("友盟");
                if (SdkManager.canUmengConfig()) {
                    status.setState(1);
                } else {
                    status.setState(2);
                    status.setTip("未接入友盟在线参数，请检查");
                }
            } else if (Objects.equals(mode, "firebase")) {
                status.setContent("Firebase");
                if (SdkManager.canFirebaseConfig()) {
                    status.setState(1);
                } else {
                    status.setState(2);
                    status.setTip("未接入Firebase在线参数，请检查");
                }
            } else if (Objects.equals(mode, "huawei")) {
                status.setContent("Huawei");
                if (SdkManager.hasHuaweiConfig()) {
                    status.setState(1);
                } else {
                    status.setState(2);
                    status.setTip("未接入Huawei在线参数，请检查");
                }
            }
            return status;
        }
    }
}
