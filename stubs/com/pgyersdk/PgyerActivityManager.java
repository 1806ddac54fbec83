// Stand-in for the Pgyer SDK (com.pgyersdk): remembers the application it was given.
package com.pgyersdk;

import android.app.Application;

public class PgyerActivityManager {
    static Application application;

    public static void set(Application app) {
        application = app;
    }
}
