/*
 * Holds only a static PatchProxy redirect field and no methods.
 */
package com.valravan.tpartyutils.utils.process;

import com.meituan.robust.ChangeQuickRedirect;

public final class ProcessUtils {

    public static ChangeQuickRedirect changeQuickRedirect;
}
