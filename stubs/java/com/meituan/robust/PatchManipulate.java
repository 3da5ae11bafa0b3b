/*
 * Stand-in for Meituan Robust's PatchManipulate (the runtime isn't served): the app's part of
 * PatchExecutor's work, which lists the patches, makes sure each one is there and verifies it.
 */
package com.meituan.robust;

import android.content.Context;

import java.util.List;

public abstract class PatchManipulate {

    public abstract List<Patch> fetchPatchList(Context context);

    /** Checks the patch and leaves the copy that PatchExecutor loads at patch.getTempPath(). */
    public abstract boolean verifyPatch(Context context, Patch patch);

    public abstract boolean ensurePatchExist(Patch patch);
}
