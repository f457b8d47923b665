// Stand-in for the Pangle (toutiao) SDK 3.1 (ad service, not rebuilt): constants.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public enum RitScenes {CUSTOMIZE_SCENES, HOME_OPEN_BONUS, GAME_GIFT_BONUS, GAME_REDUCE_WAITING}
}
