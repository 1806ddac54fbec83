/*
 * Drives the app's Home and loan-detail screens under Robolectric to check what the framework's
 * screen base classes add: the loading dialog, the fragment stack, back-press handling,
 * named-route navigation with the activity registry, result and permission forwarding, and
 * language switching. Each test builds its screens through home() or Robolectric only after setUp
 * has emptied the static ActivityManageUtil registry. That way getTopActivity and isHasActivity
 * report only this test's screens. Asynchronous work is drained with AppEnv.settle or
 * AppEnv.waitFor before anything is asserted.
 */
package com.bradatec.AFiyFrame.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.entity.other.LanguageInfo;
import com.bradatec.AFiyFrame.utils.annotationUtil.other.ViewInjectHelp;
import com.bradatec.AFiyFrame.utils.app.ActivityManageUtil;
import com.bradatec.AFiyFrame.utils.diskUtil.SpfUtils;
import com.zenroro.yy.AppEnv;
import com.zenroro.yy.R;
import com.zenroro.yy.base.BaseLMFirstFragment;
import com.zenroro.yy.ui.activity.Activity_Home;
import com.zenroro.yy.ui.activity.Activity_LoanDetail;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The screen templates as the app's screens use them. */
@RunWith(RobolectricTestRunner.class)
public class ScreenTemplateTest {

    /**
     * Compared with the started intent's component class name, so it must match
     * Activity_LoanDetail's fully qualified name exactly.
     */
    private static final String LOAN_DETAIL = "com.zenroro.yy.ui.activity.Activity_LoanDetail";

    @Before
    public void setUp() {
        // Brings AppEnv's server up before any screen is built, so requests made during onCreate
        // get answers, such as the 40050 reply the loading test waits for.
        AppEnv.server();
        // Saved before home() builds an Activity_Home, so every Home in these tests starts with
        // SPF_AGREED already true.
        SpfUtils.getInstance().SaveBoolean(Activity_Home.SPF_AGREED, true);
        // The registry is static: forget the screens that earlier tests left open.
        ActivityManageUtil reg = ActivityManageUtil.getInstance();
        // Each pass removes the current top, so the loop ends once the registry reports no top
        // activity.
        for (Activity a = reg.getTopActivity(); a != null; a = reg.getTopActivity()) {
            reg.qiutActivityObj(a, false);
        }
    }

    /**
     * Builds a fully set-up Home (create, start, resume) and waits 100 ms so work posted during
     * startup has run before a test touches its fragments.
     */
    private Activity_Home home() {
        Activity_Home home = Robolectric.buildActivity(Activity_Home.class).setup().get();
        AppEnv.settle(100);
        return home;
    }

    @Test
    public void loadingDialogWhileLoadingThenServerMessageToast() {
        // A product id the server does not know, so the detail load fails and the error path is
        // what gets checked.
        Intent i = new Intent().putExtra("product_id", "NO_SUCH");
        // Built with setup(), so the detail request has already been sent by the time the dialog
        // is read.
        Activity_LoanDetail detail = Robolectric.buildActivity(Activity_LoanDetail.class, i).setup().get();
        // Shown while the detail loads (the answer may already be in), dismissed with the server's message.
        Dialog loading = detail.loadingDialog.mDialog;
        // Checks membership among all dialogs shown so far rather than isShowing, because the
        // answer may already have closed it.
        assertTrue(ShadowDialog.getShownDialogs().contains(loading));
        assertEquals("Loading…", ((TextView) loading.findViewById(R.id.content)).getText().toString());
        AppEnv.waitFor("error toast", () -> ShadowToast.getTextOfLatestToast() != null);
        // The toast joins the server's code and message with a colon: code 40050 and its message
        // give the text asserted here.
        assertEquals("40050:Produk tidak ditemukan", ShadowToast.getTextOfLatestToast());
        // Asserted after the toast, so the dialog is dismissed on the error path as well.
        assertFalse(detail.IsLoadDialogShow());
    }

    @Test
    public void fragmentShowsItsOwnLoadingDialog() {
        // The tab fragment is looked up by the tag it is registered under in Home.
        BaseFragment f = home().getFragment("首页");
        // true shows and false dismisses, and IsLoadDialogShow reports the fragment's own dialog
        // state after each call.
        f.showAndDismissLoadDialog(true);
        assertTrue(f.IsLoadDialogShow());
        f.showAndDismissLoadDialog(false);
        assertFalse(f.IsLoadDialogShow());
    }

    /** A first-load fragment that counts its loads. */
    public static class Probe extends BaseLMFirstFragment {
        /**
         * Counts loadOnceTopStackData calls, the load made on a fragment's first push.
         */
        public int once;
        /**
         * Counts loadTopStackData calls, which the test expects on pushes after the first.
         */
        public int repeat;

