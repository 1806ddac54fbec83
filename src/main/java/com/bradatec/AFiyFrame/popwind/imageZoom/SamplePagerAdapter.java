/*
 * Supplies ViewPager pages for a list of image addresses, one zoomable PhotoView page per address,
 * loaded through PopWindowImage.setImgUrlByGlide. Each page's root view also serves as its key
 * object: isViewFromObject compares it by identity and destroyItem removes it from the container.
 */
package com.bradatec.AFiyFrame.popwind.imageZoom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.view.photoview.PhotoView;

import java.util.List;

public class SamplePagerAdapter extends PagerAdapter {
public List<String> imgList;
public Context context;

public SamplePagerAdapter(List<String> imgList, Context context) {
super();
this.imgList = imgList;
this.context = context;
}

@Override
public int getCount() {
// A null list counts as zero pages, so the pager shows nothing instead of failing.
return imgList==null?0:imgList.size();
}

@Override
public View instantiateItem(final ViewGroup container, final int position) {
    //使用自定义的布局
    View root = LayoutInflater.from(container.getContext()).inflate(R.layout.popwindow_pager_photoview, null);
    PhotoView imageView = (PhotoView) root.findViewById(R.id.photoView);
    // The address is loaded again whenever ViewPager recreates this page, with the disk caching
    // set in setImgUrlByGlide.
    PopWindowImage.setImgUrlByGlide(imageView, imgList.get(position));
    container.addView(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    return root;

}

@Override
public boolean isViewFromObject(View view, Object o) {
return view == o;
}

@Override
public void destroyItem(ViewGroup container, int position, Object object) {
container.removeView((View) object);
}
}
