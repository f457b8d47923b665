/*
 * Groups the string constants that name message spaces and message names. The annotation type
 * serves only as a holder, and each nested annotation type collects the names for one space. A
 * message is matched by space first, so a name such as onShow, used in both Button and Dialog,
 * stays distinct per space. Retention CLASS keeps these annotations from runtime reflection, while
 * the constants remain ordinary compile-time strings.
 */
package com.ixtafen.lib.message;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.Target;

import static java.lang.annotation.ElementType.METHOD;
import static java.lang.annotation.ElementType.TYPE_PARAMETER;
import static java.lang.annotation.ElementType.TYPE_USE;
import static java.lang.annotation.RetentionPolicy.CLASS;

@Target({TYPE_USE, TYPE_PARAMETER, METHOD})
@Retention(CLASS)
@Documented
public @interface MessageName {

    // Receivers return one of these from onGetNameSpace, and a sent space must equal it exactly,
    // because send looks it up as a map key.
    String SPACE_AD = "sys.ad";
    String SPACE_BILLING = "sys.billing";
    String SPACE_BUTTON = "sys.button";
    String SPACE_DIALOG = "sys.dialog";
    String SPACE_PROGRESS = "sys.progress";
    // Like SPACE_PROGRESS, this space has no send helper in IxtafenMessage; its names are in the
    // Sdk group.
    String SPACE_SDK = "sys.sdk";

    @Target({TYPE_USE, TYPE_PARAMETER, METHOD})
    @Retention(CLASS)
    @Documented
    @interface Progress {
        // Progress events belong to SPACE_PROGRESS, which has no send helper in IxtafenMessage and
        // goes through sendMessage with the space named.
        String ON_EXIT = "onExit";        //退出
        String ON_START = "onStart";       //开始
        String ON_FAILED = "onFailed";    //失败
        String ON_PASS = "onPass";        //通过
        String ON_REPLAY = "onReplay";   //重新开始
    }

    @Target({TYPE_USE, TYPE_PARAMETER, METHOD})
    @Retention(CLASS)
    @Documented
    @interface Button {
        String ON_SHOW = "onShow";        //显示
        String ON_CLICK = "onClick";      //点击
    }

    @Target({TYPE_USE, TYPE_PARAMETER, METHOD})
    @Retention(CLASS)
    @Documented
    @interface Dialog {
        String ON_SHOW = "onShow";        //显示
        String ON_DISMISS = "onDismiss";  //隐藏
    }

    @Target({TYPE_USE, TYPE_PARAMETER, METHOD})
    @Retention(CLASS)
    @Documented
    @interface Sdk{
        String ON_INIT_SUCCESS = "onInitSuccess";
        String ON_INIT_FAIL = "onInitFail";
    }

    // Names for SPACE_BILLING messages. The value of ON_QUERY_ORDER_HISTORY is onQueryHistory, so
    // compare against the constant rather than text built from its name.
    @Target({TYPE_USE, TYPE_PARAMETER, METHOD})
    @Retention(CLASS)
    @Documented
    @interface Billing {
        String ON_CONNECTION = "onConnection";
        String ON_DISCONNECTED = "onDisConnected";
        String ON_PURCHASES = "onPurchases";
        String ON_ACKNOWLEDGE = "onAcknowledge";
        String ON_CONSUME = "onConsume";
        String ON_QUERY_ORDER = "onQueryOrder";
        String ON_QUERY_ORDER_HISTORY = "onQueryHistory";
        String ON_QUERY_PRODUCT = "onQueryProduct";
    }
    // Names for SPACE_AD messages, as sent through sendAdMsg. Unlike the other groups they are
    // snake case with an ad_ prefix, and CLOSE_FALSE and CLOSE_TRUE carry the values ad_cancel and
    // ad_ok.
    @Target({TYPE_USE, TYPE_PARAMETER, METHOD})
    @Retention(CLASS)
    @Documented
    @interface Ad {
        String LOAD_START = "ad_load_start";	//广告开始加载
        String LOAD = "ad_load";          //广告加载完成
        String LOAD_FAIL = "ad_load_fail";  //广告加载失败
        String AD_REVENUE = "ad_revenue";  //广告收益
        String SHOW = "ad_show";        //广告显示
        String CLICK = "ad_click";       //广告点击
        String ERROR = "ad_error";        //广告出错
        String CLOSE_FALSE = "ad_cancel"; //广告未看完不发奖
        String CLOSE_TRUE = "ad_ok";     //广告看完关闭
        String CALL = "ad_call";		//广告回调
    }



}
