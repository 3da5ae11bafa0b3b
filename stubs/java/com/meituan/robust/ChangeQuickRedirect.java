/*
 * Stand-in for Meituan Robust's ChangeQuickRedirect (the runtime isn't served). A patch sets an
 * implementation of it on each class that it patches; PatchProxy asks it about each guarded method.
 */
package com.meituan.robust;

public interface ChangeQuickRedirect {

    /** Whether the patch replaces the method named by methodKey ("number:static"). */
    boolean isSupport(String methodKey, Object[] args);

    /** Runs the patch's code for that method; for an instance method args[0] is the object. */
    Object accessDispatch(String methodKey, Object[] args);
}
