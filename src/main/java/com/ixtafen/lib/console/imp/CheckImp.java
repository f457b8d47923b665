package com.ixtafen.lib.console.imp;

import androidx.annotation.NonNull;

import com.ixtafen.lib.console.info.CheckStatus;

import java.util.List;

/**
 * 检查项的接口
 */
public interface CheckImp {

    /**
     * 获取检查状态
     * @return 检查项的状态 {@link CheckStatus}
     */
    @NonNull
    List<CheckStatus> onGetStatus();

}
