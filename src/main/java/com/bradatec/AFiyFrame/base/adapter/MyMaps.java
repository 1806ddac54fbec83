/*
 * Tag object that MyBaseAdpter attaches to each row view. map holds one CommViewHoldView per item
 * type built for that row, and mAttachMap holds key/value extras that the adapter's attach methods
 * forward to. The extras map is created lazily on the first put, so earlier gets and removes
 * return null or false. The map accessors recreate map if it has been set to null.
 */
package com.bradatec.AFiyFrame.base.adapter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class MyMaps {
	public Map<Integer, CommViewHoldView> map = new HashMap<Integer, CommViewHoldView>();// 位置信息缓存
	/**
	 * ConcurrentHashMap rejects null keys and values, so putAttach with either null throws
	 * NullPointerException.
	 */
	public ConcurrentHashMap<String, Object> mAttachMap;

	public void _c() {
		if (mAttachMap == null) {
			createAttach();
		}
	}

	public void cleanAttach() {
		if (mAttachMap != null) {
			mAttachMap.clear();
		}
	}

	/**
	 * Synchronized with a second null check so that concurrent first puts create only one map.
	 */
	public synchronized void createAttach() {
		if (mAttachMap == null) {
			mAttachMap = new ConcurrentHashMap<String, Object>();
		}
	}

	@Override
	public void finalize() throws Throwable {

		// Clears each holder's view tag and calls close on the holder when this object is
		// finalized.
		for (Map.Entry<Integer, CommViewHoldView> temp : map.entrySet()) {

			temp.getValue().getItemView().setTag(null);// 打破垃圾链
			temp.getValue().close();// 回收内容
		}
		super.finalize();
	}

	public Object getAttach(String key) {
		if (mAttachMap != null) {
			return mAttachMap.get(key);
		} else {
			return null;
		}
	}

	public CommViewHoldView getFristHoldView() {

		if (getTypeCount() > 0) {
			// HashMap iteration order is not insertion order, so with several types the holder
			// returned as first is not fixed.
			return getValueCollection().next();
		} else {
			return null;
		}
	}

	public int getFristPostion() {
		if (getTypeCount() > 0) {
			CommViewHoldView fristHold = getValueCollection().next();
			return fristHold.getPostion();
		} else {
			return -1;
		}
	}

	public Iterator<Map.Entry<Integer, CommViewHoldView>> getIterAtor() {
		if (map == null) {
			map = new HashMap<Integer, CommViewHoldView>();
		}
		return map.entrySet().iterator();
	}

	public Set<Integer> getKeySet() {
		if (map == null) {
			map = new HashMap<Integer, CommViewHoldView>();
		}
		return map.keySet();
	}

	public Map<Integer, CommViewHoldView> getMap() {
		return map;
	}

	/**
	 * 获取itemView类型数量
	 */
	public int getTypeCount() {
		if (map == null) {
			map = new HashMap<Integer, CommViewHoldView>();
		}
		return map.size();
	}

	/**
	 * 获取itemView类型id
	 */
	public int[] getTypes() {
		// Stays an empty array when no holder types are cached.
		int[] arrays = new int[0];
		int length = getTypeCount();
		if (length > 0) {
			arrays = new int[length];
			int index = 0;
			Iterator<Integer> temp = getKeySet().iterator();
			while (temp.hasNext()) {
				arrays[index] = temp.next();
				index++;
			}
		}

		return arrays;
	}

	public Iterator<CommViewHoldView> getValueCollection() {
		if (map == null) {
			map = new HashMap<Integer, CommViewHoldView>();
		}
		return map.values().iterator();
	}

	public void putAttach(String key, Object value) {
		_c();
		mAttachMap.put(key, value);
	}

	public boolean removeAttach(String key) {
		// True only when the key was present and removed.
		if (mAttachMap != null && mAttachMap.remove(key) != null) {
			return true;
		} else {
			return false;
		}
	}

}
