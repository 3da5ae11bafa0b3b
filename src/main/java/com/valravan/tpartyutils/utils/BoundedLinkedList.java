/*
 * Holds at most maxSize elements, three here, by evicting the head whenever add(T) would overflow,
 * so the list keeps the newest additions in order.
 */
package com.valravan.tpartyutils.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.LinkedList;

public final class BoundedLinkedList<T> extends LinkedList<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 3292612616231532364L;
    private int maxSize = 3;

    // Drops the oldest element once the list would exceed maxSize
    @Override
    public final boolean add(T t) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 414, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // With a, b, c stored, adding d gives 3 + 1 > 3, so a is removed and the list becomes b,
        // c, d.
        if (size() + 1 > this.maxSize) {
            super.removeFirst();
        }
        return super.add(t);
    }
}
