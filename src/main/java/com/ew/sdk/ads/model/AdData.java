/*
 * Holds one ad placement entry, with its page, weight and single ad id plus an optional list of
 * AdId entries, and formats all of them into one line through toString.
 */
package com.ew.sdk.ads.model;

import java.util.List;

public class AdData extends AdBase {

    public String page; // 显示广告位置page
    /**
     * Integer rather than int, so it can be null, and toString then prints "weight : null".
     */
    public Integer weight; // 优先级
    public String adId;
    public String layerName = "default";
    public List<AdId> adIds;


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("type : ").append(type).append(", ");
        sb.append("name : ").append(name).append(", ");
        sb.append("adId : ").append(adId).append(", ");
        sb.append("page : ").append(page).append(", ");
        sb.append("weight : ").append(weight).append(", ");
        // With a null or empty list only layerName is added and the text ends with ";". Otherwise
        // each entry is numbered from zero, giving "AdId0 = adId : x, name : y, price : z ; ".
        if (adIds != null && adIds.size() > 0) {
            sb.append("layerName : ").append(layerName).append(", ");
            sb.append("AdIds : ");
            for (int i = 0; i < adIds.size(); i++) {
                sb.append("AdId").append(i).append(" = adId : ").append(adIds.get(i).adId).append(", name : ").append(adIds.get(i).name).append(", price : ").append(adIds.get(i).adPrice).append(" ; ");
            }
        } else {
            sb.append("layerName : ").append(layerName).append(";");
        }
        return sb.toString();
    }

    public AdData() {
        super(null, null);
    }

    public AdData(String type, String name) {
        super(type, name);
    }

}
