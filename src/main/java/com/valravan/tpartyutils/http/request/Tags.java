/*
 * Holds request parameters keyed by Tag object identity, not by name. names maps each Tag to a
 * string value, and files, null until assigned, maps Tags to files.
 */
package com.valravan.tpartyutils.http.request;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.File;
import java.util.IdentityHashMap;

public final class Tags {
    public static ChangeQuickRedirect changeQuickRedirect;
    public IdentityHashMap<Tags.Tag, File> files;
    public IdentityHashMap<Tags.Tag, String> names = new IdentityHashMap();

    public static final class Tag {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String name;
    }
}
