/*
 * Drives the framework's adapters and bar views inside a Robolectric activity and checks what they
 * show and which callbacks they fire. Each test builds its view in code and lays it out through
 * the AdaptersTest helpers. It then clicks child views and compares the recorded events with an
 * expected list. The data-binding tests use Row, whose executePendingBindings writes the bound
 * item out as text, so the visible text shows which rows actually received an item.
 */
package com.bradatec.AFiyFrame.views;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.adapter.comm.Adapter_Varieditem_Coom;
import com.bradatec.AFiyFrame.adapter.comm.Adapter_ViewPagerCoom;
import com.bradatec.AFiyFrame.base.adapter.dataBinding.BaseDataBindRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.dataBinding.DBHolder;
import com.bradatec.AFiyFrame.view.TitleRecyclerView;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolBar_Three;
import com.bradatec.AFiyFrame.view.toolBar.ToolComBar;
import com.bradatec.AFiyFrame.view.toolBar.ToolMsgBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The data-binding adapter, the view pager and varied-item adapters, the bars. */
@RunWith(RobolectricTestRunner.class)
public class BarsAdaptersMoreTest {

    /** Shows its variable (id 7) as the root's text. */
    static class Row extends ViewDataBinding {
        final TextView root;
        Object item;

        Row(TextView root) { super(root); this.root = root; }
        /**
         * Stores any value but reports success only for id 7, the id both test adapters return
         * from getBR. The stored value reaches the screen only when executePendingBindings runs.
         */
        @Override public boolean setVariable(int id, Object value) { item = value; return id == 7; }
        /**
         * String.valueOf on a null item gives "null", so a row whose text stays empty was never
         * bound.
         */
        @Override public void executePendingBindings() { root.setText(String.valueOf(item)); }
    }

    @Test
    public void dataBindAdapterBindsItemsButNullsAndReportsClicks() {
        AppCompatActivity a = Host.activity();
        RecyclerView rv = new RecyclerView(a);
        rv.setLayoutManager(new LinearLayoutManager(a));
        // The list has a null in the middle, so with one header the rows are head, a, null and c.
        BaseDataBindRecycleAdapter<String, Row> adapter = new BaseDataBindRecycleAdapter<String, Row>(a, new ArrayList<>(asList("a", null, "c"))) {
            @Override public View getItemView(int type, ViewGroup parent, LayoutInflater inflater) { return new Row(new TextView(a)).root; }
            @Override public void ViewByDataUp(int position, int type, String item, DBHolder<Row> holder) { }
            @Override public int getBR() { return 7; }
        };
        // The header takes adapter position 0, so each data item sits one position later than its
        // index in the list.
        adapter.addHeadView(AdaptersTest.text(a, "head"));
        rv.setAdapter(adapter);
        a.setContentView(rv);
        AdaptersTest.layout(rv);
        // The null item's row shows "" rather than "null", which means the adapter skipped binding
        // it.
        assertEquals(asList("head", "a", "", "c"), AdaptersTest.shown(rv));
        List<Integer> clicks = new ArrayList<>();
        adapter.setClick((ad, v, position) -> clicks.add(position));
        // Child 3 is "c", data index 2. Child 0 is the header. The expected list holds only 2, so
        // header clicks are not reported and click positions count data items, not headers.
        rv.getChildAt(3).performClick();
        rv.getChildAt(0).performClick();
        assertEquals(asList(2), clicks);
    }

