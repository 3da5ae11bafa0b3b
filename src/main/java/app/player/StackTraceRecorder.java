/*
 * Keeps a bounded list of recent trace entries, guarded by the class lock.
 */
package app.player;

import java.util.LinkedList;

/** 记录最近的堆栈元素(最多保留约 20 条) */
public final class StackTraceRecorder {

    public final static LinkedList<StackTraceElement> traces = new LinkedList<StackTraceElement>();

    public static void record(StackTraceElement element) {
        synchronized (StackTraceRecorder.class) {
            // Trims before adding, so the list holds at most 21 entries: at 21 it pops the oldest
            // down to 20, then adds back to 21.
            while (traces.size() > 20){
                traces.pop();
            }
            traces.add(element);
        }
    }

}
