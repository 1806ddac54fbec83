package com.bradatec.AFiyFrame.base.adapter.dataBinding;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.comm.info.RecycleAdapterConfig;
import com.bradatec.AFiyFrame.listener.recycleListener.OnDBRItemClick;
import com.bradatec.AFiyFrame.listener.recycleListener.OnDBRItemLongClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 针对DataBinding的RecycleView适配器
 */
public abstract class BaseDataBindRecycleAdapter<T, B extends ViewDataBinding> extends RecyclerView.Adapter<DBHolder<B>> implements View.OnClickListener, View.OnLongClickListener {
    //header列表
    public List<View> mHeadView;
    //footer列表
    public List<View> mFoodView;
    //空view
    public View mEmptyView;
    //数据实体类
    public List<T> _list;
    //上下文
    public Context context;
    //系统服务者
    public LayoutInflater _lif;
    //空试图指定状态
    public final int mEtmpyView = -2199;
    //头部view开头类型
    public final int mHead = -211;
    //尾部view开头类型
    public final int mFood = -218;
    //点击事件
    public OnDBRItemClick mClick;
    //长按点击事件
    public OnDBRItemLongClick mLongClick;
    //最大可以放置的空间层级数量
    public final int MaxAddViewSize = 6;
    //空试图点击事件
    public View.OnClickListener mEmptyViewClick;
    //当前控件id标识完
    public int recyclerId = -1;

    /**
     * @param context 上下文
     * @param list    传入的数据
     */
    public BaseDataBindRecycleAdapter(Context context, List<T> list) {
        this.context = context;
        // A null list is replaced by an empty one. A non-null list is kept by reference, so later
        // changes the caller makes to it show up here without any notify.
        this._list = list == null ? new ArrayList<T>() : list;
        this._lif = LayoutInflater.from(context);
        mHeadView = new ArrayList<>();
        mFoodView = new ArrayList<>();

    }


    /**
     * 判断空试图状态
     *
     * @return
     */
    public boolean EmptyViewState() {
        // This is true only while an empty view is set and the list is empty.
        return getEmptyViewCount() == 1;
    }

    /**
     * 根据添加头部类型调整，不在内容范围内返回-1
     */
    public int IsContentPostion(int p) {
        if (p >= getHeadViewCount() - 1 && p < (getHeadViewCount() + _list.size())) {
            return p - getHeadViewCount();//减掉头部所占有的空间
        }
        return -1;
    }




    /**
     * 移除指定实体对象
     *
     * @param t 实体对象
     * @return
     */
    public BaseDataBindRecycleAdapter<T, B> RemoveEntity(T t) {
        int index;
        if ((index = _list.indexOf(t)) != -1) {
            _list.remove(t);
            // The empty view, if set, takes the last row's place. Otherwise the rows after it move
            // up and are bound again, so their position tags stay right.
            if (EmptyViewState()) notifyItemChanged(getHeadViewCount());
            else {
                notifyItemRemoved(getHeadViewCount() + index);
                notifyItemRangeChanged(getHeadViewCount() + index, _list.size() - index);
            }
        }
        return this;
    }


    /**
     * Toa
     *
     * @param content
     */
    public void Toa(String content) {
        Toast.makeText(context, content, Toast.LENGTH_LONG).show();
    }

    /**
     * 添加全部
     *
     * @param list
     * @return
     */

    public BaseDataBindRecycleAdapter<T, B> addAll(List<T> list) {
        // A null or empty list changes nothing.
        if (list != null && list.size() > 0) {
            int index = _list.size();
            _list.addAll(list);
            notifyDataSetChanged();
        }
        return this;
    }

    /**
     * 添加全部到开头
     *
     * @param list
     * @return
     */

    public BaseDataBindRecycleAdapter<T, B> addAllByFrist(List<T> list) {
        if (list != null) {
            boolean emptyShown = EmptyViewState();
            _list.addAll(0, list);
            // Full refresh when the empty slot goes. Otherwise the rows go in after the headers,
            // and the rows they push down are bound again for their new position tags.
            if (emptyShown && !list.isEmpty()) notifyDataSetChanged();
            else {
                notifyItemRangeInserted(getHeadViewCount(), list.size());
                notifyItemRangeChanged(getHeadViewCount() + list.size(), _list.size() - list.size());
            }
        }
        return this;
    }

