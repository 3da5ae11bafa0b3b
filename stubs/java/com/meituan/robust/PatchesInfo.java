/*
 * Stand-in for Meituan Robust's patch list (the runtime isn't served): the class that a Patch names
 * (getPatchesInfoImplClassFullName) implements it inside the patch jar.
 */
package com.meituan.robust;

import java.util.Map;

/**
 * Robust's interface returns a list of PatchedClassInfo instead of this map.
 */
public interface PatchesInfo {

    /** The name of each patched class of the app, and the name of the patch's ChangeQuickRedirect for it. */
    Map<String, String> getPatchedClasses();
}
