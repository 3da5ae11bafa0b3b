/*
 * Collects header values through Builder.add into a map from each name to a list of values, and
 * wraps that map in a Headers object. The built Headers keeps the builder's own map rather than a
 * copy, so values added to the builder afterwards are visible through it.
 */
package com.valravan.tpartyutils.http.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.valravan.compat.MapCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Headers {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Map<String, List<String>> values;

    private Headers(Headers.Builder builder) {
        this.values = builder.values;
    }

    /**
     * Entry point for Request to build from a builder; the byte argument is ignored.
     */
    Headers(Headers.Builder builder, byte unused) {
        this(builder);
    }

    public static final class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Map<String, List<String>> values = MapCompat.newMap();

        public final Headers.Builder add(String name, String value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{name, value}, this, changeQuickRedirect, false, 297, new Class[]{String.class, String.class}, Headers.Builder.class);
            if (result.isSupported) {
                return (Headers.Builder)result.result;
            }
            // patchable null check of the value
            if (!PatchProxy.proxy(new Object[]{name, value}, this, changeQuickRedirect, false, 299, new Class[]{String.class, String.class}, Void.TYPE).isSupported && value == null) {
                throw new NullPointerException("value can not be null");
            }
            // Repeated names append instead of replacing: add("Accept", "a") then add("Accept",
            // "b") leaves ["a", "b"].
            if (this.values.containsKey(name)) {
                // A key that is present with a null list gets a fresh list first, so the append
                // below cannot throw.
                if (this.values.get(name) == null) {
                    this.values.put(name, new ArrayList<>());
                }
                this.values.get(name).add(value);
            } else {
                List<String> list = new ArrayList<>();
                list.add(value);
                this.values.put(name, list);
            }
            return this;
        }
    }
}