    @Test
    public void dataBindRowChangesLandAfterTheHeadersAndInTheEmptySlot() {
        AppCompatActivity a = Host.activity();
        RecyclerView rv = new RecyclerView(a);
        rv.setLayoutManager(new LinearLayoutManager(a));
        // Without an item animator, removed rows leave the RecyclerView at once, so the getChildAt
        // indexes after each layout match the visible order.
        rv.setItemAnimator(null);
        BaseDataBindRecycleAdapter<String, Row> adapter = new BaseDataBindRecycleAdapter<String, Row>(a, new ArrayList<>()) {
            @Override public View getItemView(int type, ViewGroup parent, LayoutInflater inflater) { return new Row(new TextView(a)).root; }
            @Override public void ViewByDataUp(int position, int type, String item, DBHolder<Row> holder) { }
            @Override public int getBR() { return 7; }
        };
        adapter.addHeadView(AdaptersTest.text(a, "head"));
        adapter.addFoodView(AdaptersTest.text(a, "foot"));
        // With no items, the empty view sits between the header and the footer, as the next
        // assertion expects.
        adapter.setEmptyView(AdaptersTest.emptyView(a));
        rv.setAdapter(adapter);
        a.setContentView(rv);
        AdaptersTest.layout(rv);
        assertEquals(asList("head", "empty", "foot"), AdaptersTest.shown(rv));
        // First b is added, then addAllByFrist puts a in front of it, then c is appended, giving
        // a, b, c between header and footer with the empty view gone.
        adapter.addEntity("b");
        AdaptersTest.layout(rv);
        adapter.addAllByFrist(asList("a"));
        adapter.addEntity("c");
        AdaptersTest.layout(rv);
        assertEquals(asList("head", "a", "b", "c", "foot"), AdaptersTest.shown(rv));
        List<Integer> clicks = new ArrayList<>();
        adapter.setClick((ad, v, position) -> clicks.add(position));
        // Child 2 is "b", data index 1.
        rv.getChildAt(2).performClick();
        adapter.RemoveEntity("a");
        AdaptersTest.layout(rv);
        // Once "a" is removed, "b" is child 1 and data index 0, so the same row now reports 0.
        rv.getChildAt(1).performClick();
        assertEquals(asList(1, 0), clicks);
        adapter.RemoveEntity("b");
        adapter.RemoveEntity("c");
        AdaptersTest.layout(rv);
        // Removing the last items brings the empty view back between header and footer.
        assertEquals(asList("head", "empty", "foot"), AdaptersTest.shown(rv));
    }

    @Test
    public void viewPagerAdapterDropsAPageRemovedFromItsList() {
        AppCompatActivity a = Host.activity();
        List<View> pages = new ArrayList<>();
        for (String s : asList("p0", "p1", "p2")) pages.add(AdaptersTest.text(a, s));
        // The adapter is given the very list the test edits later, so removing from pages changes
        // what it serves.
        Adapter_ViewPagerCoom adapter = new Adapter_ViewPagerCoom(pages);
        ViewPager pager = new ViewPager(a);
        pager.setAdapter(adapter);
        a.setContentView(pager);
        AdaptersTest.layout(pager);
        // Removing p1 shifts p2 to index 1. After notifyDataSetChanged the test expects the
        // removed view to be detached and p2 to be attached to the pager.
        View gone = pages.remove(1);
        adapter.notifyDataSetChanged();
        AdaptersTest.layout(pager);
        assertNull(gone.getParent());
        assertSame(pager, pages.get(1).getParent());
    }

    @Test
    public void variedItemListShowsEachObjectAndReportsClicks() {
        AppCompatActivity a = Host.activity();
        List<Integer> events = new ArrayList<>();
        View own = new View(a);
        // The list mixes a String, an Integer and a View, and the listener records only the
        // position it is given.
        Adapter_Varieditem_Coom adapter = new Adapter_Varieditem_Coom(a, new ArrayList<>(asList("one", 2, own)), (type, position, v) -> events.add(position));
        // With no convert view, the adapter has to build a new row for the String.
        View row = adapter.getView(0, null, null);
        assertEquals("one", ((TextView) row).getText().toString());
        // Handing the row back as convert view for item 1 must return the same TextView, now
        // showing "2".
        assertSame(row, adapter.getView(1, row, null));
        assertEquals("2", ((TextView) row).getText().toString());
        // The click reports position 1, the item the reused row was bound to last.
        row.performClick();
        // A View item is returned as the row itself.
        assertSame(own, adapter.getView(2, null, null));
        assertEquals(asList(1), events);
    }

