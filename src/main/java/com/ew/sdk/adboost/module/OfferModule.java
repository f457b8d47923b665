/*
 * Exposes offer-screen operations under the module name "offer" as static methods that each take
 * an OfferModelView and one string and forward to that view. Data getters return the view's result
 * via toString, the navigation methods return nothing, and only the task-detail and market calls
 * read the string, parsing it as an integer.
 */
package com.ew.sdk.adboost.module;

import com.ew.sdk.adboost.modelview.OfferModelView;
import com.common.utils.jsbridge.JsModule;

public class OfferModule implements JsModule {
    @Override
    public String getModuleName() {
        return "offer";
    }

    public static String getOfferDatas(OfferModelView offerModelView,String str){
        return offerModelView.getOfferDatas().toString();
    }
    public static String  getTaskDetailData(OfferModelView offerModelView,String str){
        return offerModelView.getTaskDetailData().toString();
    }
    public static void  gotoFollow(OfferModelView offerModelView,String str){
        offerModelView.gotoFollow();
    }
    public static void  exit(OfferModelView offerModelView,String str){
        offerModelView.finish();
    }

    public static void  gotoTaskDetial(OfferModelView offerModelView,String str){
        // Integer.parseInt throws NumberFormatException when str is null or not a decimal integer,
        // such as "3a", and nothing here catches it.
        offerModelView.gotoTaskDetial(Integer.parseInt(str));
    }
    public static void  gotoMarket(OfferModelView offerModelView,String str){
        offerModelView.gotoMarketByOffer(Integer.parseInt(str));
    }
    public static void  gotoOffer(OfferModelView offerModelView,String str){
        offerModelView.gotoOffer();
    }

}
