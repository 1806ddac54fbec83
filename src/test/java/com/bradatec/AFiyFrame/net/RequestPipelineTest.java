/*
 * Sends the app's request classes from a framework screen through SendRequest and checks the whole
 * round trip: parameters and token header, business errors and login timeout, offline and
 * unreachable network, cancelling, encrypted parameters and body, and cookies. Screen records
 * every callback the pipeline makes and every EventUpdate it sees. Tests wait on its done counter,
 * which onResponseComple raises once per finished request. Requests reach AppEnv's server through
 * the HTTP proxy named by the http.proxyPort system property, which the network test points at a
 * closed port to force a connection error.
 */
package com.bradatec.AFiyFrame.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.diskUtil.SpfUtils;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.zenroro.yy.AppEnv;
import com.zenroro.yy.model.order.Entity_Order;
import com.zenroro.yy.request.order.Request_GetOrderDetails;
import com.zenroro.yy.request.product.Request_HomeProductSearch;
import com.zenroro.yy.request.product.Request_ProductDetail;

import apiserver.ApiServer;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/** Requests from a screen through SendRequest / Volley to the stand-in server and back. */
@RunWith(RobolectricTestRunner.class)
public class RequestPipelineTest {

    /** A framework screen that records what the pipeline hands it. */
    public static class Screen extends BaseActivity {
        /**
         * One list per outcome callback; a business error still lands in ok, since it is a valid
         * HTTP answer.
         */
        final List<BaseHttpResponse> ok = new ArrayList<>(), err = new ArrayList<>(), cancel = new ArrayList<>();
        final List<Integer> events = new ArrayList<>();
        /**
         * Set once any ok callback runs off the main thread, and never cleared.
         */
        boolean offMain;
        /**
         * Counts finished requests whatever their outcome; tests wait on it.
         */
        int done;

        @Override
        public int getLayoutId() {
            return 0;
        }

        @Override
        public void onResponseOk(BaseHttpResponse r) {
            offMain |= Looper.myLooper() != Looper.getMainLooper();
            ok.add(r);
        }

        @Override
        public void onResponseError(BaseHttpResponse r) {
            err.add(r);
        }

        @Override
        public void onCancel(BaseHttpResponse r) {
            cancel.add(r);
        }

        @Override
        public void onResponseComple(IRequest r) {
            done++;
        }

        /**
         * Nothing in Screen registers it, yet the timeout test expects LoginOutTime here, so the
         * registration comes from BaseActivity.
         */
        @Subscribe
        public void onEvent(EventUpdate e) {
            events.add(e.getStatus());
        }
    }

    private static Screen screen() {
        // Brings the server up before the screen, so requests sent during setup are answered.
        AppEnv.server();
        return Robolectric.buildActivity(Screen.class).setup().get();
    }

    @Test
    public void requestCarriesParametersAndHeadersAndAnswersOnMainThread() {
        Screen s = screen();
        // Logs in after the screen exists, so the request below carries the new token.
        AppEnv.loggedIn("081244010001");
        // order/pre needs the token header and computes the order from productId and investment
        s.SendRequest(new Request_GetOrderDetails(50000, "P1001"));
        // done reaches 1 only after the whole round trip, including onResponseComple.
        AppEnv.waitFor("answer", () -> s.done == 1);

        assertEquals(1, s.ok.size());
        assertFalse(s.offMain);
        // 20063 is the type id the order request reports; businessErrorAndLoginTimeout uses it to
        // tell its two answers apart.
        assertEquals(20063, s.ok.get(0).getRequestTypeId());
        Entity_Order order = new Response_Comm(s.ok.get(0)).getDataToObj(Entity_Order.class);
        assertEquals("Tabungan Harian", order.getProductName());
        // The investment sent, 50000, comes back in the order.
        assertEquals(50000, order.getInvestment());
    }

    @Test
    public void businessErrorAndLoginTimeout() {
        Screen s = screen();
        // Logged out, so the order request goes without a token.
        AppEnv.loggedOut();
        s.SendRequest(new Request_ProductDetail("NO-SUCH"));
        s.SendRequest(new Request_GetOrderDetails(50000, "P1001"));
        // Two requests, two completions; their order is not fixed, so the answers are sorted by
        // type id below.
        AppEnv.waitFor("answers", () -> s.done == 2);

        Response_Comm missing = null, timeout = null;
        for (BaseHttpResponse r : s.ok) {
            // By type id: 20063 is the order request, anything else the product request.
            if (r.getRequestTypeId() == 20063) timeout = new Response_Comm(r);
            else missing = new Response_Comm(r);
        }
        assertFalse(missing.succeed());
        assertEquals("Produk tidak ditemukan", missing.getErrMsg());
        // A not-found business error posts no event.
        assertTrue(s.events.isEmpty());
        assertFalse(timeout.succeed());
        assertEquals("Login timeout, silakan masuk lagi", timeout.getErrMsg());
        // Only the missing token posts LoginOutTime.
        assertTrue(s.events.contains(EventUpdate.LoginOutTime));
    }

