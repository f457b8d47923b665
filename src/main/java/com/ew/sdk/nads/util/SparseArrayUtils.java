/*
 * Null-tolerant SparseArray checks: a null array contains no key and counts as empty.
 */
package com.ew.sdk.nads.util;

import android.util.SparseArray;

public class SparseArrayUtils {
    public static boolean containsKey(SparseArray<?> array, int key) {
        return array != null && array.indexOfKey(key) >= 0;
    }

    public static boolean isEmpty(SparseArray<?> array) {
        return array == null || array.size() == 0;
    }
}
