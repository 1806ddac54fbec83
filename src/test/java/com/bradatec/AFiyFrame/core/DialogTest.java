/*
 * Robolectric tests of the framework dialogs shown over the app's home screen: how ToaDialog
 * builds and reuses a one-button SimpleDialog, which button or back press closes each dialog kind,
 * LoadingDialog's timed close and RefuseDialog's text. setUp saves the agreement flag as true
 * before the screen is built. Every callback appends to events, so the order of close and button
 * reports is checked as one string.
 */
package com.bradatec.AFiyFrame.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import com.bradatec.AFiyFrame.dialog.DeleteDialog;
import com.bradatec.AFiyFrame.dialog.LoadingDialog;
import com.bradatec.AFiyFrame.dialog.RefuseDialog;
import com.bradatec.AFiyFrame.dialog.SimpleDialog;
import com.bradatec.AFiyFrame.dialog.comm.BaseDialog;
import com.bradatec.AFiyFrame.utils.diskUtil.SpfUtils;
import com.zenroro.yy.AppEnv;
import com.zenroro.yy.ui.activity.Activity_Home;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The framework dialogs on an app screen. */
@RunWith(RobolectricTestRunner.class)
public class DialogTest {

    private Activity_Home home;
    /**
     * Shared event log; the recorder writes "exit" or "btn" plus the button type and whether the
     * dialog was still showing at that moment.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        AppEnv.server();
        // Saved before buildActivity so the screen finds it during setup.
        SpfUtils.getInstance().SaveBoolean(Activity_Home.SPF_AGREED, true);
        home = Robolectric.buildActivity(Activity_Home.class).setup().get();
    }

    private BaseDialog.ExDialogCallBack recorder() {
        return new BaseDialog.ExDialogCallBack() {
            @Override
            public void OnExitClick(BaseDialog dialog, View view) {
                events.add("exit");
            }

            @Override
            public void OnBottomBtnClick(BaseDialog dialog, int btnType, View view) {
                // isShowing at call time tells whether the dialog closed before the button was
                // reported.
                events.add("btn" + btnType + (dialog.isShowing() ? " open" : " closed"));
            }
        };
    }

    @Test
    public void toaDialogShowsOneButtonClosesOnItAndIsReused() {
        SimpleDialog d = home.ToaDialog("Saldo tidak cukup");
        assertTrue(d.isShowing());
        assertEquals("Saldo tidak cukup", d.getContextTex());
        assertEquals(View.GONE, d.bottom_btn_cancel.getVisibility());
        assertEquals(View.GONE, d.layout_top.getVisibility());
        d.setCallBack(recorder());
        d.setOnDialogCloseListener(dialog -> events.add("closed"));

        // The result "[closed, btn2 closed]" shows confirm reports type 2 and that the close
        // listener runs before the button callback, with the dialog already hidden.
        d.bottom_btn_confirm.performClick();
        assertFalse(d.isShowing());
        assertEquals("[closed, btn2 closed]", events.toString());

        // A second ToaDialog call returns the same instance and shows it again with the new text.
        assertSame(d, home.ToaDialog("Coba lagi"));
        assertTrue(d.isShowing());
        assertEquals("Coba lagi", d.getContextTex());
        d.setViewBgColor(Color.parseColor("#2196F3"));
        assertEquals(Color.parseColor("#2196F3"), ((ColorDrawable) d.bg.getBackground()).getColor());
    }

    @Test
    public void closeRulesOfTheDialogKinds() {
        // Two buttons: cancel reports type 1 and closes.
        SimpleDialog two = SimpleDialog.ShowDialogTow(home, "Hapus?");
        two.setCallBack(recorder());
        // Cancel reports type 1, and the dialog is already closed when it does.
        two.bottom_btn_cancel.performClick();
        assertEquals("[btn1 closed]", events.toString());

        // Without auto exit a button leaves the dialog open.
        DeleteDialog del = new DeleteDialog(home);
        del.setCallBack(recorder());
        del.show();
        // The button is reported but the delete dialog stays open.
        del.bottom_btn_confirm.performClick();
        assertTrue(del.isShowing());
        // The back key closes a delete dialog but never the loading dialog.
        del.mDialog.onBackPressed();
        assertFalse(del.isShowing());
        LoadingDialog loading = new LoadingDialog(home, "Memuat");
        loading.show();
        // The loading dialog ignores the back key.
        loading.mDialog.onBackPressed();
        assertTrue(loading.isShowing());
        assertEquals("Memuat", loading.content.getText().toString());

        // autoTimeClose dismisses once the delay has passed.
        loading.autoTimeClose(3000);
        // 2900 ms is short of the 3000 ms delay, so the dialog is still up; 200 ms more passes
        // 3000 and closes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertTrue(loading.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(loading.isShowing());

        RefuseDialog refuse = new RefuseDialog(home);
        // The text read back has its surrounding spaces removed.
        refuse.setContextTex("  alasan  ");
        assertEquals("alasan", refuse.getContextTex());
    }
}
