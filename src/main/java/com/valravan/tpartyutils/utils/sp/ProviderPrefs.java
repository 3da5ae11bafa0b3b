/*
 * Stores and reads string and long values across processes through a content provider whose
 * authority is built from the app's package name. init must supply a Context first. Later puts and
 * reads call ensureInit, which rebuilds the base URI only when it is empty and a Context is held.
 * Writes go through ContentResolver.update with the value in column value. Reads ask
 * ContentResolver.getType for a URI carrying the type and key, and treat the returned string as
 * the stored value.
 */
package com.valravan.tpartyutils.utils.sp;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 跨进程存储信息
 */
public final class ProviderPrefs {

    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Static and shared by every call; it must be non-null before any put or query, since both
     * dereference it after ensureInit.
     */
    public static Context context;
    public static String baseUri;

    private static void ensureInit() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 500, new Class[0], void.class).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(baseUri) && context != null) {
            init(context);
        }
    }

    /**
     * The argument is stored before the null check, so passing null clears the held Context and
     * then throws.
     */
    public static void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 501, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        ProviderPrefs.context = context;
        if (context == null) {
            throw new IllegalStateException("context has not been initialed");
        }
        baseUri = ContentResolver.SCHEME_CONTENT + "://" + context.getPackageName() + ".valravan.RYContentProvider";
    }

    /**
     * Writes are serialized on the class lock; reads are not.
     */
    public synchronized static void putString(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, null, changeQuickRedirect, true, 503,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        put(key, value);
    }

    public static String getString(String key, String defaultInt) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, defaultInt}, null, changeQuickRedirect, true, 509,
                new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = queryType(key, "string");
        // Both null and an empty string from the provider fall back to the given default.
        return TextUtils.isEmpty(result)?defaultInt:result;
    }

    public synchronized static void putLong(String key, Long value) {
        if (PatchProxy.proxy(new Object[]{key, value}, null, changeQuickRedirect, true, 505,
                new Class[]{String.class, Long.class}, void.class).isSupported) {
            return;
        }
        put(key, value);
    }


    public static long getLong(String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, 0L}, null, changeQuickRedirect, true, 513,
                new Class[]{String.class, long.class}, long.class);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }
        String result = queryType(key, "long");
        // A missing or empty value gives 0, while a non-numeric stored string makes Long.parseLong
        // throw NumberFormatException.
        return TextUtils.isEmpty(result)?0:Long.parseLong(result);
    }

    private static void put(String key, Object value) {
        if (PatchProxy.proxy(new Object[]{key, value}, null, changeQuickRedirect, true, 508,
                new Class[]{String.class, Object.class}, void.class).isSupported) {
            return;
        }
        ensureInit();
        ContentResolver resolver = context.getContentResolver();
        Uri uri = Uri.parse(baseUri + "/" + key);
        ContentValues values = new ContentValues();
        // A null value, or a type other than the five handled, leaves the ContentValues empty, and
        // the update is still sent.
        if (value != null) {
            if (value instanceof Boolean) {
                values.put("value", (Boolean) value);
            }
            if (value instanceof String) {
                values.put("value", (String) value);
            }
            if (value instanceof Integer) {
                values.put("value", (Integer) value);
            }
            if (value instanceof Long) {
                values.put("value", (Long) value);
            }
            if (value instanceof Float) {
                values.put("value", (Float) value);
            }
        }
        resolver.update(uri, values, null, null);
    }

    private static String queryType(String key, String type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, type}, null, changeQuickRedirect, true, 514,
                new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        ensureInit();
        ContentResolver resolver = context.getContentResolver();
        // Reads use the path baseUri/type/key, e.g. baseUri/long/count for getLong("count"), while
        // writes use baseUri/key with no type.
        Uri uri = Uri.parse(baseUri + "/" + type + "/" + key);
        return resolver.getType(uri);
    }
}
