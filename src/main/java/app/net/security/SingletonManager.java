/*
 * Creates one shared instance on first use. The volatile field lets the unlocked first check see a
 * fully built object. The second check, under the class lock, keeps two threads from both creating
 * it.
 */
package app.net.security;

public class SingletonManager {
    public static volatile SingletonManager instance = null;

    public static SingletonManager getInstance() {
        if (instance == null) {
            synchronized (SingletonManager.class) {
                if (instance == null) {
                    instance = new SingletonManager();
                }
            }
        }

        return instance;
    }

    public void reset() {
    }
}
