/*
 * Stand-in for Meituan Robust's PatchProxyResult (the runtime isn't served): what a guard learns
 * from PatchProxy.proxy.
 */
package com.meituan.robust;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
