/*
 * Page-indicator dots. A FrameLayout holds a centred horizontal LinearLayout of ImageViews, one
 * per dot, and list keeps the same order as its children. Dot images and sizes come from styled
 * attributes, with defaults. setCurrIndex gives the selected dot the checked drawable and size.
 * The static helpers build one dot per ViewPager adapter page and move the selection when the page
 * changes. BindPointEventToViewPager keeps a soft reference to the pager and tags each dot with
 * its index, so tapping a dot jumps to that page. Once binding is on, adding or removing dots
 * renumbers the tags.
 */
package com.bradatec.AFiyFrame.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.app.MLog;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 圈点显示组件
 */
public class BottomOrigin extends FrameLayout implements View.OnClickListener {
    /**
     * Read from the attributes; without any (new BottomOrigin(context)) the defaults apply.
     */
    public Drawable PointImg;
    /**
     * Drawable for the selected dot; PointImg is used for the others.
     */
    public Drawable ChckPointImg;
    public float PointSize;
    public float PointMargin;
    /**
     * Height and width of the selected dot. Both default to PointSize.
     */
    public float Currpointh;
    public float CurrPointw;
    public LinearLayout mll;
    public boolean bindPointState;
    /**
     * Holds the dots in the same order as mll's children, so a list index equals the page
     * position.
     */
    public List<ImageView> list=new ArrayList<>();
    /**
     * Layout for unselected dots. Currlp is the one for the selected dot. Both are built once in
     * the constructor, so later changes through setCurrPointw or setCurrpointh do not resize
     * existing params.
     */
    public LinearLayout.LayoutParams lp;
    public LinearLayout.LayoutParams Currlp;
    /**
     * Held softly so the indicator does not keep the pager alive. onClick checks get() for null.
     */
    public SoftReference<ViewPager> vp;

    public BottomOrigin(Context context) {
        this(context, null);
    }
    public BottomOrigin(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public BottomOrigin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mll = new LinearLayout(getContext());
        addView(mll,new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mll.setGravity(Gravity.CENTER);
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomOrigin);
            PointImg = getDrawableByRes(a.getResourceId(R.styleable.BottomOrigin_pointImg, R.mipmap.icon_aflyframe_point_gray));
            ChckPointImg = getDrawableByRes(a.getResourceId(R.styleable.BottomOrigin_CheckPointImg, R.mipmap.icon_aflyframe_point_red));
            // getDimension returns pixels, so the fallbacks 10 and 16 are raw pixels. They are cut
            // to int when the params are built.
            PointMargin = a.getDimension(R.styleable.BottomOrigin_PointMargin, 10.0F);
            PointSize = a.getDimension(R.styleable.BottomOrigin_PointSize, 16.0F);
            Currpointh = a.getDimension(R.styleable.BottomOrigin_CheckPointH, PointSize);
            CurrPointw = a.getDimension(R.styleable.BottomOrigin_CheckPointW, PointSize);
            a.recycle();
            lp = new LinearLayout.LayoutParams((int) PointSize, (int) PointSize);
            lp.setMargins((int) PointMargin, 0, (int) PointMargin, 0);
            Currlp = new LinearLayout.LayoutParams((int) CurrPointw, (int) Currpointh);
            Currlp.setMargins((int) PointMargin, 0, (int) PointMargin, 0);
    }
    //添加一个小圈圈
    public int AddPoint(String Tag) {
        ImageView point = new ImageView(getContext());
        point.setBackgroundDrawable(PointImg);
        point.setTag(Tag);
        point.setLayoutParams(lp);
        list.add(point);
        mll.addView(point);
        // Renumbers every dot so the new one gets a position tag and a click listener.
        if(bindPointState)BindPointEvent();
        return list.size();
    }

    /**
     * 将小圈圈点击事件绑定到传入vp上,如果中间有增加、减少小圈圈，会重新绑定
     * @param vp
     */
    public void BindPointEventToViewPager(ViewPager vp){
        this.vp=new SoftReference<ViewPager>(vp);
        BindPointEvent();
    }

/**
     * 将小圈圈点击事件绑定到传入vp上,如果中间有增加、减少小圈圈，会重新绑定
     * @param vp
     * @param bo
 */
    public static void  BindPointEventToViewPager(ViewPager vp,BottomOrigin bo){
        if(bo!=null&&vp!=null){
            bo.BindPointEventToViewPager(vp);
        }
    }
    /**
     * 绑定小圈圈点击事件
     */
    public void BindPointEvent() {
        bindPointState=true;
        for (int i = 0; i < list.size(); i++) {
            ImageView point = list.get(i);
            // The index is kept under the R.id.BoPostion key, so the string tag from AddPoint is
            // left as it is.
            point.setTag(R.id.BoPostion, i);
            point.setOnClickListener(this);
        }
    }

