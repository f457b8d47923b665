/*
 * Turns an untyped value into a boolean, double, float, int, string or object through a supplied
 * DataConverter, keeping no state of its own. The primitive-returning helpers call the converter's
 * one-argument OrNull method and use the caller's default when that yields null. The OrNull
 * helpers pass the value on with null as the second argument and return whatever the converter
 * gives back. The converter argument must not be null, because every method calls a method on it.
 */
package data;

import androidx.annotation.Nullable;

import io.bidmachine.utils.data.DataConverter;

public final class ConverterUtils {

    /**
     * The null check comes first so the Boolean is unboxed only when present; if the converter
     * yields null and defaultValue is true, the result is true.
     */
    public static boolean toBoolean(DataConverter dataConverter, @Nullable Object value, boolean defaultValue) {
        Boolean result = dataConverter.toBooleanOrNull(value);
        if (result != null) {
            return result;
        }
        return defaultValue;
    }

    @Nullable
    public static Boolean toBooleanOrNull(DataConverter dataConverter, @Nullable Object value) {
        return dataConverter.toBooleanOrNull(value, null);
    }

    public static double toDouble(DataConverter dataConverter, @Nullable Object value, double defaultValue) {
        Double result = dataConverter.toDoubleOrNull(value);
        if (result != null) {
            return result;
        }
        return defaultValue;
    }

    @Nullable
    public static Double toDoubleOrNull(DataConverter dataConverter, @Nullable Object value) {
        return dataConverter.toDoubleOrNull(value, null);
    }

    public static float toFloat(DataConverter dataConverter, @Nullable Object value, float defaultValue) {
        Float result = dataConverter.toFloatOrNull(value);
        if (result != null) {
            return result;
        }
        return defaultValue;
    }

    @Nullable
    public static Float toFloatOrNull(DataConverter dataConverter, @Nullable Object value) {
        return dataConverter.toFloatOrNull(value, null);
    }

    /**
     * The converter's Integer-named method backs this int helper; a null result gives
     * defaultValue, for example -1 if the caller passes -1.
     */
    public static int toInt(DataConverter dataConverter, @Nullable Object value, int defaultValue) {
        Integer result = dataConverter.toIntegerOrNull(value);
        if (result != null) {
            return result;
        }
        return defaultValue;
    }

    @Nullable
    public static Integer toIntOrNull(DataConverter dataConverter, @Nullable Object value) {
        return dataConverter.toIntegerOrNull(value, null);
    }

    /**
     * Unlike the other helpers, this one declares throws Exception, so whatever toOrNull throws
     * reaches the caller unchanged.
     */
    @Nullable
    public static Object toObjectOrNull(DataConverter dataConverter, @Nullable Object value) throws Exception {
        return dataConverter.toOrNull(value, null);
    }

    @Nullable
    public static String toStringOrNull(DataConverter dataConverter, @Nullable Object value) {
        return dataConverter.toStringOrNull(value, null);
    }
}
