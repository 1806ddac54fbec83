/*
 * Checks the launch flow of the app: the first-launch agreement handing off to the home and being
 * remembered, the update popup downloading and installing a newer build, and switching tabs with
 * the Mine tab gated behind login. Every test starts logged out. next() polls a given activity for
 * the screen it starts, passing over AndPermission's BridgeActivity so permission prompts don't
 * hide the screen under test.
 */
package com.zenroro.yy.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.bradatec.AFiyFrame.utils.diskUtil.SpfUtils;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.yanzhenjie.permission.bridge.BridgeActivity;
import com.zenroro.yy.AppEnv;
import com.zenroro.yy.R;
import com.zenroro.yy.ui.activity.Activity_Home;
import com.zenroro.yy.ui.activity.Activity_Protocol;
import com.zenroro.yy.ui.activity.Activity_Register;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

import apiserver.ApiServer;

/** The start (launcher Activity_Home, its tabs, the first-launch agreement, the version check). */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        AppEnv.loggedOut();
    }

    /** Waits for the app to start a screen and returns its Intent (AndPermission's prompt screen aside). */
    static Intent next(android.app.Activity from) {
        Intent[] got = new Intent[1];
        // String.valueOf keeps an Intent without a component from throwing, and such an Intent is
        // returned; BridgeActivity Intents are consumed and polling continues.
        AppEnv.waitFor("next screen", () -> (got[0] = shadowOf(from).getNextStartedActivity()) != null
                && !String.valueOf(got[0].getComponent()).contains(BridgeActivity.class.getName()));
        return got[0];
    }

    @Test
    public void firstLaunchShowsAgreementWhoseCommitOpensHomeOnce() {
        // No agreed flag is saved in this test, so this launch is a first launch.
        Activity_Home first = Robolectric.buildActivity(Activity_Home.class).setup().get();
        Intent agreement = next(first);
        assertEquals(Activity_Protocol.class.getName(), agreement.getComponent().getClassName());
        assertEquals(ApiServer.BASE + "page/agreement.html", agreement.getStringExtra("url"));
        assertTrue(first.isFinishing());

        Activity_Protocol protocol = Robolectric.buildActivity(Activity_Protocol.class, agreement).setup().get();
        protocol.findViewById(R.id.tvCommit).performClick();
        Intent home = next(protocol);
        assertEquals(Activity_Home.class.getName(), home.getComponent().getClassName());
        assertTrue(protocol.isFinishing());

        // Building the second home from the agreement's Intent and then reading SPF_AGREED shows
        // the commit persisted the flag.
        Activity_Home second = Robolectric.buildActivity(Activity_Home.class, home).setup().get();
        assertTrue(SpfUtils.getInstance().ReadBoolean(Activity_Home.SPF_AGREED, false));
        // a later plain launch does not ask again: its version check answers, no agreement opens
        Activity_Home third = Robolectric.buildActivity(Activity_Home.class).setup().get();
        // An assigned update popup shows the version check has answered, so no agreement can still
        // be pending when the queue is checked.
        AppEnv.waitFor("version check", () -> third.popWindowForUpdateApp != null);
        AppEnv.settle(300);
        assertFalse(second.isFinishing() || third.isFinishing());
        // The whole queue of the third home is drained, and none of its Intents may open the
        // agreement.
        for (Intent i; (i = shadowOf(third).getNextStartedActivity()) != null; ) {
            assertNotEquals(Activity_Protocol.class.getName(), i.getComponent().getClassName());
        }
    }

    @Test
    public void newerVersionOnServerShowsUpdatePopupWhoseButtonFetchesIt() throws Exception {
        SpfUtils.getInstance().SaveBoolean(Activity_Home.SPF_AGREED, true);
        Activity_Home home = Robolectric.buildActivity(Activity_Home.class).setup().get();
        AppEnv.waitFor("update popup", () -> home.popWindowForUpdateApp != null && home.popWindowForUpdateApp.isShow());
        assertEquals(View.VISIBLE, home.popWindowForUpdateApp.popupView.findViewById(R.id.ivClose).getVisibility());

        // the download service runs in its own process on a device: bind it in this one
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, FileDownloadService.SeparateProcessService.class);
        // The service's binder is registered for this component, so the download client binds
        // within the test process.
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class, bind).create().get().onBind(bind));
        // The external cache directory is given 4096 total, free and available blocks, so the
        // download finds room.
        ShadowStatFs.registerStats(app.getExternalCacheDir(), 4096, 4096, 4096); // free space to download into
        File apk = new File(app.getExternalCacheDir(), "update.apk");
        // A 100-byte file is put at update.apk first; a length over 30000 afterwards shows the
        // fetched file replaced it.
        java.nio.file.Files.write(apk.toPath(), new byte[100]); // an earlier update's file
        home.popWindowForUpdateApp.popupView.findViewById(R.id.tvUpdate).performClick();
        Intent install = next(home);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The install Intent carries the package-archive MIME type together with ACTION_VIEW.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(apk.length() > 30000);
    }

    @Test
    public void tabsSwitchAndMineAsksALoggedOutUserToLogIn() {
        SpfUtils.getInstance().SaveBoolean(Activity_Home.SPF_AGREED, true);
        Activity_Home home = Robolectric.buildActivity(Activity_Home.class).setup().get();
        AppEnv.settle(300);
        home.tv_TabLoan.performClick();
        AppEnv.waitFor("loan tab", () -> home.fragments[1].isVisible() && !home.fragments[0].isVisible());

        home.tv_TabMine.performClick();
        // While logged out, clicking Mine leaves tabIndex at 1, the loan tab, and opens
        // Activity_Register instead.
        assertEquals(1, home.tabIndex);
        assertEquals(Activity_Register.class.getName(), next(home).getComponent().getClassName());

        AppEnv.loggedIn("081255500001");
        // After login the same click switches to fragments[2], hiding the loan tab.
        home.tv_TabMine.performClick();
        AppEnv.waitFor("mine tab", () -> home.fragments[2].isVisible() && !home.fragments[1].isVisible());
    }
}