    /**
     * 清除所有小圈圈
     */
    public void RemoveAll(){
        // bindPointState is not reset, so dots added later are still bound.
        list.clear();
        mll.removeAllViews();
    }

    /**
     * 移除指定index的小圈圈
     * @param index
     */
    public void RemovePoint(int index) {
        // An index out of range makes list.remove throw IndexOutOfBoundsException. The following
        // dots shift down and, if bound, are renumbered.
        View remove = list.remove(index);
        mll.removeView(remove);
        if(bindPointState)BindPointEvent();
    }



    /**
     * Attaches a listener that only logs scroll progress; the dots are not changed.
     */
    public static void BindVpSlide(ViewPager vp,final BottomOrigin bo){
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                MLog.d("Tas","P："+position+";Offset："+positionOffset+"PPixels:"+positionOffsetPixels);

            }
            @Override
            public void onPageSelected(int position) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     *  1、根据vp的页数生成小圈圈，并将当前选中小圈圈设置为与vp中的选中一致
     *  2、绑定viewpager切换事件
     * @param vp 被绑定ViewPager
     * @param bo 用于控制的小圈圈控件
     */
    public static  void  BindVp(ViewPager vp,BottomOrigin bo){
        withViewPagerPoint(vp,bo);//数据绑定
        withViewPagerPoint(vp,bo);//数据绑定
        // Each call adds another page-change listener, so repeated calls stack listeners on the
        // same pager.
        OrrelationViewpager(vp,bo);//事件绑定
    }
    /**
     * 当ViewPager的当前页发生改变时更改圈点选中效果
     */
    public static void  OrrelationViewpager(ViewPager vp,final BottomOrigin bottomOrigin){
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if(bottomOrigin!=null){
                    bottomOrigin.setCurrIndex(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    /**
     * 根据ViewPager的数量更改小圈圈的数量
     */
    public static void   withViewPagerPoint(ViewPager vp,BottomOrigin bo){//根据vp生成下方控制界面显示
        // Does nothing without an adapter. Otherwise it rebuilds the dots, tagged "Bo_0", "Bo_1",
        // … for each page, and selects the pager's current item.
        PagerAdapter adapter =vp.getAdapter();
        if(adapter!=null){
            bo.RemoveAll();
            for(int i=0;i<adapter.getCount();i++){
                bo.AddPoint("Bo_"+i);
            }
            bo.setCurrIndex(vp.getCurrentItem());
        }
    }

    public boolean setCurrIndex(int index) {
        boolean res = false;
        // An index at or past the dot count returns false and changes nothing. A negative index
        // matches no dot, so every dot is reset to the normal look and true is returned.
        if (index < list.size()) {
            for (int i = 0; i < list.size(); i++) {
                ImageView point = list.get(i);
                if (i == index) {
                    point.setBackgroundDrawable(ChckPointImg);
                    point.setLayoutParams(Currlp);
                    MLog.e("Tas", point.getLeft() + "");
                } else {
                    point.setBackgroundDrawable(PointImg);
                    point.setLayoutParams(lp);
                }
            }
            res = true;
        }
        return res;
    }

    public float getCurrPointw() {
        return CurrPointw;
    }

    public void setCurrPointw(float currPointw) {
        CurrPointw = currPointw;
    }

    public float getCurrpointh() {
        return Currpointh;
    }

    public void setCurrpointh(float currpointh) {
        Currpointh = currpointh;
    }

    public Drawable getDrawableByRes(int ResID) {
        // Resources.getDrawable throws NotFoundException for an unknown id.
        return getResources().getDrawable(ResID);
    }

    @Override
    public void onClick(View view) {
        Object postion = view.getTag(R.id.BoPostion);
        // Views without an Integer position tag are ignored.
        if (postion != null && postion instanceof Integer) {
            if(vp!=null&&vp.get()!=null){
                int currentItem = vp.get().getCurrentItem();
                Integer PositionI = (Integer) postion;
                // Changes the page only when it differs. The pager's page-selected listener, if
                // added by OrrelationViewpager, then moves the highlight.
                if (currentItem != PositionI) {
                    vp.get().setCurrentItem(PositionI);
                }
            }
        }
    }
}
