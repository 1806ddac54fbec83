/*
 * Robolectric tests of the network layer against the app's test server: multipart upload through a
 * screen's SendRequest, the transport from getNetUtil(2) for GET, POST, upload, byte, JSON-array
 * and cancelled requests, OkRequestComm's type resolution, and dispatch to @NetCallBack methods
 * through NEx_CallBackEx. Answers arrive on callbacks, so each test collects them in lists and
 * waits with AppEnv.waitFor before asserting. An upload is checked by reading the stored file back
 * through stored and comparing its text with what was sent.
 */
package com.bradatec.AFiyFrame.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static java.util.Collections.singletonList;

import android.os.Looper;

import com.bradatec.AFiyFrame.mRequest.okHttp.commOkRequest.Request_OK_UploadFile;
import com.bradatec.AFiyFrame.mResponse.commOkResponse.OkRequestComm;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.crashUtil.mRequest.Request_CrashMsg;
import com.bradatec.AFiyFrame.utils.net.NetUtilFactory;
import com.bradatec.AFiyFrame.utils.net.net_Annotation.annotation.NetCallBack;
import com.bradatec.AFiyFrame.utils.net.net_Annotation.annotation.RData;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Ext.callBackEx.NEx_CallBackEx;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetEvent;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetUtil;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_BaseA;
import com.zenroro.yy.AppEnv;
import com.zenroro.yy.request.order.Request_GetOrderDetails;
import com.zenroro.yy.request.other.Request_FileUpLoad;
import com.zenroro.yy.request.product.Request_HomeProductSearch;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/** Multipart upload, the OkHttp transport and its upload request, @NetCallBack dispatch. */
@RunWith(RobolectricTestRunner.class)
public class UploadAndOkHttpTest {