    @Test
    public void toolComBarShowsTitleOrSearchAndReportsButtons() {
        AppCompatActivity a = Host.activity();
        // With no attributes and no title set, the bar starts in search mode: title hidden, search
        // shown.
        ToolComBar bar = new ToolComBar(a, Robolectric.buildAttributeSet().build());
        assertEquals(View.GONE, bar.tvTitle.getVisibility());
        assertEquals(View.VISIBLE, bar.tv_Search.getVisibility());
        // Setting a title swaps the two, showing the title and hiding the search field.
        bar.setTitle("Orders");
        assertEquals(View.VISIBLE, bar.tvTitle.getVisibility());
        assertEquals(View.GONE, bar.tv_Search.getVisibility());
        List<String> events = new ArrayList<>();
        // The order in this list fixes the index each recorded string carries.
        List<View> views = asList(bar.tvLeft, bar.tvRightL, bar.tv_Search, bar.tvRight);
        bar.setToolBarEvent(new ToolComBar.ToolBarEvent() {
            @Override public void onLeftEvent(View view) { events.add("left " + views.indexOf(view)); }
            @Override public void onRightEvent(View view, int id) { events.add(id + " " + views.indexOf(view)); }
        });
        for (View v : views) v.performClick();
        // The left button goes to onLeftEvent. tvRightL, tv_Search and tvRight go to onRightEvent
        // with ids 0, 2 and 1.
        assertEquals(asList("left 0", "0 1", "2 2", "1 3"), events);
    }

    @Test
    public void threeButtonAndMessageBarsReportButtonsAndBadge() {
        AppCompatActivity a = Host.activity();
        List<String> events = new ArrayList<>();
        OnToolBarListener listener = new OnToolBarListener() {
            @Override public void onLeftEvent(View view) { events.add("left"); }
            // Records the type, then the text for a TextView or the id for any other view, so each
            // entry shows which view was passed.
            @Override public void onRightEvent(View view, ToolBarType type) { events.add(type + " " + (view instanceof TextView ? ((TextView) view).getText() : view.getId())); }
        };
        // The ToolRightText attribute gives the right-hand button the text "Go".
        ToolBar_Three three = new ToolBar_Three(a, Robolectric.buildAttributeSet().addAttribute(R.attr.ToolRightText, "Go").build());
        three.tvRightL.setText("L");
        three.tvRightC.setText("C");
        three.setOnToolBarListener(listener);
        // Clicks in order: the container lin_rightC, tvRightL, the container lin_right, then the
        // left button.
        for (View v : new View[]{three.findViewById(R.id.lin_rightC), three.tvRightL, three.findViewById(R.id.lin_right), three.tvLeft}) v.performClick();
        // The attributes give the message badge a count of 3 and make it visible from the start.
        ToolMsgBar msg = new ToolMsgBar(a, Robolectric.buildAttributeSet().addAttribute(R.attr.ToolRightMsgCount, "3")
                .addAttribute(R.attr.ToolRightMsgCircleIsVisible, "true").build());
        assertEquals(View.VISIBLE, msg.tvMsgCircle.getVisibility());
        assertEquals("3", msg.tvMsgCircle.getText().toString());
        msg.setMsgCircleVisible(false);
        assertEquals(View.GONE, msg.tvMsgCircle.getVisibility());
        msg.setOnToolBarListener(listener);
        msg.framMsg.performClick();
        // Clicking the containers lin_rightC and lin_right reports TextViews reading "C" and "Go".
        // The message frame reports RightImg with its own id rather than a TextView.
        assertEquals(asList("RightTvC C", "RightTvL L", "RightTvR Go", "left", "RightImg " + R.id.fram_Msg), events);
    }

    @Test
    public void titleListTakesBarAttributesAndMoreClicks() {
        AppCompatActivity a = Host.activity();
        // titleTex and moreTex fill the two texts, and leftRectIsShow false hides the left marker.
        TitleRecyclerView list = new TitleRecyclerView(a, Robolectric.buildAttributeSet().addAttribute(R.attr.titleTex, "Hot")
                .addAttribute(R.attr.moreTex, "More").addAttribute(R.attr.leftRectIsShow, "false").build());
        assertEquals("Hot", list.titleBar.tex_title.getText().toString());
        assertEquals("More", list.titleBar.tex_more.getText().toString());
        assertEquals(View.GONE, list.titleBar.titleBar_leftRect.getVisibility());
        List<Object> hits = new ArrayList<>();
        list.setTitleBarEvent((bar, v) -> hits.add(bar));
        list.titleBar.tex_more.performClick();
        // Clicking the more text passes the title bar itself as the listener's first argument.
        assertEquals(asList(list.titleBar), hits);
    }
}
