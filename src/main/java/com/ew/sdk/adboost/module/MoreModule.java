/*
 * Connects the more-games page's script calls to a MoreModelView. Each static method takes the
 * view and a string argument; only gotoMarket reads the string.
 */
package com.ew.sdk.adboost.module;

import com.common.utils.jsbridge.JsModule;
import com.ew.sdk.adboost.modelview.MoreModelView;

/** Calls of the more-games page (morewall.htm). */
public class MoreModule implements JsModule {
    @Override
    public String getModuleName() {
        return "more";
    }

    public static String getMoreDatas(MoreModelView moreModelView, String str) {
        return moreModelView.getMoreDatas().toString();
    }

    public static void gotoMarket(MoreModelView moreModelView, String str) {
        // The argument must be a decimal integer. Any other text throws NumberFormatException.
        moreModelView.gotoMarketByMore(Integer.parseInt(str));
    }

    public static void exit(MoreModelView moreModelView, String str) {
        moreModelView.finish();
    }
}
