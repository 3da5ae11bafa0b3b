/*
 * Stand-in for Meituan Robust's PatchExecutor (the runtime isn't served): the task that loads the
 * patches a PatchManipulate lists. Loading and applying the jars comes with the hot-patch issue;
 * until then it lists the patches and reports them through the RobustCallBack.
 */
package com.meituan.robust;

import android.content.Context;

import java.util.List;

public class PatchExecutor implements Runnable {
    protected Context context;
    protected PatchManipulate patchManipulate;
    protected RobustCallBack robustCallBack;

    public PatchExecutor(Context context, PatchManipulate patchManipulate, RobustCallBack robustCallBack) {
        this.context = context.getApplicationContext();
        this.patchManipulate = patchManipulate;
        this.robustCallBack = robustCallBack;
    }

    @Override
    public void run() {
        try {
            List<Patch> patches = patchManipulate.fetchPatchList(context);
            robustCallBack.onPatchListFetched(patches != null, false, patches);
        } catch (Throwable t) {
            robustCallBack.exceptionNotify(t, "PatchExecutor.run");
        }
    }
}
