/*
 * Drives the Loan tab, both loan-detail screens, product buying and the order screens under
 * Robolectric, with AppEnv supplying login state, the server and the polling helpers. Each test
 * boots Activity_Home through start, which stores the agreement flag before the activity is built.
 * Screens reached by taps are then built from the intent the previous activity recorded, using
 * next. data reads the server's JSON directly, so assertions compare what a screen shows against
 * the server's own values. pick and walk drive the options dialog by searching its view tree, and
 * pullUp sends the touch stream that asks a list for its next page.
 */
package com.zenroro.yy.loan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bradatec.AFiyFrame.utils.diskUtil.SpfUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenroro.yy.AppEnv;
import com.zenroro.yy.R;
import com.zenroro.yy.ui.activity.Activity_H5;
import com.zenroro.yy.ui.activity.Activity_Home;
import com.zenroro.yy.ui.activity.Activity_LoanDetail;
import com.zenroro.yy.ui.activity.Activity_LoanDetailNew;
import com.zenroro.yy.ui.activity.Activity_OrderDetail;
import com.zenroro.yy.ui.activity.Activity_OrderList;
import com.zenroro.yy.ui.activity.Activity_ProductDetail;
import com.zenroro.yy.ui.activity.Activity_Recharge;
import com.zenroro.yy.ui.fragment.Fragment_Home;
import com.zenroro.yy.ui.fragment.Fragment_Loan;
import com.zenroro.yy.ui.fragment.Fragment_Mine;
import com.zenroro.yy.ui.fragment.order.Fragment_Order;
import com.zenroro.yy.utils.PerfectClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

