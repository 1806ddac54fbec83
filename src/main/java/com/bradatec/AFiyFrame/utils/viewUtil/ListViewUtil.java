/*
 * Sets a ListView's height to the sum of its rows so it can sit inside a ScrollView without
 * scrolling on its own. Rows are built with adapter.getView and measured with no size limit. One
 * method measures every row, another multiplies the first row's height by a count.
 */
package com.bradatec.AFiyFrame.utils.viewUtil;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bradatec.AFiyFrame.utils.app.MLog;

/**
 * <pre>
 *     desc   :listview 跟scrollview 嵌套
 * </pre>
 */

public class ListViewUtil {

    /***
     * 重新计算ListView的高度，解决ScrollView和ListView两个View都有滚动的效果，在嵌套使用时起冲突的问题
     *
     * @param lv              要计算高度的listview
     * @param maxVisibleLines 为true时不测量首尾两项
     */
    public static void setListViewHeightBasedOnChildren(ListView lv, boolean maxVisibleLines) {
        ListAdapter adapter = lv.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        int s = 0;
        // When true, the first and last rows are left out of the sum, yet dividers are still
        // counted for all rows. Example: 5 rows of 100 px and a 2 px divider give 300 + 2 × 4 =
        // 308.
        if (maxVisibleLines) {
            s = 1;
        }

        final int maxCount;
        if (maxVisibleLines) {
            maxCount = adapter.getCount() - 1;
        } else {
            maxCount = adapter.getCount();
        }
        for (int i = s; i < maxCount; i++) {
            View listItem = adapter.getView(i, null, lv);
            // measure(0, 0) is UNSPECIFIED in both directions, so each row reports its natural
            // height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
            MLog.d("测量的一个item高度==" + listItem.getMeasuredHeight() + "@" + i);
        }
        ViewGroup.LayoutParams params = lv.getLayoutParams();
        // n rows have n - 1 dividers between them.
        params.height = totalHeight
                + (lv.getDividerHeight() * (adapter.getCount() - 1));
        lv.setLayoutParams(params);
    }

    /**
     * 返回这个listview 子项的高度
     *
     * @param listView
     * @return item 高度
     */
    public static int getListViewItemHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // -1 tells the caller there is no adapter.
            return -1;
        }
        View listItem = listAdapter.getView(0, null, listView);
        listItem.measure(0, 0);
        return listItem.getMeasuredHeight();
    }

    /**
     * 适合固定数量的listView
     *
     * @param listView
     * @param listNum  多少个数，-1 表示使用adapter的数量
     */
    public static void setListViewHeightBasedOnChildren(ListView listView, int listNum) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        // -1 means use the adapter's row count.
        if(listNum ==-1)listNum =listAdapter.getCount();
        int totalHeight = 0;

        // An empty adapter leaves the height unchanged, even when listNum is positive.
        if (listAdapter.getCount() > 0) {
            // Every row is taken to be as tall as row 0. Example: 80 px rows, listNum 3 and a 1 px
            // divider give 240 + 2 = 242.
            View listItem = listAdapter.getView(0, null, listView);
            listItem.measure(0, 0);
            int listItemHeight = listItem.getMeasuredHeight();
            for (int i = 0; i < listNum; i++) {
                totalHeight += listItemHeight;
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight
                    + (listView.getDividerHeight() * (listNum - 1));
            listView.setLayoutParams(params);
        }
    }

}