    /**
     * 添加全部全使用DataSetChanged更新来更新数据
     *
     * @param list
     * @return
     */
    public BaseDataBindRecycleAdapter<T, B> addAllWithDataSet(List<T> list) {
        if (list != null) {
            _list.addAll(list);
            notifyDataSetChanged();
        }
        return this;
    }

    /**
     * 添加一条记录
     *
     * @param t
     * @return
     */
    public BaseDataBindRecycleAdapter<T, B> addEntity(T t) {
        if (t != null) {
            int index = getHeadViewCount() + _list.size();
            boolean emptyShown = EmptyViewState();
            _list.add(t);
            // The row goes in after the headers and the last row; it takes the empty slot's place.
            if (emptyShown) notifyItemChanged(index);
            else notifyItemRangeInserted(index, 1);
        }
        return this;
    }

    /**
     * 添加FootView
     *
     * @param v
     */
    public boolean addFoodView(View v) {
        // This refuses null, duplicates, and adding past MaxAddViewSize, so each footer keeps a
        // type in its band. Nothing is notified, so the footer appears only after a later refresh.
        if (v != null && !mFoodView.contains(v) && getFoodViewCount() < MaxAddViewSize) {
            mFoodView.add(v);
            return true;
        }
        return false;
    }

    /**
     * 添加headerView
     *
     * @param v
     * @return
     */
    public boolean addHeadView(View v) {
        // Same rules as addFoodView: null, duplicates and adding past the band are refused, and
        // no notify is sent.
        if (v != null && !mHeadView.contains(v) && getHeadViewCount() < MaxAddViewSize) {
            mHeadView.add(v);
            return true;
        }
        return false;
    }

    /**
     * 绑定点击处理
     *
     * @param v 绑定的控件
     * @param p 所处的位置
     * @return
     */
    public BaseDataBindRecycleAdapter<T, B> bindClickToM(View v, int p) {
        if (v != null) {
            // This tag key is shared with the one onBindViewHolder writes on the item view.
            v.setTag(R.id.RAdapterPosition, p);
            v.setOnClickListener(this);
        }
        return this;
    }

    /**
     * 绑定点击处理
     *
     * @param holder
     * @param v
     * @return
     */
    public BaseDataBindRecycleAdapter<T, B> bindClickToM(DBHolder<B> holder, View v) {
        return bindClickToM(v, holder.getPostion());
    }

    /**
     * 绑定长按处理
     *
     * @param v 绑定的控件
     * @param p 控件所处的位置
     * @return
     */

    public BaseDataBindRecycleAdapter<T, B> bindLongClickToM(View v, int p) {
        if (v != null) {
            v.setTag(R.id.RAdapterPosition, p);
            v.setOnLongClickListener(this);
        }
        return this;
    }

    /**
     * 绑定长按处理
     *
     * @param holder
     * @param v
     * @return
     */

    public BaseDataBindRecycleAdapter<T, B> bindLongClickToM(DBHolder<B> holder, View v) {
        return bindLongClickToM(v, holder.getPostion());
    }

    /**
     * 清空当前的适配器数据
     *
     * @return
     */
    public BaseDataBindRecycleAdapter<T, B> clear() {
        _list.clear();
        // The list is cleared in place, so a list the caller passed in is emptied too.
        notifyDataSetChanged();
        return this;
    }

    /**
     * 根据数据更新视图
     *
     * @param position
     * @param type
     * @param t
     * @param holder
     */
    public abstract void ViewByDataUp(int position, int type, T t, DBHolder<B> holder);

    /**
     * 获取当前的空试图数量
     *
     * @return
     */
    public int getEmptyViewCount() {
        // The empty view counts as a row only while one has been set and the list holds no items.
        // Once data arrives it drops out of the count.
        return mEmptyView != null && _list.size() == 0 ? 1 : 0;
    }

    /**
     * 获取当前的点击事件句柄
     *
     * @return
     */
    public OnDBRItemClick getClick() {
        return mClick;
    }

    /**
     * 获取上下文
     *
     * @return
     */
    public Context getContext() {
        return context;
    }