    @Test
    public void networkDownOrServerGoneEndsInError() throws Exception {
        Screen s = screen();
        ConnectivityManager cm = (ConnectivityManager) AFiyFrame.$().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo up = cm.getActiveNetworkInfo();
        // Marks the network disconnected so the offline path runs.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // Offline, SendRequest returns no key and reports the error and the completion before
        // returning.
        assertNull(s.SendRequest(new Request_HomeProductSearch(1, 0)));
        assertEquals(1, s.err.size());
        assertEquals(1, s.done);
        // Restored before the second half so only the proxy port makes that request fail.
        shadowOf(cm).setActiveNetworkInfo(up);

        String port = System.getProperty("http.proxyPort");
        int closed;
        // Takes a free port and closes it at once, so nothing listens on it afterwards.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        try {
            // Pointing the proxy at that port makes the connection fail.
            System.setProperty("http.proxyPort", String.valueOf(closed));
            s.SendRequest(new Request_HomeProductSearch(1, 0));
            AppEnv.waitFor("error", () -> s.done == 2);
        } finally {
            // Restored in finally so a failed wait does not break later tests.
            System.setProperty("http.proxyPort", port);
        }
        assertEquals(2, s.err.size());
        assertTrue(s.ok.isEmpty());
    }

    @Test
    public void stopRequestCancels() {
        Screen s = screen();
        // The key SendRequest returns is what StopRequest takes.
        String key = s.SendRequest(new Request_HomeProductSearch(1, 0));
        assertTrue(s.StopRequest(key));
        // Waits long enough for any answer that got past the stop to show up.
        AppEnv.settle(1500);
        // Cancelling calls onCancel once and neither ok nor error.
        assertEquals(1, s.cancel.size());
        assertTrue(s.ok.isEmpty() && s.err.isEmpty());
    }

    /** A request of the framework's default kind: POST with encrypted parameters (the app's switched-on mode). */
    public static class Sealed extends IRequest {
        /**
         * A full URL, so the same class serves both the app's server and the cookie server.
         */
        final String url;
        @RequestColumn
        public String productId = "P1002";
        /**
         * Sent under "sign" as the MD5 of the field's text.
         */
        @RequestColumn(value = "sign", IsMd5 = true)
        public String sign = "kata sandi";

        Sealed(String url) {
            this.url = url;
        }

        @Override
        public int getRequestTypeId() {
            return 1;
        }

        @Override
        public String getUrl() {
            return url;
        }
    }

    @Test
    public void encryptedParametersAndAnswer() throws Exception {
        Screen s = screen();
        // The path goes through getMd5ChildUrl before being joined to ApiServer.BASE.
        Sealed req = new Sealed(ApiServer.BASE + "api/" + IRequest.getMd5ChildUrl("product/detail"));
        s.SendRequest(req);
        AppEnv.waitFor("answer", () -> s.done == 1);
        // MD5 of the same text as 32 hex digits; %032x keeps leading zeros, and BigInteger with
        // signum 1 keeps the value positive.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest("kata sandi".getBytes(StandardCharsets.UTF_8))));
        // Compared case-insensitively because the test does not fix the case of the framework's
        // hex.
        assertTrue(md5.equalsIgnoreCase((String) req.getHttpRequestParameter().get("sign")));
        // The raw body holds no "code" field, so it arrives encrypted; Response_Comm decrypts it
        // before mapping.
        assertFalse(s.ok.get(0).getDataByString().contains("code"));
        JsonObject product = new Response_Comm(s.ok.get(0)).getDataToObj(JsonObject.class);
        assertEquals("Deposito 30 Hari", product.get("productName").getAsString());
    }

    @Test
    public void cookiesAreSavedAndSent() throws Exception {
        Screen s = screen();
        List<String> cookies = new ArrayList<>();
        // a server of its own (127.0.0.1 is not proxied) that hands out a session cookie
        HttpServer local = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        local.createContext("/", ex -> {
            // Null on the first request, when nothing has been saved.
            cookies.add(ex.getRequestHeaders().getFirst("Cookie"));
            // The cookie value counts the requests: the first answer sets sid=s1.
            ex.getResponseHeaders().set("Set-Cookie", "sid=s" + cookies.size());
            byte[] out = "{\"code\":0,\"message\":\"ok\",\"data\":null}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        local.start();
        // Removed so the first request starts without a saved cookie.
        SpfUtils.getInstance().remove("Cookie");
        try {
            String url = "http://127.0.0.1:" + local.getAddress().getPort() + "/session";
            s.SendRequest(new Sealed(url));
            AppEnv.waitFor("first", () -> s.done == 1);
            // The answer's Set-Cookie is stored under "Cookie".
            assertEquals("sid=s1", SpfUtils.getInstance().Read("Cookie", null));
            s.SendRequest(new Sealed(url));
            AppEnv.waitFor("second", () -> s.done == 2);
        } finally {
            // Stopped and the cookie removed in finally, so nothing leaks into other tests.
            local.stop(0);
            SpfUtils.getInstance().remove("Cookie");
        }
        assertNull(cookies.get(0));
        // The second request sends the saved cookie back.
        assertEquals("sid=s1", cookies.get(1));
    }
}
