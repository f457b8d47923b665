/*
 * Cleanup helper that closes several Closeables in one call, skipping nulls, so an IOException
 * from close does not escape.
 */
package com.ixtafen.service.core;

import java.io.Closeable;
import java.io.IOException;

class IoUtils {
    /** Closes each non-null stream, ignoring close errors. */
    static void closeQuietly(Closeable... closeables) {
        for (Closeable c : closeables) {
            if (c != null) {
                try {
                    c.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