    /**
     * 获取当前空试图
     *
     * @return
     */
    public View getEmptyView() {
        // A subclass override wins. Otherwise the shared default is returned. mEmptyView is not
        // set by this method.
        View v = getEmptyView(context, _lif);
        if (v != null) return v;
        return RecycleAdapterConfig.getDefalutEmptyViwe(context, _lif);
    }

    /**
     * 获取自定义的空试图
     *
     * @param context
     * @param inflater
     * @return
     */
    public View getEmptyView(Context context, LayoutInflater inflater) {
        return null;
    }

    /**
     * 获取当前空试图的点击事件
     *
     * @return
     */
    public View.OnClickListener getEmptyViewClick() {
        return mEmptyViewClick;
    }

    /**
     * 获取指定位置参数footView 若越界返回null
     *
     * @param position
     * @return
     */
    public View getFoodView(int position) {
        // An index past the end gives null. A negative index is not guarded.
        if (mFoodView.size() > position) {
            return mFoodView.get(position);
        } else
            return null;

    }

    /**
     * 获取footView数量
     *
     * @return
     */
    public int getFoodViewCount() {
        return mFoodView.size();
    }

    /**
     * 获取指定位置的headview 若越界返回null
     *
     * @param id
     * @return
     */
    public View getHeadView(int id) {
        if (mHeadView.size() > id) {
            return mHeadView.get(id);
        } else
            return null;
    }

    /**
     * 获取headView数量
     *
     * @return
     */
    public int getHeadViewCount() {
        return mHeadView.size();
    }

    /**
     * 获取当前的recycle控件的id标识
     *
     * @return
     */
    public int getId() {
        return recyclerId;
    }

    /**
     * 获取指定位置的值
     *
     * @param position
     * @return
     */
    public T getItem(int position) {
        return _list.get(position);
    }

    /**
     * 获取Item数量
     *
     * @return
     */
    @Override
    public int getItemCount() {
        // Rows are laid out as headers, then data items, then the empty view (0 or 1), then
        // footers. For example, 2 headers, 3 items and 1 footer give 6 rows: positions 0-1 are
        // headers, 2-4 are items and 5 is the footer.
        return mHeadView.size() + _list.size() + getEmptyViewCount() + mFoodView.size();
    }

    /**
     * 从开始到结尾的类型划分
     * 头部从-211 到  -217  最多添加6个头部空间
     * 内容从1 到 读取
     * 尾部从-218 到 -224  最多添加六个尾部控件
     * 空试图 -2199
     *
     * @param position
     * @return 控件的类型
     */
    @Override
    public int getItemViewType(int position) {
        // Data rows get their type from getItemType. Headers, footers and the empty view get
        // negative types that onCreateViewHolder maps back to a view.
        int index = IsContentPostion(position);
        if (index != -1) {
            int type = getItemType(index, getItem(index));
            return type;
        } else {
            if (position < getHeadViewCount()) {
                // The header type encodes the header index: position 0 gives -211 and position 1
                // gives -212.
                return mHead - position;
            } else if (getEmptyViewCount() != 0 && position == getHeadViewCount() + _list.size()) {
                return mEtmpyView;
            }
            // The footer type counts down from mFood. For example, with 2 headers and 3 items,
            // position 5 gives -218 - 5 + 3 + 2 = -218, the first footer. A shown empty view takes
            // one position before the footers.
            return mFood - position + _list.size() + mHeadView.size() + getEmptyViewCount();
        }

    }

    /**
     * 获取当前类型的正常布局
     *
     * @param p
     * @param t
     * @return
     */
    public int getItemType(int p, T t) {
        // Types returned here must stay outside -224..-211 and must not be -2199. Otherwise
        // onCreateViewHolder treats the row as a header, footer or empty view.
        return 1;
    }

    /**
     * 获取对应的ViewRes资源文件
     *
     * @param viewType 显示类型
     * @return
     */
    public int getItemVieRes(int viewType) {
        // A value of 0 or less means no resource, and the view then comes from getItemView.
        return -1;
    }


    /**
     * 获取自定义的布局 不使用直接返回null即可
     *
     * @param viewType
     * @param parent
     * @param inflater
     * @return
     */
    public View getItemView(int viewType, ViewGroup parent, LayoutInflater inflater) {

        return null;
    }

