/*
 * Drives the recharge flow through real activities under Robolectric. It starts from the wallet of
 * a freshly logged-in user and builds each next screen from the intent the last one started. The
 * helpers here find rows, dialog widgets and views by walking the live view tree, while WalletTest
 * supplies login, intent-following and list waiting. Server state is shared between tests, so each
 * test uses its own mobile number to get a separate user, and the H5 test puts back the payment
 * type it changes. Asynchronous answers are awaited with AppEnv.waitFor on a condition, and
 * AppEnv.settle gives lists time to lay out rows before they are read or tapped.
 */
package com.zenroro.yy.wallet;

import static com.zenroro.yy.wallet.WalletTest.next;
import static com.zenroro.yy.wallet.WalletTest.openWallet;
import static com.zenroro.yy.wallet.WalletTest.rows;
import static com.zenroro.yy.wallet.WalletTest.started;
import static com.zenroro.yy.wallet.WalletTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import com.zenroro.yy.AppEnv;
import com.zenroro.yy.R;
import com.zenroro.yy.ui.activity.Activity_GetRepaymentCode;
import com.zenroro.yy.ui.activity.Activity_H5;
import com.zenroro.yy.ui.activity.Activity_MyWallet;
import com.zenroro.yy.ui.activity.Activity_PayDetails;
import com.zenroro.yy.ui.activity.Activity_PayResult;
import com.zenroro.yy.ui.activity.Activity_Recharge;
import com.zenroro.yy.ui.activity.Activity_SelectPayWay;
import com.zenroro.yy.ui.activity.Activity_SelectRepayment;

