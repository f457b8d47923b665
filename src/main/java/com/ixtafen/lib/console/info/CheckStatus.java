/*
 * Holds one check item's result as returned in lists by CheckImp.onGetStatus: a CheckState value,
 * a name and a tag, each read and overwritten through plain getters and setters without
 * validation.
 */
package com.ixtafen.lib.console.info;

import androidx.annotation.NonNull;

/**
 * 单个检查项的状态
 */
public class CheckStatus {

    @CheckState
    private int state = CheckState.EMPTY;
    @NonNull
    private String name = "检查项";
    private String tag = "";

    public @NonNull
    String getName() {
        return name;
    }

    public @CheckState
    int getState() {
        return state;
    }

    public String getTag() {
        return tag;
    }

    public void setName(@NonNull String name) {
        this.name = name;
    }

    public void setState(@CheckState int state) {
        this.state = state;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

}
