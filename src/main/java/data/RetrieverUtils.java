/*
 * Reads typed values for obj through a supplied DataRetriever, keeping no state. The primitive
 * getters pass a fixed fallback as the second argument: false for boolean, 0 for double and int,
 * and 0.0f for float. Each OrNull getter passes null and returns whatever the retriever gives.
 */
package data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.bidmachine.utils.data.DataRetriever;

public final class RetrieverUtils<K> {

    public static boolean getBoolean(DataRetriever dataRetriever, @NonNull Object obj) {
        return dataRetriever.getBoolean(obj, false);
    }

    @Nullable
    public static Boolean getBooleanOrNull(DataRetriever dataRetriever, @NonNull Object obj) {
        // The fallback here is null, like the other OrNull getters.
        return dataRetriever.getBooleanOrNull(obj, null);
    }

    public static double getDouble(DataRetriever dataRetriever, @NonNull Object obj) {
        // The int literal 0 widens to the double 0.0, so this fallback matches the zero used by
        // getFloat and getInteger.
        return dataRetriever.getDouble(obj, 0);
    }

    @Nullable
    public static Double getDoubleOrNull(DataRetriever dataRetriever, @NonNull Object obj) {
        return dataRetriever.getDoubleOrNull(obj, null);
    }

    public static float getFloat(DataRetriever dataRetriever, @NonNull Object obj) {
        return dataRetriever.getFloat(obj, 0.0f);
    }

    @Nullable
    public static Float getFloatOrNull(DataRetriever dataRetriever, @NonNull Object obj) {
        return dataRetriever.getFloatOrNull(obj, null);
    }

    public static int getInteger(DataRetriever dataRetriever, @NonNull Object obj) {
        return dataRetriever.getInteger(obj, 0);
    }

    @Nullable
    public static Integer getIntegerOrNull(DataRetriever dataRetriever, @NonNull Object obj) {
        return dataRetriever.getIntegerOrNull(obj, null);
    }

    @Nullable
    public static Object getObjectOrNull(DataRetriever dataRetriever, @NonNull Object obj) {
        return dataRetriever.getObjectOrNull(obj, null);
    }

    /**
     * This is the only getter that declares throws Exception, so anything getOrNull throws
     * propagates to the caller; getObjectOrNull declares no checked exception.
     */
    @Nullable
    public static Object getOrNull(DataRetriever dataRetriever, @NonNull Object obj) throws Exception {
        return dataRetriever.getOrNull(obj, null);
    }

    @Nullable
    public static String getStringOrNull(DataRetriever dataRetriever, @NonNull Object obj) {
        return dataRetriever.getStringOrNull(obj, null);
    }
}
