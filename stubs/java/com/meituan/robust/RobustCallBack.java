/*
 * Stand-in for Meituan Robust's RobustCallBack (the runtime isn't served): what PatchExecutor
 * tells the app while it loads patches.
 */
package com.meituan.robust;

import java.util.List;

public interface RobustCallBack {

    void onPatchListFetched(boolean result, boolean isNet, List<Patch> patches);

    void onPatchFetched(boolean result, boolean isNet, Patch patch);

    void onPatchApplied(boolean result, Patch patch);

    void logNotify(String log, String where);

    void exceptionNotify(Throwable throwable, String where);
}
