/*
 * Tests the wallet screens end to end. A user logs in, the wallet is reached from the Mine tab,
 * and each later screen is built from the intent the previous one started. The static helpers here
 * are also imported by RechargeTest: openWallet for the entry path, started and next to follow
 * intents, text to read a view, rows to wait for a list size, and pullUp to load the next page by
 * touch. Balances, orders and withdrawals are set up directly on the server through AppEnv, while
 * the checks go through the UI. Each test uses its own mobile number so balances and histories
 * never mix.
 */
package com.zenroro.yy.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.diskUtil.SpfUtils;
import com.google.gson.JsonParser;
import com.zenroro.yy.AppEnv;
import com.zenroro.yy.R;
import com.zenroro.yy.ui.activity.Activity_Home;
import com.zenroro.yy.ui.activity.Activity_IncomeDetails;
import com.zenroro.yy.ui.activity.Activity_MyWallet;
import com.zenroro.yy.ui.activity.Activity_WithDraw;
import com.zenroro.yy.ui.activity.Activity_WithDrawDetails;
import com.zenroro.yy.wight.watermark.WaterMarkDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The wallet, its income and withdrawal histories, and withdrawing, from the Mine tab after login. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * Controller of the last wallet opened, kept so a test can drive its lifecycle later with
     * pause and resume. Every openWallet call replaces it.
     */
    static ActivityController<Activity_MyWallet> wallet;

    /** Logs the user in and opens the wallet from the Mine tab of the launcher. */
    static Activity_MyWallet openWallet(String mobile) {
        AppEnv.loggedIn(mobile);
        // The agreement flag is saved before Activity_Home is built, so it is already set when the
        // screen starts.
        SpfUtils.getInstance().SaveBoolean(Activity_Home.SPF_AGREED, true);
        Activity_Home home = Robolectric.buildActivity(Activity_Home.class).setup().get();
        home.findViewById(R.id.tv_TabMine).performClick();
        // Settles after switching tabs so the Mine page's wallet entry is in place before it is
        // tapped.
        AppEnv.settle(100);
        home.findViewById(R.id.tv_Wallet).performClick();
        wallet = Robolectric.buildActivity(Activity_MyWallet.class, started(home, Activity_MyWallet.class)).setup();
        return wallet.get();
    }

    /** The intent of the screen the given one started last, checked for its class. */
    static Intent started(Activity from, Class<? extends Activity> cls) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // intent can be taken only once. If nothing was started, the result is null and
        // getComponent throws a NullPointerException.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static <T extends Activity> T next(Activity from, Class<T> cls) {
        // setup runs create, start, postCreate, resume and visible, so the returned activity has
        // its views and has begun loading.
        return Robolectric.buildActivity(cls, started(from, cls)).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits for a list to hold n rows. */
    static RecyclerView rows(Activity a, int id, int n) {
        RecyclerView rv = a.findViewById(id);
        // The adapter's item count must equal n exactly, not just reach it, so a list that jumps
        // past n never satisfies the wait.
        AppEnv.waitFor(n + " rows", () -> rv.getAdapter().getItemCount() == n);
        return rv;
    }

    /** Scrolls the list to its end and pulls it up, as a user loads the next page. */
    static void pullUp(RecyclerView rv) {
        // Scrolls to the last item and settles so the drag starts from the end of the list.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        AppEnv.settle(100);
        // The touches go to the list's parent, so the RecyclerView must be the direct child of the
        // layout that handles the pull.
        View refresh = (View) rv.getParent();
        long t = SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f, y = refresh.getHeight() - 10;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // The gesture is DOWN at y, MOVE to y-300, MOVE to y-600 and UP at y-600, since Math.min
        // caps the offset at two steps, with event times 50 ms apart. For a height of 1000 it runs
        // 990, 690, 390, 390.
        for (int i = 0; i < actions.length; i++)
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], x, y - Math.min(i, 2) * 300, 0));
    }

    @Test
    public void walletShowsAmountsAndMasksThem() {
        Activity_MyWallet w = openWallet("081200000001");
        // The amounts load asynchronously, and a new user's three figures all come from the 10,000
        // new-user bonus that login credits.
        AppEnv.waitFor("amounts", () -> text(w, R.id.tv_AvailableAmount).equals("10,000"));
        assertEquals("10,000", text(w, R.id.tv_TotalAmount));
        assertEquals("10,000", text(w, R.id.tv_TotalIncome));
        w.findViewById(R.id.iv_See).performClick();
        assertEquals("*** *** ***", text(w, R.id.tv_TotalAmount) + " " + text(w, R.id.tv_AvailableAmount) + " " + text(w, R.id.tv_TotalIncome));
        // coming back to the wallet refreshes the amounts: they stay masked until the eye is tapped
        AppEnv.server().setBalance("081200000001", 12345);
        // userInfo is compared by reference: the wait ends when the refresh replaces the object,
        // not when its values change.
        Object before = UserComm.userInfo;
        // Pausing and resuming the kept controller stands for coming back to the wallet, which
        // refreshes the user info.
        wallet.pause().resume();
        AppEnv.waitFor("refresh", () -> UserComm.userInfo != before);
        AppEnv.settle(100);
        assertEquals("***", text(w, R.id.tv_AvailableAmount));
        w.findViewById(R.id.iv_See).performClick();
        // Once unmasked, the refreshed balance 12345 shows as "12,345".
        assertEquals("12,345", text(w, R.id.tv_AvailableAmount));
    }

    @Test
    public void incomeHistoryListsAndPages() {
        String mobile = "081200000002";
        Activity_MyWallet w = openWallet(mobile);
        // The balance is raised so 11 purchases of 20000, 220000 in all, fit.
        AppEnv.server().setBalance(mobile, 1000000);
        // Each confirmed order puts one income entry at the front. With the new-user bonus that
        // makes 12 entries, newest first and the bonus last.
        for (int i = 0; i < 11; i++) AppEnv.call("order/confirm", "investment=20000&productId=P1003");
        w.findViewById(R.id.li_RechargeDetails).performClick();
        Activity_IncomeDetails details = next(w, Activity_IncomeDetails.class);
        // The first page holds 10 of the 12, and pulling up loads the remaining 2.
        RecyclerView rv = rows(details, R.id.rvIncome, 10);
        pullUp(rv);
        rows(details, R.id.rvIncome, 12);
        // Position 11 is the oldest entry, the bonus. Scrolling there and settling lays out its
        // row so findViewByPosition can return it.
        rv.scrollToPosition(11);
        AppEnv.settle(100);
        View last = rv.getLayoutManager().findViewByPosition(11);
        assertEquals("Bonus pengguna baru", ((TextView) last.findViewById(R.id.tv_Title)).getText().toString());
        assertEquals("10,000", ((TextView) last.findViewById(R.id.tv_Amount)).getText().toString());
    }

    @Test
    public void withdrawalIsStoredAndShowsInPagedHistory() {
        String mobile = "081200000003";
        Activity_MyWallet w = openWallet(mobile);
        // A bound card is needed because withdrawal requests must name its id, which cardId reads
        // back.
        AppEnv.call("bankCard/add/BankCard", "bankAccount=1234567890&bankUserName=Budi&openBank=BCA&img=&defaultCard=true");
        AppEnv.server().setBalance(mobile, 1000000);
        // Ten API withdrawals of 1000 build the history. cardId makes one extra bankCard/default
        // request on each pass.
        for (int i = 0; i < 10; i++) AppEnv.call("create/withdrawsCash", "bankId=" + cardId() + "&withdrawsAmount=1000");
        w.findViewById(R.id.tv_WithDraw).performClick();
        Activity_WithDraw withdraw = next(w, Activity_WithDraw.class);
        // Waits for the default card, because without it the screen refuses with the unbound-card
        // toast seen in withdrawChecksAmountAndCard.
        AppEnv.waitFor("card", () -> withdraw.entityBankCard != null);
        ((EditText) withdraw.findViewById(R.id.cet_Amount)).setText("25000");
        withdraw.findViewById(R.id.tv_WithDraw).performClick();
        // The screen finishes after a successful submit, so isFinishing marks that the request
        // completed.
        AppEnv.waitFor("submitted", withdraw::isFinishing);
        assertEquals("Kirimkan aplikasi penarikan dengan sukses", ShadowToast.getTextOfLatestToast());
        // 1000000 − 10 × 1000 − 25000 = 965000, and the delta 0.001 absorbs double rounding.
        assertEquals(1000000 - 10 * 1000 - 25000, AppEnv.server().balanceOf(mobile), 0.001);

        w.findViewById(R.id.li_WithDrawDetails).performClick();
        Activity_WithDrawDetails details = next(w, Activity_WithDrawDetails.class);
        // There are 11 withdrawals and the first page shows 10, newest first, so position 0 is the
        // 25,000 submitted through the screen.
        RecyclerView rv = rows(details, R.id.rvWithDraw, 10);
        assertTrue(details.mContainer.getBackground() instanceof WaterMarkDrawable);
        View first = rv.getLayoutManager().findViewByPosition(0);
        assertEquals("25,000", ((TextView) first.findViewById(R.id.tv_Amount)).getText().toString());
        // A new withdrawal has status 0, shown as under review.
        assertEquals("status：sedang ditinjau", ((TextView) first.findViewById(R.id.tv_Status)).getText().toString());
        pullUp(rv);
        rows(details, R.id.rvWithDraw, 11);
    }

    @Test
    public void withdrawChecksAmountAndCard() {
        Activity_MyWallet w = openWallet("081200000004");
        w.findViewById(R.id.tv_WithDraw).performClick();
        Activity_WithDraw withdraw = next(w, Activity_WithDraw.class);
        // Waiting for the balance makes sure the user info has loaded before any tap.
        AppEnv.waitFor("balance", () -> text(withdraw, R.id.tv_Balance).equals("10,000"));
        withdraw.findViewById(R.id.tv_WithDraw).performClick();
        // The empty amount is reported first, before the card is checked.
        assertEquals("Harap masukkan jumlah penarikan", ShadowToast.getTextOfLatestToast());
        ((EditText) withdraw.findViewById(R.id.cet_Amount)).setText("5000");
        withdraw.findViewById(R.id.tv_WithDraw).performClick();
        // A new user has no card bound, so a valid amount still only toasts, and the screen stays
        // open.
        assertEquals("Kartu bank belum diikat, mohon ikat kartu terlebih dahulu！", ShadowToast.getTextOfLatestToast());
        assertFalse(withdraw.isFinishing());
    }

    static String cardId() {
        String body = AppEnv.call("bankCard/default", null);
        // Reads data.bankCardId from the raw JSON envelope as a string, the form the withdrawal
        // request sends.
        return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data").get("bankCardId").getAsString();
    }
}
