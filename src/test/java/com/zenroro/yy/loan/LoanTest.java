package com.zenroro.yy.loan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.bradatec.AFiyFrame.utils.diskUtil.SpfUtils;
import com.zenroro.yy.AppEnv;
import com.zenroro.yy.R;
import com.zenroro.yy.ui.activity.Activity_Home;
import com.zenroro.yy.ui.fragment.Fragment_Loan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job A5 (issue 7): the Loan tab and the loan quote. */
@RunWith(RobolectricTestRunner.class)
public class LoanTest {

    @Test
    public void explore() {
        AppEnv.loggedOut();
        SpfUtils.getInstance().SaveBoolean(Activity_Home.SPF_AGREED, true);
        Activity_Home home = Robolectric.buildActivity(Activity_Home.class).setup().get();
        home.tv_TabLoan.performClick();
        Fragment_Loan loan = (Fragment_Loan) home.fragments[1];
        AppEnv.waitFor("list", () -> loan.adapter_loanList.getItemCount() > 0);
        AppEnv.settle(500);
        System.out.println("COUNT " + loan.adapter_loanList.getItemCount() + " children " + loan.rvMoreRecommend.getChildCount());
        System.out.println("POP " + (loan.popWindowForNewUserTip == null ? null : loan.popWindowForNewUserTip.isShow()));
        loan.rvMoreRecommend.scrollToPosition(loan.adapter_loanList.getItemCount() - 1);
        AppEnv.settle(300);
        pullUp(loan.myRefreshView);
        AppEnv.waitFor("page 2", () -> loan.adapter_loanList.getItemCount() > 20);
        System.out.println("COUNT2 " + loan.adapter_loanList.getItemCount());
        loan.rvMoreRecommend.scrollToPosition(0);
        AppEnv.settle(300);
        loan.rvMoreRecommend.getChildAt(0).findViewById(R.id.tvLoan).performClick();
        Intent in = shadowOf(home).getNextStartedActivity();
        System.out.println("INTENT " + in + " " + in.getExtras());
        com.zenroro.yy.ui.activity.Activity_LoanDetailNew d = Robolectric.buildActivity(com.zenroro.yy.ui.activity.Activity_LoanDetailNew.class, in).setup().get();
        AppEnv.waitFor("quote", () -> d.tvLoanAmount.getRightMess().length() > 0);
        dumpQ(d);
        d.tvSelectAmount.performClick();
        pick(1);
        AppEnv.settle(1000);
        dumpQ(d);
        d.tvLoanTerm.performClick();
        pick(1);
        AppEnv.settle(1000);
        dumpQ(d);
        d.tvCommit.performClick();
        System.out.println("BROWSER " + shadowOf(d).getNextStartedActivity());
    }

