/*
 * Stand-in for Meituan Robust's PatchManipulate (the runtime isn't served): the app's side of
 * loading patches, which lists, verifies and provides them for PatchExecutor.
 */
package com.meituan.robust;

import android.content.Context;

import java.util.List;

public abstract class PatchManipulate {

    protected abstract List<Patch> fetchPatchList(Context context);

    protected abstract boolean verifyPatch(Context context, Patch patch);

    protected abstract boolean ensurePatchExist(Patch patch);
}
