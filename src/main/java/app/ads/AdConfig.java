/*
 * Holds ad settings: a retry count and a timeout in seconds, set to 5 and 30 by the constructor,
 * and ad slots keyed by ad type string, each slot with its own parameter map.
 */
package app.ads;

import androidx.annotation.Nullable;

import com.ixtafen.lib.ad.anno.AdType;
import com.ixtafen.lib.log.IxtafenLog;

import java.util.HashMap;
import java.util.Map;

public class AdConfig {
    private int retryCount;
    private int timeoutSeconds;
    private final Map<String, AdSlot> adSlots = new HashMap<>();

    public AdConfig() {
        retryCount = 5;
        timeoutSeconds = 30;
    }

    public void warnIfNoSlots() {
        if (adSlots.isEmpty()) {
            IxtafenLog.e("警告！没有配置任何广告位！");
        }
    }

    /**
     * Returns null when no slot is stored under this type, so callers must check the result before
     * using it.
     */
    @Nullable
    public AdSlot findSlot(@AdType String adType) {
        if (adSlots.containsKey(adType)) {
            return adSlots.get(adType);
        }
        return null;
    }

    public static class AdSlot {
        public AdParams params = new AdParams();
    }

    public static class AdParams {
        private final Map<String, String> values = new HashMap<>();
    }
}
