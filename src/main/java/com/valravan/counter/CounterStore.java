/*
 * Singleton holding one shared map of pending request ids. The map reference is volatile, so the
 * map that reset installs is visible to all threads.
 */
package com.valravan.counter;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Request ids still waiting for their one terminal outcome. Whoever removes an id (success,
 * timeout, dispatch failure, final supplement error) is the one that tells the listener.
 */
public final class CounterStore {
    private static final CounterStore INSTANCE = new CounterStore();

    public volatile ConcurrentHashMap<String, Integer> counters = new ConcurrentHashMap<>();

    private CounterStore() {
    }

    public static CounterStore getInstance() {
        return INSTANCE;
    }

    /**
     * Swaps in a new map rather than clearing the old one, so a thread still holding the old
     * reference keeps working on it.
     */
    public void reset() {
        counters = new ConcurrentHashMap<>();
    }
}
