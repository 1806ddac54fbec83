/*
 * Horizontally scrolling single row of equally wide items fed by a MyBaseAdpter. The constructor
 * reads sizing and divider attributes, and viewInit inflates a layout with the item container and
 * optional top and bottom lines. setAdapter registers AdapterObserver, so each data change reruns
 * ViewNotify, which reuses, creates or removes container children to match the adapter count.
 * Items are tagged with their position and route clicks through onClick to the OnItemClick
 * listener, while onDraw paints dividers in the gaps set by itemSpace.
 */
package com.bradatec.AFiyFrame.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.base.adapter.MyBaseAdpter;
import com.bradatec.AFiyFrame.utils.app.MLog;

import java.util.List;

/*
*   简易自定义相同个数相同宽度item的催化版GridView
* */
public class SingleGridview extends HorizontalScrollView implements View.OnClickListener {
    /**
     * Raw sizes from the last measure specs; a nonzero mHeight is pushed onto the inflated layout
     * by viewInit.
     */
    public int mWidth, mHeight;// 空间的高度与宽度
    public View mView;
    public LinearLayout m_SingGridContent;
    public float itemWidth = 150;//Item宽度
    public int itemSpace = 0;//Item间距
    /*
     * 设置自动展示Item个数(如果设置的话,ItemWidth的设置将会无效;Width将会根据自动展示个数进行精确的计算);
     * */
    public int autoShowNum = 0;

