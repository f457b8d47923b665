/*
 * Picks the remote source for a config key from the mode returned by IxtafenCore.getConfigMode,
 * treating null or empty results as missing and answering with the caller's default. In firebase
 * and umeng mode the named channel is the only source, and an unavailable channel gives the
 * default. Qixun mode falls back to Huawei when Qixun is absent. A missing Huawei channel, or any
 * mode not named in the switch, ends in resolveByAuto.
 */
package com.ixtafen.lib.config;

import androidx.annotation.Nullable;

import com.ixtafen.lib.config.helper.FirebaseConfigHelper;
import com.ixtafen.lib.config.helper.HuaweiConfigHelper;
import com.ixtafen.lib.config.helper.UmengConfigHelper;
import com.ixtafen.lib.core.IxtafenCore;
import com.ixtafen.lib.core.manager.SdkManager;
import com.ew.sdk.SDKAgent;

/**
 * 配置资源解析器
 */
class ConfigResolver {

    /**
     * 解析配置值
     * @param key 配置键
     * @param defaultValue 默认值
     * @return 配置值或默认值
     */
    @Nullable
    public static String resolveValue(String key, @Nullable String defaultValue) {
        String mode = IxtafenCore.getConfigMode();
        
        // 指定模式时优先使用对应渠道
        switch (mode) {
            // Once the selected channel is available its answer is final: an empty value gives the
            // default without consulting any other channel.
            case "firebase":
                if (SdkManager.canFirebaseConfig()) {
                    String firebaseValue = FirebaseConfigHelper.getString(key);
                    return firebaseValue.isEmpty() ? defaultValue : firebaseValue;
                }
                return defaultValue;
                
            case "umeng":
                if (SdkManager.canUmengConfig()) {
                    String umengValue = UmengConfigHelper.getString(key);
                    return umengValue == null || umengValue.isEmpty() ? defaultValue : umengValue;
                }
                return defaultValue;
                
            // No return or break follows this block, so when Qixun is not integrated control falls
            // into the huawei case. If Huawei is absent as well, the break leads to the automatic
            // search; e.g. mode "qixun" with only Firebase available returns the Firebase value
            // when it is non-empty.
            case "qixun":
                if (SdkManager.canQixunConfig()) {
                    String qixunValue = SDKAgent.getOnlineParam(key);
                    return qixunValue == null || qixunValue.isEmpty() ? defaultValue : qixunValue;
                }
                // 未接入奇讯时继续尝试华为
                
            case "huawei":
                if (SdkManager.hasHuaweiConfig()) {
                    String huaweiValue = HuaweiConfigHelper.getString(key);
                    return huaweiValue == null || huaweiValue.isEmpty() ? defaultValue : huaweiValue;
                }
                break;
        }
        
        // 默认：自动遍历所有可用方式
        return resolveByAuto(key, defaultValue);
    }

    /**
     * 自动遍历模式解析
     */
    @Nullable
    private static String resolveByAuto(String key, @Nullable String defaultValue) {
        // The first non-empty value wins; e.g. Firebase returning "" and Umeng returning "5"
        // yields "5". The default comes back only when every available channel gives null or empty
        // text.
        String value;
        
        // 1. 优先使用 Firebase
        if (SdkManager.canFirebaseConfig()) {
            value = FirebaseConfigHelper.getString(key);
            if (value != null && !value.isEmpty()) {
                return value;
            }
        }
        
        // 2. 其次使用友盟
        if (SdkManager.canUmengConfig()) {
            value = UmengConfigHelper.getString(key);
            if (value != null && !value.isEmpty()) {
                return value;
            }
        }
        
        // 3. 然后使用奇讯
        if (SdkManager.canQixunConfig()) {
            value = SDKAgent.getOnlineParam(key);
            if (value != null && !value.isEmpty()) {
                return value;
            }
        }
        
        // 4. 最后使用华为
        if (SdkManager.hasHuaweiConfig()) {
            value = HuaweiConfigHelper.getString(key);
            if (value != null && !value.isEmpty()) {
                return value;
            }
        }
        
        return defaultValue;
    }
}
