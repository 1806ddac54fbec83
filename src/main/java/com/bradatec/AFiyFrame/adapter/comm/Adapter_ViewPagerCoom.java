/*
 * Shows a caller-owned list of ready-made Views as ViewPager pages, adding a view to the container
 * when its page is instantiated and removing it when the page is destroyed. Titles come from an
 * optional string array. Callers change pages by editing the list returned by getList and then
 * notifying the adapter, and getItemPosition tells the pager to drop any view that is no longer in
 * that list.
 */
package com.bradatec.AFiyFrame.adapter.comm;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class Adapter_ViewPagerCoom extends PagerAdapter {

    /**
     * Stored as given, not copied, so changes made through getList change the pages.
     */
    public List<View> list_view;
    public String[] Arr_title;

    public Adapter_ViewPagerCoom(List<View> list_view, String[] arr_title) {
        super();
        this.list_view = list_view;
        Arr_title = arr_title;
    }

    public Adapter_ViewPagerCoom(List<View> list_view) {
        super();
        this.list_view = list_view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page object itself is removed: once a view has left the list, position no longer
        // names it there.
        if (object instanceof View)
            container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return list_view.size();
    }

    public View getItem(int position) {
        // Returns null for a position past the end of the list or for a null list.
        if (list_view != null && list_view.size() > position) {
            return list_view.get(position);
        }
        return null;
    }

    @Override
    public int getItemPosition(Object object) {
        // -2: the view is gone from the list, so the pager drops it
        if (!list_view.contains(object))
            return -2;
        else
            return super.getItemPosition(object);
    }

    public List<View> getList() {
        return list_view;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Without an array, or past its end, the title is the literal text "null".
        if (Arr_title != null && position < Arr_title.length) {

            return Arr_title[position];
        } else {
            return "null";
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View item = null;
        // For a position past the end of the list, nothing is added and the adapter itself is
        // returned as the page key, which isViewFromObject never matches to a child view.
        if (position < list_view.size()) {
            item = list_view.get(position);
            container.addView(item);
        }
        return item == null ? this : item;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by the view itself, so identity alone matches a child to its page.
        return view == object;
    }

}
