/*
 * Generic list adapter base where subclasses build row views in getItemView and fill them in
 * ViewByDataUp, while this class owns the backing list and the per-row holder cache. getView
 * drives each bind: it picks the item type, creates or reuses a CommViewHoldView stored in a
 * MyMaps set as the row view's tag, refreshes the holder position, binds data, then runs
 * loadanimationProcess. The up and down animation modes need BindOnScroll to have been called on
 * the list, otherwise the scroll fields stay -1. The mutators create the list when it is null and
 * notify the view after each change.
 */
package com.bradatec.AFiyFrame.base.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class MyBaseAdpter<T> extends BaseAdapter {

	public enum LoadAnimationMode {
		None, upglideLoadAnimation, DownglideLoadAnimation, AlllideLoadAnimation,
	}

	public Object tag;
	/**
	 * First visible index written by the BindOnScroll listener; -1 means no scroll callback has
	 * arrived yet, which makes the up and down animation modes skip animating.
	 */
	public int listview_FristPostion = -1;
	/**
	 * One past the last visible index, written by the scroll listener but not read anywhere in
	 * this class.
	 */
	public int listview_LastPostion = -1;
	public Context context;// 服务它的contenx！
	public LayoutInflater lif;// 容器
	public List<T> list_data;// 需要服务的数据

	public MyBaseAdpter(Context context, List<T> list_data) {
		this.context = context;
		this.lif = LayoutInflater.from(context);
		this.list_data = list_data;
	}

	/**
	 * 绑定监听onscroll
	 * @param listView
	 */
	public void BindOnScroll(AbsListView listView) {
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Do Nothing
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// 保存 last && first index
				listview_FristPostion = firstVisibleItem;
				// For example, first visible 10 with 5 rows visible stores 15.
				listview_LastPostion = firstVisibleItem + visibleItemCount;
			}
		});

	}

	/**
	 * 清空list
	 */
	public MyBaseAdpter Clear() {

		// Creating an empty list here lets Clear run on an adapter built with a null list instead
		// of throwing.
		if (list_data == null) {
			list_data = new ArrayList<T>();
		}
		list_data.clear();
		this.notifyDataSetChanged();
		return this;
	}

	public MyBaseAdpter RemoveEntity(T entity) {

		if (list_data == null) {
			list_data = new ArrayList<T>();
		}
		list_data.remove(entity);
		this.notifyDataSetChanged();
		return this;
	}

	/**
	 * 显示Toast
	 * 
	 * @param msg
	 */
	public void Toa(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * 增加一行
	 * 
	 * @param entity
	 */
	public MyBaseAdpter addEntity(T entity) {
		if (list_data == null) {
			list_data = new ArrayList<T>();
		}
		list_data.add(entity);
		this.notifyDataSetChanged();
		return this;
	}

	/**
	 * 批量增加数据
	 * 
	 * @param entitys
	 *            数据
	 */
	public MyBaseAdpter addEntityAll(List<T> entitys) {

		if (list_data == null) {
			list_data = new ArrayList<T>();
		}
		list_data.addAll(entitys);
		this.notifyDataSetChanged();
		return this;
	}

	/**
	 * 创建ItemView
	 * 
	 * @param ItemType
	 *            类型
	 * @param postion
	 *            行号
	 * @param lif
	 *            容器
	 */
	public abstract View getItemView(int ItemType, int postion, LayoutInflater lif);

	/**
	 * 绑定View和数据
	 * 
	 * @param postion
	 * @param holderView
	 */
	public abstract void ViewByDataUp(int postion, int ItemType, T entity, CommViewHoldView holderView);

	/**
	 * 获取加载项样式类型
	 */
	public LoadAnimationMode getLoadAnimationMode() {
		// Default mode allows animation for every bind, but getItemAnimation returns None, so
		// nothing animates unless a subclass overrides getItemAnimation.
		return LoadAnimationMode.AlllideLoadAnimation;
	}

	/**
	 * 获取加载项动画类型
	 * 
	 * @param itemType
	 */
	public AnimationUtil.MyAnimationType getItemAnimation(int postion, int itemType) {
		return AnimationUtil.MyAnimationType.None;
	}

	public void cleanAttach(View view) {
		Object o = view.getTag();
		if (o != null && o instanceof MyMaps) {
			((MyMaps) o).cleanAttach();
		}
	}

	public Object getAttach(View view, String key) {
		Object o = view.getTag();
		if (o != null && o instanceof MyMaps) {
			return ((MyMaps) o).getAttach(key);
		}
		return null;
	}

	public Context getContext() {
		return context;
	}

	@Override
	public int getCount() {
		// Reads list_data directly; the null-to-empty substitution happens only in the mutators.
		return list_data.size();
	}

	@Override
	public T getItem(int position) {
		return list_data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids shift whenever items are inserted or removed
		// before a row.
		return position;
	}

	/**
	 * 
	 * @param postion
	 * @param entity
	 */
	public int getItemType(int postion, T entity) {
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		// Delegates to the same overridable getItemType that getView uses, so recycling and
		// binding agree on the type for a position.
		return getItemType(position, list_data.get(position));
	}

	public List<T> getList() {
		return list_data;
	}

	public Resources getRes() {
		return context.getResources();
	}

	public String getStr(int id) {
		return getRes().getString(id);
	}

	public String[] getStrArr(int num) {
		return getRes().getStringArray(num);
	}

	public Object getTag() {
		return tag;
	}

	@Override
	public View getView(int postion, View convertView, ViewGroup arg2) {
		// store the items in the View's tag, by using setTag(Object),
		int ItemType = getItemType(postion, list_data.get(postion));
		CommViewHoldView vs;
		// New row: a fresh MyMaps gets the subclass's view wrapped in a holder keyed by type,
		// becomes the view's tag, and onNewsItemBindEvent fires once for that view.
		if (convertView == null) {
			
			//通常行内容走
			
			MyMaps maps = new MyMaps();
			Map<Integer, CommViewHoldView> mapTemp = maps.getMap();
			convertView = getItemView(ItemType, postion, lif);
			vs = new CommViewHoldView(postion, convertView);
			mapTemp.put(ItemType, vs);
			convertView.setTag(maps);
			onNewsItemBindEvent(ItemType, postion, vs);
			
		} else {
			
			// Stops any animation still running from the view's previous bind before it is reused.
			convertView.clearAnimation();
			// The cast relies on every recycled view having been built by this getView and so
			// carrying a MyMaps tag.
			MyMaps maps = (MyMaps) convertView.getTag();
			Map<Integer, CommViewHoldView> mapTemp = maps.getMap();
			vs = mapTemp.get(ItemType);
			// The recycled MyMaps has no holder for this type, so a new view is built and its
			// holder is added to the same MyMaps, which can then hold holders for several types.
			if (vs == null) {
				convertView = getItemView(ItemType, postion, lif);
				vs = new CommViewHoldView(postion, convertView);
				mapTemp.put(ItemType, vs);
				convertView.setTag(maps);
				onNewsItemBindEvent(ItemType, postion, vs);
			}
			
		}
		
		// Recycled holders keep the position they were created with, so it is updated on every
		// bind.
		vs.setPostion(postion);
		ViewByDataUp(postion, ItemType, list_data.get(postion), vs);

		AnimationUtil.MyAnimationType _Animationtype = getItemAnimation(postion, ItemType);
		// Animates the holder's view, which is also the view returned to the list.
		loadanimationProcess(postion, vs.getItemView(), _Animationtype); // 数据动画
		return vs.getItemView();
	} 
	
	/**
	 * 每次生成convertView时的回调
	 * 
	 * @param ItemType
	 * @param postion
	 * @param vs
	 */
	public void onNewsItemBindEvent(int ItemType, int postion, CommViewHoldView vs) {

	}
	
	/**
	 * 数据显示UI动画
	 * 
	 * @param postion
	 * @param view
	 * @param AnimationType
	 */
	public void loadanimationProcess(int postion, View view, AnimationUtil.MyAnimationType AnimationType) {
		// Starts true and is cleared by any mode that rules out this position.
		boolean ResultState = true;
		LoadAnimationMode mode = getLoadAnimationMode();
		switch (mode) {
		case upglideLoadAnimation:
			// Up mode animates only when a scroll position is known and the row is at or above the
			// first visible row; with first visible 10, row 9 animates and row 12 does not.
			if (!(listview_FristPostion != -1 && postion <= listview_FristPostion)) {
				ResultState = false;
			}

			break;
		case DownglideLoadAnimation:

			// Down mode is the mirror case; with first visible 10, row 12 animates and row 9 does
			// not.
			if (!(listview_FristPostion != -1 && postion >= listview_FristPostion)) {
				ResultState = false;
			}
			break;

		case AlllideLoadAnimation:
			break;
		// Mode None never animates.
		default:
			ResultState = false;
			break;
		}
		// Even when the mode allows it, an animation type of None suppresses the animation.
		if (ResultState && AnimationType != AnimationUtil.MyAnimationType.None) {
			view.startAnimation(AnimationUtil.getAnimation(AnimationType));
		}
	}

	/**
	 * Returns false and stores nothing when the view's tag is not a MyMaps, for example a view
	 * that getView did not build.
	 */
	public boolean putAttach(View view, String key, Object value) {
		Object o = view.getTag();
		if (o != null && o instanceof MyMaps) {
			((MyMaps) o).putAttach(key, value);
			return true;
		} else {
			return false;
		}
	}

	public boolean removeAttach(View view, String key) {
		Object o = view.getTag();
		if (o != null && o instanceof MyMaps) {
			return ((MyMaps) o).removeAttach(key);
		} else {
			return false;
		}
	}

	/**
	 * Keeps the caller's list reference rather than copying it, so later changes to that list
	 * appear after the next notify.
	 */
	public MyBaseAdpter setList(List<T> data) {
		this.list_data = data;
		notifyDataSetChanged();
		return this;
	}

	public MyBaseAdpter setTag(Object tag) {
		this.tag = tag;
		return this;
	}

	/**
	 * 获取EditText文本，为空时返回""
	 */
	public String str(EditText text) {
		// A null view yields the empty string instead of throwing.
		String temp = null;
		if (text != null) {
			temp = text.getText().toString();
		}
		if (temp == null) {
			return "";
		} else {
			return temp;
		}
	}

	/**
	 * 获取TextView文本，为空时返回""
	 */
	public String str(TextView text) {
		String temp = null;
		if (text != null) {
			temp = text.getText().toString();
		}
		if (temp == null) {
			return "";
		} else {
			return temp;
		}
	}
}
