package com.ixtafen.lib.console.info;

import com.ixtafen.lib.console.imp.SwitchCallback;

/**
 * Plain holder of a console switch; fields are filled by IxtafenConsole.registerSwitch.
 */
public class SwitchInfo {
    /**
     * name labels the switch; callback reads and sets its state.
     */
    public String name;
    public SwitchCallback callback;
}
