/*
 * Static helpers built on a Context stored by init. Until init runs, screen metrics fall back to
 * an empty DisplayMetrics, so every size reads 0. getFileMd5 streams a file through MD5, and
 * adDataReplace rewrites a DirectBean's tracker URL lists in place. objToLogGroup merges the JSON
 * forms of a LinkConstant and a LinkAction into one object.
 */
package com.valravan.tpartyutils.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.valravan.databean.nor.DirectBean;
import com.valravan.tpartyutils.loghub.bean.link.LinkAction;
import com.valravan.tpartyutils.loghub.bean.link.LinkConstant;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Screen sizes, file md5, tracker macros and log groups.
 */
public final class TPUtils {
    private static Context context;

    public static void init(Context context) {
        // Stores the given Context as is; a later call replaces it for all helpers.
        TPUtils.context = context;
    }

    private static DisplayMetrics metrics() {
        return context != null ? context.getResources().getDisplayMetrics() : new DisplayMetrics();
    }

    public static int ScreenWidthPx() {
        return metrics().widthPixels;
    }

    public static int ScreenHeightPx() {
        return metrics().heightPixels;
    }

    public static int ScreenWidthDp() {
        DisplayMetrics metrics = metrics();
        // Guards against dividing by zero: with no context both density and width are 0; for
        // example, 1080 px at density 3.0 gives 360 dp.
        return metrics.density > 0 ? (int) (metrics.widthPixels / metrics.density) : 0;
    }

    public static int dip2px(float dp) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.625 is 26.25 + 0.5 = 26.75,
        // cast to 26; before init the result is 0.
        return (int) (dp * metrics().density + 0.5f);
    }

    /**
     * Lowercase hex md5 of the file, null when it can't be read.
     */
    public static String getFileMd5(File file) {
        InputStream input = null;
        try {
            input = new FileInputStream(file);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Each byte becomes two lowercase hex digits, negative bytes included, so the
                // result is always 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // A missing file, a read error or a missing algorithm all give null rather than an
            // exception.
            return null;
        } finally {
            try {
                if (input != null) input.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Puts each of the redirect's macro values in place of its name in the imp, click and res
     * tracker URLs.
     */
    public static void adDataReplace(DirectBean directBean) {
        // Without a macro map nothing is replaced, even when the URL lists are present.
        if (directBean == null || directBean.getMacro() == null) {
            return;
        }
        replace(directBean.getImpUrl(), directBean.getMacro());
        replace(directBean.getClkUrl(), directBean.getMacro());
        replace(directBean.getResUrl(), directBean.getMacro());
    }

    private static void replace(List<String> urls, Map<String, String> macro) {
        if (urls == null) {
            return;
        }
        for (int i = 0; i < urls.size(); i++) {
            String url = urls.get(i);
            // Macros apply in the map's iteration order, each to the previous result; for example,
            // {__W__:1080} turns ?w=__W__ into ?w=1080. Entries or URLs with nulls are skipped.
            for (Map.Entry<String, String> entry : macro.entrySet()) {
                if (url != null && entry.getKey() != null && entry.getValue() != null) {
                    url = url.replace(entry.getKey(), entry.getValue());
                }
            }
            // The URL is written back with set, so anyone holding the same list sees the
            // substituted URLs.
            urls.set(i, url);
        }
    }

    /**
     * One log group of the request's facts and its exposure state.
     */
    public static Object objToLogGroup(LinkConstant linkConstant, LinkAction linkAction) {
        JSONObject group = new JSONObject();
        // Constant fields are copied first, then action fields, so a key present in both ends with
        // the LinkAction value; a part that is not a JSONObject adds nothing.
        for (Object part : new Object[]{JsonConverter.toJson(linkConstant), JsonConverter.toJson(linkAction)}) {
            if (part instanceof JSONObject) {
                Iterator<String> keys = ((JSONObject) part).keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    try {
                        group.put(key, ((JSONObject) part).opt(key));
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        return group;
    }
}