        @Override
        public String getFragmentTag() {
            return "probe";
        }

        @Override
        public int getLayoutId() {
            // No layout resource id is returned; the fragment's view is the bare FrameLayout from
            // getLayoutView.
            return 0;
        }

        @Override
        public View getLayoutView() {
            return new FrameLayout(getActivity());
        }

        @Override
        public AssetManager getAssets() {
            return null;
        }

        @Override
        public void loadOnceTopStackData() {
            // super runs first, so whatever BaseLMFirstFragment does on first load happens before
            // the count changes.
            super.loadOnceTopStackData();
            once++;
        }

        @Override
        public void loadTopStackData() {
            // No super call, so only the count reacts to repeat loads.
            repeat++;
        }
    }

    @Test
    public void fragmentStackSwitchesPushesAndPops() {
        Activity_Home home = home();
        BaseFragment tabHome = home.getFragment("首页");
        BaseFragment tabLoan = home.getFragment("Apk列表");
        // At start only the 首页 tab is on the stack, and the Apk列表 tab is hidden.
        assertSame(tabHome, home.getTopStackFragment());
        assertTrue(tabLoan.isHidden());

        // A tab switch shows the other fragment and leaves only it on the stack.
        home.tv_TabLoan.performClick();
        // The click's fragment change is posted; settling lets it commit before the stack is read.
        AppEnv.settle(100);
        assertSame(tabLoan, home.getTopStackFragment());
        assertFalse(tabLoan.isHidden());
        assertTrue(tabHome.isHidden());
        // A tab switch replaces the stack rather than adding to it, so exactly one fragment is
        // left.
        assertEquals(1, home.fragment_stack.size());

        // Added without push: bound, hidden, not loaded; pushing brings it up and loads it once.
        Probe probe = new Probe();
        // false means added without pushing: the probe is attached under fl_Content but stays
        // hidden and unloaded, as the next asserts show.
        home.AddFragment(R.id.fl_Content, probe, false);
        AppEnv.settle(100);
        assertTrue(probe.isHidden());
        assertEquals(0, probe.once);
        // Looks the fragment up by its getFragmentTag value, so "probe" must match what Probe
        // returns.
        home.PushFragmentStack("probe");
        AppEnv.settle(100);
        assertSame(probe, home.getTopStackFragment());
        assertFalse(probe.isHidden());
        assertTrue(tabLoan.isHidden());
        // The first push runs loadOnceTopStackData exactly once.
        assertEquals(1, probe.once);

        // Popping returns to the tab; a second push reloads through loadTopStackData only.
        assertTrue(home.AutoQuitStack(false));
        AppEnv.settle(100);
        assertSame(tabLoan, home.getTopStackFragment());
        assertTrue(probe.isHidden());
        // No settle is needed before the counters are read: both are checked right after
        // PushFragmentStack returns.
        home.PushFragmentStack("probe");
        assertEquals(1, probe.once);
        // On the second push once stays 1 and repeat becomes 1, so loadOnceTopStackData runs only
        // on a fragment's first push.
        assertEquals(1, probe.repeat);

        // With one fragment left, AutoQuitStack finishes only when asked to.
        home.AutoQuitStack(false);
        // The call before this popped the probe again, leaving one fragment; with false that last
        // fragment is kept and false is returned.
        assertFalse(home.AutoQuitStack(false));
        assertFalse(home.isFinishing());
        // With true and one fragment left, AutoQuitStack finishes the activity and returns true.
        assertTrue(home.AutoQuitStack(true));
        assertTrue(home.isFinishing());
    }

    @Test
    public void doubleBackExits() {
        Activity_Home home = home();
        // Switches Home into the mode where a first back press only shows a toast.
        home.setActivityBackType(true);
        home.SimulationBack();
        // The first press warns and stores its time in BackTime.
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());

