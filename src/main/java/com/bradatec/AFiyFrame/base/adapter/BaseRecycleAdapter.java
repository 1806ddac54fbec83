/*
 * Adapts a list of T for a RecyclerView, showing up to six header views, then the data rows, then
 * an empty-state view while the list is empty, then up to six footer views. Each position maps to
 * a view type: headers and footers get negative types worked out from their index, the empty slot
 * gets its own constant, and data rows get whatever getItemType returns. onCreateViewHolder turns
 * each type back into a view. Only data rows are bound: onBindViewHolder stores the row index in
 * the holder and in a view tag before calling the subclass's ViewByDataUp, and clicks on tagged
 * views reach OnRItemClick or OnRItemLongClick with that index. The mutators change _list and send
 * matching notify calls, and grid and staggered layouts give headers and footers a full row.
 */
package com.bradatec.AFiyFrame.base.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.comm.info.RecycleAdapterConfig;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemLongClick;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecycleAdapter<T> extends RecyclerView.Adapter<RViewHold> implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Header views in display order; a header's index is both its adapter position and its offset
     * below mHead in the view type.
     */
    public List<View> mHeadView;
    public List<View> mFoodView;
    //dataList
    public List<T> _list;
    public android.view.LayoutInflater _lif;
    public Context context;
    public OnItemClickListener onItemClickListener;
    public OnRItemClick mClick;
    public OnRItemLongClick mLongClick;
    /**
     * Caps headers and footers at six each, so header types run -211..-216 and footer types
     * -218..-223, and the two bands never meet.
     */
    public final int MaxAddViewSize = 6;

    public View mEmptyView = null;
    public android.view.View.OnClickListener mEmptyViewClick;
    //本类处理的Item
    public final int mEtmpyView = -2199;
    public final int mHead = -211;
    public final int mFood = -218;

    /**
     * Stays -1 until onAttachedToRecyclerView copies the RecyclerView's id, unless setId sets it
     * first.
     */
    public int recyclerViewId = -1;


    // model data
    public Object tag;

    public interface OnItemClickListener {
        void onItemClick(BaseRecycleAdapter adapter, View view, int position);
    }

    public BaseRecycleAdapter(Context Context, List<T> list) {
        this.context = Context;
        // Keeps the caller's list reference, so later add and remove calls change that same list;
        // a null list becomes a new empty ArrayList.
        _list = list == null ? new ArrayList<T>() : list;
        _lif = android.view.LayoutInflater.from(Context);
        mHeadView = new ArrayList<>();
        mFoodView = new ArrayList<>();
    }

    public boolean addHeadView(View view) {
        // Null views and views already added are refused, as is anything past MaxAddViewSize
        // entries, so each header keeps a type in its band.
        if (view != null && !mHeadView.contains(view) && mHeadView.size() < MaxAddViewSize) {
            mHeadView.add(view);
            return true;
        }

        return false;
    }

    /**
     * Footers follow the same rules as addHeadView: no nulls, no duplicates and at most
     * MaxAddViewSize entries.
     */
    public boolean addFoodView(View view) {
        if (view != null && !mFoodView.contains(view) && mFoodView.size() < MaxAddViewSize) {
            mFoodView.add(view);
            return true;
        }

        return false;
    }

    public void Toa(String txt) {
        Toast.makeText(context, txt, Toast.LENGTH_LONG).show();
    }

    public boolean IsHeadType(int ViewType) {
        // Accepts -217..-211, which is the header band; with at most six headers only -211..-216
        // are produced.
        return ViewType >= (mHead - MaxAddViewSize) && ViewType <= mHead;
    }


    public boolean IsFoodType(int ViewType) {
        // Accepts -224..-218, the footer band, matching the range tested in onCreateViewHolder.
        return ViewType >= (mFood - MaxAddViewSize) && ViewType <= mFood;
    }

    /**
     * 获取头部的view
     *
     * @param pos
     * @return
     */
    public View getHeadView(int pos) {
        // An index past the end gives null rather than throwing; a negative index still reaches
        // List.get and throws.
        if (mHeadView.size() > pos)
            return mHeadView.get(pos);
        else
            return null;
    }

    /**
     * 获取足部指定位置的view
     *
     * @param pos
     * @return
     */
    public View getFoodView(int pos) {
        if (mFoodView.size() > pos)
            return mFoodView.get(pos);
        else
            return null;
    }

    @Override
    public int getItemViewType(int position) {

        // Data rows are checked first, so their type always comes from getItemType with the row's
        // list index.
        int IsPosition = IsContentPostion(position);//是否为正常内容Item
        if (IsPosition != -1) {
            return getItemType(IsPosition, getItem(IsPosition));
        }
        // Header at position 0 gets -211, position 1 gets -212, and so on.
        if (position < getHeadViewCount()) {
            return (mHead - position);
        } else {
            // The empty slot sits right after the headers, because the list is empty whenever the
            // flag is 1.
            if (getEmptyViewFlag() != 0 && position == (getHeadViewCount() + _list.size())) {
                return mEtmpyView;
            } else {
                // Footer index is position minus headers, rows and empty slot. With 2 headers, 3
                // rows and no empty slot, position 5 gives -218 - 5 + 3 + 2 = -218 and position 6
                // gives -219.
                return (mFood - position + _list.size() + mHeadView.size() + getEmptyViewFlag());
            }
        }
    }

    /**
     * 若超越head的区域即返回相对位置  否则返回-1
     *
     * @param pos
     * @return
     */
    public int IsContentPostion(int pos) {
        // With 2 headers and 3 rows, positions 2..4 map to rows 0..2. Position 1 passes the lower
        // test but yields 2 - 2 - 1 = -1, the same as a miss, so only true row positions count.
        if (pos >= getHeadViewCount() - 1 && pos < getHeadViewCount() + _list.size()) {
            return pos - getHeadViewCount();
        }
        return -1;
    }

    public boolean isHeadPosition(int pos) {
        return pos < mHeadView.size();
    }

    public boolean isFoodPostion(int pos) {
        // The footer band starts after the headers, the rows and the empty slot, if one is shown.
        return pos >= mHeadView.size() + _list.size() + getEmptyViewFlag()
                && pos < getItemCount();
    }

    public int getEmptyViewFlag() {
        // 1 only when an empty view is set and the list has no rows. The slot is then counted as
        // one extra item in getItemCount and in the footer offsets.
        return mEmptyView != null && _list.size() == 0 ? 1 : 0;
    }


    public boolean EmptyViewState() {
        return getEmptyViewFlag() == 1 ? true : false;
    }

    /**
     * 获取足部的view数量
     *
     * @return
     */
    public int getFoodViewCount() {
        return mFoodView.size();
    }

    /**
     * 获取头部的View数量
     *
     * @return
     */
    public int getHeadViewCount() {
        return mHeadView.size();
    }

    public Resources getRes() {
        return context.getResources();
    }

    public Context getContext() {
        return context;
    }

    public List<T> getList() {
        return _list;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerViewId = recyclerView.getId();
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only grid managers get a span lookup here, and only if the manager is set before the
        // adapter is attached; staggered grids are handled in onViewAttachedToWindow.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            final int SpceCount = gridManager.getSpanCount();
            gridManager
                    .setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                        @Override
                        public int getSpanSize(int position) {

                            // The lookup is asked on each layout, so headers and footers take the
                            // whole row even as lists change. With spanCount 3, a header uses 3
                            // spans while a row or the empty slot uses 1.
                            if (isHeadPosition(position) || isFoodPostion(position)) {

                                return SpceCount;
                            }
                            return 1;
                        }
                    });
        }

    }

    //*********************************get item 内容数据&&Item数量****************************************
    @Override
    public int getItemCount() {
        // With 1 header, the empty slot shown, 0 rows and 2 footers, the count is 1 + 1 + 0 + 2 =
        // 4.
        return getHeadViewCount() + getEmptyViewFlag() + _list.size()
                + getFoodViewCount();
    }

    public T getItem(int pos) {
        return _list.get(pos);
    }
    //********************************set item 内容数据**********************************************

    public Object getTag() {
        return tag;
    }

    public void setTag(Object str) {
        this.tag = str;
    }

    public void setRClick(OnRItemClick click) {
        this.mClick = click;
    }

    public void setRLongClick(OnRItemLongClick click) {
        this.mLongClick = click;
    }

    public OnRItemClick getRClick() {
        return mClick;
    }

    public OnRItemLongClick getRLongClick() {
        return mLongClick;
    }

    public String getStr(int strRid) {
        return getRes().getString(strRid);
    }

    public String[] getStrArr(int strRidArr) {
        return getRes().getStringArray(strRidArr);
    }

    public BaseRecycleAdapter<T> setList(List<T> newlist) {
        // A null list is ignored. Otherwise the new reference replaces _list and the whole adapter
        // refreshes.
        if (newlist != null) {
            _list = newlist;
            notifyDataSetChanged();
        }
        return this;
    }

    //添加Item内容
    public BaseRecycleAdapter<T> addEntity(T entityItem) {
        if (entityItem != null) {
            // Worked out before the add: with 2 headers and 3 rows the new row lands at position
            // 5.
            int addPostion = getHeadViewCount() + _list.size();
            boolean emptyShown = EmptyViewState();
            _list.add(entityItem);
            // The row goes in after the headers and the last row; it takes the empty slot's place.
            if (emptyShown) notifyItemChanged(addPostion);
            else notifyItemRangeInserted(addPostion, 1);
        }
        return this;
    }

    public BaseRecycleAdapter<T> RemoveEntity(T entityItem) {
        // Both indexOf and remove(Object) go by equals, so the first equal element is the one
        // found and removed.
        int removePosition = _list.indexOf(entityItem);
        if (removePosition != -1) {
            _list.remove(entityItem);
            // The empty view, if set, takes the last row's place. Otherwise the rows after it move
            // up and are bound again, so their position tags stay right.
            if (EmptyViewState()) notifyItemChanged(getHeadViewCount());
            else {
                notifyItemRemoved(getHeadViewCount() + removePosition);
                notifyItemRangeChanged(getHeadViewCount() + removePosition, _list.size() - removePosition);
            }
        }
        return this;
    }

    public BaseRecycleAdapter<T> setEmptyView(View view) {
        if (view != null) {
            mEmptyView = view;
            this.notifyDataSetChanged();
        }
        return this;
    }

    public BaseRecycleAdapter<T> setEmptyViewClick(android.view.View.OnClickListener emptyViewClick) {
        this.mEmptyViewClick = emptyViewClick;
        if (mEmptyView != null && emptyViewClick != null) {
            mEmptyView.setOnClickListener(emptyViewClick);
        }
        return this;
    }

    public android.view.View.OnClickListener getEmptyViewClick() {
        return mEmptyViewClick;
    }


    //    let all items be clearead;
    public BaseRecycleAdapter<T> clear() {
        _list.clear();
        this.notifyDataSetChanged();
        return this;
    }

    /**
     * 添加一些List 数据集进去
     *
     * @param list
     * @return
     */
    public BaseRecycleAdapter<T> addAll(List<T> list) {
        // A null or empty list is ignored and no refresh is sent.
        if (list != null && list.size() > 0) {
            _list.addAll(list);
            notifyDataSetChanged();
        }
        return this;
    }


    /**
     * 在数据集头部增加一个
     *
     * @param list
     * @return
     */
    public BaseRecycleAdapter<T> addAllByFrist(List<T> list) {
        if (list != null) {
            boolean emptyShown = EmptyViewState();
            // New items go in front of the existing rows, in their given order.
            _list.addAll(0, list);
            // Full refresh when the empty slot goes. Otherwise the rows go in after the headers,
            // and the rows they push down are bound again for their new position tags.
            if (emptyShown && !list.isEmpty()) notifyDataSetChanged();
            else {
                // With 1 header, 4 old rows and 2 new ones, rows 1..2 are inserted and positions
                // 3..6 are bound again for their shifted indexes.
                notifyItemRangeInserted(getHeadViewCount(), list.size());
                notifyItemRangeChanged(getHeadViewCount() + list.size(), _list.size() - list.size());
            }
        }
        return this;
    }

    public BaseRecycleAdapter<T> addAllWithDataSet(List<T> list) {
        // Unlike addAll, this refreshes even when the given list is empty.
        if (list != null) {
            _list.addAll(list);
            notifyDataSetChanged();
        }
        return this;
    }

    /**
     * All rows share type 1 unless overridden; an override must avoid the reserved negative
     * values.
     */
    public int getItemType(int posGloble, T item) {
        return 1;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public String str(EditText edit) {
        // A null view gives an empty string instead of null.
        String value = edit != null ? edit.getText().toString() : null;
        return value == null ? "" : value;
    }

    public String str(TextView textView) {
        String value = textView != null ? textView.getText().toString() : null;
        return value == null ? "" : value;
    }

    @Override
    public void onClick(View v) {
        // The position comes from the tag written by onBindViewHolder or bindClickToM, so this is
        // the row's list index, not its adapter position.
        if (mClick != null) {
            Object postion = v.getTag(R.id.RAdapterPosition);
            if (postion != null && postion instanceof Integer) {
                mClick.OnRItemClick(this, v, (Integer) postion);
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (mLongClick != null) {
            Object postion = v.getTag(R.id.RAdapterPosition);
            if (postion != null && postion instanceof Integer) {
                // Returns the listener's answer. Otherwise it returns false, so the long press is
                // not consumed.
                return mLongClick.OnRItemLongClick(this, v, (Integer) postion);
            }
        }
        return false;
    }

    public int getId() {
        return recyclerViewId;
    }

    public void setId(int id) {
        recyclerViewId = id;
    }

    /**
     * 通过一个View 来获取他的数据根据getTag=（Integer）
     * ViewGroup获取其他View 通过getTag拿到postion
     *
     * @param holder
     * @param viewId
     * @return
     */
    public BaseRecycleAdapter<T> bindClickToM(RViewHold holder, int viewId) {
        // holder.getPostion() is current inside ViewByDataUp because onBindViewHolder sets it
        // before calling ViewByDataUp.
        return bindClickToM(holder.getView(viewId), holder.getPostion());
    }


    /**
     * 给所点击View ：bindView 中进行绑定 最终回掉进来
     *
     * @param view
     * @param postion
     * @return
     */
    public BaseRecycleAdapter<T> bindClickToM(View view, int postion) {
        if (view != null) {
            // onClick reads this tag back to report the row index.
            view.setTag(R.id.RAdapterPosition, postion);
            view.setOnClickListener(this);
        }
        return this;
    }

    /**
     * w 长按操作 ：响应在bindView里面
     *
     * @param holder
     * @param viewId
     * @return
     */
    public BaseRecycleAdapter<T> bindLongClickToM(RViewHold holder, int viewId) {
        return bindLongClickToM(holder.getView(viewId), holder.getPostion());
    }

    /**
     * 自己实现获取被点击的Item
     *
     * @param View
     * @param postion
     * @return
     */
    public BaseRecycleAdapter<T> bindLongClickToM(View View, int postion) {
        if (View != null) {
            View.setTag(R.id.RAdapterPosition, postion);
            View.setOnLongClickListener(this);
        }
        return this;
    }



    //*********************Abstract
    public abstract void ViewByDataUp(int IsPostion, int ViewType, T IntentItem, RViewHold NowOprateHold);

    /**
     * The default of -1 sends onCreateViewHolder to getItemView instead of inflating a layout.
     */
    public int getItemVieRes(int viewType) {
        return -1;
    }

    /**
     * A subclass overrides this or getItemVieRes. If both keep their defaults, onCreateViewHolder
     * calls setOnClickListener on a null view and throws.
     */
    public View getItemView(int viewType, ViewGroup viewGroup, LayoutInflater inflater) {
        return null;
    }

    public View getEmptyView(Context context, LayoutInflater inflater) {
        return null;
    }

    // 子类未提供空视图时使用默认的空视图
    public View getEmptyView() {
        // The subclass's view is preferred, otherwise the configured default is used. The result
        // is not stored, so it still has to be passed to setEmptyView to be shown.
        View emptyView = getEmptyView(context, _lif);
        if (emptyView != null) {
            return emptyView;
        }
        return RecycleAdapterConfig.getDefalutEmptyViwe(context, _lif);
    }


    //****************holder/View绑定***********************、
    @Override
    public RViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        View tView = null;
        RViewHold holder = null;
        // Header index is the distance from mHead: type -212 gives header 1.
        if (viewType >= mHead - MaxAddViewSize && viewType <= mHead) {
            holder = new RViewHold(getHeadView(Math.abs(viewType - mHead)));
        } else if (viewType >= mFood - MaxAddViewSize && viewType <= mFood) {
            holder = new RViewHold(getFoodView(Math.abs(viewType - mFood)));
        } else if (viewType == mEtmpyView) {
            holder = new RViewHold(mEmptyView);
            // The empty view gets match-parent RecyclerView params when it has none or has another
            // kind, so it fills the list area.
            if (holder.getItemView().getLayoutParams() == null || !(holder.getItemView().getLayoutParams() instanceof RecyclerView.LayoutParams)) {
                holder.getItemView().setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } else {
            int layoutId = getItemVieRes(viewType);
            if (layoutId <= 0) {
                tView = getItemView(viewType, parent, _lif);
            } else {
                tView = _lif.inflate(layoutId, parent, false);
            }

            // Row clicks go to this adapter's onClick, which reads the position tag set at bind
            // time.
            tView.setOnClickListener(this);
            tView.setOnLongClickListener(this);
            holder = new RViewHold(tView);
        }
        // The type is kept on the holder so onBindViewHolder and onViewAttachedToWindow can read
        // it back.
        holder.setHolderType(viewType);
        return holder;
    }


    @Override
    public void onBindViewHolder(RViewHold holder, int position) {
        int ContentIn = IsContentPostion(position);//是否为包含Item
        // Headers, footers and the empty slot are never bound; they show their fixed views as they
        // are.
        if (ContentIn != -1) {
            holder.setPostion(ContentIn);
            // Tagging the row root lets the click listener set in onCreateViewHolder report this
            // index.
            holder.getItemView().setTag(R.id.RAdapterPosition, ContentIn);
            ViewByDataUp(ContentIn, holder.getHolderType(), getItem(ContentIn), holder);
        }
    }

    @Override
    public void onViewAttachedToWindow(RViewHold holder) {
        ViewGroup.LayoutParams layoutParams = holder.getItemView().getLayoutParams();
        // In a staggered grid, only views whose type falls in the header or footer band are
        // stretched across all spans.
        if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            if (IsHeadType(holder.getHolderType()) || IsFoodType(holder.getHolderType())) {
                ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            }
        }
    }
}
