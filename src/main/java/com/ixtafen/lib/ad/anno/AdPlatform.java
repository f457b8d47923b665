package com.ixtafen.lib.ad.anno;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 平台id
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER, ElementType.METHOD})
@Documented
public @interface AdPlatform {
    /**
     * 无平台
     */
    String EMPTY = "empty";
    /**
     * 4399平台
     */
    String A4399 = "4399";
    /**
     * 奇讯
     */
    String QIXUN = "qixun";
    /**
     * MAX聚合
     */
    String MAX = "max";
    /**
     * TopOn聚合
     */
    String TOP_ON = "topOn";
    /**
     * 小米
     */
    String MI = "mi";
    /**
     * OPPO
     */
    String OPPO = "oppo";
    /**
     * VIVO
     */
    String VIVO = "vivo";
    /**
     * 华为
     */
    String HUAWEI = "huawei";
}