/** The Loan tab and quote, product detail and buying, orders; from the launcher against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoanTest {

    /**
     * Set by start and used by the tests and openProduct as the activity whose started intents
     * next inspects; each test overwrites it.
     */
    private Activity_Home home;

    /** Starts the app (agreement already accepted), logged in as mobile or logged out when null. */
    private Activity_Home start(String mobile) {
        // Login state is set before the activity is built, so the create and resume steps that
        // setup runs already see it.
        if (mobile == null) AppEnv.loggedOut();
        else AppEnv.loggedIn(mobile);
        SpfUtils.getInstance().SaveBoolean(Activity_Home.SPF_AGREED, true);
        // setup runs create, start and resume; the activity is also kept in home so that helpers
        // can call next(home, ...).
        return home = Robolectric.buildActivity(Activity_Home.class).setup().get();
    }

    /** The screen that from started last, checked and built. */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // getNextStartedActivity consumes the intent from the shadow's queue, so two calls on the
        // same activity see successive starts; on an empty queue it returns null and getComponent
        // throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Building from the intent hands its extras to the new activity, so whatever the tapping
        // screen put there reaches it.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static JsonObject data(String path) {
        // AppEnv.call with a null body returns the raw response text; this unwraps its data
        // object, so data("home/config") gives the config whose downLoadDeclare the tip must show.
        // A response without data yields null, and the caller's get then fails.
        return JsonParser.parseString(AppEnv.call(path, null)).getAsJsonObject().getAsJsonObject("data");
    }

    /** A finger drags the list up past its end and lets go: the list's load-more gesture. */
    private static void pullUp(View v) {
        // Event times use uptimeMillis, the clock that MotionEvent times are measured on.
        long t = SystemClock.uptimeMillis();
        // The finger starts in the horizontal middle, 10 px above the view's bottom edge.
        float x = v.getWidth() / 2f, y = v.getHeight() - 10f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, 10 ms and 40 px apart, carry the finger from y - 40 up to y - 400.
        for (int i = 1; i <= 10; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
        // The release lands where the last move ended, 120 ms after the down.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 400, 0));
    }

    /** Turns the open options picker to row index and confirms it. */
    private static void pick(int index) {
        // The picker must be the most recent dialog; the assertion fails early if it was dismissed
        // or never shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A one-element array lets the lambda record the confirm view, because a lambda can only
        // capture effectively final locals.
        View[] confirm = new View[1];
        walk(dialog.getWindow().getDecorView(), v -> {
            // Every NumberPicker in the dialog gets the same index; NumberPicker.setValue does not
            // notify the value-change listener.
            if (v instanceof NumberPicker) ((NumberPicker) v).setValue(index);
            else if (v instanceof TextView && "menentukan".contentEquals(((TextView) v).getText())) confirm[0] = v;
        });
        // If no TextView carries the confirm text, confirm[0] stays null and this throws.
        confirm[0].performClick();
    }

    /**
     * Depth-first, parent before children, over the whole subtree including hidden views.
     */
    private static void walk(View v, java.util.function.Consumer<View> each) {
        each.accept(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) walk(((ViewGroup) v).getChildAt(i), each);
    }

    /**
     * Logged out, the first page holds 20 products. Pulling up at the 20th loads a second page
     * that adds exactly one, L2021, and all 21 products across both pages have type 1.
     */
    @Test
    public void loanTabListsAndPagesApkProductsAndShowsTheDeclareTip() {
        start(null).tv_TabLoan.performClick();
        // fragments[1] is the Loan tab.
        Fragment_Loan loan = (Fragment_Loan) home.fragments[1];
        AppEnv.waitFor("first page", () -> loan.adapter_loanList.getItemCount() == 20);
        assertEquals("Pinjaman Cepat", loan.adapter_loanList.getItem(0).getProductName());
        // The tip appears separately from the list, so it is awaited on its own. Its text is
        // checked against the server's downLoadDeclare rather than a literal.
        AppEnv.waitFor("declare tip", () -> loan.popWindowForNewUserTip != null && loan.popWindowForNewUserTip.isShow());
        assertEquals(data("home/config").get("downLoadDeclare").getAsString(), loan.popWindowForNewUserTip.tv_Content.getText().toString());

        // Scrolling to index 19 and letting layout settle puts the list at its last item before
        // the pull.
        loan.rvMoreRecommend.scrollToPosition(19);
        AppEnv.settle(200);
        pullUp(loan.myRefreshView);
        // A count of 21 means the second page brought exactly one product.
        AppEnv.waitFor("second page", () -> loan.adapter_loanList.getItemCount() == 21);
        assertEquals("L2021", loan.adapter_loanList.getItem(20).getProductId());
        for (int i = 0; i < 21; i++) assertEquals(1, loan.adapter_loanList.getItem(i).getProductType());
    }

    @Test
    public void quoteFollowsEachPickedAmountAndTermAndCommitOpensTheDownload() {
        start(null).tv_TabLoan.performClick();
        Fragment_Loan loan = (Fragment_Loan) home.fragments[1];
        AppEnv.waitFor("list", () -> loan.rvMoreRecommend.getChildCount() > 0);
        loan.rvMoreRecommend.getChildAt(0).findViewById(R.id.tvLoan).performClick();
        Activity_LoanDetailNew detail = next(home, Activity_LoanDetailNew.class);
        // L2001: 0.05 %/day, admin 5 %, ranges 500000 -> [7, 14], 1000000 -> [14, 30]
        AppEnv.waitFor("first quote", () -> "Rp:501,750".equals(detail.tvLoanAmount.getRightMess()));
        // The title comes from setTitleStr called with no argument, as the top bar defines it.
        assertEquals("Pinjaman Cepat", detail.topBar.setTitleStr());
        assertEquals("Rp:500,000", detail.tvSelectAmount.getRightMess());
        assertEquals("Hari:7", detail.tvLoanTerm.getRightMess());
        assertEquals("≥0.05%", detail.tvLoanInterest.getRightMess());
        // Worked: interest is 500,000 × 0.05 % × 7 = 1,750, so repayment is 501,750. The 5 % admin
        // fee is 25,000, leaving 475,000 received, and the admin line shows 25,000 + 1,750 =
        // 26,750.
        assertEquals("Rp:475,000", detail.tvCollectAmount.getRightMess());
        assertEquals("Rp:26,750", detail.tvAdminAmount.getRightMess());

        detail.tvSelectAmount.performClick();
        pick(1); // 1000000 offers no 7-day term: the term moves to 14
        // At 1,000,000 for 14 days, interest is 1,000,000 × 0.05 % × 14 = 7,000, so repayment is
        // 1,007,000. The fee of 50,000 leaves 950,000 received, and the admin line shows 57,000.
        AppEnv.waitFor("amount quote", () -> "Rp:1,007,000".equals(detail.tvLoanAmount.getRightMess()));
        assertEquals("Hari:14", detail.tvLoanTerm.getRightMess());
        assertEquals("Rp:950,000", detail.tvCollectAmount.getRightMess());
        assertEquals("Rp:57,000", detail.tvAdminAmount.getRightMess());

        AppEnv.settle(PerfectClickListener.MIN_CLICK_DELAY_TIME); // the screen ignores a second tap within this time
        detail.tvLoanTerm.performClick();
        pick(1);
        // Row 1 of the term picker is 30 days. Interest becomes 15,000, so repayment is 1,015,000
        // and the admin line is 50,000 + 15,000 = 65,000.
        AppEnv.waitFor("term quote", () -> "Rp:1,015,000".equals(detail.tvLoanAmount.getRightMess()));
        assertEquals("Hari:30", detail.tvLoanTerm.getRightMess());
        assertEquals("Rp:65,000", detail.tvAdminAmount.getRightMess());

        // Read before the commit, so the later wait can prove the commit raised the server's
        // applyCount by exactly one.
        int applied = data("product/detail?productId=L2001").get("applyCount").getAsInt();
        AppEnv.settle(PerfectClickListener.MIN_CLICK_DELAY_TIME);
        detail.tvCommit.performClick();
        // The download goes out as an ACTION_VIEW intent to the product's apk under the server's
        // base URL, not to another app screen.
        Intent browser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(ApiServer.BASE + "download/pinjaman-cepat.apk", browser.getDataString());
        AppEnv.waitFor("download counted", () -> data("product/detail?productId=L2001").get("applyCount").getAsInt() == applied + 1);
        // Committing leaves the last quote on screen unchanged.
        assertEquals("Rp:1,015,000", detail.tvLoanAmount.getRightMess());
    }

    @Test
    public void deprecatedLoanDetailQuotesThroughItsOpen() {
        Activity_LoanDetail.open(start(null), "L2002");
        Activity_LoanDetail detail = next(home, Activity_LoanDetail.class);
        // L2002: 0.04 %/day, admin 4 %, ranges 1000000 -> [30, 60], 5000000 -> [60]
        AppEnv.waitFor("first quote", () -> "Rp:1012000.00".equals(detail.tvRepayAmount.getText().toString()));
        // Worked for L2002: 1,000,000 × 0.04 % × 30 = 12,000, so repayment is 1,012,000.00. The 4
        // % fee of 40,000 leaves 960,000.00, and the admin line shows 52,000.00.
        assertEquals("Rp:960000.00", detail.tvArrivalAmount.getText().toString());
        assertEquals("Rp:52000.00", detail.tvAdminAmount.getText().toString());
        detail.tvSelectAmount.performClick();
        // 5,000,000 offers only 60 days, so the term jumps to 60. Repayment is 5,000,000 +
        // 5,000,000 × 0.04 % × 60 = 5,120,000.00.
        pick(1);
        AppEnv.waitFor("amount quote", () -> "Rp:5120000.00".equals(detail.tvRepayAmount.getText().toString()));
        assertEquals("Rp:5000000", detail.tvSelectAmount.getText().toString());
        assertEquals("Hari:60", detail.tvSelectTerm.getText().toString());
        AppEnv.settle(PerfectClickListener.MIN_CLICK_DELAY_TIME);
        detail.tvSelectTerm.performClick();
        // Row 0 is the only term left for this amount, so the term stays at 60.
        pick(0);
        assertEquals("Hari:60", detail.tvSelectTerm.getText().toString());
    }

    /** Home tab -> the first featured product (P1001: Rp 50,000 for 7 days, interest 1,500). */
    private Activity_ProductDetail openProduct(String mobile) {
        // fragments[0] is the Home tab; start also stores the built activity in home.
        Fragment_Home homeTab = (Fragment_Home) start(mobile).fragments[0];
        AppEnv.waitFor("featured", () -> homeTab.rvFeaturedRecommended.getChildCount() > 0);
        homeTab.rvFeaturedRecommended.getChildAt(0).performClick();
        Activity_ProductDetail detail = next(home, Activity_ProductDetail.class);
        // productDetail is non-null once the detail response has arrived; the short settle then
        // lets the screen finish binding it to its views.
        AppEnv.waitFor("detail", () -> detail.productDetail != null);
        AppEnv.settle(100);
        return detail;
    }

    @Test
    public void buyingWithEnoughBalanceMakesAnOrderShownInOrdersAndItsDetail() {
        String mobile = "081277700001";
        Activity_ProductDetail detail = openProduct(mobile);
        assertEquals("1,500", detail.tv_MaxPercent.getText().toString());
        assertEquals("7hari", detail.tv_LoanTerm.getText().toString());
        assertEquals("NO2024001", detail.li_LoanNo.getRightMess());
        assertEquals("Rp 50,000", detail.li_PlanAmount.getRightMess());
        assertEquals("Rp 51,500", detail.li_AvailableAmount.getRightMess());
        assertEquals(2, detail.rvTags.getAdapter().getItemCount());
        assertEquals("50,000", detail.tv_LoanAmount.getText().toString());
        detail.tv_Delete.performClick();
        assertEquals("50,000", detail.tv_LoanAmount.getText().toString());
        detail.tv_Add.performClick();
        detail.tv_Add.performClick();
        detail.tv_Delete.performClick();
        assertEquals("50001", detail.tv_LoanAmount.getText().toString());

        // The balance is set on the server just before the commit, so only this amount decides
        // whether the purchase is allowed.
        AppEnv.server().setBalance(mobile, 60000);
        detail.tv_Commit.performClick();
        AppEnv.waitFor("bought", detail::isFinishing);
        assertEquals("Pembelian berhasil", ShadowToast.getTextOfLatestToast());
        assertEquals(60000 - 50001, AppEnv.server().balanceOf(mobile), 0.001);

        home.tv_TabMine.performClick();
        ((Fragment_Mine) home.fragments[2]).tv_Order.performClick();
        Activity_OrderList orders = next(home, Activity_OrderList.class);
        // Page 0 of the order list holds running orders.
        Fragment_Order running = (Fragment_Order) orders.fragments.get(0);
        AppEnv.waitFor("order listed", () -> running.rvOrder.getChildCount() == 1);
        View row = running.rvOrder.getChildAt(0);
        assertEquals("50,001", ((TextView) row.findViewById(R.id.tv_LoanAmount)).getText().toString());
        assertEquals("Tabungan Harian", running.adapter_orderList.getItem(0).getProductName());

        row.findViewById(R.id.tv_Check).performClick();
        Activity_OrderDetail order = next(orders, Activity_OrderDetail.class);
        assertEquals("Tabungan Harian", order.li_ProductName.getRightMess());
        assertEquals("Rp 50,001", order.li_BuyAmount.getRightMess());
        // The detail's buy time must equal the list item's addTime, so both screens read the same
        // server order.
        assertEquals(running.adapter_orderList.getItem(0).getAddTime(), order.li_BuyTime.getRightMess());
        // A new order has only its first step selected.
        assertTrue(order.tv_Step_one.isSelected());
        assertFalse(order.tv_Step_two.isSelected());

        // the second tab lists finished orders: none yet
        orders.stlTab.tabsContainer.getChildAt(1).performClick();
        Fragment_Order finished = (Fragment_Order) orders.fragments.get(1);
        // The finished fragment's adapter can still be null right after the pager switches, hence
        // both conditions. The 500 ms settle lets a late load arrive before the count of zero is
        // checked.
        AppEnv.waitFor("finished tab", () -> orders.vpItem.getCurrentItem() == 1 && finished.adapter_orderList != null);
        AppEnv.settle(500);
        assertEquals(0, finished.adapter_orderList.getItemCount());
    }

    @Test
    public void buyingWithoutEnoughBalanceShowsTheRechargePopupWhoseConfirmOpensRecharge() {
        String mobile = "081277700002";
        Activity_ProductDetail detail = openProduct(mobile);
        AppEnv.server().setBalance(mobile, 49999);
        detail.tv_Commit.performClick();
        AppEnv.waitFor("recharge popup", () -> detail.popWindowForRecharge != null && detail.popWindowForRecharge.isShow());
        assertEquals("Saldo akun tidak mencukupi, harap isi ulang dulu!", detail.popWindowForRecharge.tv_Content.getText().toString());
        assertFalse(detail.isFinishing());
        assertEquals(49999, AppEnv.server().balanceOf(mobile), 0.001);

        // Confirming dismisses the popup and starts Activity_Recharge from the detail screen.
        detail.popWindowForRecharge.tvSure.performClick();
        assertFalse(detail.popWindowForRecharge.isShow());
        next(detail, Activity_Recharge.class);
    }

    @Test
    public void aProtocolRowOpensTheAgreementPage() {
        Activity_ProductDetail detail = openProduct("081277700003");
        assertEquals(5, detail.rvProtocol.getChildCount());
        detail.rvProtocol.getChildAt(3).performClick();
        // The start arrives asynchronously, so the queue is peeked without consuming until it
        // appears; next then consumes it.
        AppEnv.waitFor("agreement", () -> shadowOf(detail).peekNextStartedActivity() != null);
        Activity_H5 page = next(detail, Activity_H5.class);
        assertEquals(ApiServer.BASE + "page/agreement.html", shadowOf(page.webView).getLastLoadedUrl());
    }
}
