/*
 * Returns an empty raw Map. It prefers android.util.ArrayMap on API 19 (KitKat) and above, where
 * that class exists, and falls back to HashMap below that, unless a hot-fix patch takes over the
 * call.
 */
package com.valravan.compat;

import android.os.Build;
import android.util.ArrayMap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 兼容
 */
public final class MapCompat {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Map newMap(){
        // 热修复补丁入口
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 609, new Class[0],
                Map.class);
        // When the patch proxy reports support for this method index, the patched result replaces
        // the whole body.
        if (result.isSupported) {
            return (Map) result.result;
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) return new ArrayMap();
        else return new HashMap();
    }
}
