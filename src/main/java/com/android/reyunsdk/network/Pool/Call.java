/*
 * Runs tasks on a cached thread pool, either straight away or through a pending list that one
 * dispatcher thread drains. exec queues a task in tasks, starts the dispatcher on first use, and
 * interrupts it to wake it. The dispatcher moves tasks into execTasks and submits them. Both
 * static lists are guarded by lock. State 1 marks a running task and state 2 a finished one.
 */
package com.android.reyunsdk.network.Pool;

import com.android.reyunsdk.network.Task.Task;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class Call {
    static Thread runThread;
    public static ExecutorService excec = Executors.newCachedThreadPool();
    public static volatile ArrayList<Task> tasks = new ArrayList<>();
    public static volatile ArrayList<Task> execTasks = new ArrayList<>();
    static boolean isStart = false;
    /**
     * True when the dispatcher has not been created or its interrupt flag is currently set.
     */
    public static boolean isunwanted(){
        //判断runThread是否未启动或已被中断
        if(runThread == null){
            return true;
        }
        return runThread.isInterrupted();
    }
    public static void start() {
        if (runThread != null) return;
        runThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Never exits. An empty queue parks it for up to a day. The interrupt from exec
                // ends the sleep early, after which the loop falls through to a dispatch pass.
                while (true) {
                    if (tasks.size() == 0) {
                        try {
                            TimeUnit.DAYS.sleep(1);
                            continue;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    ArrayList<Task> cleanTasks = new ArrayList<>();
                    cleanTasks.clear();
                    boolean isSleep = false;
                    synchronized (lock) {
                        for (Task task : execTasks) {
                            if (task.state == 2) {
                                //清理已结束的任务
                                cleanTasks.add(task);
                            }
                        }

                        for (Task task : cleanTasks) {
                            execTasks.remove(task);
                        }

                        cleanTasks.clear();
                        //有flag含2的任务在执行时，本轮休眠5ms，不分派新任务
                        for (Task task : execTasks) {
                            if ((task.flag & 2) != 0) {
                                try {
                                    isSleep = true;
                                    Thread.sleep(5);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                    continue;
                                }
                                break;
                            }
                        }
                        if (!isSleep) {
                            boolean conflict = false;
                            out:
                            for (Task task : tasks) {
                                // Example: a task with flag 4 and type 3 stays queued while any
                                // execTasks entry has type 3, and is tried again on the next pass.
                                if ((task.flag & 4) != 0) {
                                    conflict = false;
                                    for (Task execTask : execTasks) {
                                        if (execTask.type == task.type) {
                                            conflict = true;
                                            //已有同类型的任务在执行
                                            break;
                                        }
                                    }
                                    if (conflict) continue out;
                                }
                                //flag含4且有同类型任务在执行时留在队列中，否则交给线程池执行
                                task.state = 1;
                                execTasks.add(task);
                                cleanTasks.add(task);
                                excec.execute(task);
                            }
                            // Removing after the loop avoids the ConcurrentModificationException
                            // that changing tasks inside its own for-each would throw.
                            for (Task task : cleanTasks) {
                                tasks.remove(task);
                            }
                        }
                    }
                }
            }
        });
        runThread.start();
    }

    private static final Object lock = new Object();
    /**
     * A task found in execTasks is being re-submitted while it runs, as TaskImp does on retry. It
     * therefore reruns on the calling thread rather than being queued.
     */
    public static void exec(Task task) {
        boolean running = false;
        synchronized (lock) {
            for (Task task1 : execTasks) {
                if (task1 == task) {
                    running = true;
                    break;
                }
            }
        }
        // The inline run happens outside lock, so its request does not stall the dispatcher and
        // the other exec callers.
        if (running) {
            task.run();
            return;
        }
        synchronized (lock) {
            // Flag bit 1 bypasses the queue and skips the dispatcher's bit 2 and bit 4 checks.
            if ((task.flag & 1) != 0) {
                task.state = 1;
                execTasks.add(task);
                excec.execute(task);
                return;
            }

            synchronized (tasks) {
                tasks.add(task);
            }
        }
        if (!isStart) {
            isStart = true;
            start();
        }
        // Wakes a dispatcher parked in its one-day sleep so the new task is seen at once.
        if (runThread != null && !runThread.isInterrupted()) {
            runThread.interrupt();
        }
    }
    public static void kill(Task task) {
        // Only marks the task finished. The dispatcher removes state 2 tasks from execTasks on a
        // later pass.
        task.state = 2;
    }

}
