/*
 * Hosts the user's orders as swipeable tabs: each title in the static array gets one
 * Fragment_Order, and the SlidingTabLayout is bound to the ViewPager that pages between them. The
 * back icon closes the screen, and events sent up from child fragments are acknowledged without
 * further handling.
 */
package com.zenroro.yy.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zenroro.yy.R;
import com.zenroro.yy.base.BaseLMFActivity;
import com.zenroro.yy.ui.fragment.order.Fragment_Order;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.view.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity_OrderList
 */
public class Activity_OrderList extends BaseLMFActivity {

    /**
     * The tab count comes from this array. Adding a title adds a tab and a fragment, and it also
     * raises the offscreen page limit.
     */
    public static String[] title = {
            "Melakukan",
            "lebih"
    };

    @ViewInject(R.id.container)
    public LinearLayout mContainer;
    @ViewInject(R.id.lin_top)
    public LinearLayout lin_top;
    @ViewInject(R.id.ivBack)
    public ImageView ivBack;
    @ViewInject(R.id.stl_Tab)
    public SlidingTabLayout stlTab;
    @ViewInject(R.id.vpItem)
    public ViewPager vpItem;

    /**
     * Fragment_Order instances in tab order, filled in DataInit. It is declared as a List but
     * holds an ArrayList, which the cast in DataInit depends on.
     */
    public List<Fragment> fragments = new ArrayList<>();

    public static void open(Context context) {
        if (context != null) {
            if (UserComm.IsOnLine()) {
                Intent intent = new Intent(context, Activity_OrderList.class);
                if (context instanceof Activity) {
                    ActivityUtil.setActivityAnimation(((Activity) context), AnimationUtil.MyAnimationType.Breathe);
                }
                context.startActivity(intent);
            } else {
                Activity_Register.open(context);
            }
        }
    }

    @Override
    public void DataInit() {
        super.DataInit();
        String[] strings = new String[title.length];
        for (int i = 0; i < title.length; i++) {
            strings[i] = title[i];
            // Fragment types are numbered from 1, so the two titles give fragments of type 1 and
            // 2.
            fragments.add(Fragment_Order.newInstance(i + 1));
        }
        stlTab.setViewPager(vpItem,strings,this, (ArrayList<Fragment>) fragments);
        // The limit is set to the tab count, so every order page stays created when the user
        // swipes away from it.
        vpItem.setOffscreenPageLimit(strings.length);
    }

    @Override
    public void onBind() {
        super.onBind();
        AppUtil.AutoSteepProssByPadding(lin_top);
    }

    /**
     * 子Fragment的事件回调
     *
     * @param baseFragment 来源
     * @param i
     * @param o
     */
    @Override
    public Object onChildFragmentEvent(BaseFragment baseFragment, int i, Object o) {
        return true;
    }

    @ClickEvent({R.id.ivBack})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack://返回键
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_list;
    }
}
