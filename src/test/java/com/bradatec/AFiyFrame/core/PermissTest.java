/*
 * Robolectric tests for the app's permission base activity, run through a minimal Screen subclass.
 * Opening a Screen makes AndPermission start its BridgeActivity with ASKED. openAndAnswer checks
 * that nothing is prepared yet, then answers the bridge with all granted or all denied. A grant
 * must lead to exactly one getPermissSucess call and created folders, and a refusal to a toast
 * plus a settings dialog. Permissions already held skip the question. Each test first resets
 * AndPermission's shared queue.
 */
package com.bradatec.AFiyFrame.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.comm.net.NetCommInfo;
import com.yanzhenjie.permission.bridge.BridgeActivity;
import com.yanzhenjie.permission.bridge.RequestManager;
import com.zenroro.yy.AppEnv;
import com.zenroro.yy.R;
import com.zenroro.yy.base.BaseLMFPermissActivity;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Activity_Permiss asks for its permissions first and prepares the folders once they are granted. */
@RunWith(RobolectricTestRunner.class)
public class PermissTest {

    /**
     * The order matters: it must match the bridge's extra and the text of the refusal toast.
     */
    static final String[] ASKED = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_WIFI_STATE};

    /** The app's permission base has no screen of its own yet. */
    public static class Screen extends BaseLMFPermissActivity {
        /**
         * Counts getPermissSucess calls, so a duplicate call would fail the == 1 checks.
         */
        public int granted;

        @Override
        public int getLayoutId() {
            // Reuses the home layout only so the activity can be set up.
            return R.layout.activity_home;
        }

        @Override
        public Object onChildFragmentEvent(BaseFragment base, int event_Int, Object event_Obj) {
            return null;
        }

        @Override
        public void getPermissSucess() {
            granted++;
        }
    }

    /**
     * All three folders must exist as directories; CompressPath is still null before a grant.
     */
    private static boolean foldersReady(Screen s) {
        return s.CompressPath != null && new File(s.CompressPath).isDirectory()
                && new File(AppCommInfo.DiskPath.DiskPath_Data_cache_img).isDirectory()
                && new File(NetCommInfo.DCIM_PHOTOPath).isDirectory();
    }

    /**
     * AndPermission asks through one JVM-wide thread that waits for each answer: a screen that an earlier test left
     * unanswered would hold every later request, so this run starts a fresh queue (a new process has its own).
     */
    @Before
    public void freshPermissionQueue() throws Exception {
        Field f = RequestManager.class.getDeclaredField("sManager");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Opens the screen and answers the system dialog that AndPermission's bridge asks. */
    private static Screen openAndAnswer(boolean grant) {
        Screen s = Robolectric.buildActivity(Screen.class).setup().get();
        // A one-slot array lets the polling lambda keep the intent it found.
        Intent[] ask = new Intent[1];
        // The request arrives through AndPermission's thread, so the started intent is polled for.
        AppEnv.waitFor("permission request", () -> (ask[0] = shadowOf(s).getNextStartedActivity()) != null);
        assertEquals(BridgeActivity.class.getName(), ask[0].getComponent().getClassName());
        assertArrayEquals(ASKED, ask[0].getStringArrayExtra("KEY_PERMISSIONS"));
        // Nothing may run or be created before the answer is given.
        assertEquals(0, s.granted);
        assertFalse(foldersReady(s));

        BridgeActivity bridge = Robolectric.buildActivity(BridgeActivity.class, ask[0]).setup().get();
        if (grant) {
            // The shadow application is given the permissions as well, not only the result array.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ASKED);
        }
        int r = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        // Answers with the request code the bridge actually used, so the result matches its
        // pending request.
        bridge.onRequestPermissionsResult(shadowOf(bridge).getLastRequestedPermission().requestCode, ASKED, new int[]{r, r, r});
        return s;
    }

    @Test
    public void asksThenPreparesFoldersOnGrant() {
        Screen s = openAndAnswer(true);
        // The grant callback arrives asynchronously, so the count is polled.
        AppEnv.waitFor("granted", () -> s.granted == 1);
        assertTrue(foldersReady(s));
        // CompressPath is the external files folder "CompressImage".
        assertEquals(s.getExternalFilesDir("CompressImage").getAbsolutePath(), s.CompressPath);
    }

    @Test
    public void refusalToastsAndOffersSettings() {
        Screen s = openAndAnswer(false);
        AppEnv.waitFor("denied toast", () -> ShadowToast.getTextOfLatestToast() != null);
        // The toast is the bracketed permission list followed by "Permission denied".
        assertEquals("[" + String.join(", ", ASKED) + "]Permission denied", ShadowToast.getTextOfLatestToast());
        assertEquals(0, s.granted);
        assertFalse(foldersReady(s));
        assertEquals("If you reject the permission request, this function will not work normally, you can go to the settings page to re-authorize",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void alreadyGrantedGoesStraightToFolders() {
        // Granted before launch, so no bridge is started and the callback follows directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ASKED);
        Screen s = Robolectric.buildActivity(Screen.class).setup().get();
        AppEnv.waitFor("granted", () -> s.granted == 1);
        assertTrue(foldersReady(s));
    }
}
