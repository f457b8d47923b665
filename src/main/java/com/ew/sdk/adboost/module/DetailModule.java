package com.ew.sdk.adboost.module;

import com.common.utils.jsbridge.JsModule;
import com.ew.sdk.adboost.modelview.DetailModelView;

/** Calls of the task detail page (taskdetail.htm) shown on its own, under the offer module's name. */
public class DetailModule implements JsModule {
    @Override
    public String getModuleName() {
        // The detail page's script calls this module by the name "offer", the same name the offer
        // module uses.
        return "offer";
    }

    /**
     * Every bridge call takes the view and one string. The page receives the toString of the
     * view's detail data.
     */
    public static String getTaskDetailData(DetailModelView detailModelView, String str) {
        return detailModelView.getTaskDetailData().toString();
    }

    public static void gotoFollow(DetailModelView detailModelView, String str) {
        detailModelView.gotoFollow();
    }

    public static void exit(DetailModelView detailModelView, String str) {
        detailModelView.finish();
    }
}
