/*
 * Mutable holder for one service's status as ServiceImp.onGetStatus returns it: a ServiceState
 * value starting at EMPTY, a name and content that start with fixed labels, and an optional tip.
 */
package com.ixtafen.lib.console.info;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 服务的状态信息
 */
public class ServiceStatus {

    @ServiceState
    private int state = ServiceState.EMPTY;
    @NonNull
    private String name = "服务";
    @NonNull
    private String content = "内容";
    /**
     * Only field without a default; it stays null until setTip is called, so readers must handle
     * null.
     */
    @Nullable
    private String tip;

    public @NonNull
    String getContent() {
        return content;
    }

    public @NonNull
    String getName() {
        return name;
    }

    public @ServiceState
    int getState() {
        return state;
    }

    public @Nullable
    String getTip() {
        return tip;
    }

    public void setContent(@NonNull String content) {
        this.content = content;
    }

    public void setName(@NonNull String name) {
        this.name = name;
    }

    public void setState(@ServiceState int state) {
        this.state = state;
    }

    public void setTip(@Nullable String tip) {
        this.tip = tip;
    }
}