    /**
     * Each call rewrites the same cache file, so only its text differs between uploads.
     */
    private static File file(String text) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "idcard.png");
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    /**
     * Keeps the path after "/app/" (5 is that marker's length) and reads it from the test server,
     * e.g. ".../app/up/x.png" becomes "up/x.png".
     */
    private static String stored(String url) {
        return AppEnv.call(url.substring(url.indexOf("/app/") + 5), null);
    }

    @Test
    public void multipartUploadStoresTheFile() throws Exception {
        AppEnv.server();
        // Uses RequestPipelineTest's Screen activity, whose done counter and ok list this test
        // reads.
        RequestPipelineTest.Screen s = Robolectric.buildActivity(RequestPipelineTest.Screen.class).setup().get();
        AppEnv.loggedIn("081244020001");
        Request_FileUpLoad req = new Request_FileUpLoad();
        req.file = file("front side of the id card");
        s.SendRequest(req);
        AppEnv.waitFor("upload", () -> s.done == 1);

        // The answer's result string is the URL of the stored file.
        Response_Comm r = new Response_Comm(s.ok.get(0));
        assertTrue(r.getErrMsg(), r.succeed());
        assertEquals("front side of the id card", stored(r.getResultsByString()));
    }

    @Test
    public void okHttpTransportAndUpload() throws Exception {
        AppEnv.server();
        List<String> log = new ArrayList<>();
        // Captures messages of the java.util.logging "OkHttp" logger; parent handlers are turned
        // off while it is attached, and finally restores both.
        Handler h = new Handler() {
            @Override
            public void publish(LogRecord record) {
                log.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        Logger logger = Logger.getLogger("OkHttp");
        logger.addHandler(h);
        logger.setUseParentHandlers(false);
        List<BaseHttpResponse> ok = new ArrayList<>();
        // A one-element array lets the callback set a flag; |= keeps it true once any callback ran
        // off the main looper, which the later assertFalse rules out.
        boolean[] offMain = {false};
        INetEvent cb = new INetEvent() {
            @Override
            public void onResponseOk(BaseHttpResponse r) {
                offMain[0] |= Looper.myLooper() != Looper.getMainLooper();
                ok.add(r);
            }

            @Override
            public void onResponseError(BaseHttpResponse r) {
                // An error adds null, so the size still grows and the later non-null check fails
                // on it.
                ok.add(null);
            }

            @Override
            public void onResponseComple(IRequest r) {
            }

            @Override
            public void onCancel(BaseHttpResponse r) {
            }
        };
        Request_CrashMsg post = new Request_CrashMsg();
        // nanoTime makes the text unique, so the crash log check matches only this run's post.
        post.log_contents = "posted through OkHttp " + System.nanoTime();
        try {
            // Both requests go through index 2, the transport whose traffic shows up in the
            // captured log.
            NetUtilFactory.getInstance().getNetUtil(2).SendRequest(new Request_HomeProductSearch("deposito", 1), cb);
            AppEnv.waitFor("okhttp answer", () -> !ok.isEmpty());
            NetUtilFactory.getInstance().getNetUtil(2).SendRequest(post, cb);
            // A size of 2 means the post has answered after the search.
            AppEnv.waitFor("okhttp post", () -> ok.size() == 2);
        } finally {
            logger.removeHandler(h);
            logger.setUseParentHandlers(true);
        }
        assertTrue(ok.get(1) != null && AppEnv.server().crashLogs().contains(post.log_contents));
        assertFalse(offMain[0]);
        // The search for "deposito" must return the matching product and leave out the other one.
        String body = new Response_Comm(ok.get(0)).jsonObject.getJSONObject("data").toString();
        assertTrue(body, body.contains("Deposito 30 Hari") && !body.contains("Tabungan"));
        // The first captured line is the outgoing GET with the keyword in its query, the second
        // the 200 reply.
        assertTrue(String.join("\n", log), log.get(0).contains("--> GET") && log.get(0).contains("keyword=deposito")
                && log.get(1).contains("<-- 200"));

        List<Object[]> result = new ArrayList<>();
        // Stored.class tells the upload request what to parse the result into.
        Request_OK_UploadFile<Stored> up = new Request_OK_UploadFile<>(Stored.class);
        up.setOnUploadFileListener((request, success, data, msg) -> result.add(new Object[]{success, data, msg}));
        up.uploadFile(file("back side"));
        // The listener gets success, the parsed data and a message, stored here in that order.
        AppEnv.waitFor("okhttp upload", () -> !result.isEmpty());
        assertEquals(Boolean.TRUE, result.get(0)[0]);
        assertEquals("back side", stored(((Stored) result.get(0)[1]).url));
        // Without a class, the type comes from the subclass's type argument.
        Response answer = new Response.Builder().request(new Request.Builder().url("http://api.app-server.example/").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), "{\"errcode\":0,\"results\":{\"url\":\"u1\"}}")).build();
        // The braces make an anonymous subclass, which is what carries Stored as the type
        // argument; the "results" object of the body becomes the Stored instance.
        assertEquals("u1", new OkRequestComm<Stored>(answer) {}.getDataToObj().url);
    }

    public static class Stored {
        public String url;
    }

    /** Records each callback of a request: the answer, "error" or "cancel". */
    static class Calls implements INetEvent {
        /**
         * Callbacks in arrival order: the answer, "error" or "cancel".
         */
        final List<Object> got = new ArrayList<>();

        @Override
        public void onResponseOk(BaseHttpResponse r) {
            got.add(r);
        }

        @Override
        public void onResponseError(BaseHttpResponse r) {
            got.add("error");
        }

        @Override
        public void onResponseComple(IRequest r) {
        }

        @Override
        public void onCancel(BaseHttpResponse r) {
            got.add("cancel");
        }
    }

    /**
     * Builds a GET request with type id 1 to packageUrl(path) and the given response mode.
     */
    static Request_BaseA get(String path, IRequest.HttpResponseMode mode) {
        return new Request_BaseA() {
            @Override
            public int getRequestTypeId() {
                return 1;
            }

            @Override
            public String getUrl() {
                return packageUrl(path);
            }

            @Override
            public IRequest.HttpRequestMode getHttpRequestMode() {
                return IRequest.HttpRequestMode.GET;
            }

            @Override
            public IRequest.HttpResponseMode getHttpResponseMode() {
                return mode;
            }
        };
    }

    @Test
    public void okHttpTransportAnswersEachModeUploadsFilesAndClosesRequests() throws Exception {
        AppEnv.loggedIn("081244020002");
        INetUtil okHttp = NetUtilFactory.getInstance().getNetUtil(2);
        // One recorder per request keeps each request's callbacks apart.
        Calls upload = new Calls(), bytes = new Calls(), json = new Calls(), notArray = new Calls(), closed = new Calls();
        Request_FileUpLoad file = new Request_FileUpLoad();
        file.file = file("sent by OkHttp");
        okHttp.SendRequest(file, upload);
        okHttp.SendRequest(get("img/p1.png", IRequest.HttpResponseMode.mBytes), bytes);
        okHttp.SendRequest(new Request_GetOrderDetails(50000, "P1001"), json);
        okHttp.SendRequest(get("home/config", IRequest.HttpResponseMode.mJsonArray), notArray);
        // SendRequest returns a key for CloseRequest; the first close finds the pending request,
        // the second finds none and returns false.
        String key = okHttp.SendRequest(get("get/banner", IRequest.HttpResponseMode.mString), closed);
        assertTrue(okHttp.CloseRequest(key));
        assertFalse(okHttp.CloseRequest(key));
        // The closed request reports cancel rather than an answer, so only four are counted;
        // settle gives any late callback time to arrive before the checks.
        AppEnv.waitFor("answers", () -> upload.got.size() + bytes.got.size() + json.got.size() + notArray.got.size() == 4);
        AppEnv.settle(300);

        assertEquals("sent by OkHttp", stored(new Response_Comm((BaseHttpResponse) upload.got.get(0)).getResultsByString()));
        byte[] png = ((BaseHttpResponse) bytes.got.get(0)).getDataByBytes();
        // Bytes 1 to 3 of a PNG file are the ASCII letters "PNG".
        assertEquals("PNG", new String(png, 1, 3, StandardCharsets.US_ASCII));
        assertEquals("NO2024001", ((BaseHttpResponse) json.got.get(0)).getDataByJsonObject().getJSONObject("data").getString("productNO"));
        // In mJsonArray mode this path's answer reaches the caller only as an error.
        assertEquals(singletonList("error"), notArray.got);
        // The closed request gets exactly one cancel and nothing else.
        assertEquals(singletonList("cancel"), closed.got);
    }

    /** Answers product searches by @NetCallBack methods. */
    public static class Receiver implements INetEvent {
        /**
         * Starts at -1 so the later check for 0 proves the field was set.
         */
        int code = -1;
        String message;
        IRequest request;

        @NetCallBack(20014)
        public void onSearch(@RData("code") int code, @RData("message") String message, IRequest request) {
            this.code = code;
            this.message = message;
            this.request = request;
        }

        @Override
        public void onResponseOk(BaseHttpResponse r) {
        }

        @Override
        public void onResponseError(BaseHttpResponse r) {
        }

        @Override
        public void onResponseComple(IRequest r) {
        }

        @Override
        public void onCancel(BaseHttpResponse r) {
        }
    }

    @Test
    public void callBackExDispatchesToAnnotatedMethod() {
        AppEnv.server();
        // The finally block unregisters this extension from the default transport so later tests
        // are not dispatched through it.
        NEx_CallBackEx ex = new NEx_CallBackEx();
        Receiver receiver = new Receiver();
        Request_HomeProductSearch req = new Request_HomeProductSearch(1, 0);
        try {
            NetUtilFactory.getInstance().getNetUtil().SendRequest(req, receiver);
            AppEnv.waitFor("dispatch", () -> receiver.request != null);
        } finally {
            NetUtilFactory.getInstance().getNetUtil().unRegisterExtMode(ex);
        }
        assertEquals(0, receiver.code);
        assertEquals("success", receiver.message);
        // The request handed to the method is the very object that was sent.
        assertTrue(receiver.request == req);
    }
}