        // A second press more than 2 s later only warns again.
        home.BackTime -= 2500;
        // Cleared so the next assert proves a fresh toast was shown rather than reading the
        // earlier one.
        ShadowToast.reset();
        home.SimulationBack();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());

        // Comes right after the previous press, inside the 2 s window, so Home finishes.
        home.SimulationBack();
        assertTrue(home.isFinishing());
    }

    @Test
    public void namedRouteNavigationAndRegistry() {
        Activity_Home home = home();
        ActivityManageUtil reg = ActivityManageUtil.getInstance();
        // Home is in the registry as soon as it is created.
        assertTrue(reg.isHasActivity(Activity_Home.class));

        // Unknown names and non-activity classes start nothing and keep the screen.
        home.jumpToActivity("com.zenroro.yy.ui.activity.NoSuchScreen", null, true);
        // Like the unknown name before it, a class that exists but is not an Activity starts
        // nothing, and isFinish true does not close the screen either.
        home.jumpToActivity("java.lang.String", null, true);
        // Null only if neither call reached startActivity.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(home.isFinishing());

        Bundle b = new Bundle();
        b.putString("product_id", "P1001");
        // A fragment's jump starts through its host, so the intent is recorded on Home's shadow;
        // the bundle's entries arrive as intent extras.
        home.getFragment("首页").jumpToActivity(LOAN_DETAIL, b);
        // getNextStartedActivity also takes the intent off the queue, so the later check sees only
        // the next start.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(LOAN_DETAIL, started.getComponent().getClassName());
        assertEquals("P1001", started.getStringExtra("product_id"));
        assertFalse(home.isFinishing());

        // Building the detail from the very intent that was started shows it launches as sent.
        Activity_LoanDetail detail = Robolectric.buildActivity(Activity_LoanDetail.class, started).setup().get();
        assertTrue(reg.isHasActivity(Activity_LoanDetail.class));
        assertSame(detail, reg.getTopActivity());
        // Finishing drops the screen from the registry at once, which makes Home the top again.
        detail.finish();
        assertFalse(reg.isHasActivity(Activity_LoanDetail.class));
        assertSame(home, reg.getTopActivity());

        // With isFinish the current screen closes behind the new one.
        home.jumpToActivity(LOAN_DETAIL, b, true);
        // With isFinish true, Home is finishing and already out of the registry in the same call,
        // before any detail screen exists.
        assertEquals(LOAN_DETAIL, shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertFalse(reg.isHasActivity(Activity_Home.class));
    }

    /** A view template on a screen: it receives the screen's activity results. */
    public static class ResultTemplate extends ViewInjectHelp {
        /**
         * Holds the intent of the last result received.
         */
        public Intent got;
        /**
         * Request and result code folded into one int as requestCode * 10 + resultCode.
         */
        public int code;

        public ResultTemplate(android.content.Context context) {
            super(context);
        }

        @Override
        public View getLayoutView() {
            return LayoutInflater.from(getContext()).inflate(R.layout.activity_home, null);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // For request 7 and RESULT_OK (-1) this gives 7 * 10 - 1 = 69, the value the test
            // expects.
            code = requestCode * 10 + resultCode;
            got = data;
        }
    }

    @Test
    public void activityResultsReachRegisteredListeners() {
        Activity_Home home = home();
        // Constructing the template with Home is its only registration; no listener is added by
        // hand before the result arrives.
        ResultTemplate t = new ResultTemplate(home);
        Intent ask = new Intent(home, Activity_LoanDetail.class);
        // Starting for a result first lets receiveResult match the same intent to request code 7.
        home.startActivityForResult(ask, 7);
        Intent data = new Intent().putExtra("k", "v");
        shadowOf(home).receiveResult(ask, Activity.RESULT_OK, data);
        assertEquals(7 * 10 + Activity.RESULT_OK, t.code);
        assertEquals("v", t.got.getStringExtra("k"));

        // A permission callback, when set, takes the screen's permission results.
        int[] got = new int[1];
        // The lambda folds the request code and the first grant into one number: 40 + 2 = 42.
        home.setOnPermissionResult((code, perms, grants) -> got[0] = code + grants[0]);
        home.onRequestPermissionsResult(40, new String[]{"p"}, new int[]{2});
        assertEquals(42, got[0]);
    }

    @Test
    public void languageChangeRecreatesTheScreen() {
        // A screen without requests in flight (nothing in the app posts LanguageInfo).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissTest.ASKED);
        // The permissions PermissTest.ASKED lists were granted just before, so the Screen is built
        // without asking for them.
        PermissTest.Screen screen = Robolectric.buildActivity(PermissTest.Screen.class).setup().get();
        // With IsChina false, changeAppLanguage picks English, as the locale check shows.
        SpfUtils.getInstance().SaveBoolean("IsChina", false);
        screen.changeAppLanguage();
        assertEquals("en", screen.getResources().getConfiguration().locale.getLanguage());
        // Delivered to this screen only: a post would also recreate the screens that earlier tests left open.
        assertTrue(EventBus.getDefault().isRegistered(screen));
        // The subscriber method is called directly instead of posting, since a post would reach
        // every registered screen.
        screen.languageChage(new LanguageInfo());
        AppEnv.settle(100);
        Activity top = ActivityManageUtil.getInstance().getTopActivity();
        // The registry's top is a new PermissTest.Screen and the old one is destroyed, so the
        // screen was recreated.
        assertTrue(top instanceof PermissTest.Screen);
        assertTrue(top != screen);
        assertTrue(screen.isDestroyed());
    }
}
