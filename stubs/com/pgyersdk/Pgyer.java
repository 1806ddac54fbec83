// Stand-in for the Pgyer SDK (com.pgyersdk, a hosted crash/feedback service no registry serves):
// the app id names the hosted project, so nothing is done with it.
package com.pgyersdk;

public class Pgyer {

    public static void setAppId(String id) {
    }
}
