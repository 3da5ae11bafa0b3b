/*
 * Static helper that closes any number of Closeables, skipping nulls; an IOException from one is
 * swallowed and does not stop the rest from closing.
 */
package com.valravan.tpartyutils.http.core.body;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtils {

    /**
     * Closes each one that is there, ignoring failures.
     */
    public static void closeQuietly(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
