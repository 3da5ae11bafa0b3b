/*
 * Checks that CommandUtil's exec returns the whole standard output of a shell loop that prints
 * 20000 numbered lines, compared with the same text built in Java; the timeout turns a stalled
 * read into a failure.
 */
package com.android.reyunsdk.Check;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CommandUtilTest {

    /** An output larger than the pipe's buffer comes back whole instead of the call hanging. */
    @Test(timeout = 20_000)
    public void execReturnsAnOutputLargerThanThePipe() {
        StringBuilder expected = new StringBuilder();
        for (int i = 0; i < 20000; i++) {
            expected.append("line ").append(i).append('\n');
        }
        String output = CommandUtil.getSingleInstance()
                .exec("i=0; while [ $i -lt 20000 ]; do echo \"line $i\"; i=$((i+1)); done");
        assertEquals(expected.toString(), output);
    }
}
