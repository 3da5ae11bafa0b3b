/*
 * Builds a 16-character random string of ASCII letters and digits from a shared java.util.Random,
 * unless one of four PatchProxy hooks, consulted in turn, supplies the result first.
 */
package com.valravan.tpartyutils.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Random;

public final class RandomStringGenerator {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared by every call; the fourth hook is also handed this instance.
     */
    private static final Random random = new Random();

    public static String generateRandomString() {
        // The boxed values fill the hooks' argument arrays, and count is the working counter that
        // the loop lowers to zero.
        Byte enabled = (byte) 1;
        int count = 16;
        Integer length = 16;
        Integer zero = 0;
        // Each hook gets the length plus a different set of arguments, and the first whose result
        // is supported ends the method.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{length}, null, changeQuickRedirect, true, 434, new Class[]{int.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        patchProxyResult = PatchProxy.proxy(new Object[]{length, enabled, enabled}, null, changeQuickRedirect, true, 442, new Class[]{int.class, boolean.class, boolean.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        patchProxyResult = PatchProxy.proxy(new Object[]{length, zero, zero, enabled, enabled}, null, changeQuickRedirect, true, 443, new Class[]{int.class, int.class, int.class, boolean.class, boolean.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        patchProxyResult = PatchProxy.proxy(new Object[]{length, zero, zero, enabled, enabled, null, random}, null, changeQuickRedirect, true, 445, new Class[]{int.class, int.class, int.class, boolean.class, boolean.class, char[].class, Random.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }

        // Picks come from the half-open range from start to end, that is ' ' (32) to 'z' (122)
        // inclusive, 91 values.
        int start = ' ';
        int end = 'z' + 1;
        int gap = end - start;
        StringBuilder builder = new StringBuilder(16);

        // Picks random letters and digits between ' ' and 'z', skipping unassigned,
        // private-use and surrogate code points.
        while (true) {
            int remaining = count - 1;
            if (count == 0) {
                return builder.toString();
            }
            int codePoint = random.nextInt(gap) + start;
            int type = Character.getType(codePoint);
            if (type != Character.UNASSIGNED && type != Character.PRIVATE_USE && type != Character.SURROGATE) {
                int charCount = Character.charCount(codePoint);
                // Only 0-9, A-Z and a-z pass isLetter or isDigit in this range, and each is one
                // char, so every accepted pick adds one char. For example, 65 ('A') is appended
                // and count goes from 16 to 15, while 33 ('!') is rejected.
                if ((remaining != 0 || charCount <= 1)
                        && (Character.isLetter(codePoint) || Character.isDigit(codePoint))) {
                    builder.appendCodePoint(codePoint);
                    if (charCount == 2) {
                        remaining--;
                    }
                    count = remaining;
                    continue;
                }
            }
            // A rejected pick restores count, since remaining is count - 1, so the loop keeps
            // drawing until 16 chars are kept.
            count = remaining + 1;
        }
    }
}
