/*
 * initBanner builds the ViewPager and the BottomOrigin dot row once and links them. update then
 * swaps in a new adapter holding one ImageView per item and refreshes the dots for the new page
 * count. startAutoPlay and stopAutoPlay register and drop this pager with the shared ViewPagerUtil
 * slider, using slideKey as the handle. A tap on a page reports that page's index to
 * onBannerListener.
 */
package com.bradatec.AFiyFrame.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.bradatec.AFiyFrame.adapter.comm.Adapter_ViewPagerHome;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.viewUtil.ViewPagerUtil;
import com.bradatec.AFiyFrame.view.BottomOrigin;
import com.bradatec.AFiyFrame.view.banner.listener.OnBannerListener;
import com.bradatec.AFiyFrame.view.banner.loader.Entity_Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * Image carousel: a ViewPager of URL images (Adapter_ViewPagerHome) with BottomOrigin dots, turned
 * by ViewPagerUtil's auto slide while auto play runs. Call initBanner once before the rest.
 */
public class Banner extends FrameLayout {
    public ViewPager viewPager;
    public BottomOrigin bottomOrigin;
    /** The items given to update, in page order. */
    public List<Entity_Banner> imageUrls = new ArrayList<>();
    public OnBannerListener onBannerListener;
    /**
     * Delay passed to AddAutoSlide. A change only takes effect the next time auto play starts from
     * the stopped state.
     */
    public int delayTime = 3000;
    /** Key of the running auto slide, null while stopped. */
    public String slideKey;

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initBanner() {
        viewPager = new ViewPager(getContext());
        // An empty adapter is set right away so the pager already has one before any update call
        // brings data.
        viewPager.setAdapter(new Adapter_ViewPagerHome(new ArrayList<ImageView>(), new ArrayList<String>()));
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        bottomOrigin = new BottomOrigin(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        // The dot row sits at the bottom of the banner, 8 dp above its lower edge, converted to
        // pixels for the screen.
        lp.bottomMargin = DisplayUtil.dip2px(getContext(), 8);
        addView(bottomOrigin, lp);
        // Both links are made once, while the adapter is still empty; update only calls
        // withViewPagerPoint after it sets each new adapter.
        BottomOrigin.OrrelationViewpager(viewPager, bottomOrigin);
        bottomOrigin.BindPointEventToViewPager(viewPager);
    }

    /** Shows one page per item, from the first. */
    public void update(List<? extends Entity_Banner> list) {
        // The items are copied into this list rather than keeping the caller's list, so the caller
        // can clear or reuse its own list without shifting the click positions.
        imageUrls.clear();
        imageUrls.addAll(list);
        List<ImageView> views = new ArrayList<>();
        List<String> urls = new ArrayList<>();
        for (Entity_Banner item : list) {
            // The position is taken before the view is added, so it equals the item's index: three
            // items report 0, 1 and 2, which match getImageUrls().
            final int position = views.size();
            ImageView imageView = new ImageView(getContext());
            imageView.setOnClickListener(v -> {
                // onBannerListener is read at tap time, so setOnBannerListener works whether it is
                // called before or after update.
                if (onBannerListener != null) onBannerListener.OnBannerClick(position);
            });
            views.add(imageView);
            // Views and URLs are filled in the same loop, so index i in both lists belongs to the
            // same item.
            urls.add(item.getUrl());
        }
        viewPager.setAdapter(new Adapter_ViewPagerHome(views, urls));
        BottomOrigin.withViewPagerPoint(viewPager, bottomOrigin);
    }

    public List<Entity_Banner> getImageUrls() {
        return imageUrls;
    }

    public void setOnBannerListener(OnBannerListener onBannerListener) {
        this.onBannerListener = onBannerListener;
    }

    public void startAutoPlay() {
        // The null check stops repeated starts from registering a second slide for the same pager.
        // The returned key is kept so that exactly this slide can be removed later.
        if (slideKey == null) slideKey = ViewPagerUtil.getInstance().AddAutoSlide(viewPager, delayTime);
    }

    public void stopAutoPlay() {
        ViewPagerUtil.getInstance().RemoveAutoSlide(slideKey);
        // The key is cleared after removal so that the next startAutoPlay registers a new slide.
        slideKey = null;
    }
}
