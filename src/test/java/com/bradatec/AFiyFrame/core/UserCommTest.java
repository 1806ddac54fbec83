/*
 * Checks that UserComm keeps the logged-in user's token and info across a simulated process
 * restart and drops them on logout. It also checks that an expired token leaves the user logged
 * out and posts a timeout event, and how Response_Comm reads the server's JSON envelope. The test
 * object subscribes to the default EventBus around every test and collects each EventUpdate status
 * in events, which the tests then search. A restart is simulated by defining UserComm's bytecode
 * again in a separate class loader after clearing SpfUtils' singleton, so the fresh copy can see
 * only what was written to storage.
 */
package com.bradatec.AFiyFrame.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bradatec.AFiyFrame.comm.user.Entity_UserInfo;
import com.bradatec.AFiyFrame.comm.user.RequestUserInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.diskUtil.SpfUtils;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.zenroro.yy.AppEnv;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The logged-in user kept through SpfUtils; and the response envelope it is read from. */
@RunWith(RobolectricTestRunner.class)
public class UserCommTest {

    private static final String MOBILE = "081300000201";
    public final List<Integer> events = new ArrayList<>();

    /**
     * Must stay public for EventBus to call it; it keeps only the status code.
     */
    @Subscribe
    public void on(EventUpdate e) {
        events.add(e.getStatus());
    }

    @Before
    public void setUp() {
        // Registered before each test and unregistered in tearDown, so events from login, logout
        // and parsing are caught and earlier instances do not stay on the bus.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /** UserComm as a new process loads it: a fresh copy of the class over a fresh SpfUtils. */
    private static Class<?> restartedUserComm() throws Exception {
        // Clearing the singleton makes the next SpfUtils.getInstance() build a new instance that
        // reads storage afresh.
        SpfUtils.instance = null;
        final ClassLoader parent = UserComm.class.getClassLoader();
        final String name = UserComm.class.getName();
        byte[] code;
        // Reads UserComm's compiled class from the classpath so it can be defined a second time.
        try (InputStream in = parent.getResourceAsStream(name.replace('.', '/') + ".class")) {
            code = in.readAllBytes();
        }
        // defineClass skips the parent for UserComm itself, so its static fields start over; every
        // other class it uses still resolves through the parent.
        class Fresh extends ClassLoader {
            Fresh() {
                super(parent);
            }

            Class<?> load() {
                // Each call to restartedUserComm makes a new loader, so each copy runs its static
                // setup once.
                return defineClass(name, code, 0, code.length);
            }
        }
        return new Fresh().load();
    }

    @Test
    public void loginSurvivesRestartAndLogoutForgetsIt() throws Exception {
        // Logging in with this number returns the saved token and is expected to post
        // FlashUserInfo.
        String token = AppEnv.loggedIn(MOBILE);
        assertTrue(events.contains(EventUpdate.FlashUserInfo));
        assertTrue(UserComm.IsOnLine());

        Class<?> after = restartedUserComm();
        // Reflection is needed because the fresh copy is a different class from the UserComm the
        // test was compiled against.
        assertEquals(token, after.getMethod("getToken").invoke(null));
        assertEquals(MOBILE, ((Entity_UserInfo) after.getField("userInfo").get(null)).getUserMobile());
        // invoke boxes the boolean, so the expected value is the boxed true.
        assertEquals(true, after.getMethod("IsOnLine").invoke(null));

        UserComm.LoginOut();
        // Logout leaves an empty token, not null.
        assertEquals("", UserComm.getToken());
        assertFalse(UserComm.IsOnLine());
        // A second restart after logout must find nothing saved.
        after = restartedUserComm();
        assertEquals("", after.getMethod("getToken").invoke(null));
        assertNull(after.getField("userInfo").get(null));
    }

    @Test
    public void expiredTokenKeepsUserOutAndSignalsTimeout() {
        AppEnv.loggedOut();
        // The token is saved while logged out, so only the server's reply decides the user's
        // state.
        UserComm.saveUserToken("expired-token");
        new RequestUserInfo().sendGetUserInfo();
        // The rejection arrives asynchronously, as a LoginOutTime event.
        AppEnv.waitFor("timeout event", () -> events.contains(EventUpdate.LoginOutTime));
        assertNull(UserComm.userInfo);
        assertFalse(UserComm.IsOnLine());
    }

    private static Response_Comm envelope(String body) {
        // Feeds the raw body to a BaseHttpResponse so Response_Comm parses it as if it had come
        // off the network.
        BaseHttpResponse r = new BaseHttpResponse();
        r.setDataByString(body);
        return new Response_Comm(r);
    }

    @Test
    public void responseEnvelopeParsing() {
        Response_Comm ok = envelope("{\"code\":0,\"message\":\"ok\",\"data\":{\"userMobile\":\"0811\",\"vipLevel\":3}}");
        assertTrue(ok.succeed());
        // getDataToObj maps the data object onto the given class.
        Entity_UserInfo u = ok.getDataToObj(Entity_UserInfo.class);
        assertEquals("0811", u.getUserMobile());
        assertEquals(3, u.vipLevel);

        Response_Comm list = envelope("{\"code\":0,\"data\":[{\"userMobile\":\"a\"},{\"userMobile\":\"b\"}]}");
        // A data array is read through the array type and returned as a list.
        assertEquals("b", list.getDataToList(Entity_UserInfo[].class).get(1).getUserMobile());

        Response_Comm refused = envelope("{\"code\":40050,\"message\":\"Produk tidak ditemukan\",\"data\":null}");
        assertFalse(refused.succeed());
        assertEquals(40050, refused.getErrCode());
        assertEquals("Produk tidak ditemukan", refused.getErrMsg());
        // A refused answer with null data gives null rather than an empty object.
        assertNull(refused.getDataToObj(Entity_UserInfo.class));
        // getMsg gives its own fixed text for a refused answer, not the server's message.
        assertEquals("获取数据失败", refused.getMsg());

        Response_Comm garbled = envelope("<html>502</html>");
        // A body that is not JSON gives error code -1 and a different fixed text.
        assertEquals(-1, garbled.getErrCode());
        assertEquals("获取数据失败(网络存在问题)", garbled.getMsg());

        // The result is discarded: reading code 40052 is itself what posts HasNoBalanceToRecharge.
        envelope("{\"code\":40052,\"message\":\"Saldo tidak cukup\"}").getErrCode();
        assertTrue(events.contains(EventUpdate.HasNoBalanceToRecharge));
    }
}
