/*
 * Stand-in for Meituan Robust's PatchProxy (the runtime isn't served). A guarded method asks it
 * first: when its class's changeQuickRedirect patches the method, the patch's result is returned
 * and the method's own body is skipped; otherwise isSupported is false and the body runs.
 */
package com.meituan.robust;

public class PatchProxy {

    public static PatchProxyResult proxy(Object[] params, Object current, ChangeQuickRedirect changeQuickRedirect,
                                         boolean isStatic, int methodNumber, Class[] paramTypes, Class returnType) {
        PatchProxyResult result = new PatchProxyResult();
        if (changeQuickRedirect == null) {
            return result;
        }
        // Robust's key also holds the calling class and method names.
        String methodKey = methodNumber + ":" + isStatic;
        Object[] args = params;
        // Robust appends the object last in args, not first.
        if (!isStatic) {
            args = new Object[params.length + 1];
            args[0] = current;
            System.arraycopy(params, 0, args, 1, params.length);
        }
        if (changeQuickRedirect.isSupport(methodKey, args)) {
            result.isSupported = true;
            result.result = changeQuickRedirect.accessDispatch(methodKey, args);
        }
        return result;
    }
}
