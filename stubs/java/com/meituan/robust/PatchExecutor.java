/*
 * Stand-in for Meituan Robust's PatchExecutor (the runtime isn't served). Run it once: it asks the
 * PatchManipulate for the patches, makes sure each exists and verifies it, loads the verified jar,
 * reads the patched classes from the jar's PatchesInfo class, sets each patched class's
 * changeQuickRedirect to the patch's redirect, and reports each step through the RobustCallBack.
 * The jar is loaded with a URLClassLoader, which reads plain class files as the host here runs them.
 */
package com.meituan.robust;

import android.content.Context;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;
import java.util.Map;

/**
 * Robust's PatchExecutor is a Thread that is started with start(); this one is only a Runnable, so
 * the caller picks its thread.
 */
public class PatchExecutor implements Runnable {
    private final Context context;
    private final PatchManipulate patchManipulate;
    private final RobustCallBack robustCallBack;

    public PatchExecutor(Context context, PatchManipulate patchManipulate, RobustCallBack robustCallBack) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.patchManipulate = patchManipulate;
        this.robustCallBack = robustCallBack;
    }

    @Override
    public void run() {
        List<Patch> patches;
        try {
            patches = patchManipulate.fetchPatchList(context);
        } catch (Throwable t) {
            robustCallBack.exceptionNotify(t, "fetchPatchList");
            robustCallBack.onPatchListFetched(false, false, null);
            return;
        }
        robustCallBack.onPatchListFetched(true, false, patches);
        for (Patch patch : patches) {
            boolean exists = patchManipulate.ensurePatchExist(patch);
            robustCallBack.onPatchFetched(exists, false, patch);
            boolean applied = false;
            try {
                applied = exists && patchManipulate.verifyPatch(context, patch) && apply(patch);
            } catch (Throwable t) {
                robustCallBack.exceptionNotify(t, "apply " + patch.getName());
            }
            robustCallBack.onPatchApplied(applied, patch);
        }
    }

    private boolean apply(Patch patch) throws Exception {
        ClassLoader appLoader = PatchExecutor.class.getClassLoader();
        URL jar = new File(patch.getTempPath()).toURI().toURL();
        ClassLoader patchLoader = new URLClassLoader(new URL[]{jar}, appLoader);
        PatchesInfo info = (PatchesInfo) patchLoader.loadClass(patch.getPatchesInfoImplClassFullName())
                .getDeclaredConstructor().newInstance();
        for (Map.Entry<String, String> entry : info.getPatchedClasses().entrySet()) {
            Field field = Class.forName(entry.getKey(), true, appLoader).getDeclaredField("changeQuickRedirect");
            field.setAccessible(true);
            field.set(null, patchLoader.loadClass(entry.getValue()).getDeclaredConstructor().newInstance());
            robustCallBack.logNotify("patched " + entry.getKey(), "apply");
        }
        return true;
    }
}
