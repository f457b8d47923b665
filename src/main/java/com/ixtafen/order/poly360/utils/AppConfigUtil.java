/*
 * Each constant binds a preference key to a default value, and its accessors pass that key and
 * default to Tools to read or write the stored value. The caller picks the value type through an
 * unchecked generic cast, so it must ask for the type stored under the key, as in (boolean)
 * IS_REMOVE_AD.getValue().
 */
package com.ixtafen.order.poly360.utils;

import com.ixtafen.order.poly360.R;
import com.ixtafen.order.poly360.model.enums.BgEnum;
import com.cyvanix.framework.utils.Tools;

public enum AppConfigUtil {

    /*========================绑定==========================*/
    IS_REMOVE_AD("is_remove_ad",false),
    IS_LOCK_IMG("is_lock_img",false),

    IS_VIP("is_vip",false),
    IS_NEW_USER("is_new_user",false),
    IS_FIRST_VERSION("is_first_version","0.0.0"),
    GAME_STAR_PLAY("game_star_play",0),
    GAME_STAR_DOUBLE("game_star_double",0),
    GAME_STAR_USER("game_star_user",0),
    /**
     * The default is a raw resource id, an int, so reads of this key must ask for an int.
     */
    SETTING_MUSIC_ID("setting_music_id", R.raw.def),
    /**
     * The default is the name string of BgEnum.BG1, not the enum itself, so the value reads back
     * as a String.
     */
    SETTING_BG_NAME("setting_bg_name", BgEnum.BG1.name()),
    SETTING_SOUND_SWITCH("setting_sound_switch",true),
    SETTING_MUSIC_SWITCH("setting_music_switch",true),
    SETTING_SHOCK_SWITCH("setting_shock_switch",true),
    POLICY_RESULT("policy_result",false),
    IS_SHOW_POLICY("is_show_policy",false),
    GAME_COMPLETE_NUM("game_complete_num",0),
    IS_INIT_RES("is_init_res",false),
    IS_RATE("is_rate",false),
    IS_SHARE_FIRST("is_share_first",true),
    IS_FINISH_FIRST("is_finish_first",false),
    Tools_Tip_Num("tools_tip_num",0),
    IS_SHOW_TIP("is_show_tip",false),
    IS_Tutorial("is_tutorial",true),
    LAST_SELECT_POSITION("last_select_position",0),
    RES_VERSION("res_version", 0),
    IS_FIRST_SHOW_VIDEO("is_first_show_video", true),
    SHOW_VIDEO_NUM("show_video_num",0),
    LAST_SHOW_FOLLOW_NUM("last_show_follow_num",0),
    CAN_SHOW_YOUTOBE("can_show_youtobe",true),
    CAN_SHOW_FACEBOOK("can_show_facebook",true),

    IS_HELP_TUTORIAL_SHOW("is_help_tutorial_show",true),

    SHOW_DIALOG_MISS("show_dialog_miss",0),

    IS_INDEX_TIP_SHOW("index_tip_show",true),

    IS_SALE_DIALOG_SHOW("is_sale_dialog_show",true),
    IS_SALE_DIALOG_BUY("is_sale_dialog_buy",false);

    /**
     * 绑定的Key
     */
    private String key;
    /**
     * 默认值
     */
    private Object valueDef;
    AppConfigUtil(String key, Object valueDef) {
        this.key = key;
        this.valueDef = valueDef;
    }
    /**
     * The cast is unchecked: a wrong V fails with ClassCastException only where the caller assigns
     * or casts the result.
     */
    public<V> V getValue(){
        return (V)Tools.getSharedPreferencesValue(key,valueDef);
    }
    public <V> void setValue(V value){
        Tools.setSharedPreferencesValue(key,value);
    }
    /**
     * Same read as getValue; value() and value(V) are shorter names for the getter and setter.
     */
    public<V> V value(){
        return (V)Tools.getSharedPreferencesValue(key,valueDef);
    }
    public <V> void value(V value){
        Tools.setSharedPreferencesValue(key,value);
    }
}
