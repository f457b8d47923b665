package com.ixtafen.lib;

import com.ixtafen.lib.core.IxtafenCore;
import com.ixtafen.lib.core.info.AppInfo;
import com.ixtafen.lib.core.tools.SharedPreferencesHelper;
import com.ixtafen.lib.event.IxtafenEvent;
import com.ixtafen.lib.event.helper.AdjustHelper;
import com.ixtafen.lib.event.helper.YFEventHelper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Robolectric keeps the SDK's static state from one test to the next in the same JVM; this puts the
 * state of a fresh process back, as the app sees it at each start.
 */
public final class SdkStatics {
    private SdkStatics() {
    }

    /**
     * Called at the start of each test's setUp, before the SDK's init calls, so those run as on a
     * fresh start.
     */
    public static void reset() throws Exception {
        ((AtomicBoolean) field(IxtafenCore.class, "isInit").get(null)).set(false);
        // isFirstStart is an instance field, so it is reset on the AppInfo that IxtafenCore
        // currently returns, and set to false.
        field(AppInfo.class, "isFirstStart").set(IxtafenCore.getAppInfo(), false);
        // The default helper is dropped and the cache is emptied, so preference helpers are built
        // again.
        field(SharedPreferencesHelper.class, "defHelper").set(null, null);
        ((Map<?, ?>) field(SharedPreferencesHelper.class, "helperMap").get(null)).clear();
        ((AtomicBoolean) field(IxtafenEvent.class, "isInit").get(null)).set(false);
        ((AtomicBoolean) field(IxtafenEvent.class, "isAgreePrivacy").get(null)).set(false);
        ((Map<?, ?>) field(IxtafenEvent.class, "baseFieldMap").get(null)).clear();
        field(YFEventHelper.class, "agent").set(null, null);
        field(AdjustHelper.class, "isInitSuccess").set(null, false);
        ((List<?>) field(AdjustHelper.class, "tokenListCache").get(null)).clear();
    }

    /**
     * getDeclaredField finds private fields declared in that class only, not in its superclasses;
     * setAccessible lets the test read and write them.
     */
    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
