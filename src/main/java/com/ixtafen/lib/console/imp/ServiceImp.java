package com.ixtafen.lib.console.imp;

import androidx.annotation.NonNull;

import com.ixtafen.lib.console.info.ServiceStatus;

/**
 * 服务状态的接口
 */
public interface ServiceImp {

    /**
     * 获取服务状态
     *
     * @return 服务状态 {@link ServiceStatus}
     */
    @NonNull
    ServiceStatus onGetStatus();

}
