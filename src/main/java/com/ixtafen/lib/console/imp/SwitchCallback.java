package com.ixtafen.lib.console.imp;

/**
 * 控制台开关的接口
 */
public interface SwitchCallback {
    /**
     * Returns the switch's current state.
     */
    boolean onGet();

    /**
     * Called with the state the switch was set to.
     */
    void onChange(boolean isOpen);
}
