// Stand-in for the Pgyer SDK (com.pgyersdk): register() installs an uncaught-exception handler
// that tells the PgyerCrashObservable observers, then hands the crash to the previous handler.
// No report leaves the device.
package com.pgyersdk.crash;

public class PgyCrashManager {
    private static boolean registered;

    public static synchronized void register() {
        if (registered) return;
        registered = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                try {
                    PgyerCrashObservable.get().notifyObservers(t, e);
                } finally {
                    if (previous != null) previous.uncaughtException(t, e);
                }
            }
        });
    }
}
