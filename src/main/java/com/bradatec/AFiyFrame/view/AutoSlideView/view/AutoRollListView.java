/*
 * Shows a MyListView inside this LinearLayout and, once started, scrolls it upward by mRollCount
 * rows at a time in an endless loop. start() posts a delayed Handler message, and RollPross then
 * slides the list's top margin down by row height × mRollCount through SlideAnimation. The
 * AnimationExecuteOk callback moves the rows the previous slide scrolled off to the end of the
 * adapter's list and posts the next message. mRollState gates every step.
 */
package com.bradatec.AFiyFrame.view.AutoSlideView.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.bradatec.AFiyFrame.base.adapter.MyBaseAdpter;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.view.AutoSlideView.utils.animationUtils.SlideAnimation;
import com.bradatec.AFiyFrame.view.AutoSlideView.utils.viewUtils.ViewRect;
import com.bradatec.AFiyFrame.view.MyListView;

import java.util.LinkedList;
import java.util.List;

/**
 * 自动滚动列表视图控件
 */
public class AutoRollListView extends LinearLayout implements android.widget.AdapterView.OnItemClickListener, SlideAnimation.AniMationEvent {

    /**
     * Size of adapter row 0, measured on the first roll and reused for every slide, so all rows
     * are assumed to share its height.
     */
    public ViewRect mItemViewRect;
    public MyListView myListView;
    public int mWidth = -1, mHeight = -1;
    /**
     * Listeners receive clicks in the order they were added; ViewInit creates the list, so it is
     * non-null after construction.
     */
    public LinkedList<AdapterView.OnItemClickListener> mItemClickEvents = null;
    public MyBaseAdpter mAdapter;
    /**
     * Builds the inner list once, with no divider, full width and wrap-content height, and with
     * this view as its only click listener, so clicks fan out to mItemClickEvents.
     */
    public void ViewInit() {
        if (myListView == null) {
            mItemClickEvents = new LinkedList<AdapterView.OnItemClickListener>();
            myListView = new MyListView(getContext());
            myListView.setDividerHeight(0);
            myListView.setDivider(new ColorDrawable(Color.TRANSPARENT));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            addView(myListView, lp);
            myListView.setOnItemClickListener(this);
        }
    }

    public boolean isFirst;
    /**
     * Rows moved per slide; RollPross slides only while the adapter holds more rows than this.
     */
    public int mRollCount;
    public boolean mRollState;
    /**
     * Both values are in milliseconds. The next message is posted as a slide starts, so the
     * interval counts from slide start: with 4000 and 2400, the list rests about 1600 ms between
     * slides.
     */
    public long mRollIntervalTime = 4000;
    public long mRollTime = 2400;

    /**
     * Margin each slide starts from; -1 means not yet read, and RollPross then copies the list's
     * current top margin, or 0. The rotation steps reset it to 0.
     */
    public int mtopMargin = -1;


    public AutoRollListView(Context context) {
        this(context, null);
    }