import apiserver.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Recharge from the wallet, channel choice, pay details and guides, the H5 order and the pay result. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    /** Opens the recharge screen from the wallet and waits for the server's payment type. */
    static Activity_Recharge openRecharge(String mobile) {
        Activity_MyWallet w = openWallet(mobile);
        w.findViewById(R.id.tv_Recharge).performClick();
        Activity_Recharge recharge = next(w, Activity_Recharge.class);
        // The payment setting arrives asynchronously, and the path recharge takes depends on it
        // (see the H5 test), so callers get the screen only once entity_payment is set.
        AppEnv.waitFor("payment type", () -> recharge.entity_payment != null);
        return recharge;
    }

    /**
     * Types the amount and taps recharge: rejected amounts show up as toasts, and a valid one
     * makes the screen start the next activity.
     */
    static void recharge(Activity_Recharge recharge, String amount) {
        ((EditText) recharge.findViewById(R.id.cet_Amount)).setText(amount);
        recharge.findViewById(R.id.tv_Recharge).performClick();
    }

    /** Taps the row of a pay-channel list whose code is shown. */
    static void pick(RecyclerView rv, String code) {
        // Only rows currently attached to the RecyclerView are searched, because getChildCount
        // counts laid-out children, not adapter items. Callers therefore settle the list first,
        // and the wanted code must be on screen.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (code.equals(((TextView) row.findViewById(R.id.tvPayCode)).getText().toString())) {
                row.findViewById(R.id.Item).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + code);
    }

    /** Chooses an entry of the options picker dialog and confirms it. */
    static void choose(String entry, String confirm) {
        // Takes the most recently shown dialog, so the options picker must have been opened just
        // before this call.
        Dialog d = ShadowDialog.getLatestDialog();
        NumberPicker picker = find(d.getWindow().getDecorView(), NumberPicker.class, null);
        // The picker is moved by position: the entry text is turned into its index in
        // getDisplayedValues before setValue.
        picker.setValue(Arrays.asList(picker.getDisplayedValues()).indexOf(entry));
        // The confirm button is found by its visible text, so confirm must equal the dialog's
        // label exactly.
        find(d.getWindow().getDecorView(), TextView.class, confirm).performClick();
    }

    /**
     * Depth-first, pre-order search that returns the first view of type cls, or when text is given
     * the first whose text equals it, and null when none matches. The text check casts to
     * TextView, so a non-null text needs cls to be TextView or a subclass.
     */
    static <T extends View> T find(View v, Class<T> cls, String text) {
        if (cls.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) return cls.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), cls, text);
                if (t != null) return t;
            }
        return null;
    }

    @Test
    public void rechargeChecksAmount() {
        Activity_Recharge recharge = openRecharge("081200000011");
        // An empty amount is rejected first. 19999 then checks the lower bound, one below the
        // 20000 the toast names.
        recharge(recharge, "");
        assertEquals("Harap masukkan jumlah isi ulang", ShadowToast.getTextOfLatestToast());
        recharge(recharge, "19999");
        assertEquals("Jumlah isi ulang tidak boleh kurang dari 20000", ShadowToast.getTextOfLatestToast());
        // Neither rejected attempt may start a screen: getNextStartedActivity gives null when
        // nothing was started.
        assertNull(Shadows.shadowOf(recharge).getNextStartedActivity());
    }

    @Test
    public void rechargeGoesThroughChannelChoiceToPayDetailsAndGuide() {
        Activity_Recharge recharge = openRecharge("081200000012");
        recharge(recharge, "50000");
        Activity_SelectPayWay way = next(recharge, Activity_SelectPayWay.class);
        // The amount is shown with a thousands separator: 50000 becomes "50,000".
        assertEquals("50,000", text(way, R.id.tvRepayAmount));
        way.findViewById(R.id.tvCommit).performClick();
        // Committing before any channel is chosen only toasts, and the screen stays.
        assertEquals("Pilih cara pembayaran ！", ShadowToast.getTextOfLatestToast());
        RecyclerView banks = rows(way, R.id.rvBankPay, 5);
        // Settling after the count reaches 5 lets the rows be laid out, so pick can find BRI among
        // the attached children.
        AppEnv.settle(100);
        pick(banks, "BRI");
        way.findViewById(R.id.tvCommit).performClick();
        // peek leaves the intent queued so next can still take it, where getNextStartedActivity
        // would consume it here.
        AppEnv.waitFor("pay details", () -> Shadows.shadowOf(way).peekNextStartedActivity() != null);
        Activity_PayDetails details = next(way, Activity_PayDetails.class);
        assertEquals("BRI", text(details, R.id.tvPayWay));
        // The pay code is the channel's account prefix followed by the mobile's digits, as
        // ApiServer.unifiedOrder builds it: 26215 then 081200000012.
        assertEquals("26215081200000012", text(details, R.id.tvPayCode));
        assertEquals("Rp: 50,000", text(details, R.id.tvAllAmount));

        details.findViewById(R.id.liSelectMarket).performClick();
        // The market row opens the options picker, and choose selects the mobile-banking entry by
        // its string resource and confirms it.
        choose(details.getString(R.string.bank_text_mobile), details.getString(R.string.confirm_text));
        RecyclerView guide = rows(details, R.id.rvGuide, 3);
        AppEnv.settle(100);
        assertEquals("Buka aplikasi mobile banking BRI.", ((TextView) guide.getChildAt(0).findViewById(R.id.tvDesc)).getText().toString());
        // Guide lines are templates with the channel, account and amount filled in. The amount
        // appears raw as 50000, not formatted like the other fields.
        assertEquals("Masukkan nomor 26215081200000012 dan bayar Rp 50000.", ((TextView) guide.getChildAt(2).findViewById(R.id.tvDesc)).getText().toString());
    }

    @Test
    public void h5OrderRedirectsToPayResultUnpaidUntilPaid() {
        // Any payment type other than 1 makes recharge create an order and open the H5 pay page
        // instead of the channel list.
        AppEnv.server().setPaymentType(0);
        try {
            Activity_Recharge recharge = openRecharge("081200000013");
            recharge(recharge, "30000");
            AppEnv.waitFor("order", () -> Shadows.shadowOf(recharge).peekNextStartedActivity() != null);
            Intent h5Intent = started(recharge, Activity_H5.class);
            // The order id travels in the H5 intent, and both the page url and the later status
            // lookups use it.
            String orderId = h5Intent.getStringExtra("OrderId");
            Activity_H5 h5 = Robolectric.buildActivity(Activity_H5.class, h5Intent).setup().get();
            assertEquals(ApiServer.BASE + "pay/page?orderId=" + orderId, h5Intent.getStringExtra("url"));
            // the pay page's finish link
            Shadows.shadowOf(h5.webView).getWebViewClient().shouldOverrideUrlLoading(h5.webView, "https://www.google.com/?orderId=" + orderId);
            // Following the intercepted finish link makes the H5 screen start the pay result with
            // the same order.
            Intent resultIntent = started(h5, Activity_PayResult.class);
            Activity_PayResult unpaid = Robolectric.buildActivity(Activity_PayResult.class, resultIntent).setup().get();
            // The order is still NO_PAY on the server, so the result screen reports failure.
            AppEnv.waitFor("unpaid", () -> text(unpaid, R.id.tv_PayResult).equals("Pembayaran gagal"));
            AppEnv.server().markPaid(orderId);
            // markPaid sets the order to SUCCESS, and a fresh result screen is built from the same
            // intent so the status is fetched again.
            Activity_PayResult paid = Robolectric.buildActivity(Activity_PayResult.class, resultIntent).setup().get();
            AppEnv.waitFor("paid", () -> text(paid, R.id.tv_PayResult).equals("pembayaran berhasil"));
        } finally {
            // Restores channel choice (type 1) even when an assertion fails, since later tests
            // share the server.
            AppEnv.server().setPaymentType(1);
        }
    }

    @Test
    public void deprecatedRepaymentChainShowsRepaymentCode() {
        Activity_Recharge recharge = openRecharge("081200000014");
        // The repayment chain is entered through its static open with the recharge screen's
        // payment setting, not through a button.
        Activity_SelectRepayment.open(recharge, "40000", recharge.entity_payment);
        Activity_SelectRepayment select = next(recharge, Activity_SelectRepayment.class);
        RecyclerView stores = rows(select, R.id.rvStorePay, 2);
        AppEnv.settle(100);
        stores.getChildAt(0).findViewById(R.id.Item).performClick();
        select.findViewById(R.id.tvRepay).performClick();
        AppEnv.waitFor("repayment code", () -> Shadows.shadowOf(select).peekNextStartedActivity() != null);
        Activity_GetRepaymentCode code = next(select, Activity_GetRepaymentCode.class);
        // liPayCode holds the store channel's name and liMarket the pay code, built as prefix plus
        // the mobile's digits. The amount is formatted with a separator.
        assertEquals("Alfamart", code.liPayCode.getRightMess());
        assertEquals("PAY081200000014", code.liMarket.getRightMess());
        assertEquals("Rp: 40,000", code.liAllAmount.getRightMess());
    }
}
