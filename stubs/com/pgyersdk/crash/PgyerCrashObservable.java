// Stand-in for the Pgyer SDK (com.pgyersdk): the observers told about each uncaught crash.
package com.pgyersdk.crash;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One shared instance tells its attached observers, in order, of each crash.
 */
public class PgyerCrashObservable {
    private static final PgyerCrashObservable INSTANCE = new PgyerCrashObservable();
    private final List<PgyerObserver> observers = new CopyOnWriteArrayList<>();

    public static PgyerCrashObservable get() {
        return INSTANCE;
    }

    public void attach(PgyerObserver observer) {
        observers.add(observer);
    }

    void notifyObservers(Thread thread, Throwable throwable) {
        for (PgyerObserver observer : observers) observer.receivedCrash(thread, throwable);
    }
}
