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
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.diskUtil.SpfUtils;
import com.bradatec.AFiyFrame.utils.net.AES;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.zenroro.yy.AppEnv;
import com.zenroro.yy.model.order.Entity_Order;
import com.zenroro.yy.request.order.Request_GetOrderDetails;
import com.zenroro.yy.request.product.Request_HomeProductSearch;
import com.zenroro.yy.request.product.Request_ProductDetail;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.net.URLDecoder;

/** Job F1: requests from a screen through SendRequest / Volley to the stand-in server and back. */
@RunWith(RobolectricTestRunner.class)
public class RequestPipelineTest {

    /** A framework screen that records what the pipeline hands it. */
    public static class Screen extends BaseActivity {
        final List<BaseHttpResponse> ok = new ArrayList<>(), err = new ArrayList<>(), cancel = new ArrayList<>();
        final List<Integer> events = new ArrayList<>();
        boolean offMain;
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

        @Subscribe
        public void onEvent(EventUpdate e) {
            events.add(e.getStatus());
        }
    }

    private static Screen screen() {
        AppEnv.server();
        return Robolectric.buildActivity(Screen.class).setup().get();
    }

    @Test
    public void requestCarriesParametersAndHeadersAndAnswersOnMainThread() {
        Screen s = screen();
        AppEnv.loggedIn("081244010001");
        // order/pre needs the token header and computes the order from productId and investment
        s.SendRequest(new Request_GetOrderDetails(50000, "P1001"));
        AppEnv.waitFor("answer", () -> s.done == 1);

        assertEquals(1, s.ok.size());
        assertFalse(s.offMain);
        assertEquals(20063, s.ok.get(0).getRequestTypeId());
        Entity_Order order = new Response_Comm(s.ok.get(0)).getDataToObj(Entity_Order.class);
        assertEquals("Tabungan Harian", order.getProductName());
        assertEquals(50000, order.getInvestment());
    }

    @Test
    public void businessErrorAndLoginTimeout() {
        Screen s = screen();
        AppEnv.loggedOut();
        s.SendRequest(new Request_ProductDetail("NO-SUCH"));
        s.SendRequest(new Request_GetOrderDetails(50000, "P1001"));
        AppEnv.waitFor("answers", () -> s.done == 2);

        Response_Comm missing = null, timeout = null;
        for (BaseHttpResponse r : s.ok) {
            if (r.getRequestTypeId() == 20063) timeout = new Response_Comm(r);
            else missing = new Response_Comm(r);
        }
        assertFalse(missing.succeed());
        assertEquals("Produk tidak ditemukan", missing.getErrMsg());
        assertTrue(s.events.isEmpty());
        assertFalse(timeout.succeed());
        assertEquals("Login timeout, silakan masuk lagi", timeout.getErrMsg());
        assertTrue(s.events.contains(EventUpdate.LoginOutTime));
    }

    @Test
    public void networkDownOrServerGoneEndsInError() throws Exception {
        Screen s = screen();
        ConnectivityManager cm = (ConnectivityManager) AFiyFrame.$().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo up = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertNull(s.SendRequest(new Request_HomeProductSearch(1, 0)));
        assertEquals(1, s.err.size());
        assertEquals(1, s.done);
        shadowOf(cm).setActiveNetworkInfo(up);

        String port = System.getProperty("http.proxyPort");
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        try {
            System.setProperty("http.proxyPort", String.valueOf(closed));
            s.SendRequest(new Request_HomeProductSearch(1, 0));
            AppEnv.waitFor("error", () -> s.done == 2);
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        assertEquals(2, s.err.size());
        assertTrue(s.ok.isEmpty());
    }

    @Test
    public void stopRequestCancels() {
        Screen s = screen();
        String key = s.SendRequest(new Request_HomeProductSearch(1, 0));
        assertTrue(s.StopRequest(key));
        AppEnv.settle(1500);
        assertEquals(1, s.cancel.size());
        assertTrue(s.ok.isEmpty() && s.err.isEmpty());
    }

    /** A request of the framework's default kind: encrypted parameters, sent to a local server. */
    public static class Plain extends IRequest {
        final String url;
        @RequestColumn
        public String word = "kata sandi";

        Plain(String url) {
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
    public void encryptionAndCookies() throws Exception {
        Screen s = screen();
        List<String> cookies = new ArrayList<>(), bodies = new ArrayList<>();
        String envelope = "{\"code\":0,\"message\":\"ok\",\"data\":{\"productName\":\"Rahasia\"}}";
        // a server of its own (not through the proxy): it sets a cookie and answers encrypted
        HttpServer local = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        local.createContext("/", ex -> {
            cookies.add(ex.getRequestHeaders().getFirst("Cookie"));
            bodies.add(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
            ex.getResponseHeaders().set("Set-Cookie", "sid=s" + cookies.size());
            byte[] out;
            try {
                out = new JSONObject().put("result", AES.encryptHttp(envelope)).toString().getBytes(StandardCharsets.UTF_8);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        local.start();
        SpfUtils.getInstance().remove("Cookie");
        try {
            String url = "http://127.0.0.1:" + local.getAddress().getPort() + "/plain";
            s.SendRequest(new Plain(url));
            AppEnv.waitFor("first", () -> s.done == 1);
            s.SendRequest(new Plain(url));
            AppEnv.waitFor("second", () -> s.done == 2);
        } finally {
            local.stop(0);
            SpfUtils.getInstance().remove("Cookie");
        }
        assertNull(cookies.get(0));
        assertEquals("sid=s1", cookies.get(1));

        assertTrue(bodies.get(0).startsWith("data="));
        assertEquals("{\"word\":\"kata sandi\"}", AES.decryptHttp(URLDecoder.decode(bodies.get(0).substring(5), "UTF-8")));
        JsonObject data = new Response_Comm(s.ok.get(1)).getDataToObj(JsonObject.class);
        assertEquals("Rahasia", data.get("productName").getAsString());
    }

    static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
