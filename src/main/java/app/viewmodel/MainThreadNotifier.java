/*
 * Holds a set of listeners and calls onNotify on each of them, but only when called on the main
 * thread; any other thread gets an IllegalStateException.
 */
package app.viewmodel;

import callbacks.NotifyListener;

import registry.ListenerRegistry;

import threads.ThreadCache;

import android.os.Looper;

import java.util.HashSet;

public final class MainThreadNotifier implements ListenerRegistry {
    public final HashSet<NotifyListener> listeners = new HashSet<>();

    public final void notifyListeners() {
        // the main thread is looked up once and cached
        if (ThreadCache.mainThread == null) {
            ThreadCache.mainThread = Looper.getMainLooper().getThread();
        }
        if (Thread.currentThread() != ThreadCache.mainThread) {
            throw new IllegalStateException("Must be called on the Main thread.");
        }

        // HashSet iteration order is unspecified, and listeners equal by equals are stored once.
        // Changing the set during this loop can throw ConcurrentModificationException.
        for (NotifyListener listener : listeners) {
            listener.onNotify();
        }
    }
}
