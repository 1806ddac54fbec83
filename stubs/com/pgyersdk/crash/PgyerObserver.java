// Stand-in for the Pgyer SDK (com.pgyersdk): receives uncaught crashes from PgyerCrashObservable.
package com.pgyersdk.crash;

public interface PgyerObserver {
    void receivedCrash(Thread thread, Throwable throwable);
}
