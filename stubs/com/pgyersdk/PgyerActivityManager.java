// Stand-in for the Pgyer SDK (com.pgyersdk): the hosted service's activity tracking, which does nothing here.
package com.pgyersdk;

import android.app.Application;

public class PgyerActivityManager {

    public static void set(Application app) {
    }
}
