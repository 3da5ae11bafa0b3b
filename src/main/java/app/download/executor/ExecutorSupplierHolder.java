/*
 * Lazily builds one holder, and with it one pool; getInstance is synchronized, so two threads
 * cannot create two pools.
 */
package app.download.executor;

public class ExecutorSupplierHolder {

    public static ExecutorSupplierHolder instance;

    public final DefaultExecutorSupplier executorSupplier = new DefaultExecutorSupplier();

    public static synchronized ExecutorSupplierHolder getInstance() {
        if (instance == null) {
            instance = new ExecutorSupplierHolder();
        }
        return instance;
    }
}
