package com.ixtafen.lib.console.info;

import androidx.annotation.IntDef;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 服务状态
 */
@IntDef({ServiceState.EMPTY, ServiceState.PASS, ServiceState.ERROR, ServiceState.WARN})
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER, ElementType.METHOD})
@Documented
public @interface ServiceState {

    /** 默认状态 */
    int EMPTY = 0;
    /** 正常状态 */
    int PASS = 1;
    /** 某种条件不满足 */
    int ERROR = 2;
    /** 存在警告信息 */
    int WARN = 4;

}
