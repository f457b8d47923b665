/*
 * String constants naming service categories, with an annotation that lets lint flag any other
 * string where a service name is expected.
 */
package com.ixtafen.lib.console.info;

import androidx.annotation.StringDef;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * CLASS retention keeps this check at build time only; nothing enforces it at runtime.
 */
@StringDef({ServiceName.ANALYSIS, ServiceName.EVENT, ServiceName.AD,
        ServiceName.BILLING, ServiceName.CONFIG, ServiceName.CUSTOM})
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER, ElementType.METHOD})
@Documented
public @interface ServiceName {
    String ANALYSIS = "analysis";
    String EVENT = "event";
    String AD = "ad";
    String BILLING = "billing";
    String CONFIG = "config";
    /** 自定义 */
    String CUSTOM = "custom";
}