    public MyBaseAdpter adapter;
    /**
     * Both callbacks rebuild the row through ViewNotify, which needs adapter and m_SingGridContent
     * already set.
     */
    public DataSetObserver AdapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            ViewNotify();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            ViewNotify();
        }
    };


    public OnItemClick mEvent = null;

    public SingleGridview(Context context) {
        this(context, null);
    }


    public SingleGridview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleGridview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SingleGridview, defStyleAttr, 0);
            itemWidth = a.getDimension(R.styleable.SingleGridview_itemWidth, 150);
            itemSpace = (int) a.getDimension(R.styleable.SingleGridview_itemSpace, 0);
            autoShowNum = a.getInteger(R.styleable.SingleGridview_autoShowNum, 0);
            showLine = a.getBoolean(R.styleable.SingleGridview_showLine, false);
            spaceColor = a.getColor(R.styleable.SingleGridview_spaceColor, Color.parseColor("#ffffff"));
            spaceMargin = (int) a.getDimension(R.styleable.SingleGridview_spaceMargin, 0);
            autoWidth = a.getBoolean(R.styleable.SingleGridview_autoWidth, false);


            // Example: screen width 1080, autoShowNum 5 and itemSpace 12 give spaceTotle 48 and
            // itemWidth (1080 - 48) / 5 = 206, since the division is done in int before widening
            // to float.
            if (autoShowNum > 0) {
                int ScreenW = GetDisplayInfo(getContext())[0];
                // GetDisplayInfo yields 0 unless the context is an Activity; in that case the
                // attribute or default item width stays in effect.
                if (ScreenW != 0) {
                    int spaceTotle = (autoShowNum > 0 ? autoShowNum - 1 : autoShowNum) * itemSpace;//设置的间隔
                    itemWidth = (ScreenW - spaceTotle) / autoShowNum;
                } else {
                    MLog.e("Get DisplayW Error");
                }

            }
            a.recycle();
        }
        // Runs with or without attributes; without them the divider and line fields keep their
        // Java defaults of false and 0.
        viewInit();
    }

    // 获取屏幕的长和宽
    //通过context获取屏幕大小
    public static int[] GetDisplayInfo(Context context) {
        DisplayMetrics outMetrics = null;
        int[] result = new int[2];
        if (context != null && context instanceof Activity) {
            outMetrics = new DisplayMetrics();
            Activity _Act = ((Activity) context);
            _Act.getWindowManager().getDefaultDisplay()
                    .getMetrics(outMetrics);
            int width = outMetrics.widthPixels;
            int height = outMetrics.heightPixels;
            result[0] = width;
            result[1] = height;

            return result;
        }
        return result;
    }

    public boolean showLine;
    public View topLine, BottomLine;
    public int spaceColor;
    public int spaceMargin;
    public boolean autoWidth;//自动宽度

    /**
     * Called from the constructor and on every measure; the null checks make inflation and the
     * child lookups happen once, while the height sync and line visibility are reapplied each
     * time.
     */
    public void viewInit() {
        setVerticalScrollBarEnabled(false);
        if (mView == null) {
            mView = LayoutInflater.from(getContext()).inflate(R.layout.layout_aflyframe_siglegridview, null);
            addView(mView);
        }

        ViewGroup.LayoutParams layoutParams = mView.getLayoutParams();
        // Only a nonzero measured height that differs from the current one is written back.
        if (layoutParams != null && layoutParams.height != mHeight && mHeight != 0) {
            layoutParams.height = mHeight;
            mView.setLayoutParams(layoutParams);
        }

        if (this.m_SingGridContent == null) {
            this.m_SingGridContent = (LinearLayout) mView.findViewById(R.id.m_SingGridContent);
            topLine = mView.findViewById(R.id.m_SingGridTopLine);
            BottomLine = mView.findViewById(R.id.m_SingGridBottomLine);
        }

        // Both lines are toggled together, so BottomLine is expected to be found whenever topLine
        // is.
        if (topLine != null) {
            topLine.setVisibility(showLine ? View.VISIBLE : View.GONE);
            BottomLine.setVisibility(showLine ? View.VISIBLE : View.GONE);
        }

    }


    @TargetApi(17)
    public void ViewNotify() {

        // True when the adapter holds more items than there are children, meaning the loop below
        // must create new child views.
        boolean noCreate = adapter.getCount() > this.m_SingGridContent.getChildCount();//是否有需要创建的子项

        boolean toUpDate = adapter.getCount() < this.m_SingGridContent.getChildCount();//是否需要进行删除多余数据
        // Removes (children - count) views starting at index count - 1, or at 0 for an empty
        // adapter; for example, 5 children and 3 items remove 2 views from index 2.
        if (toUpDate) {
            //将多余的View删除
            this.m_SingGridContent.removeViews(adapter.getCount() == 0 ? 0 : adapter.getCount() - 1
                    , this.m_SingGridContent.getChildCount() - adapter.getCount()
            );
        }

        LinearLayout.LayoutParams layoutParams;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (this.m_SingGridContent.getChildCount() > i) {//数值有效就更新数据
                // The existing child is passed as the convert view; its layout params must be
                // LinearLayout.LayoutParams for the cast below.
                View item = adapter.getView(i, this.m_SingGridContent.getChildAt(i), this.m_SingGridContent);
                layoutParams = (LinearLayout.LayoutParams) item.getLayoutParams();
                layoutParams.width = itemWidth();
                // Only items after the first get the left gap, so n items use n - 1 gaps, matching
                // the width calculation in the constructor.
                if (i != 0) layoutParams.leftMargin = itemSpace;//第一个
                item.setLayoutParams(layoutParams);
                BindItem(i, item);
                item.setTag(R.id.SingleGridView_postion, i);
            } else {//数值无效就创建新的View
                // Reached only when no creation is needed; the surplus from index i onward is
                // dropped and the loop ends.
                if (!noCreate) {
                    this.m_SingGridContent.removeViews(i,
                            this.m_SingGridContent.getChildCount()
                    );
                    this.m_SingGridContent.postInvalidate();
                    break;
                }

                View item = adapter.getView(i, null, this.m_SingGridContent);
                if (item.getLayoutParams() != null) {
                    layoutParams = (LinearLayout.LayoutParams) item.getLayoutParams();
                    layoutParams.width = itemWidth();
                } else {
                    layoutParams = new LinearLayout.LayoutParams(itemWidth(), LinearLayout.LayoutParams.MATCH_PARENT);
                }

                if (i != 0) layoutParams.leftMargin = itemSpace;//第一个
                item.setLayoutParams(layoutParams);

                BindItem(i, item);
                this.m_SingGridContent.addView(item, layoutParams);
            }

        }

    }


    /**
     * The position tag stored here is what onClick reads, so a child must pass through this method
     * before it can be clicked.
     */
    public void BindItem(int position, View view) {
        view.setTag(R.id.SingleGridView_postion, position);
        view.setOnClickListener(this);
    }


    public int getCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    public interface OnItemClick {
        void onItem(int parentId, View itemView, int position, long id);
    }

    public SingleGridview setOnItemClickListener(OnItemClick event) {
        this.mEvent = event;
        return this;
    }

    public MyBaseAdpter getAdapter() {
        return adapter;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        mWidth = MeasureSpec.getSize(widthMeasureSpec);

        viewInit();
    }

    public int itemWidth() {
        // With autoWidth each item sizes to its content; otherwise the float width is truncated,
        // for example 206.7 to 206.
        return autoWidth ? LinearLayout.LayoutParams.WRAP_CONTENT : (int) itemWidth;
    }

    public SingleGridview setAdapter(MyBaseAdpter adapter) {
        // A null adapter is ignored and the current one kept; a non-null one is built right away
        // instead of waiting for a data change.
        if (adapter != null) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(AdapterObserver);
            ViewNotify();
        }
        return this;
    }

    public SingleGridview setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
        // The new width reaches existing children only through the adapter's change notification
        // to AdapterObserver.
        if (adapter != null)
            adapter.notifyDataSetChanged();
        return this;
    }

    public SingleGridview setItemSpace(int itemSpace) {
        this.itemSpace = itemSpace;
        if (adapter != null)
            adapter.notifyDataSetChanged();
        return this;
    }

    @Override
    public void onClick(View v) {
        // Unboxes the tag written by BindItem; the listener receives the grid's id, the item view,
        // its position and the item view's id.
        int Position = (int) v.getTag(R.id.SingleGridView_postion);
        if (mEvent != null) {
            mEvent.onItem(getId(), v, Position, v.getId());
        }
    }

    public void notifyDataSetChanged() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * setList and SetList forward identically; the list methods below do nothing until an adapter
     * is set.
     */
    public SingleGridview setList(List list) {
        if (adapter != null)
            adapter.setList(list);
        return this;
    }

    public SingleGridview SetList(List List) {
        if (adapter != null)
            adapter.setList(List);
        return this;
    }

    public SingleGridview Add(Object object) {
        if (adapter != null)
            adapter.addEntity(object);
        return this;
    }

    public SingleGridview Remove(Object object) {
        if (adapter != null) {
            adapter.RemoveEntity(object);
        }
        return this;
    }

    public SingleGridview Clear() {
        if (adapter != null) {
            adapter.Clear();
        }
        return this;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        DrawDiver(canvas);
    }

    public Paint linePaint;

    public void DrawDiver(Canvas canvas) {
        // With no gap there is nothing to paint; the stroke width equals the gap so each line
        // fills it.
        if (itemSpace == 0) return;
        if (linePaint == null) {
            linePaint = new Paint();
            linePaint.setAntiAlias(true);
        }
        linePaint.setStrokeWidth(itemSpace);
        linePaint.setColor(spaceColor);

        //建议两个item一个分割符
        for (int i = 1; i < getCount(); i++) {
            // Divider i is centred in the gap before item i, assuming every item is exactly
            // itemWidth wide: itemWidth 200 and itemSpace 10 give x 205 for i 1 and 415 for i 2.
            float w = itemWidth * i + (i - 1) * itemSpace + itemSpace / 2;
            // Each line is inset at top and bottom by spaceMargin, plus one pixel when the edge
            // lines are shown.
            float y = spaceMargin + (showLine ? 1 : 0);
            canvas.drawLine(w, y, w, m_SingGridContent.getHeight() - y, linePaint);
        }
    }


    /**
     * Climbs three parents from an item view and returns that ancestor's id; any failure, such as
     * a missing parent or an ancestor of another type, is logged and yields 0.
     */
    public static int getSingleId(View v){
        int parentId = 0;
        try {
            ViewParent parents = v.getParent().getParent().getParent();
            parentId = ((HorizontalScrollView) parents).getId();
        }catch (Exception e){
            e.printStackTrace();
            MLog.e("SingleGridView getId error");
        }
        return  parentId;
    }

    /**
     * Same three-level climb, returning the grid itself, or null when the chain breaks or the
     * ancestor is of another type.
     */
    public static SingleGridview getSingleView(View v){
        SingleGridview singleGridview =null;
        try {
            singleGridview =
                    (SingleGridview) v.getParent().getParent().getParent();
        }catch (Exception e){
            e.printStackTrace();
            MLog.e("SingleGridView getId error");
        }
        return  singleGridview;
    }
}
