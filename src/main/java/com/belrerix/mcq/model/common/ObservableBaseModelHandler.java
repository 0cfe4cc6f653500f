package com.belrerix.mcq.model.common;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Keeps the registered listeners; the set may be read from a worker thread while the main thread
 * registers or unregisters.
 */
public abstract class ObservableBaseModelHandler<L> {
    /**
     * A set, so a listener registered twice is called once. Iteration runs on a snapshot.
     */
    private final Set<L> mListeners = new CopyOnWriteArraySet<>();

    public void registerListener(L listener) {
        mListeners.add( listener );
    }

    public void unregisterListener(L listener) {
        mListeners.remove( listener );
    }

    /**
     * This returns the live set, not a copy.
     */
    protected Set<L> getListeners() {
        return mListeners;
    }
}