    public AutoRollListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoRollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRollState = false;
        mRollCount = 1;
        mItemViewRect = null;
        mAdapter = null;
        isFirst = true;
        ViewInit();

    }


    /**
     * 添加头部视图
     *
     * @param hView
     * @return
     */
    public AutoRollListView addHeadView(View hView) {
        if (myListView != null) {
            myListView.addHeaderView(hView);
        }
        return this;
    }

    /**
     * 添加脚部视图
     *
     * @param hView
     * @return
     */
    public AutoRollListView addFootertView(View hView) {
        if (myListView != null) {
            myListView.addFooterView(hView);
        }
        return this;
    }

    /**
     * 设置子适配器
     *
     * @param mAdapter
     * @return
     */
    public AutoRollListView setAdpter(MyBaseAdpter mAdapter) {
        if (myListView != null) {
            // The adapter is kept only when the inner list exists; RollPross measures this adapter
            // and the rotation steps reorder its list.
            myListView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            this.mAdapter=mAdapter;
        }
        return this;
    }


    /**
     * 子适配器执行刷新操作
     */
    public void notifyDataSetChanged() {
        if (mAdapter != null && myListView != null) {
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 添加Item单击事件
     *
     * @param itemClickEvent
     * @return
     */
    public AutoRollListView addOnItemClick(AdapterView.OnItemClickListener itemClickEvent) {
        if (mItemClickEvents != null) {
            // LinkedList allows duplicates, so a listener added twice is called twice per click,
            // and removeOnItemClickEvent drops one occurrence per call.
            this.mItemClickEvents.add(itemClickEvent);
        }
        return this;
    }

    /**
     * 清除ListView所有单击事件
     *
     * @return
     */
    public AutoRollListView clearOnItemClickEvent() {
        if (mItemClickEvents != null) {
            mItemClickEvents.clear();
        }
        return this;
    }

    /**
     * 删除一个ListView子Item单击事件，返回成功与否
     *
     * @param itemClickEvent
     * @return
     */
    public boolean removeOnItemClickEvent(AdapterView.OnItemClickListener itemClickEvent) {
        return (mItemClickEvents != null) ? mItemClickEvents.remove(itemClickEvent) : false;
    }

    /**
     * 是否竖向ListViewMode
     *
     * @return
     */
    public boolean IsMyListViewMode() {
        return (myListView != null) ? myListView.isMyListView() : false;
    }


    /**
     * ListView子类单击事件
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (mItemClickEvents != null) {
            for (AdapterView.OnItemClickListener event : mItemClickEvents) {
                event.onItemClick(adapterView, view, i, l);
            }
        }
    }


    /**
     * 获取自动滚动的适配器
     *
     * @return
     */
    public MyBaseAdpter getAdapter() {
        return mAdapter;
    }

    /**
     * 获取子适配器的ITEM数
     *
     * @return
     */
    public int getCount() {
        return (mAdapter != null) ? mAdapter.getCount() : 0;
    }

    /**
     * 获取自动滚动元素个数
     *
     * @return
     */
    public int getmRollCount() {
        return mRollCount;
    }


    /**
     * 一次滚动元素数量
     *
     * @param mRollCount
     */
    public void setmRollCount(int mRollCount) {
        this.mRollCount = mRollCount;
    }


    /**
     * 开始自动滚动
     */
    public void start() {
        // Calls made while already rolling do nothing, so only one message chain runs.
        if (!mRollState) {
            mRollState = true;
            sendMsg();
        }
    }


    /**
     * 发送滚动消息
     */
    public void sendMsg() {
        // An uptimeMillis() deadline plus the interval amounts to a delay of mRollIntervalTime ms;
        // the HandlerTag code is what stop() and the window callbacks remove.
        CurrMessage = mHandler.obtainMessage();
        CurrMessage.what = HandlerTag;
        mHandler.sendMessageAtTime(CurrMessage, SystemClock.uptimeMillis() + mRollIntervalTime);
    }

    public final int HandlerTag = 7201;
    public Message CurrMessage;
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == HandlerTag) {
                RollPross();
            }
            super.handleMessage(msg);
        }
    };


    /**
     * 滚动执行
     */
    public void RollPross() {
        if (mRollState) {//已经开始
            // Rolls only with more rows than mRollCount; for example, 3 rows with mRollCount 3
            // never slide. With no slide there is no AnimationExecuteOk and so no next message,
            // and the chain ends while mRollState stays true, until stop() and start() or a
            // re-attach.
            if (myListView != null && mAdapter != null && mAdapter.getCount() > mRollCount) {
                if (mItemViewRect == null) {
                    // A throwaway row view for position 0, with no parent, built only to read its
                    // size.
                    View ItemView = mAdapter.getView(0, null, null);
                    mItemViewRect = ViewRect.getViewRect(ItemView);
                }
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) myListView.getLayoutParams();
                if (mtopMargin == -1) {
                    if (lp != null) {
                        mtopMargin = lp.topMargin;
                    } else {
                        mtopMargin = 0;
                    }
                }

                // Example: row height 100, mRollCount 2 and mtopMargin 0 give mEndMargin -200, so
                // the list slides up two rows over mRollTime ms.
                int mEndMargin = mtopMargin - mItemViewRect.height * mRollCount;
                SlideAnimation.SlideAniamtion(SlideAnimation.SlideType.YSlide, myListView, mtopMargin, mEndMargin, mRollTime, this);

            }
        }
    }


    /**
     * 特殊处理一
     */
    public void SpecialHandling1() {
        // Used when mRollCount is 1; apart from the row-count test and the extra measure call, it
        // matches SpecialHandling.
        if (mRollState && myListView != null && mAdapter != null && mItemViewRect != null) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) myListView.getLayoutParams();
            lp.topMargin = 0;
            mtopMargin = 0;
            // Moves the first mRollCount items to the end of the list returned by getList(); with
            // one row, [A,B,C] becomes [B,C,A].
            List list = mAdapter.getList();
            for (int i = 0; i < mRollCount; i++) {
                list.add(list.remove(0));
            }
            myListView.measure(0, 0);
            MLog.d("aaaaa","height=="+myListView.getMeasuredHeight());
            myListView.setLayoutParams(lp);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 特殊处理
     */
    public void SpecialHandling() {
        // Runs on the first frame of the next slide, just after SlideAnimation has put the margin
        // back at mtopMargin 0. Rotating the rows scrolled off at that moment keeps the same row
        // on screen: with row height 100, the list sat at -100 showing B, and margin 0 with
        // [B,C,A] still shows B before the slide to -100 reveals C.
        if (mRollState && myListView != null && mAdapter != null && mAdapter.getCount() > mRollCount && mItemViewRect != null) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) myListView.getLayoutParams();
            lp.topMargin = 0;
            mtopMargin = 0;
            List list = mAdapter.getList();
            for (int i = 0; i < mRollCount; i++) {
                list.add(list.remove(0));
            }
            myListView.setLayoutParams(lp);
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 结束自动滚动
     */
    public void stop() {
        // Drops the pending message, then replaces the list's params, which puts its top margin
        // back to 0, and clears mtopMargin so the next RollPross reads the margin afresh.
        mHandler.removeMessages(HandlerTag);
        mRollState = false;//滚动开关
        myListView.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
        mtopMargin = -1;
        SlideAnimation.AnimationState = false;//停止动画状态
    }


    /**
     * 设置ListView为 自身项目顶盖模式
     *
     * @param myListView_SelfTopMargin_MOde true--开启模式
     */
    public boolean setMyListViewMode(boolean myListView_SelfTopMargin_MOde) {
        // false gives the list a MATCH_PARENT height and true gives WRAP_CONTENT; either way the
        // params are replaced, which also drops any margin a slide has set.
        if (myListView != null) {
            LinearLayout.LayoutParams lp;
            if (myListView_SelfTopMargin_MOde == false) {
                lp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                lp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            myListView.setLayoutParams(lp);
            myListView.setMyListView(myListView_SelfTopMargin_MOde);
            return true;
        } else {
            return false;
        }
    }


    /**
     * 内控件ID
     *
     * @param id
     */
    public void setMyListViewID(int id) {
        myListView.setId(id);
    }

    /**
     * 每个动画循环的间隔时间
     * @return
     */
    public AutoRollListView setRollIntervalTime(long mRollIntervalTime) {
        this.mRollIntervalTime = mRollIntervalTime;
        return this;
    }

    /**
     * 每次单次滚动动画的执行时间
     * @return
     */

    public AutoRollListView setRollTime(long mRollTime) {
        this.mRollTime = mRollTime;
        return this;
    }



    @Override
    public void AnimationExecutePross(int Dpi) {
    }

    @Override
    public void AnimationExecuteOk() {
        // After stop() this callback does nothing, so it posts no new message.
        if (mRollState) {
            // The event comes on the first frame of each slide (the upward slide is already past
            // iEnd there), so it rotates the rows the previous slide scrolled away. The first
            // call only clears isFirst. isFirst is never set back to true, not even by stop().
            if (mRollCount > 1) {
                if (isFirst==false){
                    SpecialHandling();
                }
                isFirst = false;
            } else {//当为一个滚动的时候
                if (isFirst==false){
                    SpecialHandling1();
                }
                isFirst = false;
            }
            // Posting here, as each slide starts, keeps the loop going; RollPross itself never
            // posts.
            sendMsg();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching removed the pending message, so a view that is rolling posts a new one on
        // re-attach; removing first keeps only one queued.
        if (mRollState) {
            mHandler.removeMessages(HandlerTag);
            sendMsg();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops RollPross from running while the view is off the window; mRollState stays true so
        // that re-attaching resumes.
        mHandler.removeMessages(HandlerTag);
        super.onDetachedFromWindow();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stores the raw spec sizes, which can be 0 when the parent passes an UNSPECIFIED spec.
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
    }
}
