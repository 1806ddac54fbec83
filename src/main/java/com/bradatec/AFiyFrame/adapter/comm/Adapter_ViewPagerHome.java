/*
 * Pages a list of ImageViews and, when each page is instantiated, loads its image from the string
 * at the same index in Arr_title through AppUtil.setImgByUrl with FIT_XY scaling. The same strings
 * also serve as page titles, so both lists must line up index by index.
 */
package com.bradatec.AFiyFrame.adapter.comm;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bradatec.AFiyFrame.utils.app.AppUtil;

import java.util.List;

public class Adapter_ViewPagerHome extends PagerAdapter {

    public List<ImageView> list_view;
    /**
     * Each entry is used both as the source passed to setImgByUrl and as the page title.
     */
    public List<String> Arr_title;

    public Adapter_ViewPagerHome(List<ImageView> list_view, List<String> arr_title) {
        super();
        this.list_view = list_view;
        Arr_title = arr_title;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

            // The view to remove is looked up in the list by position.
            container.removeView(list_view.get(position));
    }

    @Override
    public int getCount() {
        return list_view.size();
    }



    @Override
    public CharSequence getPageTitle(int position) {
        // Tolerates a null list by returning the literal text "null".
        if (Arr_title != null) {

            return Arr_title.get(position);
        } else {
            return "null";
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
            ImageView item = list_view.get(position);
            container.addView(item);
        // Unlike getPageTitle, this needs Arr_title to be non-null and at least as long as
        // list_view.
        AppUtil.setImgByUrl(item, Arr_title.get(position), ImageView.ScaleType.FIT_XY);
        return item;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
