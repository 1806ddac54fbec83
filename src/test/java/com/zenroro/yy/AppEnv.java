/*
 * Provides shared set-up for tests that reach the app's HTTP API. It starts one ApiServer on a
 * free port the first time it is needed. It then sets the JVM's http proxy properties so that
 * plain HttpURLConnection requests go to that server. Tests can log a user in or out, make raw
 * calls, and wait on the Robolectric main looper for work started on background threads.
 */
package com.zenroro.yy;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import com.bradatec.AFiyFrame.comm.user.RequestUserInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.google.gson.JsonParser;

import apiserver.ApiServer;

/** Test support: one stand-in API server for the test run, the app pointed at it by the JVM's proxy settings. */
public final class AppEnv {

    /**
     * Created on the first call and then kept for the whole JVM run, so the proxy settings also
     * stay in place.
     */
    private static ApiServer server;

    private AppEnv() {
    }

    public static synchronized ApiServer server() {
        if (server == null) {
            // Port 0 lets the system pick a free port, which port() then reports.
            server = ApiServer.start(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
        return server;
    }

    /** Forgets the logged-in user (static state outlives Robolectric's per-test application). */
    public static void loggedOut() {
        // Starts the server first, so the proxy is set before any request the logout might cause.
        server();
        UserComm.LoginOut();
    }

    /**
     * Logs a user in on the server (code, then login) and stores the token and user info as the app does after its
     * login screen: the set-up of jobs that need a logged-in user.
     */
    public static String loggedIn(String mobile) {
        loggedOut();
        call("userLogin/send/code?mobile=" + mobile + "&mac=test", null);
        // The login code the server just issued is read back from the server itself rather than
        // from a message.
        String body = call("userLogin/post/register", "userMobile=" + mobile + "&code=" + server.lastCode(mobile) + "&mac=test&iemi=test");
        // The response's data field is the token string itself; a body without it throws here.
        String token = JsonParser.parseString(body).getAsJsonObject().get("data").getAsString();
        UserComm.saveUserToken(token);
        new RequestUserInfo().sendGetUserInfo();
        waitFor("user info", () -> UserComm.userInfo != null);
        return token;
    }

    /** A plain request to the stand-in server (through the proxy setting): GET when form is null, else a form POST. */
    public static String call(String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(ApiServer.BASE + path).openConnection();
            // Sends whatever token UserComm holds at the time, so calls made after loggedIn are
            // authenticated.
            c.setRequestProperty("token", UserComm.getToken());
            if (form != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream(); Scanner sc = new Scanner(in, "UTF-8")) {
                // The \A delimiter makes next() return the whole stream at once. An empty body
                // yields "".
                return sc.useDelimiter("\\A").hasNext() ? sc.next() : "";
            }
        } catch (Exception e) {
            // Any I/O or HTTP error fails the test with its cause attached.
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (requests finish on other threads), at most 15 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Runs tasks posted to the main thread, where responses deliver their results, before
            // the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is checked before the deadline, so a result that appears on the last
            // pass still passes.
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // On interrupt the flag is restored and the method returns without checking the
                // condition again.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Lets pending work settle for a while (requests, timers). */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // Always runs for the whole span. Unlike waitFor, there is no condition to end it early.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
