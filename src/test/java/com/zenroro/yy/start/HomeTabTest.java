/*
 * Drives the home fragment inside a Robolectric-built Activity_Home against the local API server,
 * with the user logged out and the first-launch agreement already accepted. setUp blocks until
 * both product adapters hold items, so every test starts from a loaded first page. Tests then read
 * adapters and laid-out rows, or simulate touches: drag() feeds a gesture to the refresh view, and
 * tapBanner() clicks the banner page that is on screen. next() polls for the Intent the app
 * starts, because screens open only after asynchronous replies arrive.
 */
package com.zenroro.yy.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import com.bradatec.AFiyFrame.utils.diskUtil.SpfUtils;
import com.zenroro.yy.AppEnv;
import com.zenroro.yy.R;
import com.zenroro.yy.ui.activity.Activity_H5;
import com.zenroro.yy.ui.activity.Activity_Home;
import com.zenroro.yy.ui.activity.Activity_ProductDetail;
import com.zenroro.yy.ui.activity.Activity_Register;
import com.zenroro.yy.ui.fragment.Fragment_Home;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Home tab, filled from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    Activity_Home home;
    Fragment_Home tab;

    @Before
    public void setUp() {
        AppEnv.loggedOut();
        // The agreed flag is saved before the activity is built; StartTest shows that without it a
        // first launch starts Activity_Protocol and the home finishes.
        SpfUtils.getInstance().SaveBoolean(Activity_Home.SPF_AGREED, true);
        home = Robolectric.buildActivity(Activity_Home.class).setup().get();
        // The cast relies on index 0 of fragments holding the home tab.
        tab = (Fragment_Home) home.fragments[0];
        // Both adapters must be non-empty, because the featured list and the product list fill
        // from separate replies.
        AppEnv.waitFor("home filled", () -> tab.adapter_homeProductList.getItemCount() > 0
                && tab.adapter_homeRecommendProduct.getItemCount() > 0);
    }

    Intent next() {
        // A one-element array lets the lambda pass out the Intent it polled;
        // getNextStartedActivity removes it from the queue, so each call consumes exactly one
        // started screen.
        Intent[] got = new Intent[1];
        AppEnv.waitFor("next screen", () -> (got[0] = shadowOf(home).getNextStartedActivity()) != null);
        return got[0];
    }

    /** A finger drag over the refresh view, by dy px. */
    void drag(int dy) {
        // Every event shares down time t, moves step 16 ms apart and the release comes at 200 ms,
        // so the events form one continuous gesture.
        long t = SystemClock.uptimeMillis();
        float x = tab.myRefreshView.getWidth() / 2f, y = tab.myRefreshView.getHeight() / 2f;
        // The gesture starts at the view's centre; a negative dy drags upward, a positive dy
        // downward.
        tab.myRefreshView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // There are ten moves, each a tenth of dy further; for dy = -600 they go to y-60,
            // y-120 and so on down to y-600.
            tab.myRefreshView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        tab.myRefreshView.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** A tap on the banner's page. */
    void tapBanner(int page) {
        ViewPager pager = tab.banner.viewPager;
        // Without smooth scrolling the page becomes current at once, and the short settle lets the
        // pager lay out.
        pager.setCurrentItem(page, false);
        AppEnv.settle(50);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The child whose left edge equals the pager's scroll offset is the page on screen, so
            // the lookup does not depend on the index the child has.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
                return;
            }
        }
        // Reached when no child lines up with the scroll offset, for example if layout had not
        // finished within the settle.
        throw new AssertionError("no banner page " + page);
    }

    @Test
    public void showsServerBannersFeaturedProductsFirstPageAndMarquee() {
        // Banner URLs are not among the conditions setUp waits for, so they are awaited here.
        AppEnv.waitFor("banners", () -> tab.banner.getImageUrls().size() == 2);
        assertEquals(3, tab.adapter_homeRecommendProduct.getItemCount());
        assertEquals("P1001", tab.adapter_homeRecommendProduct.getItem(0).getProductId());
        assertEquals(20, tab.adapter_homeProductList.getItemCount());
        assertEquals("Dana Sejahtera", ((TextView) tab.rvMoreRecommend.getChildAt(0).findViewById(R.id.tv_ProductName)).getText().toString());
        assertEquals("50,000", ((TextView) tab.rvMoreRecommend.getChildAt(0).findViewById(R.id.tv_LoanAmount)).getText().toString());
        assertTrue(tab.marqueeView.isFlipping());
        assertEquals("0812****7781 membeli Tabungan Harian Rp 50.000", ((TextView) tab.marqueeView.getCurrentView()).getText().toString());
    }

    @Test
    public void pullUpLoadsTheNextPageAndPullDownRefreshesTheFirst() {
        NestedScrollView scroll = (NestedScrollView) tab.myRefreshView.getChildAt(0);
        // Scrolling to the bottom first makes an upward drag reach the load-more edge instead of
        // only scrolling the content.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        AppEnv.settle(300);
        drag(-600);
        // The first page holds 20 items and the next page adds one, giving 21 with P1021 at index
        // 20.
        AppEnv.waitFor("page 2", () -> tab.adapter_homeProductList.getItemCount() == 21);
        assertEquals("P1021", tab.adapter_homeProductList.getItem(20).getProductId());

        scroll.scrollTo(0, 0);
        AppEnv.settle(300);
        // From the top, a downward drag refreshes; the count dropping back to 20 shows the refresh
        // replaces the list rather than appending to it.
        drag(800);
        AppEnv.waitFor("page 1 again", () -> tab.adapter_homeProductList.getItemCount() == 20);
    }

    @Test
    public void productTapOpensDetailOrTheBrowserForType1() {
        tab.rvFeaturedRecommended.getChildAt(0).performClick();
        Intent detail = next();
        assertEquals(Activity_ProductDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("P1001", detail.getStringExtra("product_id"));

        // The third featured item opens an ACTION_VIEW Intent carrying a download URL instead of
        // the detail screen.
        tab.rvFeaturedRecommended.getChildAt(2).performClick();
        Intent browser = next();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://api.update-service.example/app/download/pinjaman-cepat.apk", browser.getDataString());
    }

    @Test
    public void bannerTapOpensDetailOrH5AfterLogin() {
        AppEnv.waitFor("banners", () -> tab.banner.getImageUrls().size() == 2);
        tapBanner(0);
        Intent detail = next();
        assertEquals(Activity_ProductDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("P1001", detail.getStringExtra("product_id"));

        // While logged out, banner 1 leads to Activity_Register; after logging in, the same tap
        // opens Activity_H5 with the returned token appended to the URL.
        tapBanner(1);
        assertEquals(Activity_Register.class.getName(), next().getComponent().getClassName());
        String token = AppEnv.loggedIn("081255500002");
        tapBanner(1);
        Intent h5 = next();
        assertEquals(Activity_H5.class.getName(), h5.getComponent().getClassName());
        assertEquals("http://api.update-service.example/app/page/agreement.html?token=" + token, h5.getStringExtra("url"));
    }

    @Test
    public void giftTipShowsWhenTheHomeConfigSaysSo() {
        // The popup object exists only after the home config has answered, so the null check
        // guards isShow.
        AppEnv.waitFor("gift tip", () -> tab.popWindowForNewUserTip != null && tab.popWindowForNewUserTip.isShow());
        assertEquals("Selamat anda mendapat bonus 10.000 utk percobaan aplikasi !", tab.popWindowForNewUserTip.tv_Content.getText().toString());
        // The confirm tap hides the popup synchronously, which is why isShow is checked without
        // waiting.
        tab.popWindowForNewUserTip.tvSure.performClick();
        assertFalse(tab.popWindowForNewUserTip.isShow());
    }
}
