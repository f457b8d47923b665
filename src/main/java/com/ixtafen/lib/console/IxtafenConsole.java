/*
 * Public entry point of the console. Callers register checks, launcher callbacks, plugins,
 * services and switches, and each registration is forwarded into ConsoleRegistry; the getAll
 * methods read them back from there. init starts the debug-only SDK version collection once per
 * process, and startConsoleActivity opens the console screen through an implicit intent built from
 * a channel token.
 */
package com.ixtafen.lib.console;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.ixtafen.lib.console.imp.CheckImp;
import com.ixtafen.lib.console.imp.LauncherCallback;
import com.ixtafen.lib.console.imp.ServiceImp;
import com.ixtafen.lib.console.imp.SwitchCallback;
import com.ixtafen.lib.console.info.PluginInfo;
import com.ixtafen.lib.console.info.SwitchInfo;
import com.safedk.android.utils.Logger;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class IxtafenConsole {

    /**
     * Set by the first init call. getAndSet does the check and the set in one atomic step, so
     * concurrent callers still run SdkVersionManager.init only once.
     */
    private static final AtomicBoolean isInit = new AtomicBoolean(false);

    public static void init(Context context) {
        if (!isInit.getAndSet(true)) {
            SdkVersionManager.init(context);
        }
    }

    public static Map<String, PluginInfo> getAllPlugin() {
        return ConsoleRegistry.getPlugins();
    }

    public static List<SwitchInfo> getAllSwitch() {
        return ConsoleRegistry.getSwitches();
    }

    public static List<CheckImp> getAllCheckList() {
        return ConsoleRegistry.getChecks();
    }

    public static List<LauncherCallback> getAllLauncherCallback() {
        return ConsoleRegistry.getLauncherCallbacks();
    }

    public static List<ServiceImp> getAllCustomService() {
        return ConsoleRegistry.getCustomServices();
    }

    public static Map<String, ServiceImp> getAllSystemService() {
        return ConsoleRegistry.getSystemServices();
    }

    /**
     * 注册确认功能
     */
    public static void registerCheckList(@NonNull CheckImp callback) {
        ConsoleRegistry.addCheck(callback);
    }

    public static void registerLauncherCallback(@NonNull LauncherCallback launcher) {
        ConsoleRegistry.addLauncherCallback(launcher);
    }

    /**
     * 注册插件。
     */
    public static void registerPlugin(
            @NonNull String name,
            @DrawableRes int icon,
            @NonNull Class<?> activity) {
        // The plugin is keyed by the activity's simple class name, not by the display name.
        // Registering two activities with the same simple name from different packages therefore
        // leaves only the later one.
        PluginInfo pluginInfo = new PluginInfo();
        pluginInfo.name = name;
        pluginInfo.iconId = icon;
        pluginInfo.activityClass = activity;
        ConsoleRegistry.putPlugin(activity.getSimpleName(), pluginInfo);
    }

    public static void registerService(String name, @NonNull ServiceImp service) {
        // Only six names are accepted. "custom" appends to the list, and the five system names
        // store one service per name, with a later call replacing the earlier one. Any other name
        // is dropped without notice, and a null name throws NullPointerException from the string
        // switch.
        switch (name) {
            case "custom":
                ConsoleRegistry.addCustomService(service);
                break;
            case "ad":
            case "event":
            case "config":
            case "billing":
            case "analysis":
                ConsoleRegistry.putSystemService(name, service);
                break;
        }
    }

    public static void registerSwitch(@NonNull String name, @NonNull SwitchCallback callback) {
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.name = name;
        switchInfo.callback = callback;
        ConsoleRegistry.addSwitch(switchInfo);
    }

    public static void startConsoleActivity(Context context, String channel) {
        try {
            // The channel is appended as the token value unchanged, so a null channel becomes the
            // text "null".
            String uri = "ew://sdk.ixtafen.app/main?token=" + channel;
            Intent intent = new Intent();
            intent.setData(Uri.parse(uri));
            // NEW_TASK lets the launch work from a non-Activity context such as the application
            // context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityWithLog(context, intent);
        } catch (Exception e) {
            // Any failure, such as no activity handling the URI, is only printed, so the caller
            // gets no signal.
            e.printStackTrace();
        }
    }

    public static void startActivityWithLog(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
