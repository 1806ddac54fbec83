/*
 * Covers SMS-code login, logout, forced logout on an unknown token, and adding and editing bank
 * cards, all driven from Activity_Home under Robolectric. start gives each test a fresh,
 * logged-out app and first finishes every activity the framework's registry still holds. Screens
 * are built from intents found by next, which skips unrelated starts. logIn wraps the whole code
 * login: request a code, wait for the server to issue it and for the button label, enter the code
 * and submit. pickBank and find drive the bank picker dialog by searching its view tree.
 */
package com.zenroro.yy.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.app.ActivityManageUtil;
import com.bradatec.AFiyFrame.utils.diskUtil.SpfUtils;
import com.zenroro.yy.AppEnv;
import com.zenroro.yy.R;
import com.zenroro.yy.ui.activity.Activity_AddBankCard;
import com.zenroro.yy.ui.activity.Activity_BankCard;
import com.zenroro.yy.ui.activity.Activity_Home;
import com.zenroro.yy.ui.activity.Activity_Register;
import com.zenroro.yy.ui.fragment.Fragment_Mine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/** Log in by SMS code, log out and login timeout, bank cards: from the launcher (Activity_Home). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The app's server from AppEnv; tests read issued codes and tokens from it and call it
     * directly.
     */
    ApiServer server;
    Activity_Home home;

    @Before
    public void start() {
        server = AppEnv.server();
        AppEnv.loggedOut();
        // Screens left open by earlier tests stay in the framework's static registry ("is Register already open?").
        for (Activity a; (a = ActivityManageUtil.getInstance().getTopActivity()) != null; ) a.finish();
        SpfUtils.getInstance().SaveBoolean(Activity_Home.SPF_AGREED, true);
        home = Robolectric.buildActivity(Activity_Home.class).setup().get();
    }

    /** Mine tab while logged out opens the login screen. */
    Activity_Register openLogin() {
        home.findViewById(R.id.tv_TabMine).performClick();
        // next returns the matching intent, which is then built into a running login activity.
        return Robolectric.buildActivity(Activity_Register.class, next(home, Activity_Register.class)).setup().get();
    }

    /** The next screen of this class that the activity started (the permission bridge and others are passed over). */
    static Intent next(Activity a, Class<?> cls) {
        // Each call consumes intents up to and including the match, so a later call on the same
        // activity starts after it. If the queue empties first, the AssertionError below is
        // thrown.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            if (i.getComponent().getClassName().equals(cls.getName())) return i;
        }
        throw new AssertionError(a.getClass().getSimpleName() + " started no " + cls.getSimpleName());
    }

    /**
     * Reads the code back from the server rather than knowing it in advance. Before entering it,
     * the test waits until the code button's label contains the prompt text again, then submits
     * and returns once the login screen is finishing.
     */
    void logIn(Activity_Register login, String mobile) {
        login.cet_Mobile.setText(mobile);
        login.tv_GetCode.performClick();
        AppEnv.waitFor("sms code", () -> server.lastCode(mobile) != null);
        AppEnv.waitFor("countdown", () -> login.tv_GetCode.getText().toString().contains("dapatkan kode verifikasi"));
        login.cet_Code.setText(server.lastCode(mobile));
        login.iv_Next.performClick();
        AppEnv.waitFor("login done", login::isFinishing);
    }

    /** A new number logs in, adds its card and lands on Home; logging in again skips the card screen. */
    @Test
    public void newNumberAddsCardThenLogsInStraightToHome() {
        String mobile = "081200006001";
        Activity_Register login = openLogin();
        logIn(login, mobile);
        assertTrue(UserComm.IsOnLine());
        assertEquals(mobile, UserComm.userInfo.getUserMobile());

        // After a first login, the login screen starts the add-card screen, found among its starts
        // by next.
        Activity_AddBankCard add = Robolectric.buildActivity(Activity_AddBankCard.class, next(login, Activity_AddBankCard.class)).setup().get();
        add.cet_Name.setText("Budi Santoso");
        pickBank(add, 1);
        assertEquals("Bank Mandiri", add.tv_Bank.getText().toString());
        // Typed one character at a time, the 13 digits are grouped in fours as 1234 5678 9012 3.
        // The server stores them without spaces.
        for (char c : "1234567890123".toCharArray()) add.cet_BankAccount.append(String.valueOf(c));
        assertEquals("1234 5678 9012 3", add.cet_BankAccount.getText().toString());
        add.tvNext.performClick();
        AppEnv.waitFor("card added", add::isFinishing);
        assertEquals("Tambahkan kartu bank berhasil", ShadowToast.getTextOfLatestToast());
        String card = AppEnv.call("bankCard/default", null);
        // The response text serves as the assertion message, so a failure shows what the server
        // returned.
        assertTrue(card, card.contains("\"bankAccount\":\"1234567890123\"") && card.contains("Bank Mandiri") && card.contains("Budi Santoso"));
        assertFalse(home.isFinishing());

        // The same number again: the card is bound, so no card screen, back on Home.
        AppEnv.loggedOut();
        login = openLogin();
        logIn(login, mobile);
        assertTrue(UserComm.IsOnLine());
        // Drains every remaining start of the second login and fails if any of them is the card
        // screen.
        for (Intent i; (i = shadowOf(login).getNextStartedActivity()) != null; ) {
            assertNotEquals(Activity_AddBankCard.class.getName(), i.getComponent().getClassName());
        }
    }

    @Test
    public void loginChecksShowTheirMessages() {
        Activity_Register login = openLogin();
        login.tv_GetCode.performClick();
        assertEquals("Nomor ponsel kosong", ShadowToast.getTextOfLatestToast());
        login.cet_Mobile.setText("0812-3456");
        login.tv_GetCode.performClick();
        assertEquals("Nomor telepon rusak", ShadowToast.getTextOfLatestToast());
        login.cet_Mobile.setText("08120000");
        login.iv_Next.performClick();
        assertEquals("Nomor telepon rusak", ShadowToast.getTextOfLatestToast());
        login.cet_Mobile.setText("081200006004");
        login.iv_Next.performClick();
        assertEquals("Kode verifikasi kosong", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastCode("081200006004"));
        // A wrong code: the server's message, still logged out.
        login.cet_Code.setText("x");
        login.iv_Next.performClick();
        // The server's refusal arrives asynchronously, so the toast is polled rather than read at
        // once.
        AppEnv.waitFor("server refusal", () -> "Kode verifikasi salah".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserComm.IsOnLine());
        assertFalse(login.isFinishing());
    }

    /** Mine's log out, confirmed in the popup, forgets the user here and on the server and shows the login screen. */
    @Test
    public void logoutFromMineShowsLogin() {
        String mobile = "081200006002";
        AppEnv.loggedIn(mobile);
        home.findViewById(R.id.tv_TabMine).performClick();
        // tabIndex 2 is Mine; it opens straight away because AppEnv already logged the user in.
        assertEquals(2, home.tabIndex);
        Fragment_Mine mine = (Fragment_Mine) home.fragments[2];
        mine.getView().findViewById(R.id.tvLogOut).performClick();
        assertTrue(mine.popWindLayout.isShow());
        // The confirm button lives in the popup's popupView. Local state is cleared at once, while
        // the server's token removal is only awaited at the end.
        mine.popWindLayout.popupView.findViewById(R.id.confirmText).performClick();
        assertFalse(UserComm.IsOnLine());
        assertNull(UserComm.userInfo);
        next(home, Activity_Register.class);
        // Logging out returns Home to tab 0.
        assertEquals(0, home.tabIndex);
        AppEnv.waitFor("server logout", () -> server.tokenOf(mobile) == null);
    }

    /** A token the server no longer knows (code 40001) logs the user out and shows the login screen. */
    @Test
    public void expiredTokenShowsLogin() {
        AppEnv.loggedIn("081200006003");
        // Deletes the session on the server while the app still holds its token.
        AppEnv.call("userLogin/delete", null);
        home.findViewById(R.id.tv_TabMine).performClick();
        // The logout follows a server response, hence the wait.
        AppEnv.waitFor("logged out", () -> !UserComm.IsOnLine());
        assertNull(UserComm.userInfo);
        next(home, Activity_Register.class);
        assertEquals(0, home.tabIndex);
    }

    /** Mine -> my bank card shows the default card; a tap edits it and the server keeps the new number. */
    @Test
    public void bankCardScreenShowsAndEditsDefaultCard() {
        AppEnv.loggedIn("081200006005");
        // Posts the card's form fields straight to the server, so the screen opens on data that
        // already exists.
        AppEnv.call("bankCard/add/BankCard", "bankAccount=1111222233334444&bankUserName=Sari&openBank=Bank+Permata&img=x");
        Activity_BankCard cards = openBankCards();
        AppEnv.waitFor("default card", () -> cards.adapter_bankCardList.getItemCount() == 1);
        // The settle lets the RecyclerView lay out the row; findViewHolderForAdapterPosition
        // returns null for a row not yet laid out.
        AppEnv.settle(100);
        RecyclerView.ViewHolder row = cards.rvBankCard.findViewHolderForAdapterPosition(0);
        assertEquals("1111222233334444", ((TextView) row.itemView.findViewById(R.id.tv_CardNo)).getText().toString());
        assertEquals("Bank Permata", ((TextView) row.itemView.findViewById(R.id.tv_BankName)).getText().toString());
        row.itemView.performClick();
        Activity_AddBankCard edit = Robolectric.buildActivity(Activity_AddBankCard.class, next(cards, Activity_AddBankCard.class)).setup().get();
        assertEquals("Sari", edit.cet_Name.getText().toString());
        assertEquals("Bank Permata", edit.tv_Bank.getText().toString());
        // Spaces in the typed number are dropped on save, so 9999 8888 77 is stored as 9999888877.
        edit.cet_BankAccount.setText("9999 8888 77");
        edit.tvNext.performClick();
        AppEnv.waitFor("card saved", edit::isFinishing);
        String card = AppEnv.call("bankCard/default", null);
        assertTrue(card, card.contains("\"bankAccount\":\"9999888877\"") && card.contains("Bank Permata"));
    }

    /** The add form's checks show their messages and send nothing. */
    @Test
    public void addCardChecksShowTheirMessages() {
        AppEnv.loggedIn("081200006006");
        Activity_BankCard cards = openBankCards();
        cards.li_addCard.performClick();
        Activity_AddBankCard add = Robolectric.buildActivity(Activity_AddBankCard.class, next(cards, Activity_AddBankCard.class)).setup().get();
        // Checks run in the order name, bank, account, so each step fills one more field and
        // expects the next message.
        add.tvNext.performClick();
        assertEquals(add.getString(R.string.allname_isempty), ShadowToast.getTextOfLatestToast());
        add.cet_Name.setText("Budi");
        add.tvNext.performClick();
        assertEquals(add.getString(R.string.bank_isempty), ShadowToast.getTextOfLatestToast());
        pickBank(add, 0);
        add.tvNext.performClick();
        assertEquals(add.getString(R.string.bankaccount_isempty), ShadowToast.getTextOfLatestToast());
        // Nine digits are rejected here, and seventeen below, with the same error message.
        add.cet_BankAccount.setText("1234 5678 9");
        add.tvNext.performClick();
        assertEquals(add.getString(R.string.bankaccount_iserror), ShadowToast.getTextOfLatestToast());
        add.cet_BankAccount.setText("12345678901234567");
        add.tvNext.performClick();
        assertEquals(add.getString(R.string.bankaccount_iserror), ShadowToast.getTextOfLatestToast());
        // After the failed submits the button is enabled again, and the server still has no
        // default card: its response carries null data.
        AppEnv.settle(300);
        assertTrue(add.tvNext.isEnabled());
        assertEquals("{\"code\":0,\"message\":\"success\",\"data\":null}", AppEnv.call("bankCard/default", null));
    }

    Activity_BankCard openBankCards() {
        // Mine must be shown before its view exists, so the tab is clicked before the bank-card
        // row is looked up.
        home.findViewById(R.id.tv_TabMine).performClick();
        ((Fragment_Mine) home.fragments[2]).getView().findViewById(R.id.tv_BankCard).performClick();
        return Robolectric.buildActivity(Activity_BankCard.class, next(home, Activity_BankCard.class)).setup().get();
    }

    /** Taps tv_Bank and confirms the bank at this position in the picker (the server's list). */
    static void pickBank(Activity_AddBankCard add, int index) {
        add.tv_Bank.performClick();
        // the loading dialog shows first: wait for the dialog that holds the picker
        AppEnv.waitFor("bank picker", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class, null) != null);
        // The picker dialog's decor view is searched twice, once for the picker and once for the
        // confirm text.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((NumberPicker) find(picker, NumberPicker.class, null)).setValue(index);
        // find returns null when nothing matches, so a missing confirm button throws here.
        find(picker, TextView.class, "menentukan").performClick();
    }

    /**
     * Pre-order depth-first search that returns the first match. With text given, a match is cast
     * to TextView and its text must equal the string exactly, so cls must be a TextView type. With
     * null text, any view of the class matches.
     */
    static View find(View v, Class<?> cls, String text) {
        if (cls.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), cls, text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
