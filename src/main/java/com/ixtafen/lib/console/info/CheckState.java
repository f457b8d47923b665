package com.ixtafen.lib.console.info;

import androidx.annotation.IntDef;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 检查状态
 */
@IntDef({CheckState.EMPTY, CheckState.PASS, CheckState.ERROR, CheckState.WARN})
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER, ElementType.METHOD})
@Documented
public @interface CheckState {

    /** 默认状态 */
    int EMPTY = 0;
    /** 检测通过 */
    int PASS = 1;
    /** 某些条件未达标 */
    int ERROR = 2;
    /** 存在警告信息 */
    int WARN = 4;

}
