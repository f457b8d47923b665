/*
 * Holds every console registration in static collections shared across the process. Checks,
 * launcher callbacks, custom services and switches are appended to lists in call order, while
 * plugins and system services go into maps keyed by a string, so a repeated key replaces the
 * earlier entry. Each getter returns the stored collection itself rather than a copy, so entries
 * added later show up in a list a caller already holds.
 */
package com.ixtafen.lib.console;

import com.ixtafen.lib.console.imp.CheckImp;
import com.ixtafen.lib.console.imp.LauncherCallback;
import com.ixtafen.lib.console.imp.ServiceImp;
import com.ixtafen.lib.console.info.PluginInfo;
import com.ixtafen.lib.console.info.SwitchInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ConsoleRegistry {

    private static final Map<String, PluginInfo> plugins = new HashMap<>();

    private static final Map<String, ServiceImp> systemServices = new HashMap<>();

    /**
     * Appended in order with no duplicate check, so adding the same service twice stores it twice;
     * systemServices instead keeps one service per key.
     */
    private static final List<ServiceImp> customServices = new ArrayList<>();

    private static final List<SwitchInfo> switches = new ArrayList<>();

    private static final List<CheckImp> checks = new ArrayList<>();

    private static final List<LauncherCallback> launcherCallbacks = new ArrayList<>();

    public static void addCheck(CheckImp check) {
        checks.add(check);
    }

    public static void addLauncherCallback(LauncherCallback launcherCallback) {
        launcherCallbacks.add(launcherCallback);
    }

    public static void addCustomService(ServiceImp customService) {
        customServices.add(customService);
    }

    public static void addSwitch(SwitchInfo pluginSwitch) {
        switches.add(pluginSwitch);
    }

    public static void putPlugin(String key, PluginInfo pluginInfo) {
        plugins.put(key, pluginInfo);
    }

    public static void putSystemService(String key, ServiceImp serviceImp) {
        systemServices.put(key, serviceImp);
    }

    public static List<CheckImp> getChecks() {
        return checks;
    }

    public static List<LauncherCallback> getLauncherCallbacks() {
        return launcherCallbacks;
    }

    public static List<ServiceImp> getCustomServices() {
        return customServices;
    }

    public static List<SwitchInfo> getSwitches() {
        return switches;
    }

    public static Map<String, PluginInfo> getPlugins() {
        return plugins;
    }

    public static Map<String, ServiceImp> getSystemServices() {
        return systemServices;
    }
}
