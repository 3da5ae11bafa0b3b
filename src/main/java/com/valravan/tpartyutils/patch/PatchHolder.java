/*
 * Carries only the static ChangeQuickRedirect field that Robust hot patching can fill.
 */
package com.valravan.tpartyutils.patch;

import com.meituan.robust.ChangeQuickRedirect;

public final class PatchHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
}
