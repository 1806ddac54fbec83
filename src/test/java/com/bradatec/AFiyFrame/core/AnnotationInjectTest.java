/*
 * Robolectric tests for the framework's annotation injection, checked on real app screens and on a
 * small view template built in the test. The first test opens Activity_InviteFriend as a logged-in
 * user. It checks that the injected fields are the very views findViewById returns, and that the
 * click and long-click handlers are bound. The second does the same for a fragment inside the home
 * screen. The third uses Template to pin how parent-scoped and name-based ids pick between
 * duplicate ids, and that focus handlers attach.
 */
package com.bradatec.AFiyFrame.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.robolectric.RuntimeEnvironment;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.FocusChangeEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.annotationUtil.other.ViewInjectHelp;
import com.bradatec.AFiyFrame.utils.diskUtil.SpfUtils;
import com.zenroro.yy.AppEnv;
import com.zenroro.yy.R;
import com.zenroro.yy.ui.activity.Activity_Home;
import com.zenroro.yy.ui.activity.Activity_InviteFriend;
import com.zenroro.yy.ui.fragment.Fragment_Home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The {@code @ViewInject}, {@code @ClickEvent}, {@code @LongClickEvent} and {@code @FocusChangeEvent} annotations on the app's screens and a view template. */
@RunWith(RobolectricTestRunner.class)
public class AnnotationInjectTest {

    @Test
    public void activityFieldsInjectedAndHandlersBound() {
        // A logged-in user is set first. The clipboard check later reads the expected url back
        // from UserComm.userInfo.
        AppEnv.loggedIn("081300000101");
        Activity_InviteFriend invite = Robolectric.buildActivity(Activity_InviteFriend.class).setup().get();
        // assertSame demands the identical view object, not just an equal or same-typed one.
        assertSame(invite.findViewById(R.id.ivQRCode), invite.ivQRCode);
        assertSame(invite.findViewById(R.id.tv_SavePic), invite.tv_SavePic);
        assertNotNull(invite.topBar);

        // @ClickEvent: the copy handler puts the invite url on the clipboard and toasts.
        invite.tv_SavePic.performClick();
        assertEquals("Berhasil disalin ke papan klip", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's first item must hold exactly the user's invite url.
        assertEquals(UserComm.userInfo.getInviterUrl(), cm.getPrimaryClip().getItemAt(0).getText().toString());

        // @LongClickEvent: the long press opens the save popup and is consumed.
        assertTrue(invite.ivQRCode.performLongClick());
        // The long press must have opened the popup, not just returned true.
        assertTrue(invite.popWindowForSavePic.popupWindow.isShowing());
    }

    @Test
    public void fragmentFieldsInjectedAndClickBound() {
        // The same setup DialogTest uses: the server helper, then SPF_AGREED saved as true before
        // Activity_Home starts.
        AppEnv.server();
        SpfUtils.getInstance().SaveBoolean(Activity_Home.SPF_AGREED, true);
        Activity_Home home = Robolectric.buildActivity(Activity_Home.class).setup().get();
        // Lets pending work run before the fragment and its view are read.
        AppEnv.settle(200);
        // The fragment is looked up by its tab title string.
        Fragment_Home f = (Fragment_Home) home.getFragment("首页");
        assertSame(f.getView().findViewById(R.id.fl_Message), f.fl_Message);
        assertNotNull(f.banner);
        f.fl_Message.performClick();
        // The toast text proves the click handler ran.
        assertEquals("Belum buka", ShadowToast.getTextOfLatestToast());
    }

    /** A view template with the same id inside and outside a parent view. */
    public static class Template extends ViewInjectHelp {
        /**
         * Only the R.id.content inside R.id.container matches, so inner gets the "inside" field
         * although an outer view shares the id.
         */
        @ViewInject(value = R.id.content, parent = R.id.container)
        public EditText inner;
        /**
         * Resolved by the id's name with no parent, so it takes the first match in the layout, the
         * outer field.
         */
        @ViewInject(strId = "content")
        public EditText first;
        public String focused;

        public Template(Context context) {
            super(context);
        }

        @Override
        public View getLayoutView() {
            // The outer EditText is added before the container, which makes it the first
            // R.id.content found.
            LinearLayout root = new LinearLayout(getContext());
            root.addView(edit(getContext(), "outside"));
            LinearLayout box = new LinearLayout(getContext());
            box.setId(R.id.container);
            box.addView(edit(getContext(), "inside"));
            root.addView(box);
            return root;
        }

        /**
         * Both EditTexts get R.id.content; only their text tells them apart.
         */
        private static EditText edit(Context c, String text) {
            EditText e = new EditText(c);
            e.setId(R.id.content);
            e.setText(text);
            return e;
        }

        /**
         * Bound by id only, so it lands on the first match, the outer field, as the last test
         * asserts.
         */
        @FocusChangeEvent(R.id.content)
        public void onFocus(View v, boolean hasFocus) {
            focused = ((EditText) v).getText() + ":" + hasFocus;
        }
    }

    @Test
    public void strIdParentAndFocusRules() {
        Template t = new Template(RuntimeEnvironment.getApplication());
        assertEquals("outside", t.first.getText().toString());
        assertEquals("inside", t.inner.getText().toString());
        // Calls the listener directly rather than requesting focus, so no focused window is
        // needed.
        t.first.getOnFocusChangeListener().onFocusChange(t.first, true);
        assertEquals("outside:true", t.focused);
    }
}
