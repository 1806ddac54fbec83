/*
 * Tests the paged list refresh helper and the helper that has no list, both driven over a
 * MyXRefreshView. Each test drives the helper by hand: it starts a refresh, feeds a page of items
 * with its page info, then triggers load-more or refresh, and checks three things. These are the
 * adapter's contents, the last pull-load flag, and the "mode page size" strings the listener
 * records. The refresh view is rebuilt for every test, and it wraps a RecyclerView whose adapter
 * the helper fills.
 */
package com.bradatec.AFiyFrame.views;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.entity.base.Entity_PageInfo;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcNoListRefreshViewUtil;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshViewUtilCom;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.OnRefreshViewLintener;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The paging helper over MyXRefreshView (pages, refresh, last page, empty and error states) and the no-list helper. */
@RunWith(RobolectricTestRunner.class)
public class RefreshPagingTest {
    AppCompatActivity activity;
    /**
     * Holds the last value passed to setPullLoadEnable, or null if it was never called. It is a
     * Boolean, so assertTrue fails on null rather than reading a default.
     */
    Boolean loadEnabled;
    final List<String> calls = new ArrayList<>();
    /**
     * Records every refresh or load request as one "mode page size" string, so a test can check
     * both the order of requests and their paging arguments.
     */
    final OnRefreshViewLintener listener = (v, mode, page, size) -> calls.add(mode + " " + page + " " + size);
    MyXRefreshView refreshView;
    Host.TextAdapter adapter;

    @Before
    public void setUp() {
        activity = Host.activity();
        // An anonymous subclass, so the test can see whether the helper turns load-more on or off
        // without reading any state inside the view.
        refreshView = new MyXRefreshView(activity, null) {
            @Override
            public void setPullLoadEnable(boolean enable) {
                super.setPullLoadEnable(enable);
                loadEnabled = enable;
            }
        };
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The RecyclerView goes inside the refresh view before the helper is built, because the
        // helper is handed the adapter that this list shows.
        refreshView.addView(list);
        activity.setContentView(refreshView);
        adapter = new Host.TextAdapter(activity);
        list.setAdapter(adapter);
    }

    /**
     * Builds page info as the server would describe it: the current page and page size as strings,
     * the page count as an int.
     */
    static Entity_PageInfo page(String now, int count, String size) {
        Entity_PageInfo info = new Entity_PageInfo();
        info.setPage_now(now);
        info.setPage_count(count);
        info.setPage_size(size);
        return info;
    }

    @Test
    public void pagesAppendUntilTheLastAndRefreshStartsOver() {
        GcXRefreshViewUtilCom<String> util = new GcXRefreshViewUtilCom<>(refreshView, GcXRefreshMode.All, activity, adapter);
        util.setOnRefreshViewLintener(listener);
        // The first request is "TopRefresh 1 10": no page info has arrived yet, so the page size
        // in the request is 10 rather than the 2 reported later.
        util.startRefresh();
        util.addList(asList("a", "b"), page("1", 3, "2"));
        assertTrue(loadEnabled);
        util.onLoadMore(false);
        util.addList(asList("c", "d"), page("2", 3, "2"));
        util.onLoadMore(false);
        // Page 3 of a 3-page count is the last page, so after it is added, load-more is switched
        // off.
        util.addList(asList("e"), page("3", 3, "2"));
        assertEquals(asList("a", "b", "c", "d", "e"), adapter.getList());
        assertFalse("no load after the last page", loadEnabled);
        // A refresh goes back to page 1 and now asks for size 2, the size learned from earlier
        // pages. The next addList replaces the items instead of appending to them.
        util.onRefresh(true);
        util.addList(asList("x"), page("1", 3, "2"));
        assertEquals(asList("x"), adapter.getList());
        assertTrue(loadEnabled);
        assertEquals(asList("TopRefresh 1 10", "BottomLoad 2 2", "BottomLoad 3 2", "TopRefresh 1 2"), calls);
    }

    @Test
    public void emptyViewShowsTheStateTextWhileTheListIsEmpty() {
        GcXRefreshViewUtilCom<String> util = new GcXRefreshViewUtilCom<>(refreshView, GcXRefreshMode.All, activity, adapter);
        // Sets the text and image of the view shown while the list is empty. The checks below read
        // that view's title and image through their ids.
        util.setEmptyView("none", R.mipmap.ic_logoicons);
        View empty = refreshView.getEmptyView();
        TextView text = empty.findViewById(R.id.layout_novalue_title);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.img).getVisibility());
        assertTrue(((ImageView) empty.findViewById(R.id.img)).getDrawable() != null);
        util.startRefresh();
        util.setLoadingStr();
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(activity.getString(R.string.str_DataLoading), text.getText().toString());
        // The error text is set only after the refresh has completed, and it replaces the loading
        // text in the same title view.
        util.completeRefresh();
        util.setErrorStr();
        assertEquals(activity.getString(R.string.str_NetError), text.getText().toString());
        util.startRefresh();
        // A page with no items leaves the list empty, so setEmptyStr shows the empty view with the
        // no-value text. After one item arrives, the empty view is GONE.
        util.addList(Collections.emptyList(), page("1", 1, ""));
        util.setEmptyStr();
        assertEquals(activity.getString(R.string.str_NoValue), text.getText().toString());
        assertEquals(View.VISIBLE, empty.getVisibility());
        util.startRefresh();
        util.addList(asList("a"), page("1", 1, ""));
        util.setEmptyStr();
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void noListHelperForwardsOnlyWhatItsModeAllows() {
        GcNoListRefreshViewUtil top = new GcNoListRefreshViewUtil(refreshView, GcXRefreshMode.TopRefresh, activity);
        top.setOnRefreshViewLintener(listener);
        top.startRefresh();
        // In TopRefresh mode a load-more is dropped. The refresh is reported with -1 for both page
        // and size, because this helper does no paging.
        top.onLoadMore(false);
        assertEquals(asList("TopRefresh -1 -1"), calls);
        // A second, fresh refresh view, so the helper with no mode is tested apart from the first
        // helper's view. The count staying at 1 shows it forwarded nothing.
        MyXRefreshView other = new MyXRefreshView(activity, null);
        GcNoListRefreshViewUtil none = new GcNoListRefreshViewUtil(other, GcXRefreshMode.None, activity);
        none.setOnRefreshViewLintener(listener);
        none.startRefresh();
        none.onRefresh(true);
        assertEquals(1, calls.size());
    }
}
