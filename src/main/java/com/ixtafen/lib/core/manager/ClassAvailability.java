/*
 * Detects optional libraries at runtime by trying to load one of their classes by name, so callers
 * can use them only when they are present.
 */
package com.ixtafen.lib.core.manager;

import java.util.HashMap;
import java.util.Map;

/**
 * Checks whether a class can be loaded by name and caches the result.
 */
class ClassAvailability {
    /**
     * Keeps both positive and negative results, so each class name is loaded at most once per
     * process.
     */
    private static final Map<String, Boolean> availabilityCache = new HashMap<>();

    static boolean isClassAvailable(String className) {
        if (availabilityCache.containsKey(className)) {
            Boolean result = availabilityCache.get(className);
            // The null check covers a stored null; in that case the lookup runs again.
            if (result != null) return result;
        }

        try {
            // Class.forName also initializes the class. Only ClassNotFoundException is caught, so
            // any other error thrown while loading propagates and nothing is cached for that name.
            Class.forName(className);
            availabilityCache.put(className, true);
            return true;
        } catch (ClassNotFoundException e) {
            availabilityCache.put(className, false);
            return false;
        }
    }
}
