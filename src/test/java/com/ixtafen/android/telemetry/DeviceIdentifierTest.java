/*
 * Robolectric tests of DeviceIdentifier: getIdentifier is first called off the main thread and
 * must give the same id on later calls, including from the main thread; getGuid keeps its raw
 * value in shared preferences; getAndroidId returns null for one fixed ANDROID_ID value.
 */
package com.ixtafen.android.telemetry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The device id that feedback sends: found off the main thread and stable afterwards. */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdentifierTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs the task on a fresh single worker thread and blocks for its result; shutdown in finally
     * lets the thread end even when the task throws.
     */
    private static <T> T offMain(Callable<T> task) throws Exception {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            return worker.submit(task).get();
        } finally {
            worker.shutdown();
        }
    }

    @Test
    public void identifierIsStableAcrossCalls() throws Exception {
        DeviceIdentifier.Identifier first = offMain(() -> DeviceIdentifier.getIdentifier(context));
        DeviceIdentifier.Identifier second = offMain(() -> DeviceIdentifier.getIdentifier(context));
        // The id has at least 32 characters, and two lookups agree on it.
        assertTrue(first.id.length() >= 32);
        assertEquals(first.id, second.id);
        // once known, the main thread gets it too
        assertEquals(first.id, DeviceIdentifier.getIdentifier(context).id);
    }

    @Test
    public void guidIsKeptInPreferences() {
        // The raw guid sits under device.identifier in ew.general.parameters, and a second getGuid
        // returns the same id.
        DeviceIdentifier.Identifier guid = DeviceIdentifier.getGuid(context);
        assertEquals(guid.raw, context.getSharedPreferences("ew.general.parameters", Context.MODE_PRIVATE)
                .getString("device.identifier", null));
        assertEquals(guid.id, DeviceIdentifier.getGuid(context).id);
    }

    @Test
    public void androidIdRejectsTheSharedEmulatorValue() {
        // This ANDROID_ID yields null; an ordinary hex value yields an identifier of type
        // ANDROID_ID.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        assertNull(DeviceIdentifier.getAndroidId(context));
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        DeviceIdentifier.Identifier id = DeviceIdentifier.getAndroidId(context);
        assertNotNull(id);
        assertEquals(DeviceIdentifier.Type.ANDROID_ID, id.type);
    }
}
