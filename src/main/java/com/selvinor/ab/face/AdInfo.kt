/*
 * Plain data holder for one ad's texts, images, store package and rating, turned into JSON with
 * Gson when the ad screen is started. @Keep stops shrinking from renaming the fields that become
 * the JSON keys.
 */
package com.selvinor.ab.face

import androidx.annotation.Keep

@Keep
class AdInfo {
    /**
     * 广告名
     */
    var name:String?=null
    /**
     * 广告内容
     */
    var content:String?=null

    var contentShort:String?=null
    /**
     * 广告图片地址
     */
    var imageUrl:String?=null
    /**
     * 多张广告图片地址
     */
    var imageUrlList:Array<String>?=null

    /**
     * 广告跳转地址
     */
    var apkUrl:String? = ""
    /**
     * 广告包名
     */
    var apkPkg:String? = ""
    /**
     * 广告Icon地址
     */
    var apkIcon:String? = ""
    /**
     * 广告类型
     */
    var type:String="interstitial"
    /**
     * 广告组
     */
    var group:String="admob"

    /**
     * Kept as text and shown as-is in a TextView by the ad screen, with no number formatting.
     */
    var star:String="0"

    var starUser:String="0"

    var downloadNum:String="0"



}