    public List<T> getList() {
        return _list;
    }

    /**
     * 获取当前的长按点击事件句柄
     *
     * @return
     */
    public OnDBRItemLongClick getLongClick() {
        return mLongClick;
    }

    /**
     * 获取资源
     *
     * @return
     */
    public Resources getRes() {
        return context.getResources();
    }

    /**
     * 获取当前的字符串
     *
     * @param id
     * @return
     */
    public String getStr(int id) {
        return getRes().getString(id);
    }

    /**
     * 获取指定资源id的字符串
     *
     * @param arrId
     * @return
     */
    public String[] getStrArr(int arrId) {
        return getRes().getStringArray(arrId);
    }

    /**
     * 判断当前位置是否是footview范围
     *
     * @param position
     * @return
     */
    public boolean isFoodPostion(int position) {
        // The footer range starts after the headers, the items and the empty view, if it is shown.
        return position >= (mHeadView.size() + _list.size() + getEmptyViewCount()) && position < getItemCount();

    }

    /**
     * 判断当前位置是否是headview范围内
     *
     * @param position
     * @return
     */
    public boolean isHeadPosition(int position) {
        return position < mHeadView.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The id stays -1 until the adapter is attached or setId is called.
        this.recyclerId = recyclerView.getId();
        // The span lookup is installed only if the layout manager is already set when the adapter
        // attaches.
        RecyclerView.LayoutManager ml = recyclerView.getLayoutManager();
        if (ml instanceof GridLayoutManager) {
            GridLayoutManager g = (GridLayoutManager) ml;
            final int SpceCount = g.getSpanCount();
            // On a grid, headers and footers take the whole row and data items take one span. The
            // span count is read once at attach time.
            g.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (isHeadPosition(position) || isFoodPostion(position)) ? SpceCount : 1;
                }
            });
        }

    }

    /**
     * 点击事件处理
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        if (mClick != null) {
            // Views without an Integer tag under this key are ignored. The value is an index into
            // the data list, not an adapter position.
            Object o = v.getTag(R.id.RAdapterPosition);
            if (o != null && o instanceof Integer)
                mClick.OnRItemClick(this, v, (int) o);
        }
    }

    @Override
    public void onBindViewHolder(DBHolder<B> holder, int position) {
       int p = IsContentPostion(position);
        if(p!=-1){
            // The data index is stored on the holder and in the tag before ViewByDataUp runs. This
            // lets bindClickToM(holder, v) called from there pick up this row's index, not a
            // recycled one.
            holder.setPostion(p);
            holder.itemView.setTag(R.id.RAdapterPosition, p);
            ViewByDataUp(p, holder.getHolderType(), getItem(p), holder);
            T item = _list.get(p);
            // Null items still reach ViewByDataUp but skip data binding. executePendingBindings
            // applies the variable now, so a recycled row does not draw with the previous item's
            // values.
            if (item != null) {
                holder.binding.setVariable(getBR(), item);
                holder.binding.executePendingBindings();
            }
        }



    }

    @Override
    public DBHolder<B> onCreateViewHolder(ViewGroup parent, int viewType) {
        DBHolder<B> h = null;
        // The footer types -224..-218 and the header types -217..-211 do not overlap, so the order
        // of these checks does not matter. abs(viewType - mFood) recovers the index: -220 gives
        // footer 2.
        if (viewType >= mFood - 6 && viewType <= mFood) {//添加footView的情况
            h = new DBHolder<B>(getFoodView(Math.abs(viewType - mFood)));
        } else if (viewType >= mHead - 6 && viewType <= mHead) {//添加headView的情况
            h = new DBHolder<B>(getHeadView(Math.abs(viewType - mHead)));
        } else if (viewType == mEtmpyView) {//添加空试图
            h = new DBHolder<B>(mEmptyView);
            // If the empty view has no RecyclerView.LayoutParams, it gets MATCH_PARENT in both
            // directions so it fills the list.
            if (mEmptyView.getLayoutParams() == null || !(mEmptyView.getLayoutParams() instanceof RecyclerView.LayoutParams))
                h.getItemView().setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            // A subclass must supply either a layout resource or a non-null view from getItemView,
            // because the view is used right away below.
            int res = getItemVieRes(viewType);
            View v;
            if (res <= 0) {
                v = getItemView(viewType, parent, _lif);
            } else {
                v = _lif.inflate(res, parent, false);
            }
            // Every data row routes clicks to this adapter. onClick reads the index that
            // onBindViewHolder stores in the row's tag.
            v.setOnClickListener(this);
            v.setOnLongClickListener(this);
            h = new DBHolder<B>(v);
        }
        // The stored type is later handed to ViewByDataUp and checked in onViewAttachedToWindow.
        h.setHolderType(viewType);
        return h;
    }

    /**
     * 长按操作
     *
     * @param v
     * @return
     */
    @Override
    public boolean onLongClick(View v) {
        if (mLongClick != null) {
            Object oj = v.getTag(R.id.RAdapterPosition);
            if (oj != null && oj instanceof Integer)
                return mLongClick.OnRItemLongClick(this, v, (int) oj);
        }

        // Returning false leaves the long press unconsumed when no listener is set or the tag is
        // missing.
        return false;
    }

    @Override
    public void onViewAttachedToWindow(DBHolder<B> holder) {
        ViewGroup.LayoutParams l = holder.itemView.getLayoutParams();
        // This is the staggered-grid counterpart of the span lookup: header and footer rows are
        // made full span each time they attach.
        if (l != null && l instanceof StaggeredGridLayoutManager.LayoutParams && (IsHeadType(holder.holderType) || IsFoodType(holder.holderType))) {
            StaggeredGridLayoutManager.LayoutParams s = (StaggeredGridLayoutManager.LayoutParams) l;
            s.setFullSpan(true);
        }
    }

    /**
     * 是否是底部布局
     *
     * @param type
     * @return
     */
    public boolean IsFoodType(int type) {
        return type >= mFood - 6 && type <= mFood;
    }

    /**
     * 是否是头部布局
     *
     * @param type
     * @return
     */
    public boolean IsHeadType(int type) {
        return type >= mHead - 6 && type <= mHead;
    }

    public void setClick(OnDBRItemClick mClick) {
        this.mClick = mClick;
    }

    /**
     * 设置自定义空view
     *
     * @param emptyview
     * @return
     */
    public BaseDataBindRecycleAdapter<T, B> setEmptyView(View emptyview) {
        // Null is ignored, so this method cannot remove an empty view once set.
        if (emptyview != null) {
            mEmptyView = emptyview;
            notifyDataSetChanged();
        }
        return this;
    }

    /**
     * 设置空视图的点击事件
     *
     * @param mEmptyViewClick
     * @return
     */

    public BaseDataBindRecycleAdapter<T, B> setEmptyViewClick(View.OnClickListener mEmptyViewClick) {
        this.mEmptyViewClick = mEmptyViewClick;
        // The listener is attached only to an empty view that already exists. setEmptyView does
        // not apply it afterwards, so set the view first.
        if (mEmptyView != null && mEmptyViewClick != null) {
            mEmptyView.setOnClickListener(mEmptyViewClick);
        }
        return this;
    }

    public void setId(int id) {
        this.recyclerId = id;
    }

    /**
     * 设置数据
     *
     * @param mList
     * @return
     */
    public BaseDataBindRecycleAdapter<T, B> setList(List<T> mList) {
        if (mList != null) {
            // Null is ignored. Otherwise the new list replaces the old one by reference.
            this._list = mList;
            notifyDataSetChanged();
        }
        return this;
    }

    public void setLongClick(OnDBRItemLongClick mLongClick) {
        this.mLongClick = mLongClick;
    }

    /**
     * 获取String
     *
     * @param editText
     * @return
     */
    public String str(EditText editText) {
        // A null view gives "".
        String s = editText != null ? editText.getText().toString() : null;
        return s == null ? "" : s;
    }

    /**
     * 获取String
     *
     * @param view
     * @return
     */
    public String str(TextView view) {
        String s = view != null ? view.getText().toString() : null;
        return s == null ? "" : s;
    }

    /**
     * The id returned here is the variable that each data item is bound to in onBindViewHolder.
     */
    public abstract int getBR();
}
