/*
 * Public fields pairing a plugin name, activity class and drawable icon id.
 */
package com.ixtafen.lib.console.info;

import androidx.annotation.DrawableRes;

public class PluginInfo {
    public String name;
    public Class<?> activityClass;
    @DrawableRes
    public int iconId;
}
