/*
 * ContentProvider backed by one private SharedPreferences file. update writes a single key, taken
 * from the URI's last segment, with a type chosen from the value. getType serves as the read,
 * looking the key up in the second path segment. query, insert and delete do nothing.
 */
package com.valravan.tpartyutils.utils.sp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import java.util.List;

/**
 * ProviderPrefs' store, shared by the app's processes: update(content://AUTH/key, {value}) keeps
 * the value (an empty value removes it), getType(content://AUTH/type/key) gives it back as text,
 * null when it is missing.
 */
public class RYContentProvider extends ContentProvider {

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences("valravan_prefs", Context.MODE_PRIVATE);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() < 2) {
            return null;
        }
        Object value = prefs().getAll().get(segments.get(1));
        // Any stored type comes back as its String.valueOf text; for example, a long 5 is returned
        // as "5".
        return value == null ? null : String.valueOf(value);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String key = uri.getLastPathSegment();
        // Missing ContentValues, or a missing or null "value" entry, leads to the key being
        // removed.
        Object value = values == null ? null : values.get("value");
        SharedPreferences.Editor editor = prefs().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        // apply commits in memory and writes to disk in the background, and 1 is returned whether
        // or not the key already existed.
        editor.apply();
        return 1;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