    @Test
    public void explore2() {
        String mobile = "081277700001";
        AppEnv.loggedIn(mobile);
        SpfUtils.getInstance().SaveBoolean(Activity_Home.SPF_AGREED, true);
        Activity_Home home = Robolectric.buildActivity(Activity_Home.class).setup().get();
        com.zenroro.yy.ui.fragment.Fragment_Home fh = (com.zenroro.yy.ui.fragment.Fragment_Home) home.fragments[0];
        AppEnv.waitFor("featured", () -> fh.adapter_homeRecommendProduct.getItemCount() > 0);
        AppEnv.settle(300);
        System.out.println("FEAT " + fh.adapter_homeRecommendProduct.getItemCount() + " ch " + fh.rvFeaturedRecommended.getChildCount());
        fh.rvFeaturedRecommended.getChildAt(0).performClick();
        Intent in = shadowOf(home).getNextStartedActivity();
        System.out.println("INTENT " + in + " " + in.getExtras());
        com.zenroro.yy.ui.activity.Activity_ProductDetail d = Robolectric.buildActivity(com.zenroro.yy.ui.activity.Activity_ProductDetail.class, in).setup().get();
        AppEnv.waitFor("detail", () -> d.productDetail != null);
        AppEnv.settle(300);
        System.out.println("D " + d.topBar.setTitleStr() + " | " + d.tv_MaxPercent.getText() + " | " + d.tv_LoanTerm.getText() + " | " + d.li_LoanNo.getRightMess() + " | " + d.li_PlanAmount.getRightMess() + " | " + d.li_AvailableAmount.getRightMess() + " | " + d.tv_LoanAmount.getText() + " tags " + d.rvTags.getAdapter().getItemCount() + " prot " + d.rvProtocol.getChildCount());
        d.tv_Add.performClick(); d.tv_Add.performClick(); d.tv_Delete.performClick();
        System.out.println("AMT " + d.tv_LoanAmount.getText() + " " + d.loanAmount);
        System.out.println("BAL " + AppEnv.server().balanceOf(mobile));
        AppEnv.server().setBalance(mobile, 100);
        d.tv_Commit.performClick();
        AppEnv.settle(1500);
        System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " pop " + (d.popWindowForRecharge == null ? null : d.popWindowForRecharge.isShow()));
        if (d.popWindowForRecharge != null) { d.popWindowForRecharge.tvSure.performClick(); System.out.println("RECH " + shadowOf(d).getNextStartedActivity()); }
        d.rvProtocol.getChildAt(0).performClick();
        AppEnv.settle(1500);
        System.out.println("H5 " + shadowOf(d).getNextStartedActivity());
        AppEnv.server().setBalance(mobile, 1000000);
        d.tv_Commit.performClick();
        AppEnv.settle(1500);
        System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " fin " + d.isFinishing() + " BAL " + AppEnv.server().balanceOf(mobile));
        home.tv_TabMine.performClick();
        com.zenroro.yy.ui.fragment.Fragment_Mine mine = (com.zenroro.yy.ui.fragment.Fragment_Mine) home.fragments[2];
        AppEnv.settle(500);
        mine.tv_Order.performClick();
        Intent oi = shadowOf(home).getNextStartedActivity();
        System.out.println("OI " + oi);
        com.zenroro.yy.ui.activity.Activity_OrderList ol = Robolectric.buildActivity(com.zenroro.yy.ui.activity.Activity_OrderList.class, oi).setup().get();
        com.zenroro.yy.ui.fragment.order.Fragment_Order f1 = (com.zenroro.yy.ui.fragment.order.Fragment_Order) ol.fragments.get(0);
        AppEnv.settle(1500);
        System.out.println("ORD " + f1.adapter_orderList.getItemCount() + " tabs " + ol.stlTab.tabsContainer.getChildCount() + " ch " + f1.rvOrder.getChildCount());
        f1.rvOrder.getChildAt(0).findViewById(R.id.tv_Check).performClick();
        Intent di = shadowOf(ol).getNextStartedActivity();
        System.out.println("DI " + di);
        com.zenroro.yy.ui.activity.Activity_OrderDetail od = Robolectric.buildActivity(com.zenroro.yy.ui.activity.Activity_OrderDetail.class, di).setup().get();
        System.out.println("OD " + od.li_ProductName.getRightMess() + " | " + od.li_BuyAmount.getRightMess() + " | " + od.li_BuyTime.getRightMess() + " | " + od.tv_Step_one.isSelected() + od.tv_Step_two.isSelected());
        ol.stlTab.tabsContainer.getChildAt(1).performClick();
        AppEnv.settle(1500);
        com.zenroro.yy.ui.fragment.order.Fragment_Order f2 = (com.zenroro.yy.ui.fragment.order.Fragment_Order) ol.fragments.get(1);
        System.out.println("TAB2 " + ol.vpItem.getCurrentItem() + " " + f2.adapter_orderList + " " + (f2.adapter_orderList == null ? -1 : f2.adapter_orderList.getItemCount()));
    }

    static void dumpQ(com.zenroro.yy.ui.activity.Activity_LoanDetailNew d) {
        System.out.println("Q " + d.topBar.setTitleStr() + " | " + d.tvSelectAmount.getRightMess() + " | " + d.tvLoanTerm.getRightMess() + " | " + d.tvLoanInterest.getRightMess() + " | " + d.tvCollectAmount.getRightMess() + " | " + d.tvLoanAmount.getRightMess() + " | " + d.tvAdminAmount.getRightMess());
    }

    /** Picks the row at index in the open options picker and confirms. */
    static void pick(int index) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        android.view.ViewGroup root = (android.view.ViewGroup) dialog.findViewById(android.R.id.content);
        java.util.List<View> all = new java.util.ArrayList<>();
        collect(root, all);
        for (View v : all) if (v instanceof android.widget.NumberPicker) ((android.widget.NumberPicker) v).setValue(index);
        for (View v : all) if (v instanceof android.widget.TextView && "menentukan".equals(((android.widget.TextView) v).getText().toString())) v.performClick();
    }

    static void collect(View v, java.util.List<View> out) {
        out.add(v);
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), out);
    }

    /** A finger drags the list up past its end and lets go: the list view's load-more gesture. */
    static void pullUp(View v) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() - 10f;
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++)
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 120, android.view.MotionEvent.ACTION_UP, x, y - 400, 0));
    }
}
