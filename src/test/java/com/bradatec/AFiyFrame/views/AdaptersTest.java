/*
 * Robolectric tests of the framework's list and pager adapters: header, empty and footer slots of
 * a recycler adapter and the positions its row clicks report, row reuse and entry animation in
 * MyBaseAdpter, SingleGridview's one-row layout, and how two fragment pager adapters tell pages
 * they reached or left the top and fill the host's fragment stack. Views are laid out by hand with
 * layout at a fixed 480 by 2000 size, and shown lists the children's text in order, so assertions
 * compare visible rows as lists.
 */
package com.bradatec.AFiyFrame.views;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.res.AssetManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bradatec.AFiyFrame.adapter.comm.Adapter_FragmentVP;
import com.bradatec.AFiyFrame.adapter.comm.Adapter_MyFragmentPager;
import com.bradatec.AFiyFrame.base.activity.BaseFragmentActivity;
import com.bradatec.AFiyFrame.base.adapter.CommViewHoldView;
import com.bradatec.AFiyFrame.base.adapter.MyBaseAdpter;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.view.SingleGridview;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Recycler adapter slots and clicks, list adapter row reuse, the single-row grid, fragment pager adapters' top-of-stack events. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    /**
     * Measuring and laying out by hand with EXACTLY specs makes the RecyclerView attach its
     * children; 2000 is tall enough for every row in these tests.
     */
    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 2000);
    }

    static TextView text(AppCompatActivity a, String s) {
        TextView t = new TextView(a);
        t.setText(s);
        return t;
    }

    @Test
    public void recyclerShowsHeadersEmptySlotFootersAndReportsRowClicks() {
        AppCompatActivity a = Host.activity();
        RecyclerView rv = new RecyclerView(a);
        rv.setLayoutManager(new LinearLayoutManager(a));
        Host.TextAdapter adapter = new Host.TextAdapter(a);
        adapter.addHeadView(text(a, "head"));
        adapter.addFoodView(text(a, "foot1"));
        adapter.addFoodView(text(a, "foot2"));
        adapter.setEmptyView(emptyView(a));
        rv.setAdapter(adapter);
        a.setContentView(rv);
        layout(rv);
        // With no items the empty view fills the item slot between the header and the footers.
        assertEquals(asList("head", "empty", "foot1", "foot2"), shown(rv));
        List<Integer> clicks = new ArrayList<>();
        adapter.setRClick((ad, view, position) -> clicks.add(position));
        adapter.addAll(asList("a", "b"));
        layout(rv);
        assertEquals(asList("head", "a", "b", "foot1", "foot2"), shown(rv));
        // Child 2 is row "b", reported as position 1, so positions count items only; child 0 is
        // the header and reports nothing.
        rv.getChildAt(2).performClick();
        rv.getChildAt(0).performClick();
        assertEquals(asList(1), clicks);
    }

    @Test
    public void recyclerRowChangesLandAfterTheHeadersAndInTheEmptySlot() {
        AppCompatActivity a = Host.activity();
        RecyclerView rv = new RecyclerView(a);
        rv.setLayoutManager(new LinearLayoutManager(a));
        rv.setItemAnimator(null);
        Host.TextAdapter adapter = new Host.TextAdapter(a);
        List<String> heads = new ArrayList<>();
        // addHeadView returns false after six headers, so h6 and h7 are dropped.
        for (int i = 0; i < 8; i++) if (adapter.addHeadView(text(a, "h" + i))) heads.add("h" + i);
        assertEquals(asList("h0", "h1", "h2", "h3", "h4", "h5"), heads);
        adapter.addFoodView(text(a, "foot"));
        adapter.setEmptyView(emptyView(a));
        rv.setAdapter(adapter);
        a.setContentView(rv);
        layout(rv);
        adapter.addEntity("b");
        layout(rv);
        // addAllByFrist puts "a" before "b" and addEntity appends "c"; with six headers the items
        // are children 6 to 8 and the footer is child 9.
        adapter.addAllByFrist(asList("a"));
        adapter.addEntity("c");
        layout(rv);
        assertEquals(asList("a", "b", "c", "foot"), shown(rv).subList(6, 10));
        List<Integer> clicks = new ArrayList<>();
        adapter.setRClick((ad, view, position) -> clicks.add(position));
        // Child 7 is "b" at position 1; after "a" is removed, "b" is child 6 at position 0, so
        // clicks follow the current list.
        rv.getChildAt(7).performClick();
        adapter.RemoveEntity("a");
        layout(rv);
        rv.getChildAt(6).performClick();
        assertEquals(asList(1, 0), clicks);
        adapter.RemoveEntity("b");
        adapter.RemoveEntity("c");
        layout(rv);
        // With every item removed the empty view returns right after the sixth header.
        assertEquals(asList("h5", "empty", "foot"), shown(rv).subList(5, 8));
        // getStrArr reads a string array resource; the platform's phoneTypes starts with "Home".
        assertEquals("Home", adapter.getStrArr(android.R.array.phoneTypes)[0]);
    }

    /** An empty view 100 high, so the footers after it stay on screen. */
    static TextView emptyView(AppCompatActivity a) {
        TextView empty = text(a, "empty");
        // -1 is MATCH_PARENT for the width.
        empty.setLayoutParams(new RecyclerView.LayoutParams(-1, 100));
        return empty;
    }

    static List<String> shown(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        // Casts each child to TextView, which holds for every view these tests add.
        for (int i = 0; i < rv.getChildCount(); i++) out.add(((TextView) rv.getChildAt(i)).getText().toString());
        return out;
    }

    @Test
    public void listAdapterReusesRowsOfTheSameTypeAndAnimatesNewRows() {
        AppCompatActivity a = Host.activity();
        List<Integer> created = new ArrayList<>();
        // Two view types: items starting with "a" are type 0, the rest type 1.
        MyBaseAdpter<String> adapter = new MyBaseAdpter<String>(a, new ArrayList<>(asList("a1", "b1", "a2"))) {
            @Override
            public View getItemView(int type, int position, LayoutInflater lif) {
                created.add(position);
                TextView t = new TextView(a);
                t.setId(android.R.id.text1);
                return t;
            }

            @Override
            public int getItemType(int position, String item) {
                return item.startsWith("a") ? 0 : 1;
            }

            @Override
            public int getViewTypeCount() {
                return 2;
            }

            @Override
            public AnimationUtil.MyAnimationType getItemAnimation(int position, int type) {
                return AnimationUtil.MyAnimationType.Fade_In;
            }

            @Override
            public void ViewByDataUp(int position, int type, String item, CommViewHoldView hold) {
                // getPostion is the row's current position, so a reused view shows the new one,
                // e.g. "a2@2".
                hold.setText(android.R.id.text1, item + "@" + hold.getPostion());
            }
        };
        // A new row gets the Fade_In animation.
        View first = adapter.getView(0, null, null);
        assertNotNull(first.getAnimation());
        // Position 2 ("a2") is type 0 like position 0, so the passed view is reused and
        // getItemView is not called.
        View again = adapter.getView(2, first, null);
        assertSame(first, again);
        assertEquals("a2@2", ((TextView) again).getText().toString());
        // Position 1 is type 1, so the type-0 view is not reused and a new one is made; created
        // ends as [0, 1].
        View other = adapter.getView(1, again, null);
        assertNotSame(first, other);
        assertEquals("b1@1", ((TextView) other).getText().toString());
        assertEquals(asList(0, 1), created);
        MyBaseAdpter<String> still = new MyBaseAdpter<String>(a, new ArrayList<>(asList("x"))) {
            @Override
            public View getItemView(int type, int position, LayoutInflater lif) {
                return new TextView(a);
            }

            @Override
            public LoadAnimationMode getLoadAnimationMode() {
                // None turns off the entry animation even though getItemAnimation still returns
                // Fade_In.
                return LoadAnimationMode.None;
            }

            @Override
            public AnimationUtil.MyAnimationType getItemAnimation(int position, int type) {
                return AnimationUtil.MyAnimationType.Fade_In;
            }

            @Override
            public void ViewByDataUp(int position, int type, String item, CommViewHoldView hold) {
            }
        };
        assertNull(still.getView(0, null, null).getAnimation());
    }

    @Test
    public void singleGridLaysOutOneEqualCellPerItemAndReportsTheirPositions() {
        AppCompatActivity a = Host.activity();
        MyBaseAdpter<String> adapter = new MyBaseAdpter<String>(a, new ArrayList<>(asList("a", "b", "c"))) {
            @Override
            public View getItemView(int type, int position, LayoutInflater lif) {
                return new TextView(a);
            }

            @Override
            public void ViewByDataUp(int position, int type, String item, CommViewHoldView hold) {
                ((TextView) hold.getItemView()).setText(item);
            }
        };
        SingleGridview grid = new SingleGridview(a);
        // Each cell is 90 wide with 6 between; the first cell has no left margin and later ones
        // have 6.
        grid.setItemWidth(90);
        grid.setItemSpace(6);
        grid.setAdapter(adapter);
        List<Integer> clicks = new ArrayList<>();
        grid.setOnItemClickListener((parent, item, position, id) -> clicks.add(position));
        // The row container holds one child per item.
        ViewGroup row = grid.m_SingGridContent;
        assertEquals(3, row.getChildCount());
        LinearLayout.LayoutParams first = (LinearLayout.LayoutParams) row.getChildAt(0).getLayoutParams();
        LinearLayout.LayoutParams third = (LinearLayout.LayoutParams) row.getChildAt(2).getLayoutParams();
        assertEquals(90, third.width);
        assertEquals(0, first.leftMargin);
        assertEquals(6, third.leftMargin);
        row.getChildAt(2).performClick();
        // setList rebuilds the row to two children, and clicks still report each child's position.
        grid.setList(new ArrayList<>(asList("x", "y")));
        assertEquals(2, row.getChildCount());
        assertEquals("y", ((TextView) row.getChildAt(1)).getText().toString());
        row.getChildAt(1).performClick();
        assertEquals(asList(2, 1), clicks);
    }

    public static class PagerHost extends BaseFragmentActivity {
        ViewPager pager;

        @Override
        public View getLayoutView() {
            // The pager gets a generated id because fragment pager adapters place pages by their
            // container's id.
            pager = new ViewPager(this);
            pager.setId(View.generateViewId());
            return pager;
        }

        @Override
        public int getLayoutId() {
            return 0;
        }

        @Override
        public Object onChildFragmentEvent(BaseFragment base, int event, Object obj) {
            return null;
        }
    }

    public static class Page extends BaseFragment {
        /**
         * One log shared by every Page, so each part clears it first.
         */
        static final List<String> log = new ArrayList<>();
        String tag;

        /**
         * Android recreates fragments through a public no-argument constructor.
         */
        public Page() {
        }

        Page(String tag) {
            this.tag = tag;
        }

        @Override
        public String getFragmentTag() {
            return tag;
        }

        @Override
        public int getLayoutId() {
            return 0;
        }

        @Override
        public View getLayoutView() {
            return new View(getContext());
        }

        @Override
        public boolean getEventBusState() {
            return false;
        }

        @Override
        public void onTopStack() {
            log.add("top " + tag);
        }

        @Override
        public void onQuitTopStack() {
            log.add("quit " + tag);
        }

        @Override
        public AssetManager getAssets() {
            return null;
        }

        @Override
        public void onResponseComple(IRequest r) {
        }

        @Override
        public void onResponseOk(BaseHttpResponse r) {
        }

        @Override
        public void onResponseError(BaseHttpResponse r) {
        }
    }

    @Test
    public void fragmentPagerAdaptersTellPagesWhenTheyReachAndLeaveTheTop() {
        Page.log.clear();
        PagerHost host = Robolectric.buildActivity(PagerHost.class).setup().get();
        host.pager.setAdapter(new Adapter_FragmentVP(host.getFM(), host, asList(new Page("p0"), new Page("p1"), new Page("p2")), host.pager));
        ShadowLooper.idleMainLooper();
        host.pager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        // Opening shows p0 on top; moving to page 1 sends "quit p0" before "top p1".
        assertEquals(asList("top p0", "quit p0", "top p1"), Page.log);
        // With Adapter_FragmentVP the three pages sit in the stack in page order.
        assertEquals(asList("p0", "p1", "p2"), host.fragment_stack.subList(0, 3));

        Page.log.clear();
        PagerHost host2 = Robolectric.buildActivity(PagerHost.class).setup().get();
        Adapter_MyFragmentPager my = new Adapter_MyFragmentPager(host2.getFM(), host2, host2.pager, asList(new Page("q0"), new Page("q1"), new Page("q2")));
        host2.pager.setAdapter(my);
        ShadowLooper.idleMainLooper();
        // Adapter_MyFragmentPager keeps only the current page in fragment_stack.
        assertEquals(asList("q0"), host2.fragment_stack);
        host2.pager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        assertEquals(asList("top q0", "quit q0", "top q1"), Page.log);
        assertEquals(asList("q1"), host2.fragment_stack);
        // q0 leaves the pager at q2 and comes back on the way to q1.
        host2.pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        host2.pager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        // After going to q2 and back to q1 the stack again holds only q1.
        assertEquals(asList("q1"), host2.fragment_stack);
        // fragment_add_order lists each page once in the order first added, though q0 was added
        // again.
        assertEquals(asList("q0", "q1", "q2"), host2.fragment_add_order);
    }
}
